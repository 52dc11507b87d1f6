/*
 * Dialog button handler that clears both orderInProgress and confirmInProgress on the owner, so
 * both a new confirm tap and a new password check are accepted.
 */
package com.drateto.account;

import android.content.DialogInterface;

class ResetTradeFlagListener implements DialogInterface.OnClickListener {
    final OrderGoView owner;

    ResetTradeFlagListener(OrderGoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.orderInProgress = false;
        owner.confirmInProgress = false;
    }
}
