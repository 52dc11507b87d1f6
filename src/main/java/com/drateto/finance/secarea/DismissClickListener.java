/*
 * Negative button of the branch call dialog; it only dismisses the dialog and leaves the map as it
 * was.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final BranchCallDialogListener owner;

    DismissClickListener(BranchCallDialogListener owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
