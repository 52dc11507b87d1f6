/*
 * Applies the page's touch parameters when the dialog button is pressed, but only if the touch
 * input passes checkTouchInput.
 */
package com.drateto.account;

import android.content.DialogInterface;

class ConfirmClickListener4 implements DialogInterface.OnClickListener {
    final AccountOrderPage orderPage;

    ConfirmClickListener4(AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // If the check fails, nothing is applied and the dialog callback just returns.
        if (this.orderPage.checkTouchInput()) {
            this.orderPage.applyTouchParams();
        }
    }
}
