/*
 * OK button of the leave-page confirmation: it dismisses the stored dialog first, then hands
 * navigation to the page's goBack.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class BackAlertOkListener implements DialogInterface.OnClickListener {
    final BackAlertListener owner;

    BackAlertOkListener(BackAlertListener b) {
        owner = b;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.page.dialog.dismiss();
        owner.page.goBack();
    }
}
