package com.drateto.finance.phone.core.custom;

import com.drateto.finance.phone.core.object.StockInfo;

import java.util.Comparator;

/**
 * Compares rows by name.
 */
final class StringGComparator implements Comparator
{
    /**
     * Passed through as sortReverse, so true gives natural String order of names. Null names
     * compare as empty.
     */
    final boolean ascending;

    /**
     * Creates a name comparator.
     *
     * @param ascending true for ascending order
     */
    StringGComparator(boolean ascending)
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
        return StockSorter.compareStrings(stock1.name,stock2.name,this.ascending);
    }
}
