/*
 * Positive button of the cancel-vote dialog: it dismisses the dialog, replaces the owner's
 * VoteItemUtility with a newly initialized one, and then opens the result page.
 */
package com.drateto.vote;

import android.content.DialogInterface;

import com.drateto.securities.vote.util.VoteItemUtility;

class CancelConfirmListener implements DialogInterface.OnClickListener {
    final CancelVoteListener parent;

    CancelConfirmListener(CancelVoteListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.owner.voteItemUtility = new VoteItemUtility();
        parent.owner.voteItemUtility.init();
        parent.owner.openResultPage();
    }
}
