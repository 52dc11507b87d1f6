/*
 * Applies the same flag reset as the cancel button when a key event with code 4 reaches the
 * confirmation dialog.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

class OrderConfirmKeyListener implements DialogInterface.OnKeyListener {
    final OrderConfirmClickListener3 confirmListener;

    OrderConfirmKeyListener(final OrderConfirmClickListener3 orderConfirmClickListener3) {
        this.confirmListener = orderConfirmClickListener3;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Code 4 is Android's back key, and both its down and up events trigger the reset.
        // Returning false leaves the key to the dialog's normal handling.
        if (keyCode == 4) {
            this.confirmListener.orderPage.initFlag = true;
            this.confirmListener.orderPage.retryFlag = false;
        }
        return false;
    }
}
