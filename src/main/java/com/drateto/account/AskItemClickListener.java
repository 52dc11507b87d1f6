/*
 * Click handler for one ask price cell: it keeps the adapter, row position and item from bind time
 * and forwards them as an Ask click.
 */
package com.drateto.account;

import android.view.View;

class AskItemClickListener implements View.OnClickListener {
    final BidAskListAdapter owner;
    final int position;
    final BidAskItem item;

    AskItemClickListener(BidAskListAdapter owner, int position, BidAskItem item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The listener is read when the click happens, so one set after binding still gets it;
        // with none set the click is dropped.
        if (owner.listener != null) owner.listener.onBidAskClick(v, position, item, BidAskAdapter.Type.Ask);
    }
}
