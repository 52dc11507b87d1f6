package com.drateto.finance;

import android.content.DialogInterface;

class ConfirmSendListener implements DialogInterface.OnClickListener {
    final ResponseHandler owner;

    ConfirmSendListener(ResponseHandler screen) {
        owner = screen;
    }

    @Override
    public void onClick(DialogInterface pDialog, int position) {
        // Whichever button this is attached to reports 100031 to the controller with the caller.
        owner.screen.activity.onComplete(100031, owner.screen.host);
    }
}
