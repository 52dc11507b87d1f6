/*
 * Dialog button handler that calls resetFlags on the order view and nothing else, whichever button
 * was pressed.
 */
package com.drateto.account;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final OrderGoView activity;

    CancelDialogListener(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.resetFlags();
    }
}
