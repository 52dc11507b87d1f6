/*
 * Negative-button listener for the charge alert; it dismisses the dialog without saving the flag
 * or starting the video view.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final VideoManager owner;

    DialogDismissListener(VideoManager manager) {
        owner = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
