/*
 * Cancel button of the cancel-election dialog; it only dismisses the dialog and leaves the
 * supervisor page unchanged.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class CancelElectionDismissListener implements DialogInterface.OnClickListener {
    final CancelElectionClickListener owner;

    CancelElectionDismissListener(CancelElectionClickListener listener) {
        owner = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
