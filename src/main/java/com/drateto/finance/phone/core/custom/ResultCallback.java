package com.drateto.finance.phone.core.custom;

import com.drateto.finance.phone.core.object.StockInfo;

/**
 * Callback for asynchronous stock quote query results.
 */
public interface ResultCallback
{
    /**
     * Receives all quote rows resolved by one query request.
     *
     * @param resultCode query result status code
     * @param items resolved rows, or null when nothing was queried
     * @param message result or error detail
     */
    void onResult(int resultCode,StockInfo[] items,String message);
}
