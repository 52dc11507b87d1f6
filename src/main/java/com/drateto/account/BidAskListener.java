/*
 * Callback for a tap on a bid or ask price cell, with the row position, the item and the side.
 */
package com.drateto.account;

import android.view.View;

public interface BidAskListener {
    void onBidAskClick(View view, int position, BidAskItem item, BidAskAdapter.Type type);
}
