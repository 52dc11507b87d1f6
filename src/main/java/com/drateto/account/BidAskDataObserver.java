/*
 * Keeps an OrderBestBidAskView in step with its adapter: a change recomputes the row count,
 * refreshes the items and the ratio, and invalidation drops the adapter and falls back to five
 * rows.
 */
package com.drateto.account;

import android.database.DataSetObserver;

class BidAskDataObserver extends DataSetObserver {
    final OrderBestBidAskView owner;
    public BidAskDataObserver(OrderBestBidAskView owner) { this.owner = owner; }

    @Override
    public void onChanged() {
        super.onChanged();
        // The count grows to the adapter's count only when that is at least the current count;
        // otherwise, or with no adapter, it resets to 5. For example, 8 rows with 5 shown gives 8,
        // and 7 rows with 10 shown gives 5.
        if (owner.adapter == null || owner.adapter.getCount() < owner.itemCount) owner.itemCount = 5;
        else owner.itemCount = owner.adapter.getCount();
        owner.refreshItems();
        owner.updateBidAskRation();
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
        owner.adapter = null;
        owner.itemCount = 5;
        owner.refreshItems();
        owner.setBidAskRationEnable(false);
        owner.invalidate();
    }
}
