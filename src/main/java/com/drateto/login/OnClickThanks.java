package com.drateto.login;

import android.content.DialogInterface;

class OnClickThanks implements DialogInterface.OnClickListener {

    final LoginMessageHandler3 owner;

    OnClickThanks(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Sets state 66001 before showing the thank-you message, the same as OnCancelThanks.
        owner.owner.state = 66001;
        owner.owner.host.showMessage(0, owner.owner.systemMessages.getMessage("THANK_USE_PROGRAM"));
    }
}
