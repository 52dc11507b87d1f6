/*
 * Orders StockInfo rows by snapshot, read as negative when quoteDate is "/" or "-". For example,
 * marker "-" with snapshot "3.2" compares as -3.2. compareNumbers then parses the value, with
 * unparsable text counting as zero. sortItems picks this comparator for sort type 17.
 */
package com.drateto.finance.phone.core.custom;

import com.drateto.finance.phone.core.object.StockInfo;

import java.util.Comparator;

/**
 * Compares rows by snapshot value, negated when the quoteDate marker is "/" or "-".
 */
final class TimeRangeOWComparator implements Comparator
{
    final boolean ascending;

    TimeRangeOWComparator(boolean ascending)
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
        return StockSorter.compareSignedNumbers(stock1.quoteDate, stock1.snapshot, stock2.quoteDate, stock2.snapshot,this.ascending);
    }
}
