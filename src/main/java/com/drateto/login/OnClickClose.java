/*
 * Button handler. A click only refreshes the host of the AppInitFlow reached through the owning
 * handler.
 */
package com.drateto.login;

import android.content.DialogInterface;

class OnClickClose implements DialogInterface.OnClickListener {

    final LoginMessageHandler3 owner;

    OnClickClose(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.appInitFlow.host.refresh();
    }
}
