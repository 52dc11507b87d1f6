/*
 * Cancel control on the confirm page: it shows a two-button alert whose confirm button resets the
 * vote through CancelConfirmListener and whose other button only closes the alert.
 */
package com.drateto.vote;

import android.view.View;

import com.drateto.securities.vote.widget.DialogUtility;

class CancelVoteListener implements View.OnClickListener {
    final VoteConfirmPage owner;

    CancelVoteListener(VoteConfirmPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DialogUtility.showTwoButtonAlertDialog(owner.activity, "提示", owner.accInfo.getMessage("ELECVOTE_CONFIRM_CANCEL_TEXT"), "確定", new CancelConfirmListener(this), "取消", new DismissListener(this)).show();
    }
}
