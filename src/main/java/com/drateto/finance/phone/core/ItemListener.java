/*
 * One callback, onItem, receiving a single StockInfo.
 */
package com.drateto.finance.phone.core;

import com.drateto.finance.phone.core.object.StockInfo;

public interface ItemListener
{
    void onItem( StockInfo stock );
}
