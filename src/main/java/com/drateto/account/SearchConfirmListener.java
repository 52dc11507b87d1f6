/*
 * Reads the trimmed symbol from the static searchStockView shared by all order pages. An empty
 * input shows the "O_STKID_W" message at level 3. Otherwise it clears orderArgs, raises orderCount
 * and queries that stock.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drateto.resources.ViewIds;

/** OK confirm in the symbol search dialog. */
class SearchConfirmListener implements DialogInterface.OnClickListener {

    final StockOrderPage owner;

    SearchConfirmListener(StockOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String symbol = ((EditText) StockOrderPage.searchStockView.findViewById(ViewIds.ET_SearchInput)).getText().toString().trim();
        if (symbol.equals("")) {
            owner.controller.showMessage(3, owner.accInfo.getMessage("O_STKID_W"));
        } else {
            // orderArgs is cleared and orderCount raised before queryStock runs, so the query
            // starts without the earlier order arguments.
            owner.orderArgs = null;
            owner.orderCount++;
            owner.queryStock(symbol);
        }
    }
}
