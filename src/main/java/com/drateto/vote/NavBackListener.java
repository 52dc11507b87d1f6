/*
 * Back handler for a VoteBaseView: each click is passed to the page's goBack.
 */
package com.drateto.vote;

import android.view.View;

class NavBackListener implements View.OnClickListener {
    final VoteBaseView page;

    NavBackListener(VoteBaseView voteBaseView) {
        page = voteBaseView;
    }

    @Override
    public void onClick(View v) {
        page.goBack();
    }
}
