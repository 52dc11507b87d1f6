/*
 * Button handler. A click refreshes the host of the AppInitFlow held by the owning handler.
 */
package com.drateto.login;

import android.content.DialogInterface;

class OnClickExit implements DialogInterface.OnClickListener {

    final LoginMessageHandler3 owner;

    OnClickExit(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.appInitFlow.host.refresh();
    }
}
