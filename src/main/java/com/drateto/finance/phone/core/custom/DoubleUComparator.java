/*
 * Orders StockInfo rows by turnover through StockSorter.compareNumbers, which parses
 * percent-stripped doubles and counts null or unparsable text as zero; ascending true puts smaller
 * values first, and sortItems picks it for sort type 7.
 */
package com.drateto.finance.phone.core.custom;

import com.drateto.finance.phone.core.object.StockInfo;

import java.util.Comparator;

/**
 * Compares rows by turnover.
 */
final class DoubleUComparator implements Comparator
{
    final boolean ascending;

    DoubleUComparator(boolean ascending)
    {
        super();
        this.ascending = ascending;
    }

    @Override
    public int compare(Object o1,Object o2)
    {
        return compareItems((StockInfo) o1, (StockInfo) o2);
    }

    public int compareItems(StockInfo stock1, StockInfo stock2)
    {
        return StockSorter.compareNumbers(stock1.turnover,stock2.turnover,this.ascending);
    }
}
