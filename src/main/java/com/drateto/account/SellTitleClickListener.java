/*
 * Forwards a click on the sell title to the view's headerClickListener, which is read at click
 * time and skipped when null.
 */
package com.drateto.account;

import android.view.View;

class SellTitleClickListener implements View.OnClickListener {
    final OrderBestBidAskView owner;

    SellTitleClickListener(OrderBestBidAskView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.headerClickListener != null) owner.headerClickListener.onHeaderClick(v);
    }
}
