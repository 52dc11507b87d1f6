/*
 * Forwards a click to DirectorVoteMattersPage.goBack so the view returns to the previous page.
 */
package com.drateto.vote;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {
    final DirectorVoteMattersPage page;
    ReturnClickListener(DirectorVoteMattersPage p) {
        page = p;
    }

    @Override
    public void onClick(View view) {
        page.goBack();
    }
}
