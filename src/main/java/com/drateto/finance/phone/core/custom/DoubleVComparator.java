package com.drateto.finance.phone.core.custom;

import com.drateto.finance.phone.core.object.StockInfo;

import java.util.Comparator;

/**
 * Compares rows by change value.
 */
final class DoubleVComparator implements Comparator
{
    final boolean ascending;

    /**
     * Creates a change comparator.
     *
     * @param ascending true for ascending order
     */
    DoubleVComparator(boolean ascending)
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
        // A "%" in change is stripped, so "1.2%" compares as 1.2. Null or unparsable change counts
        // as zero.
        return StockSorter.compareNumbers(stock1.change ,stock2.change,this.ascending);
    }
}
