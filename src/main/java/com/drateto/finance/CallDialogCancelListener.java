/*
 * Cancel listener for the call confirmation. Its handler is empty, so cancelling just closes the
 * dialog without calling.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class CallDialogCancelListener implements DialogInterface.OnCancelListener {
    BranchItemClickListener owner;

    CallDialogCancelListener(BranchItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
