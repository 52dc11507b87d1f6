/*
 * Opens the touch dialog only after quotes have arrived. Until then a click shows the date alert
 * message instead.
 */
package com.drateto.account;

import android.view.View;

class DateCheckClickListener implements View.OnClickListener {
    final AccountOrderPage orderPage;

    DateCheckClickListener(final AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    public void onClick(View v) {
        if (this.orderPage.quotes == null) {
            this.orderPage.tradeContext.showMessage(7, this.orderPage.accInfo.getMessage("FBS_TOUCHORDER_DATE_ALERT_MSG"));
        } else {
            // Posts message 0 rather than building the dialog inside the click, so the handler
            // opens it when it processes the message.
            this.orderPage.uiHandler.sendEmptyMessage(0);
        }
    }
}
