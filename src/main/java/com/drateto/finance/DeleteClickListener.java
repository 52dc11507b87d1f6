/*
 * Click handler for a row's delete button; turns the 1-based row number into an index for
 * requestStockInfo.
 */
package com.drateto.finance;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final StockRowAdapter adapter;
    final int position;

    DeleteClickListener(StockRowAdapter ad, int p) {
        adapter = ad;
        position = p;
    }

    @Override
    public void onClick(View v) {
        adapter.requestStockInfo(position - 1);
    }

}
