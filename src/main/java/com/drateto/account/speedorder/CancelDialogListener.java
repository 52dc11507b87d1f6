/*
 * Dialog click handler with an empty onClick, so pressing its button runs no page logic.
 */
package com.drateto.account.speedorder;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final SpeedOrderPage owner;

    CancelDialogListener(SpeedOrderPage page) {
        this.owner = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
