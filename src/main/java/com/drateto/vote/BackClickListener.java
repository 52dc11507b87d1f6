/*
 * Back-button handler for VoteConfirmPage that passes code 9 and the page's coreHandler to its
 * host.
 */
package com.drateto.vote;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final VoteConfirmPage owner;

    BackClickListener(VoteConfirmPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.host.onComplete(9, owner.coreHandler);
    }
}
