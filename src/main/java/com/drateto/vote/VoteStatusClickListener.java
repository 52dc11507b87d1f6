/*
 * Shows the same status picker when the status field itself is tapped; the dialog goes in
 * page.dialog, where the item listener dismisses it.
 */
package com.drateto.vote;

import android.view.View;

import com.drateto.securities.vote.widget.DialogUtility;

class VoteStatusClickListener implements View.OnClickListener {
    final VoteMainPage owner;

    VoteStatusClickListener(VoteMainPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.dialog = DialogUtility.showMenuAlertDialog(this.owner.activity, this.owner.statusNames, "投票狀況", true, new VoteStatusItemClickListener(this));
        this.owner.dialog.show();
    }
}
