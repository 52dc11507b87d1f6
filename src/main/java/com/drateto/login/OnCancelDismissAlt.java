/*
 * Dialog cancel listener. Cancelling only refreshes the AppInitFlow host that the
 * LoginMessageHandler3 owner holds.
 */
package com.drateto.login;

import android.content.DialogInterface;

class OnCancelDismissAlt implements DialogInterface.OnCancelListener {

    final LoginMessageHandler3 owner;

    OnCancelDismissAlt(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onCancel(DialogInterface dialog) {
        owner.appInitFlow.host.refresh();
    }
}
