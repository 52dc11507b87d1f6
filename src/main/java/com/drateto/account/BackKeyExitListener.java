/*
 * Dialog key handler that calls the owner's resetFlags when the back key is pressed. It returns
 * false, so the dialog still handles the key itself.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyExitListener implements DialogInterface.OnKeyListener {
    final OrderGoView owner;

    BackKeyExitListener(OrderGoView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            owner.resetFlags();
        }
        return false;
    }
}
