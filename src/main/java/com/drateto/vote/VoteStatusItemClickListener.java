/*
 * Records a status pick: it sets the field's hint to the tapped name and stores the position in
 * the static VoteMainPage.voteStatus.
 */
package com.drateto.vote;

import android.view.View;
import android.widget.AdapterView;

class VoteStatusItemClickListener implements AdapterView.OnItemClickListener {
    final VoteStatusClickListener owner;

    VoteStatusItemClickListener(VoteStatusClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.owner.owner.statusEdit.setHint(this.owner.owner.statusNames[position]);
        // E.g. picking position 2 makes the next query Bundle carry VOTE_STATUS "E".
        VoteMainPage.voteStatus = position;
        this.owner.owner.dialog.dismiss();
    }
}
