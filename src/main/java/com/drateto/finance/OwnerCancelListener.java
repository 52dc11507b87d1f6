/*
 * Cancel handler for a BranchSelectPage dialog that does nothing, so cancelling only closes the
 * dialog.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class OwnerCancelListener implements DialogInterface.OnCancelListener {
    final BranchSelectPage owner;

    OwnerCancelListener(BranchSelectPage branchSelectPage) {
        this.owner = branchSelectPage;
    }

    public void onCancel(DialogInterface dialog) {
    }
}
