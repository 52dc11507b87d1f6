/*
 * Modify button of the unanswered-matters dialog: it only dismisses the dialog, so the user stays
 * on the matters page to keep voting.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class ModifyVoteListener implements DialogInterface.OnClickListener {
        final ElecVoteMattersPage owner;

        ModifyVoteListener(ElecVoteMattersPage m) {
            owner = m;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
