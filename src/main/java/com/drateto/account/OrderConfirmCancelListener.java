/*
 * Handles the confirmation dialog's cancel button. It sets initFlag again so the confirm click can
 * build a new order, and clears retryFlag so the next OK is not ignored as a repeat.
 */
package com.drateto.account;

import android.content.DialogInterface;

class OrderConfirmCancelListener implements DialogInterface.OnClickListener {
    final OrderConfirmClickListener3 confirmListener;

    OrderConfirmCancelListener(final OrderConfirmClickListener3 orderConfirmClickListener3) {
        this.confirmListener = orderConfirmClickListener3;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.confirmListener.orderPage.initFlag = true;
        this.confirmListener.orderPage.retryFlag = false;
    }
}
