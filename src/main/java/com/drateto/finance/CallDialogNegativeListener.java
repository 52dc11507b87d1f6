/*
 * Negative-button listener for the call confirmation. Its empty handler lets the dialog close
 * without placing a call.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class CallDialogNegativeListener implements DialogInterface.OnClickListener {
    BranchItemClickListener owner;

    CallDialogNegativeListener(BranchItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
