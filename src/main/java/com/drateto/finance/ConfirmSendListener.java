package com.drateto.finance;

import android.content.DialogInterface;

class ConfirmSendListener implements DialogInterface.OnClickListener {
    final UiHandler owner;

    ConfirmSendListener(UiHandler screen) {
        owner = screen;
    }

    @Override
    public void onClick(DialogInterface pDialog, int position) {
        // Whichever button this is attached to reports 100031 to the host with the parent
        // callback.
        owner.screen.host.onComplete(100031, owner.screen.parentCallback);
    }
}
