/*
 * Dialog button handler that only calls resetFlags on the order view, whatever button index it
 * receives.
 */
package com.drateto.account;

import android.content.DialogInterface;

class CancelClickListener4 implements DialogInterface.OnClickListener {
    final OrderGoView activity;

    CancelClickListener4(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.resetFlags();
    }
}
