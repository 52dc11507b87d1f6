/*
 * Holds a reference to the order page but never reads it, so cancelling the dialog changes no page
 * state.
 */
package com.drateto.account;

import android.content.DialogInterface;

/** Cancel listener that ignores the cancel. */
class DialogCancelListener2 implements DialogInterface.OnCancelListener {

    final StockOrderPage owner;

    DialogCancelListener2(StockOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
