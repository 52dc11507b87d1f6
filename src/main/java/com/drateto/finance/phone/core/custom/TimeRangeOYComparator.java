/*
 * Orders StockInfo rows by amount, read as negative when quoteDate is "/" or "-". For example,
 * marker "/" with amount "5" compares as -5. Unparsable values count as zero. Ascending true puts
 * smaller values first, and sortItems picks this comparator for sort type 8.
 */
package com.drateto.finance.phone.core.custom;

import com.drateto.finance.phone.core.object.StockInfo;

import java.util.Comparator;

/**
 * Compares rows by amount, negated when the quoteDate marker is "/" or "-".
 */
final class TimeRangeOYComparator implements Comparator
{
    final boolean ascending;

    TimeRangeOYComparator(boolean ascending)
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
        return StockSorter.compareSignedNumbers(stock1.quoteDate,stock1.amount,stock2.quoteDate,stock2.amount,this.ascending);
    }
}
