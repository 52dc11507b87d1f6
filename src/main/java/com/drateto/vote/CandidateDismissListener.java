/*
 * Dialog button handler that just dismisses its dialog; no supervisor page state changes.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class CandidateDismissListener implements DialogInterface.OnClickListener {
    final SupervisorVotePage owner;

    CandidateDismissListener(SupervisorVotePage page) {
        owner = page;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
