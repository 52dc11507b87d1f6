package com.drateto.finance;

import android.content.DialogInterface;

/**
 * Cancelling the dialog sends command 100031 to the screen's controller for its target.
 */
class PublishCancelListener implements DialogInterface.OnCancelListener {
    PublishCancelListener(UiHandler tmp) {
        owner = tmp;
    }

    final UiHandler owner;

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.screen.controller.sendCommand(100031, owner.screen.target);
    }
}
