/*
 * Click handler that sends the supervisor vote page back through goBack on every click.
 */
package com.drateto.vote;

import android.view.View;

class CandidateActionClickListener implements View.OnClickListener {
    final SupervisorVotePage owner;

    CandidateActionClickListener(SupervisorVotePage page) {
        owner = page;
    }

    public void onClick(View v) {
        owner.goBack();
    }
}
