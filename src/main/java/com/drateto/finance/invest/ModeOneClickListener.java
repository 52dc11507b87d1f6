/*
 * Switches AddProductView to tab 1 and restyles the tabs; a click on the tab that is already
 * active does nothing.
 */
package com.drateto.finance.invest;

import android.view.View;

class ModeOneClickListener implements View.OnClickListener {
    final AddProductView page;

    ModeOneClickListener(AddProductView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.currentTab != 1) {
            page.currentTab = 1;
            page.applyTabStyle(page.currentTab);
        }
    }
}
