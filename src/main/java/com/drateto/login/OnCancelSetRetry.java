/*
 * Cancel listener. Cancelling sets the AppInitFlow state to 66007, the same value OnClickSetRetry
 * writes.
 */
package com.drateto.login;

import android.content.DialogInterface;

class OnCancelSetRetry implements DialogInterface.OnCancelListener {

    final LoginMessageHandler3 owner;

    OnCancelSetRetry(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onCancel(DialogInterface dialog) {
        owner.appInitFlow.state = 66007;
    }
}
