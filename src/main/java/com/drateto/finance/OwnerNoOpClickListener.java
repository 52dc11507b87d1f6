/*
 * Button handler for a BranchSelectPage dialog that does nothing, so the dialog just closes.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class OwnerNoOpClickListener implements DialogInterface.OnClickListener {
    final BranchSelectPage owner;

    OwnerNoOpClickListener(BranchSelectPage branchSelectPage) {
        this.owner = branchSelectPage;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
