/*
 * Closes the branch action dialog when it is cancelled, such as by the back key; it holds its
 * BranchItemClickListener owner.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class DismissOnCancelListener implements OnCancelListener {

    final BranchItemClickListener owner;

    DismissOnCancelListener(BranchItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        dialog.dismiss();

    }
}
