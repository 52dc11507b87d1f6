/*
 * Cancel path of the 800001 notice dialog: it posts an empty 800003 message to the manager's
 * handler, just as the OK button does.
 */
package com.drateto.login;

import android.content.DialogInterface;

class WebDialogRetryCancelListener implements DialogInterface.OnCancelListener {
    final LoginMessageHandler handler;

    WebDialogRetryCancelListener(LoginMessageHandler context) {
        this.handler = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        handler.owner.handler.sendEmptyMessage(800003);
    }
}
