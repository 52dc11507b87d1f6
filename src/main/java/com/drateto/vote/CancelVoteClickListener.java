/*
 * Asks the user to confirm cancelling the vote in a two-button dialog whose message is accInfo's
 * ELECVOTE_CANCEL_TEXT. 確定 continues through CancelConfirmListener2, and 取消 is handled by
 * VoteDismissListener.
 */
package com.drateto.vote;

import android.view.View;

import com.drateto.securities.vote.widget.DialogUtility;

class CancelVoteClickListener implements View.OnClickListener {

    final OtherMattersPage page;
    CancelVoteClickListener(OtherMattersPage p) {
        page = p;
    }

    @Override
    public void onClick(View view) {
        DialogUtility.showTwoButtonAlertDialog(page.activity, "提示",
                page.accInfo.getMessage("ELECVOTE_CANCEL_TEXT"),
                "確定", new CancelConfirmListener2(this),
                "取消", new VoteDismissListener(this)
        ).show();
    }
}
