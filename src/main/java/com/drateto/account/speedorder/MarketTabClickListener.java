/*
 * Maps a tap on a market tab to a stock transaction type from 0 to 3 and switches the page to that
 * type. Quote updates stop on every tap, including taps that change nothing.
 */
package com.drateto.account.speedorder;

import android.view.View;

import com.drateto.resources.ViewIds;

class MarketTabClickListener implements View.OnClickListener {
    final SpeedOrderPage owner;

    MarketTabClickListener(SpeedOrderPage page) {
        this.owner = page;
    }

    @Override
    public void onClick(View v) {
        this.owner.quoteSubscriber.stop();
        // An unmatched view ID leaves this at -1, which skips the switch. Tapping the tab of the
        // type that is already active is also skipped, so no reload runs for it.
        int transactionType = -1;
        int viewId = v.getId();
        if (viewId == ViewIds.speedorder_function_stock_spot_share) {
            transactionType = 0;
        } else if (viewId == ViewIds.speedorder_function_stock_finance) {
            transactionType = 1;
        } else if (viewId == ViewIds.speedorder_function_stock_bearish) {
            transactionType = 2;
        } else if (viewId == ViewIds.speedorder_function_stock_daytrade) {
            transactionType = 3;
        }
        if (transactionType != -1 && transactionType != this.owner.presenter.transactionType.getValue()) {
            this.owner.setStockTransactionType(transactionType);
        }
    }
}
