package com.drateto.finance.phone.core.custom;

import com.drateto.finance.phone.core.object.StockInfo;

import java.util.Arrays;

/**
 * Sorting helpers for {@link StockInfo} rows.
 */
public class StockSorter
{

    /**
     * Returns a shallow copy of the given rows.
     *
     * @param stocks source rows
     * @return shallow copy of source rows
     */
    public static StockInfo[] copyItems(final StockInfo[] stocks)
    {
        // Only the array is new and the rows themselves are shared. A null argument throws
        // NullPointerException.
        final StockInfo[] array = new StockInfo[stocks.length];
        for(int i = 0; i < array.length; ++i)
        {
            array[i] = stocks[i];
        }
        return array;
    }

    /**
     * A sign marker of "/" or "-" puts "-" in front of the number text. For example, marker "/"
     * with "1.5" compares as -1.5, and a null marker leaves 1.5.
     */
    static int compareSignedNumbers(final String sign1,final String tmp1,
            final String sign2,final String tmp2,
            final boolean sortReverse)
    {
        return compareNumbers(((sign1 != null && (sign1.equals("/")||sign1.equals("-")))?"-":"")+tmp1,((sign2 != null && (sign2.equals("/")||sign2.equals("-")))?"-":"")+tmp2,sortReverse);
    }


    /**
     * Sorts rows in place by the given column selector.
     *
     * @param stocks rows to sort in place
     * @param sortType sort selector used by the caller
     * @param sortReverse true for natural order, false for reversed order
     * @return the same array instance after sorting
     */
    public static StockInfo[] sortItems(final StockInfo[] stocks,final int sortType,final boolean sortReverse)
    {
        // sortType picks the column. An unmatched value leaves the array in its original order and
        // still returns it.
        if(sortType == 0)
        {
            Arrays.sort(stocks,new StringGComparator(sortReverse));
        }
        else if(sortType == 4)
        {
            Arrays.sort(stocks,new DoubleRComparator(sortReverse));
        }
        else if(sortType == 8)
        {
            Arrays.sort(stocks,new TimeRangeOYComparator(sortReverse));
        }else if(sortType == 17)
        {
            Arrays.sort(stocks,new TimeRangeOWComparator(sortReverse));
        }else if(sortType == 16)
        {
            Arrays.sort(stocks,new DoubleVAltComparator(sortReverse));
        }else if(sortType == 7)
        {
            Arrays.sort(stocks,new DoubleUComparator(sortReverse));
        }else if(sortType == 9)
        {
            Arrays.sort(stocks,new DoubleZComparator(sortReverse));
        }else if(sortType == 5)
        {
            Arrays.sort(stocks,new DoubleSComparator(sortReverse));
        }else if(sortType == 6)
        {
            Arrays.sort(stocks,new DoubleTComparator(sortReverse));
        }
        else if(sortType == 1)
        {
            Arrays.sort(stocks,new TimeComparator(sortReverse));
        }
        else if(sortType == 3)
        {
            Arrays.sort(stocks,new DoubleQComparator(sortReverse));
        }else if(sortType == 2)
        {
            Arrays.sort(stocks,new DoublePComparator(sortReverse));
        }
        else if(sortType == 12)
        {
            Arrays.sort(stocks,new DoubleFComparator(sortReverse));
        }
        else if(sortType == 12)
        {
            Arrays.sort(stocks,new DoubleFAltComparator(sortReverse));
        }
        else if(sortType == 10)
        {
            Arrays.sort(stocks,new DoubleCComparator(sortReverse));
        }
        else if(sortType == 11)
        {
            Arrays.sort(stocks,new DoubleDComparator(sortReverse));
        }
        else if(sortType == 24)
        {
            Arrays.sort(stocks,new DoubleVComparator(sortReverse));
        }
        return stocks;
    }

    /**
     * Formats sector2, status, and quote as the display sort value for time columns.
     *
     * @param stock snapshot row
     * @return compact time-like display string
     */
    public static String formatTime(final StockInfo stock)
    {
        // A null part becomes "00". For example, sector2 "09", null status and quote "30" give
        // "09:00:30". Parts compare as text, so they must be equal width to order as times.
        return new StringBuffer().append((stock.sector2 == null)?"00":stock.sector2).append(":").append((stock.status == null)?"00":stock.status).append(":").append((stock.quote == null)?"00":stock.quote).toString();
    }

    /**
     * Compares string columns in either natural or reverse order.
     *
     * @param str1 left display string
     * @param str2 right display string
     * @param sortReverse true for natural order, false for reversed order
     * @return comparator result for the requested order
     */
    public static int compareStrings(String str1,String str2,final boolean sortReverse)
    {
        int compareTo = 0;
        try
        {
            // Null strings compare as empty, so they come first when sortReverse is true.
            if(str1 == null)
            {
                str1 = "";
            }
            if(str2 == null)
            {
                str2 = "";
            }
            if(sortReverse)
            {
                compareTo = str1.compareTo(str2);
            }
            else
            {
                compareTo = str2.compareTo(str1);
            }
        }
        catch(Exception ex)
        {}
        return compareTo;
    }

    /**
     * Compares numeric snapshot columns, treating unparsable values as zero.
     *
     * @param str1 left display string, optionally containing a percent sign
     * @param str2 right display string, optionally containing a percent sign
     * @param sortReverse true for natural order, false for reversed order
     * @return comparator result for the requested order
     */
    public static int compareNumbers(final String str1,final String str2,final boolean sortReverse)
    {
        try
        {
            Double n;
            try
            {
                // "%" is stripped before parsing, so "12.5%" compares as 12.5. Null, empty or
                // unparsable text counts as 0.0.
                n = Double.parseDouble(str1.replace("%", ""));
            }
            catch(Exception ex)
            {
                n = 0.0;
            }

            Double n2;
            try
            {
                n2 = Double.parseDouble(str2.replace("%", ""));
            }
            catch(Exception ex2)
            {
                n2 = 0.0;
            }

            // true gives ascending numeric order, and false gives descending.
            if(sortReverse)
            {
                return n.compareTo(n2);
            }
            return n2.compareTo(n);
        }
        catch(Exception ex3)
        {
            // The rows then compare as equal.
            ex3.printStackTrace();
            return 0;
        }
    }

}
