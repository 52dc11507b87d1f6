/*
 * Posts message 1 to the page's uiHandler instead of acting directly, so the work runs when that
 * handler processes it.
 */
package com.drateto.account;

import android.view.View;

class SendMessageOneClickListener implements View.OnClickListener {
    final AccountOrderPage orderPage;

    SendMessageOneClickListener(final AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    public void onClick(View v) {
        this.orderPage.uiHandler.sendEmptyMessage(1);
    }
}
