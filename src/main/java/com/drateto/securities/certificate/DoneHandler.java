/*
 * Shows a confirmation dialog with the stored "FS_DONE_" message for the manager's current action;
 * its button runs ConfirmClickListener2.
 */
package com.drateto.securities.certificate;

import android.os.Handler;
import android.os.Message;

class DoneHandler extends Handler {
    final FscaCertificateManager owner;

    DoneHandler(FscaCertificateManager manager) {
        owner = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.host.createDialogBuilder().setTitle("確認訊息").setMessage(owner.accInfo.getMessage("FS_DONE_" + owner.caOperation)).setPositiveButton("確認", new ConfirmClickListener2(this)).show();
    }
}
