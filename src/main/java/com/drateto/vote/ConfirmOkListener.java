/*
 * Confirm control handler: it disables both the confirm and fix layouts so further taps on them
 * are ignored while the request runs, then asks the owner to submit the vote.
 */
package com.drateto.vote;

import android.view.View;
import android.widget.LinearLayout;

class ConfirmOkListener implements View.OnClickListener {
    final VoteConfirmPage owner;
    final LinearLayout okLayout;
    final LinearLayout fixLayout;

    ConfirmOkListener(VoteConfirmPage owner, LinearLayout okLayout, LinearLayout fixLayout) {
        this.owner = owner;
        this.okLayout = okLayout;
        this.fixLayout = fixLayout;
    }

    @Override
    public void onClick(View v) {
        okLayout.setEnabled(false);
        fixLayout.setEnabled(false);
        owner.submitVote();
    }
}
