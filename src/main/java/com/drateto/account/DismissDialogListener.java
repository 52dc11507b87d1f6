/*
 * Button handler for the CSS read-error alert; it only dismisses the dialog and never uses the
 * stored page.
 */
package com.drateto.account;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final AccountPage owner;

    DismissDialogListener(AccountPage target) {
        this.owner = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
