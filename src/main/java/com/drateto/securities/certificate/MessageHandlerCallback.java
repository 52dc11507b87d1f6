/*
 * Handles messages for a CaCertificateManager by mapping each what code to a host action: 0 opens
 * the account list with the String[] in obj, 1 disconnects, 2 shows a done dialog keyed by the
 * current operation, and 3 re-runs executeAction for the operation and shows any non-empty text in
 * obj. Two owner-defined codes open the account manager or user detail screens, 4 runs the helper
 * only when set, and every message reports handled.
 */
package com.drateto.securities.certificate;

import android.os.Handler;
import android.os.Message;

class MessageHandlerCallback implements Handler.Callback {

    final CaCertificateManager owner;

    MessageHandlerCallback(CaCertificateManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            String[] params = (String[]) msg.obj;
            owner.activityHost.handleAction("ACCOUNT_GLIST", owner.loginScreen, owner.userInfo, params);
        } else if (msg.what == 1) {
            owner.activityHost.disconnect();
        } else if (msg.what == 2) {
            owner.activityHost.createDialogBuilder().setTitle("確認訊息")
                    .setMessage(owner.accInfo.getMessage("FS_DONE_" + owner.operation))
                    .setPositiveButton("確認", new ConfirmClickListener(this)).show();
        } else if (msg.what == 3) {
            owner.executeAction(owner.operation, owner.buttons, owner.checkStates);
            String text = (String) msg.obj;
            if (text != null && text.length() > 0) owner.activityHost.showMessage(text);
        } else if (msg.what == owner.msgWhatSuccess) {
            owner.activityHost.handleAction("ACCOUNT_MANAGER", owner.loginScreen, null, null);
        } else if (msg.what == owner.msgWhatApply) {
            owner.activityHost.handleAction("USER_DETAIL", owner.loginScreen, owner.userInfo, null);
        } else if (msg.what == 4 && owner.helper != null) {
            owner.helper.onComplete();
        }
        return true;
    }
}
