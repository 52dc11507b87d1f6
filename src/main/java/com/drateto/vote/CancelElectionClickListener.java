/*
 * On click, shows a two-button dialog with the page's cancel text: OK opens the result page
 * through CancelElectionConfirmListener, and cancel only dismisses it.
 */
package com.drateto.vote;

import android.view.View;

import com.drateto.securities.vote.widget.DialogUtility;

class CancelElectionClickListener implements View.OnClickListener {
    final SupervisorVotePage owner;

    CancelElectionClickListener(SupervisorVotePage page) {
        owner = page;
    }

    public void onClick(View v) {
        DialogUtility.showTwoButtonAlertDialog(owner.activity, "提示", owner.accInfo.getMessage("ELECVOTE_CANCEL_TEXT"), "確定", new CancelElectionConfirmListener(this), "取消", new CancelElectionDismissListener(this)).show();
    }
}
