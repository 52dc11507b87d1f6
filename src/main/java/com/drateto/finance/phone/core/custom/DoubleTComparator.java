package com.drateto.finance.phone.core.custom;

import com.drateto.finance.phone.core.object.StockInfo;

import java.util.Comparator;

/**
 * Compares rows by volume.
 */
final class DoubleTComparator implements Comparator
{
    final boolean ascending;

    /**
     * Creates a volume comparator.
     *
     * @param ascending true for ascending order
     */
    DoubleTComparator(boolean ascending)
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
        // volume is compared numerically after "%" is stripped. Null or unparsable volume counts
        // as 0, and true gives ascending order.
        return StockSorter.compareNumbers(stock1.volume,stock2.volume,this.ascending);
    }
}
