/*
 * Button handler. A click sets the owner's AppInitFlow state to 66007, matching OnCancelSetRetry
 * on cancel.
 */
package com.drateto.login;

import android.content.DialogInterface;

class OnClickSetRetry implements DialogInterface.OnClickListener {

    final LoginMessageHandler3 owner;

    OnClickSetRetry(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.appInitFlow.state = 66007;
    }
}
