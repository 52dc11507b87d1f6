/*
 * Dialog button handler. Clicking refreshes the host of the owner's AppInitFlow and changes no
 * state.
 */
package com.drateto.login;

import android.content.DialogInterface;

class OnClickDismissSecond implements DialogInterface.OnClickListener {

    final LoginMessageHandler3 owner;

    OnClickDismissSecond(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.appInitFlow.host.refresh();
    }
}
