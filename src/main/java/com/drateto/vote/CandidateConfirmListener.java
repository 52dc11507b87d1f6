/*
 * Confirm button: it closes the dialog first, then passes the supervisor candidate items from the
 * page's voteItemUtility to sendTdcc008.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class CandidateConfirmListener implements DialogInterface.OnClickListener {
    final SupervisorVotePage owner;

    CandidateConfirmListener(SupervisorVotePage page) {
        owner = page;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.sendTdcc008(owner.voteItemUtility.getArrayCandidateItemSupervisor());
    }
}
