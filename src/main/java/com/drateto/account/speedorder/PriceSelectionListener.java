package com.drateto.account.speedorder;

import com.drateto.finance.phone.core.object.StockInfo;

import java.util.List;

/**
 * Callback for price selection and refresh events.
 */
public interface PriceSelectionListener {

    /**
     * index is the position of the chosen entry in priceList.
     */
    void onPriceSelected(StockInfo quoteData, List priceList, int index);

    void onRefresh2();
}
