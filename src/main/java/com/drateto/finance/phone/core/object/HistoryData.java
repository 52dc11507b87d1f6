/*
 * Holds a price history as public fields: string arrays of dates, times and ids, price and volume
 * arrays, and min, max and average prices. It has no methods, so nothing checks the arrays'
 * lengths against each other.
 */
package com.drateto.finance.phone.core.object;

public class HistoryData {

    public String dataSource;
    public int periodType;
    public String fullName;
    public String symbol;
    public int precision;
    public int index;
    public int rangeCount;

    public double ratio = 0.000d;
    public long total = 0L;
    public String[] tradeDates;
    public String[] tradeTimes;
    public String[] tradeIds;
    public String[] dates;
    public String[] times;
    public double[] openPrices;
    public double[] highPrices;
    public double[] lowPrices;
    public double[] closePrices;
    public long[] volumes;

    public String[] highs;
    public String[] lows;
    public String[] closes;

    public double minPrice = 0;
    public double maxPrice = 0;
    public double avgPrice = 0;

    public boolean complete;
}
