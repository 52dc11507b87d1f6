/*
 * Dialog button handler that runs checkAndSubmitOrder on the order view, whichever button index it
 * is called with.
 */
package com.drateto.account;

import android.content.DialogInterface;

class ReloadClickListener implements DialogInterface.OnClickListener {
    final OrderGoView activity;

    ReloadClickListener(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.checkAndSubmitOrder();
    }
}
