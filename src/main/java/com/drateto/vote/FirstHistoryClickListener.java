/*
 * Click handler that opens the page's experienceChtUrl document under the title 候選人經歷 (candidate
 * experience), passing false to browseDocument.
 */
package com.drateto.vote;

import android.view.View;

class FirstHistoryClickListener implements View.OnClickListener {
    final SupervisorVotePage owner;

    FirstHistoryClickListener(SupervisorVotePage page) {
        owner = page;
    }

    public void onClick(View v) {
        owner.browseDocument(owner.experienceChtUrl, "候選人經歷", false);
    }
}
