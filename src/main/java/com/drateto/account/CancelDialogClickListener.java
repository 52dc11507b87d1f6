/*
 * Dialog button handler that, whichever button is pressed, tells the owning order page to reset
 * its submit flags.
 */
package com.drateto.account;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final OverseasOrderPage page;

    CancelDialogClickListener(OverseasOrderPage page) { this.page = page; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.page.resetSubmitFlags();
    }
}
