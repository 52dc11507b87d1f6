/*
 * Orders StockInfo rows by the industry field through StockSorter.compareNumbers, in the same way
 * as DoubleFComparator: it parses each value as a double after removing "%", counts text that
 * fails to parse as 0, and puts smaller values first when ascending is true.
 */
package com.drateto.finance.phone.core.custom;

import com.drateto.finance.phone.core.object.StockInfo;

import java.util.Comparator;

/**
 * Compares rows by industry value.
 */
final class DoubleFAltComparator implements Comparator
{
    final boolean ascending;

    DoubleFAltComparator(boolean ascending)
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
        return StockSorter.compareNumbers(stock1.industry,stock2.industry,this.ascending);
    }
}
