/*
 * Click handler for a row's order icon: the ordered flag captured when the row was drawn selects
 * queryBackward when set and queryForward when clear, and the 1-based row becomes an index.
 */
package com.drateto.finance;

import android.view.View;

class OrderToggleListener implements View.OnClickListener {
    final StockRowAdapter adapter;
    final boolean ordered;
    final int position;

    OrderToggleListener(StockRowAdapter rowAdapter, boolean isOrdered, int row) {
        adapter = rowAdapter;
        ordered = isOrdered;
        position = row;
    }

    @Override
    public void onClick(View v) {
        if (this.ordered) {
            adapter.queryBackward(position - 1);
        }
        else {
            adapter.queryForward(position - 1);
        }
    }
}
