package com.drateto.finance;

import android.content.DialogInterface;

/**
 * On cancel, sends the screen's pending request to the controller with code 100031.
 */
class RequestCancelListener implements DialogInterface.OnCancelListener {
    final ResponseHandler holder;

    RequestCancelListener(ResponseHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        holder.screen.controller.sendObject(100031, holder.screen.pendingRequest);
    }
}
