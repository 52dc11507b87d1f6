/*
 * Fix control on the confirm page; it sends the user to the query page through the owner.
 */
package com.drateto.vote;

import android.view.View;

class FixVoteListener implements View.OnClickListener {
    final VoteConfirmPage owner;

    FixVoteListener(VoteConfirmPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openQueryPage();
    }

}
