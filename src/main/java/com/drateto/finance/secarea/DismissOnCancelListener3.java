/*
 * Cancel listener for the branch call dialog; it calls dismiss() on the cancelled dialog and does
 * nothing else.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class DismissOnCancelListener3 implements DialogInterface.OnCancelListener {
    final BranchCallDialogListener owner;

    DismissOnCancelListener3(BranchCallDialogListener owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
