/*
 * Dialog key handler that clears the owner's orderInProgress and confirmInProgress flags on the
 * back key, so the next confirm tap is not refused. It returns false, so the dialog still handles
 * the key.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyResetListener implements DialogInterface.OnKeyListener {
    final OrderGoView owner;

    BackKeyResetListener(OrderGoView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            owner.orderInProgress = false;
            owner.confirmInProgress = false;
        }
        return false;
    }
}
