package com.drateto.account.speedorder;

import android.content.DialogInterface;

import com.drateto.account.speedorder.model.Price;
import com.drateto.finance.phone.core.object.StockInfo;

/**
 * Captures the order when the confirm dialog is built and passes it unchanged to submitOrder when
 * the button is pressed.
 */
class OrderConfirmListener implements DialogInterface.OnClickListener {
    final boolean cached;
    final int orderKind;
    final Price price;
    final int quantity;
    final StockInfo stockInfo;
    final SpeedOrderPage owner;

    /**
     * All fields are final, so the order sent is the one the dialog was built with.
     */
    OrderConfirmListener(SpeedOrderPage page, StockInfo stockInfo, Price price, int orderKind, int quantity, boolean cached) {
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
    }
}
