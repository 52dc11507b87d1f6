/*
 * Passes a list row click to the popup's handler with the row's position, so the handler must be
 * set before the first click.
 */
package com.drateto.finance.widget.popup;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ActionMenuPopup popup;
    ItemClickListener(ActionMenuPopup popup) {
        this.popup = popup;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        popup.listener.onMenuItemSelected(popup, position);
    }
}
