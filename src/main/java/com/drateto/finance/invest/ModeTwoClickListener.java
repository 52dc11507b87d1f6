/*
 * Switches AddProductView to tab 2 and restyles the tabs; a click on the tab that is already
 * active does nothing.
 */
package com.drateto.finance.invest;

import android.view.View;

class ModeTwoClickListener implements View.OnClickListener {
    final AddProductView page;

    ModeTwoClickListener(AddProductView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.currentTab != 2) {
            page.currentTab = 2;
            page.applyTabStyle(page.currentTab);
        }
    }
}
