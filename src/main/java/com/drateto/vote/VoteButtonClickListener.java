package com.drateto.vote;

import android.view.View;

import com.drateto.securities.vote.widget.DratetoButton;

class VoteButtonClickListener implements View.OnClickListener {
    final OtherMattersPage owner;

    VoteButtonClickListener(OtherMattersPage page) {
        owner = page;
    }

    public void onClick(View v) {
        // The clicked view must be a DratetoButton, or the cast throws.
        owner.showChoiceMenu((DratetoButton) v);
    }
}
