package com.drateto.finance.phone.core.custom;

import com.drateto.finance.phone.core.object.StockInfo;

import java.util.Comparator;

/**
 * Compares rows by previous close.
 */
final class DoublePComparator implements Comparator
{
    final boolean ascending;

    /**
     * Creates a previous close comparator.
     *
     * @param ascending true for ascending order
     */
    DoublePComparator(boolean ascending)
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
        // prevClose is compared numerically after "%" is stripped. A null or unparsable value
        // counts as 0, and true gives ascending order.
        return StockSorter.compareNumbers(stock1.prevClose,stock2.prevClose,this.ascending);
    }
}
