/*
 * Click handler that calls the supervisor page's updateSelectAllButton on every click.
 */
package com.drateto.vote;

import android.view.View;

class CandidateRefreshClickListener implements View.OnClickListener {
    final SupervisorVotePage owner;

    CandidateRefreshClickListener(SupervisorVotePage page) {
        owner = page;
    }

    public void onClick(View v) {
        owner.updateSelectAllButton();
    }
}
