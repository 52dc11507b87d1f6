/*
 * Dialog cancel listener. On cancel, the owning handler's AppInitFlow asks its host to refresh.
 */
package com.drateto.login;

import android.content.DialogInterface;

class OnCancelDismiss implements DialogInterface.OnCancelListener {

    final LoginMessageHandler3 owner;

    OnCancelDismiss(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onCancel(DialogInterface dialog) {
        owner.appInitFlow.host.refresh();
    }
}
