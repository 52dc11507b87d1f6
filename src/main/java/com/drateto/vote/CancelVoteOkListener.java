/*
 * Confirm button of the cancel-vote dialog: it dismisses the dialog, then asks the matters page to
 * open its result page.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class CancelVoteOkListener implements DialogInterface.OnClickListener {
        final CancelVoteListener2 owner;
        CancelVoteOkListener(CancelVoteListener2 m) {
            owner = m;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            owner.page.openResultPage();
        }
    }
