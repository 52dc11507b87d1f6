/*
 * On click, calls updateSelectAllButton on the DirectorVoteMattersPage; the clicked view itself is
 * not inspected.
 */
package com.drateto.vote;

import android.view.View;

class ShowLookupClickListener implements View.OnClickListener {
    final DirectorVoteMattersPage page;
    ShowLookupClickListener(DirectorVoteMattersPage p) {
        page = p;
    }
    @Override
    public void onClick(View view) {
        page.updateSelectAllButton();
    }
}
