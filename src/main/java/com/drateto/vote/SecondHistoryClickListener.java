/*
 * On click, opens the page's experienceEng document through browseDocument, titled 候選人經歷 and with
 * false as the third argument.
 */
package com.drateto.vote;

import android.view.View;

class SecondHistoryClickListener implements View.OnClickListener {
    final DirectorVoteMattersPage page;
    SecondHistoryClickListener(DirectorVoteMattersPage p) {
        page = p;
    }
    @Override
    public void onClick(View view) {
        page.browseDocument(page.experienceEng, "候選人經歷", false);
    }
}
