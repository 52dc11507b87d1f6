package com.drateto.finance.phone.core.custom;

import com.drateto.finance.phone.core.object.StockInfo;

import java.util.Comparator;

/**
 * Compares rows by their formatted time string.
 */
final class TimeComparator implements Comparator
{
    final boolean ascending;

    /**
     * Creates a time comparator.
     *
     * @param ascending true for ascending order
     */
    TimeComparator(boolean ascending)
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
        // The formatted strings are compared as text. For example, "9:00:00" sorts after
        // "10:00:00", because '9' is greater than '1'.
        return StockSorter.compareStrings(StockSorter.formatTime(stock1),StockSorter.formatTime(stock2),this.ascending);
    }
}
