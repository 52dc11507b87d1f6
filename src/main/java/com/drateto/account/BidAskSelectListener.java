/*
 * Routes a tap on a bid/ask row to the order page's bid or ask handler, chosen by the row's
 * adapter type.
 */
package com.drateto.account;

import android.view.View;

class BidAskSelectListener implements BidAskListener {

    final StockOrderPage owner;

    BidAskSelectListener(StockOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void onBidAskClick(View parent, int position, BidAskItem data, BidAskAdapter.Type type) {
        // Types other than Bid and Ask do nothing, and the row position and data are not used.
        // Only the tapped parent view is passed on.
        if(type == BidAskAdapter.Type.Bid) {
            owner.onBidClicked(parent);
        } else if(type == BidAskAdapter.Type.Ask) {
            owner.onAskClicked(parent);
        }
    }
}
