/*
 * Dialog button handler that clears the order view's orderInProgress flag, whichever button was
 * pressed.
 */
package com.drateto.account;

import android.content.DialogInterface;

class DialogDismissFlagListener implements DialogInterface.OnClickListener {
    final OrderGoView activity;

    DialogDismissFlagListener(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.orderInProgress = false;
    }
}
