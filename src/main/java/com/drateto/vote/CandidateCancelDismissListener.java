/*
 * Dialog button handler that only closes the dialog it was clicked in; the supervisor page is left
 * untouched.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class CandidateCancelDismissListener implements DialogInterface.OnClickListener {
    final SupervisorVotePage owner;

    CandidateCancelDismissListener(SupervisorVotePage page) {
        owner = page;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
