/*
 * Cancel button of the order confirmation dialog. It re-enables submit by setting canSend and
 * clears pendingW1012 so a new order can start.
 */
package com.drateto.account;

import android.content.DialogInterface;

class ConfirmNegativeListener implements DialogInterface.OnClickListener {
    final SubmitOrderClickListener host;

    ConfirmNegativeListener(final SubmitOrderClickListener listener) {
        host = listener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        host.page.canSend = true;
        host.page.pendingW1012 = false;
    }
}
