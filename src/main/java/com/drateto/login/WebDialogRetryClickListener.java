/*
 * OK button of the 800001 notice dialog: it posts an empty 800003 message so the handler carries
 * on with the login steps.
 */
package com.drateto.login;

import android.content.DialogInterface;

class WebDialogRetryClickListener implements DialogInterface.OnClickListener {
    final LoginMessageHandler handler;

    WebDialogRetryClickListener(LoginMessageHandler context) {
        this.handler = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.owner.handler.sendEmptyMessage(800003);
    }
}
