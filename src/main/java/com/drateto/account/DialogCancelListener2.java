package com.drateto.account;

import android.content.DialogInterface;

/** Cancel listener that ignores the cancel. */
class DialogCancelListener2 implements DialogInterface.OnCancelListener {

    final AccountActivity owner;

    DialogCancelListener2(AccountActivity owner) {
        this.owner = owner;
    }

    /**
     * Cancelling changes no state on the owner.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
