/*
 * Dialog button handler that calls the owner's resetFlags, the same reset BackKeyExitListener
 * performs on the back key.
 */
package com.drateto.account;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final OrderGoView owner;

    ExitConfirmListener(OrderGoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.resetFlags();
    }
}
