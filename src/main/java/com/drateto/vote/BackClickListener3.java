/*
 * Back-button handler; each click calls the vote list page's goBack.
 */
package com.drateto.vote;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
    final VoteListPage owner;

    BackClickListener3(VoteListPage page) {
        owner = page;
    }

    public void onClick(View v) {
        owner.goBack();
    }
}
