/*
 * Cancel listener. Cancelling sets the owner's AppInitFlow state to 66008 and does not refresh the
 * host.
 */
package com.drateto.login;

import android.content.DialogInterface;

class OnCancelIdle implements DialogInterface.OnCancelListener {

    final LoginMessageHandler3 owner;

    OnCancelIdle(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onCancel(DialogInterface dialog) {
        owner.appInitFlow.state = 66008;
    }

}
