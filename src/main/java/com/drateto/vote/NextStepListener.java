/*
 * Next-step button of the unanswered-matters dialog: it submits the vote with the matters page as
 * handler, then dismisses the dialog.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class NextStepListener implements DialogInterface.OnClickListener {
        final ElecVoteMattersPage page;

        NextStepListener(ElecVoteMattersPage m) {
            page = m;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            page.submitVote(page);
            dialog.dismiss();
        }
    }
