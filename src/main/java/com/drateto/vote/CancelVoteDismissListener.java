/*
 * Cancel button of the cancel-vote confirmation: it only dismisses the dialog and leaves the
 * matters page and its choices unchanged.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class CancelVoteDismissListener implements DialogInterface.OnClickListener {
        final CancelVoteListener2 owner;
        CancelVoteDismissListener(CancelVoteListener2 m) {
            owner = m;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
