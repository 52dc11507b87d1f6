package com.drateto.finance;

import android.content.DialogInterface;

// Reports a cancelled dialog to the screen's controller
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ResponseHandler owner;

    DialogCancelListener(final ResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        // Any cancel of the dialog reports code 100031 with the screen's caller.
        this.owner.screen.activity.onComplete(100031, this.owner.screen.host);
    }
}
