/*
 * Reloads the owner's order-password setting on a Back key in the dialog and returns false, so the
 * key is not consumed and default Back handling still runs.
 */
package com.drateto.finance;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {

    private final OrderSetupView owner;

    DialogBackKeyListener(OrderSetupView activity) {
        owner = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Android calls this for both key down and key up, so one Back press reloads twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            owner.loadOrderPasswordSetting();
            return false;
        }
        return false;
    }
}
