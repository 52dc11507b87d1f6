/*
 * Does nothing on the call confirmation's negative button; AlertDialog still closes, and no call
 * is placed.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class NoOpClickListener implements OnClickListener {

    final BranchActionListener owner;

    NoOpClickListener(BranchActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
