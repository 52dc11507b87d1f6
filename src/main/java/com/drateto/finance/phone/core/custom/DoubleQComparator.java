/*
 * Orders StockInfo rows by lastPrice through StockSorter.compareNumbers, which parses
 * percent-stripped doubles and counts failures as zero; ascending true puts smaller values first,
 * false reverses it, and sortItems picks it for sort type 3.
 */
package com.drateto.finance.phone.core.custom;

import com.drateto.finance.phone.core.object.StockInfo;

import java.util.Comparator;

/**
 * Compares rows by latest price.
 */
final class DoubleQComparator implements Comparator
{
    final boolean ascending;

    DoubleQComparator(boolean ascending)
    {
        super();
        this.ascending = ascending;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareItems((StockInfo) o1, (StockInfo) o2);
    }

    public int compareItems(StockInfo stock1, StockInfo stock2)
    {
        return StockSorter.compareNumbers(stock1.lastPrice,stock2.lastPrice,this.ascending);
    }
}
