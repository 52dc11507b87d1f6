/*
 * Button handler. A click sets the owner's AppInitFlow state to 66008, as OnCancelIdle does.
 */
package com.drateto.login;

import android.content.DialogInterface;

class OnClickIdle implements DialogInterface.OnClickListener {

    final LoginMessageHandler3 owner;

    OnClickIdle(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.appInitFlow.state = 66008;
    }

}
