/*
 * Negative-button handler for the branch call confirmation dialog; onClick does nothing, so the
 * dialog simply closes.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class BranchDialogNoOpListener implements DialogInterface.OnClickListener {
    final BranchCallDialogListener parent;

    BranchDialogNoOpListener(BranchCallDialogListener branchCallDialogListener) {
        this.parent = branchCallDialogListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
