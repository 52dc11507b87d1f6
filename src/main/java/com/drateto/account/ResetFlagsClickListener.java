/*
 * Dialog button handler that clears both submitting and pendingConfirm on the order page, so a new
 * confirm click is accepted and the password step can run again.
 */
package com.drateto.account;

import android.content.DialogInterface;

class ResetFlagsClickListener implements DialogInterface.OnClickListener {
    final OverseasOrderPage page;

    ResetFlagsClickListener(OverseasOrderPage page) { this.page = page; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.page.submitting = false;
        this.page.pendingConfirm = false;
    }
}
