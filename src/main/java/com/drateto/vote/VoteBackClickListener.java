/*
 * On back, the main page sends requestTdcc009 first, then runs goBack, which closes the drawer and
 * notifies the host.
 */
package com.drateto.vote;

import android.view.View;

class VoteBackClickListener implements View.OnClickListener {
    final VoteMainPage owner;

    VoteBackClickListener(VoteMainPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.requestTdcc009();
        this.owner.goBack();
    }
}
