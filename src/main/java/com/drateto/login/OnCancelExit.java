/*
 * Cancel listener. Cancelling the dialog refreshes the host of the AppInitFlow held by the owning
 * handler.
 */
package com.drateto.login;

import android.content.DialogInterface;

class OnCancelExit implements DialogInterface.OnCancelListener {

    final LoginMessageHandler3 owner;

    OnCancelExit(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onCancel(DialogInterface dialog) {
        owner.appInitFlow.host.refresh();
    }
}
