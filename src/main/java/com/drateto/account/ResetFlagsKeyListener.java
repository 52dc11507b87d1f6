/*
 * Dialog key handler that clears submitting and pendingConfirm when the Back key (Android key code
 * 4) is pressed. It returns false, which leaves the event unconsumed for the dialog's default
 * handling.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ResetFlagsKeyListener implements DialogInterface.OnKeyListener {
    final OverseasOrderPage page;

    ResetFlagsKeyListener(OverseasOrderPage page) { this.page = page; }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            this.page.submitting = false;
            this.page.pendingConfirm = false;
        }
        return false;
    }
}
