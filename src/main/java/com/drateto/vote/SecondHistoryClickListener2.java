/*
 * Click handler that opens the experienceEngUrl document with the same 候選人經歷 title and false flag
 * as FirstHistoryClickListener.
 */
package com.drateto.vote;

import android.view.View;

class SecondHistoryClickListener2 implements View.OnClickListener {
    final SupervisorVotePage owner;

    SecondHistoryClickListener2(SupervisorVotePage page) {
        owner = page;
    }

    public void onClick(View v) {
        owner.browseDocument(owner.experienceEngUrl, "候選人經歷", false);
    }
}
