package com.drateto.finance;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnCancelListener {

    final ResponseHandler owner;

    ExitCancelListener(ResponseHandler ResponseHandlerParam) {
        this.owner = ResponseHandlerParam;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog reports code 100031 to the controller with the screen's caller.
        owner.screen.activity.onComplete(100031, owner.screen.host);
    }
}
