/*
 * Closes the branch action dialog when its negative button is pressed, and holds the
 * BranchItemClickListener that built it.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DismissOnClickListener implements OnClickListener {

    final BranchItemClickListener owner;

    DismissOnClickListener(BranchItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

    }
}
