/*
 * Exit button of the 800006 notice dialog: it shows THANK_USE_PROGRAM as message type 0 and
 * ignores the button index.
 */
package com.drateto.login;

import android.content.DialogInterface;

class WebDialogExitClickListener implements DialogInterface.OnClickListener {
    final LoginMessageHandler handler;

    WebDialogExitClickListener(LoginMessageHandler context) {
        this.handler = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.owner.host.showMessage(0, handler.owner.systemMessage.getMessage("THANK_USE_PROGRAM"));
    }
}
