/*
 * On click, and only while the activity reports it is not connected, moves stockIndex one back
 * with wrap-around, then selects that stock and refreshes the page.
 */
package com.drateto.finance.analysis;

import android.view.View;

/**
 * 切換至前一筆 stocks[]（循環）。
 */
class PrevStockListener implements View.OnClickListener {
    final DiagramPage owner;

    PrevStockListener(DiagramPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.activity.isConnected()) {
            if (owner.stockIndex > 0) {
                owner.stockIndex--;
            } else {
                // Index 0 wraps to the last entry; for example, with 5 stocks, index 0 goes to 4.
                owner.stockIndex = owner.stocks.length - 1;
            }
            owner.selectStock(owner.stocks[owner.stockIndex], false);
            owner.refresh();
        }
    }
}
