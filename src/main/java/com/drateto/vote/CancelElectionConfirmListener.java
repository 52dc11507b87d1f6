/*
 * OK button of the cancel-election dialog: it closes the dialog, then opens the result page of the
 * supervisor page it reaches through its creating listener.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class CancelElectionConfirmListener implements DialogInterface.OnClickListener {
    final CancelElectionClickListener owner;

    CancelElectionConfirmListener(CancelElectionClickListener listener) {
        owner = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.owner.openResultPage();
    }
}
