/*
 * Button handler that refreshes the AppInitFlow host, reached through the LoginMessageHandler3 it
 * was built with.
 */
package com.drateto.login;

import android.content.DialogInterface;

class OnClickDismiss implements DialogInterface.OnClickListener {

    final LoginMessageHandler3 owner;

    OnClickDismiss(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.appInitFlow.host.refresh();
    }
}
