/*
 * Handles a tap on an alert list row: it stores the row position as the page's selected item,
 * resets the page state to 0 and rebuilds the page.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.AdapterView;

class AlertItemClickListener implements AdapterView.OnItemClickListener {

    final AlertSettingPage page;

    AlertItemClickListener(final AlertSettingPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
        this.page.selectedItem = position;
        this.page.state = 0;
        this.page.recreateConnections();
    }
}
