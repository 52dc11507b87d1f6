/*
 * Cancel listener for the charge alert that only dismisses the dialog, so backing out never starts
 * video setup.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final VideoManager owner;

    DialogCancelListener(VideoManager manager) {
        owner = manager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
