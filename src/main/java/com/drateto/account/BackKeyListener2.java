/*
 * Calls resetFlags on the order view when the dialog sees the back key.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2 implements DialogInterface.OnKeyListener {
    final OrderGoView activity;

    BackKeyListener2(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            activity.resetFlags();
        // Returning false leaves the key to the dialog's default back handling.
        return false;
    }
}
