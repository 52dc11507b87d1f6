/*
 * Cancel listener. Cancelling sets the AppInitFlow state to 66001, then shows the
 * THANK_USE_PROGRAM message through the host, exactly as OnClickThanks does.
 */
package com.drateto.login;

import android.content.DialogInterface;

class OnCancelThanks implements DialogInterface.OnCancelListener {

    final LoginMessageHandler3 owner;

    OnCancelThanks(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onCancel(DialogInterface dialog) {
        owner.appInitFlow.state = 66001;
        owner.appInitFlow.host.showMessage(0, owner.appInitFlow.systemMessages.getMessage("THANK_USE_PROGRAM"));
    }
}
