package com.drateto.login;

import android.content.DialogInterface;

class OnCancelThanks implements DialogInterface.OnCancelListener {

    final LoginMessageHandler3 owner;

    OnCancelThanks(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onCancel(DialogInterface dialog) {
        // Sets state 66001 before showing the thank-you message, the same as OnClickThanks.
        owner.owner.state = 66001;
        owner.owner.host.showMessage(0, owner.owner.systemMessages.getMessage("THANK_USE_PROGRAM"));
    }
}
