/*
 * Declares paired getters and setters for one StockInfo and for a StockInfo array.
 */
package com.drateto.finance.phone.core;

import com.drateto.finance.phone.core.object.StockInfo;

public interface ItemHolder
{
    public void setItem( StockInfo s );
    public void setItems( StockInfo[] s );
    public StockInfo getItem();
    public StockInfo[] getItems();
}
