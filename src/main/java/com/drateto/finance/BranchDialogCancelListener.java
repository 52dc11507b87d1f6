/*
 * Cancel handler for the branch call confirmation dialog; onCancel does nothing, so cancelling
 * only closes that dialog.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class BranchDialogCancelListener implements DialogInterface.OnCancelListener {
    final BranchCallDialogListener parent;

    BranchDialogCancelListener(BranchCallDialogListener branchCallDialogListener) {
        this.parent = branchCallDialogListener;
    }

    public void onCancel(DialogInterface dialog) {
    }
}
