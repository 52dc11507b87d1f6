package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final VideoManager owner;

    DialogCancelListener(VideoManager videomanager) {
        owner = videomanager;
    }

    /**
     * Cancelling only closes the notice; no video is set up.
     */
    @Override
    public void onCancel(DialogInterface dialoginterface) {
        dialoginterface.dismiss();
    }
}
