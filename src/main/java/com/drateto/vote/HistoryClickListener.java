/*
 * On click, opens the page's experienceCht document through browseDocument, titled 候選人經歷 and with
 * false as the third argument.
 */
package com.drateto.vote;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {
    final DirectorVoteMattersPage page;

    HistoryClickListener(DirectorVoteMattersPage p) {
        page = p;
    }
    @Override
    public void onClick(View view) {
        page.browseDocument(page.experienceCht, "候選人經歷", false);
    }
}
