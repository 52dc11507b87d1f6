/*
 * Clears the order view's flags through resetFlags when the back key reaches the dialog, and still
 * lets the dialog handle that key itself.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDialogListener implements DialogInterface.OnKeyListener {
    final OrderGoView activity;

    BackKeyDialogListener(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            activity.resetFlags();
        // Returning false leaves the key unconsumed, so the dialog's own back handling still runs.
        return false;
    }
}
