/*
 * Dialog key handler that resets the order page's submit flags when the Back key (Android key code
 * 4) is pressed. It returns false, which leaves the event unconsumed so the dialog's default Back
 * handling still runs.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissDialogKeyListener implements DialogInterface.OnKeyListener {
    final OverseasOrderPage page;

    DismissDialogKeyListener(OverseasOrderPage page) { this.page = page; }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            this.page.resetSubmitFlags();
        }
        return false;
    }
}
