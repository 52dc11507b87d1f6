/*
 * Button handler. A click sets the AppInitFlow state to 66001, then shows the THANK_USE_PROGRAM
 * system message through the flow's host.
 */
package com.drateto.login;

import android.content.DialogInterface;

class OnClickThanks implements DialogInterface.OnClickListener {

    final LoginMessageHandler3 owner;

    OnClickThanks(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.appInitFlow.state = 66001;
        owner.appInitFlow.host.showMessage(0, owner.appInitFlow.systemMessages.getMessage("THANK_USE_PROGRAM"));
    }
}
