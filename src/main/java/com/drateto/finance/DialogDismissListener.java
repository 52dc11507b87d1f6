/*
 * Reloads the owner's order-password setting when the dialog button this listener is attached to
 * is clicked.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    private final OrderSetupView owner;

    DialogDismissListener(OrderSetupView activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.loadOrderPasswordSetting();
    }
}
