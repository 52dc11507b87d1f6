/*
 * Cancel button of the leave-page confirmation: it dismisses the dialog stored on the matters
 * page, so the user stays on that page.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class BackAlertCancelListener implements DialogInterface.OnClickListener {
    final BackAlertListener owner;

    BackAlertCancelListener(BackAlertListener b) {
        owner = b;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.page.dialog.dismiss();
    }
}
