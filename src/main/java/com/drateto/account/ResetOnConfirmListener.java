/*
 * Returns the order page to an editable state. It clears the touch summary display and its text,
 * then refreshes the selection.
 */
package com.drateto.account;

import android.content.DialogInterface;

class ResetOnConfirmListener implements DialogInterface.OnClickListener {
    final AccountOrderPage orderPage;

    ResetOnConfirmListener(final AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.orderPage.setEditable(true);
        this.orderPage.clearTouchSummary();
        this.orderPage.touchSummary = "";
        this.orderPage.refreshSelection();
    }
}
