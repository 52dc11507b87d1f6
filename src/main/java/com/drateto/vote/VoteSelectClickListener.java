/*
 * Opens the vote-status picker, which lists statusNames, from the select row. The dialog is kept
 * in page.dialog so that the item listener can dismiss it after a pick.
 */
package com.drateto.vote;

import android.view.View;

import com.drateto.securities.vote.widget.DialogUtility;

class VoteSelectClickListener implements View.OnClickListener {
    final VoteMainPage owner;

    VoteSelectClickListener(VoteMainPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.dialog = DialogUtility.showMenuAlertDialog(this.owner.activity, this.owner.statusNames, "投票狀況", true, new VoteSelectItemClickListener(this));
        this.owner.dialog.show();
    }
}
