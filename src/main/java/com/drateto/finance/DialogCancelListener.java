package com.drateto.finance;

import android.content.DialogInterface;

// Reports a cancelled dialog to the screen's controller
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final UiHandler owner;

    DialogCancelListener(final UiHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        // Any cancel of the dialog dispatches code 100031 with the screen's current args.
        this.owner.screen.controller.dispatch(100031, this.owner.screen.args);
    }
}
