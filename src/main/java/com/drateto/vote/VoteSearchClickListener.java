/*
 * On the search button, sends the page's query Bundle, with the search text and status code, to
 * the host with code 100233.
 */
package com.drateto.vote;

import android.view.View;

class VoteSearchClickListener implements View.OnClickListener {
    final VoteMainPage owner;

    VoteSearchClickListener(VoteMainPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.host.onCompleteWithData(100233, null, this.owner.buildQueryBundle(), this.owner);
    }
}
