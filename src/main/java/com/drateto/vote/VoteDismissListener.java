/*
 * Dialog button handler created by a CancelVoteClickListener; a click only dismisses the dialog
 * and triggers nothing else.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class VoteDismissListener implements DialogInterface.OnClickListener {
    final CancelVoteClickListener owner;

    VoteDismissListener(CancelVoteClickListener listener) {
        owner = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
