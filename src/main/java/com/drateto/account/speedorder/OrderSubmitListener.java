/*
 * Captures an order's stock, price, order kind, quantity and cached flag at construction. When the
 * dialog button is pressed, it submits them unchanged through the page's submitOrder.
 */
package com.drateto.account.speedorder;

import android.content.DialogInterface;

import com.drateto.account.speedorder.model.Price;
import com.drateto.finance.phone.core.object.StockInfo;

class OrderSubmitListener implements DialogInterface.OnClickListener {
    final boolean cached;
    final int orderKind;
    final Price price;
    final int quantity;
    final StockInfo stockInfo;
    final SpeedOrderPage owner;

    OrderSubmitListener(SpeedOrderPage page, StockInfo stockInfo, Price price, int orderKind, int quantity, boolean cached) {
        this.owner = page;
        this.stockInfo = stockInfo;
        this.price = price;
        this.orderKind = orderKind;
        this.quantity = quantity;
        this.cached = cached;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.submitOrder(this.stockInfo, this.price, this.orderKind, this.quantity, this.cached);
        // The dialog is dismissed only after submitOrder returns, so it stays open while that call
        // runs.
        dialog.dismiss();
    }
}
