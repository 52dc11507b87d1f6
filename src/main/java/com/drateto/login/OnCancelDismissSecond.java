/*
 * Dialog cancel listener. On cancel, the host of the owner's AppInitFlow is refreshed and nothing
 * else changes.
 */
package com.drateto.login;

import android.content.DialogInterface;

class OnCancelDismissSecond implements DialogInterface.OnCancelListener {

    final LoginMessageHandler3 owner;

    OnCancelDismissSecond(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onCancel(DialogInterface dialog) {
        owner.appInitFlow.host.refresh();
    }
}
