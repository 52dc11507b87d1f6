/*
 * Back-button handler for VoteRecordDetailPage that passes code 9 and the page's coreHandler to
 * its host.
 */
package com.drateto.vote;

import android.view.View;

class RecordBackListener implements View.OnClickListener {
    final VoteRecordDetailPage owner;

    RecordBackListener(VoteRecordDetailPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.host.onComplete(9, owner.coreHandler);
    }
}
