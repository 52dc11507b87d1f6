/*
 * Applies a pick from the status dialog: the name becomes the status field's hint and the position
 * becomes the static voteStatus, then the dialog closes.
 */
package com.drateto.vote;

import android.view.View;
import android.widget.AdapterView;

class VoteSelectItemClickListener implements AdapterView.OnItemClickListener {
    final VoteSelectClickListener owner;

    VoteSelectItemClickListener(VoteSelectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.owner.owner.statusEdit.setHint(this.owner.owner.statusNames[position]);
        // E.g. position 1 makes getStatusCode return "V" on the next search.
        VoteMainPage.voteStatus = position;
        this.owner.owner.dialog.dismiss();
    }
}
