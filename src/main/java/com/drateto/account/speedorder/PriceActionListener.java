package com.drateto.account.speedorder;

import com.drateto.account.speedorder.model.Price;
import com.drateto.finance.phone.core.object.StockInfo;

// Callback for an order action chosen on a price row.
public interface PriceActionListener {

    /**
     * priceAction is the code built by PriceTouchListener.resolveAction.
     */
    public boolean onPriceAction(StockInfo quote, Price price, int priceAction);
}
