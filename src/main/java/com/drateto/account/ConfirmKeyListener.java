/*
 * Listens for the back key while the order confirmation dialog is open. It restores the page's
 * send flags the same way the cancel button does.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ConfirmKeyListener implements DialogInterface.OnKeyListener {
    final SubmitOrderClickListener host;

    ConfirmKeyListener(final SubmitOrderClickListener listener) {
        host = listener;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            host.page.canSend = true;
            host.page.pendingW1012 = false;
        }
        // Returning false lets the dialog handle the key as usual. The flag resets are repeatable,
        // so it does no harm if this runs for both the key-down and key-up events.
        return false;
    }
}
