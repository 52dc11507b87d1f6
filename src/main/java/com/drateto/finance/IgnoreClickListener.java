/*
 * Handles the ignore button. It calls the page's onRefresh and saves nothing and writes no
 * preference.
 */
package com.drateto.finance;

import android.view.View;

class IgnoreClickListener implements View.OnClickListener {
    final FingerTouchPage page;

    IgnoreClickListener(FingerTouchPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        this.page.onRefresh();
    }
}
