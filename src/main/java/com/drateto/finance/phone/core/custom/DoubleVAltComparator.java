package com.drateto.finance.phone.core.custom;

import com.drateto.finance.phone.core.object.StockInfo;

import java.util.Comparator;

/**
 * Orders StockInfo rows by the detail field through StockSorter.compareNumbers, which parses
 * percent-stripped doubles and counts unparsable text as zero; ascending true puts smaller values
 * first, and sortItems picks it for sort type 16.
 */
final class DoubleVAltComparator implements Comparator
{
    final boolean ascending;

    DoubleVAltComparator(boolean ascending)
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
        return StockSorter.compareNumbers(stock1.detail ,stock2.detail,this.ascending);
    }
}
