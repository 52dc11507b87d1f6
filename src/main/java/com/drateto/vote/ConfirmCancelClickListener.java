/*
 * Confirms a cancel request from DirectorVoteMattersPage with a two-button dialog using the
 * ELECVOTE_CANCEL_TEXT message. ConfirmOkListener2 dismisses the dialog and opens the result page,
 * while DismissCancelListener only closes the dialog.
 */
package com.drateto.vote;

import android.view.View;

import com.drateto.securities.vote.widget.DialogUtility;

class ConfirmCancelClickListener implements View.OnClickListener {
    final DirectorVoteMattersPage page;

    ConfirmCancelClickListener(DirectorVoteMattersPage p) {
        page = p;
    }
    @Override
    public void onClick(View view) {

        DialogUtility.showTwoButtonAlertDialog(page.activity, "提示",
                page.accInfo.getMessage("ELECVOTE_CANCEL_TEXT"),
                "確定", new ConfirmOkListener2(this),
                "取消", new DismissCancelListener(this)
        ).show();
    }

}
