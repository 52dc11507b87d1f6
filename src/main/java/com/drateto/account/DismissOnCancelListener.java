/*
 * Dismisses the dialog it is attached to when that dialog is cancelled.
 */
package com.drateto.account;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    final InfoPage owner;

    DismissOnCancelListener(InfoPage owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
