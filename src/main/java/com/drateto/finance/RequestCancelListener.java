package com.drateto.finance;

import android.content.DialogInterface;

/**
 * On cancel, reports code 100031 to the screen's controller with the screen's caller.
 */
class RequestCancelListener implements DialogInterface.OnCancelListener {
    final ResponseHandler holder;

    RequestCancelListener(ResponseHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        holder.screen.activity.onComplete(100031, holder.screen.host);
    }
}
