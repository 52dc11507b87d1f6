/*
 * Ignores cancellation of the call confirmation dialog, so cancelling only closes it and no call
 * is made.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class NoOpCancelListener implements OnCancelListener {

    final BranchActionListener owner;

    NoOpCancelListener(BranchActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {


    }
}
