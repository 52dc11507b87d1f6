/*
 * Button handler. A click sets the AppInitFlow state, reached through the owning handler, to
 * 66002.
 */
package com.drateto.login;

import android.content.DialogInterface;

class OnClickSetStateOk implements DialogInterface.OnClickListener {

    final LoginMessageHandler3 owner;

    OnClickSetStateOk(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.appInitFlow.state = 66002;
    }
}
