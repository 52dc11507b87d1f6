/*
 * Browse-data link on the matters page: each click opens the page's info menu.
 */
package com.drateto.vote;

import android.view.View;

class BrowseDataListener implements View.OnClickListener {
    final ElecVoteMattersPage page;
    BrowseDataListener(ElecVoteMattersPage matters) {
        page = matters;
    }
    @Override
    public void onClick(View v) {
        page.showInfoMenu();
    }
}
