/*
 * Cancel listener of the 800006 notice dialog; it ends with the THANK_USE_PROGRAM message, the
 * same as the exit button.
 */
package com.drateto.login;

import android.content.DialogInterface;

class WebDialogCancelListener implements DialogInterface.OnCancelListener {
    final LoginMessageHandler handler;

    WebDialogCancelListener(LoginMessageHandler context) {
        this.handler = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        handler.owner.host.showMessage(0, handler.owner.systemMessage.getMessage("THANK_USE_PROGRAM"));
    }
}
