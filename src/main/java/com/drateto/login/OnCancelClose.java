/*
 * Cancel listener for a dialog. Cancelling refreshes the host of the AppInitFlow reached through
 * the owning handler.
 */
package com.drateto.login;

import android.content.DialogInterface;

class OnCancelClose implements DialogInterface.OnCancelListener {

    final LoginMessageHandler3 owner;

    OnCancelClose(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onCancel(DialogInterface dialog) {
        owner.appInitFlow.host.refresh();
    }
}
