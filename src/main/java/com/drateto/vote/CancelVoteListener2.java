/*
 * Cancel button of the matters page: it shows a confirmation whose OK button opens the result page
 * and whose other button just closes the dialog.
 */
package com.drateto.vote;

import android.view.View;

import com.drateto.securities.vote.widget.DialogUtility;

class CancelVoteListener2 implements View.OnClickListener {
        final ElecVoteMattersPage page;
        CancelVoteListener2(ElecVoteMattersPage matters) {
            page = matters;
        }
        @Override
        public void onClick(View v) {
            // The dialog is not stored on the page, so its buttons dismiss it through the
            // DialogInterface they receive.
            DialogUtility.showTwoButtonAlertDialog(
                    page.activity,
                    "提示",
                    page.accInfo.getMessage("ELECVOTE_CANCEL_TEXT"),
                    "確定", new CancelVoteOkListener(this),
                    "取消", new CancelVoteDismissListener(this)
            ).show();
        }
    }
