package com.drateto.finance;

import android.content.DialogInterface;

/**
 * Cancelling the dialog reports code 100031 to the screen's controller with its caller.
 */
class PublishCancelListener implements DialogInterface.OnCancelListener {
    PublishCancelListener(ResponseHandler handler) {
        owner = handler;
    }

    final ResponseHandler owner;

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.screen.activity.onComplete(100031, owner.screen.host);
    }
}
