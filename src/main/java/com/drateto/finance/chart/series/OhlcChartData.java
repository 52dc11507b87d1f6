/*
 * Stores OHLC bars as six parallel growable arrays indexed by bar, together with one shared
 * SeriesRange and a list of PeriodBoundary entries that mark where a calendar field changes
 * between neighboring bars. addBar is the only writer: a later time appends a bar, a time equal to
 * the latest overwrites the last bar, and an earlier time is dropped. Index getters return 0, 0L,
 * "--" or "" for indexes outside 0 to size - 1 instead of throwing. Text getters format through
 * decimalFormat, which the constructor and setDecimalPlaces set.
 */
package com.drateto.finance.chart.series;

import com.drateto.finance.chart.ChartData;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class OhlcChartData extends ChartData
{
    // 時間序列資料範圍
    private SeriesRange range = new SeriesRange(); 
    // 週期變換處的資料位置
    private ArrayList boundaries = new ArrayList();
    /**
     * Position i in each of the six arrays describes the same bar; ensureCapacity keeps all six
     * the same length.
     */
    private String title;
    // 目前總資料數量
    private int size = 0; 
    // 時間文字格式
    private SimpleDateFormat timeFormat;
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private Boolean enabled = false; 
    private int decimalPlaces = 2; 
    // 開盤價、收盤價、最高價、最低價、成交量及週期序列
    private long[] times;
    private double[] open;
    private double[] high;
    private double[] low;
    private double[] close;
    private long[] volume;

    public OhlcChartData(ChartData.Frequency period, String title, int decimalPlaces)
    {
        super(period);
        this.title = title;
        // The "#.##" pattern has no minimum digits, so with 4 places 1.23456 prints "1.2346" while
        // 1.5 prints "1.5".
        this.decimalFormat.setMaximumFractionDigits(decimalPlaces);
        this.times = new long[10];
        this.open = new double[10];
        this.high = new double[10];
        this.low = new double[10];
        this.close = new double[10];
        this.volume = new long[10];
        // The period type picks hour:minute labels for types 0 and 1 and month/day labels for
        // types 2 and 3.
        switch (periodType)
        {
            case 0:
            case 1:
                // java會將大寫的小時HH轉成24小時
                this.timeFormat = new SimpleDateFormat("HH:mm");
                break;
            case 2:
            case 3:
                this.timeFormat = new SimpleDateFormat("MM/dd");
                break;
            default:
                assert false;
        }

    }

    public void addBar(long time, double open1, double high1, double low1, double close1, long volume1)
    {
        // Grows the arrays before any write, so index size is always valid below.
        this.ensureCapacity(1);
        if (this.size == 0)
        {
            this.range.firstTime = time;
        }
        // maxTime記錄最後一筆時間
        if (this.range.maxTime == time)
        {
            // 時間與最後一筆相同時覆蓋最後一筆
            this.open[this.size - 1] = open1;
            this.high[this.size - 1] = high1;
            this.low[this.size - 1] = low1;
            this.close[this.size - 1] = close1;
            this.volume[this.size - 1] = volume1;
        }

        // The new bar is appended at index size, and range.start moves to it. The equal-time
        // branch above changes neither size, times nor boundaries.
        if (this.range.maxTime < time)
        {
            this.range.maxTime = time;
            this.range.start = this.size;
            this.times[this.size] = time;
            this.open[this.size] = open1;
            this.high[this.size] = high1;
            this.low[this.size] = low1;
            this.close[this.size] = close1;
            this.volume[this.size] = volume1;
            if (this.size > 0)
            {
                Calendar prev = Calendar.getInstance();
                Calendar curr = Calendar.getInstance();
                prev.setTimeInMillis(this.times[this.size - 1]);
                curr.setTimeInMillis(this.times[this.size]);
                int prefix1 = -1;
                int prefix2 = -1;
                // Same field comparison as TextChartData: HOUR_OF_DAY, DAY_OF_MONTH, MONTH or YEAR by
                // period type. Other types leave both values at -1 and never add a boundary.
                switch (periodType)
                {
                    case 0:
                        prefix1 = prev.get(Calendar.HOUR_OF_DAY);
                        prefix2 = curr.get(Calendar.HOUR_OF_DAY);
                        break;
                    case 1:
                        prefix1 = prev.get(5);
                        prefix2 = curr.get(5);
                        break;
                    case 2:
                        prefix1 = prev.get(2);
                        prefix2 = curr.get(2);
                        break;
                    case 3:
                        prefix1 = prev.get(1);
                        prefix2 = curr.get(1);
                }

                // The boundary marks the first bar of a new period; with type 1, a bar on day 5
                // followed by one on day 6 records a boundary at the day-6 bar's index and time.
                if (prefix1 != prefix2)
                {
                    this.boundaries.add(new PeriodBoundary(this.size, time));
                }
            }

            ++this.size;
        }

    }

    /**
     * 容量不足時擴充所有陣列
     */
    private void ensureCapacity(int count)
    {
        // Grows when the arrays would become full; with length 10, size 9 and count 1, the arrays
        // become (10 + 1) * 2 = 22 long.
        if (this.size + count >= this.times.length)
        {
            int newCapacity = Math.max((this.times.length + 1) * 2, this.size + count);
            long[] newTimes = new long[newCapacity];
            // Only the first size entries are copied, since slots past size hold no bar.
            System.arraycopy(this.times, 0, newTimes, 0, this.size);
            this.times = newTimes;
            double[] newOpen = new double[newCapacity];
            System.arraycopy(this.open, 0, newOpen, 0, this.size);
            this.open = newOpen;
            double[] newHigh = new double[newCapacity];
            System.arraycopy(this.high, 0, newHigh, 0, this.size);
            this.high = newHigh;
            double[] newLow = new double[newCapacity];
            System.arraycopy(this.low, 0, newLow, 0, this.size);
            this.low = newLow;
            double[] newClose = new double[newCapacity];
            System.arraycopy(this.close, 0, newClose, 0, this.size);
            this.close = newClose;
            long[] newVolume = new long[newCapacity];
            System.arraycopy(this.volume, 0, newVolume, 0, this.size);
            this.volume = newVolume;
        }

    }

    @Override
    public int getDataIndex(int index)
    {
        // Bars are stored in display order, so an index maps to itself.
        return index;
    }

    public double getHigh(int index)
    {
        return index >= 0 && index < this.size ? this.high[index] : 0.0D;
    }

    public String getHighText(int index)
    {
        return index >= 0 && index < this.size ? this.decimalFormat.format(this.high[index]) : "--";
    }

    public double getLow(int index)
    {
        return index >= 0 && index < this.size ? this.low[index] : 0.0D;
    }

    public String getLowText(int index)
    {
        return index >= 0 && index < this.size ? this.decimalFormat.format(this.low[index]) : "--";
    }

    public double getClose(int index)
    {
       return index >= 0 && index < this.size ? this.close[index] : 0.0D;
    }

    public String getCloseText(int index)
    {
        return index >= 0 && index < this.size ? this.decimalFormat.format(this.close[index]) :
                "--";
    }

    public double getOpen(int index)
    {
        return index >= 0 && index < this.size ? this.open[index] : 0.0D;
    }

    public String getOpenText(int index)
    {
        return index >= 0 && index < this.size ? this.decimalFormat.format(this.open[index]) :
                "--";
    }

    @Override
    public SeriesRange getRange(int index)
    {
        // Returns the live range object, so later addBar calls show through it; the index is
        // ignored because there is only one range.
        return this.range;
    }

    @Override
    public int getRangeCount()
    {
        return 1;
    }

    @Override
    public int getFirstIndex()
    {
        return 0;
    }

    @Override
    public long getTime(int index)
    {
        return index >= 0 && index < this.size ? this.times[index] : 0L;
    }

    public String getTimeText(int index)
    {
        // SimpleDateFormat accepts a Number as milliseconds, so the boxed long is formatted as a
        // time.
        return index >= 0 && index < this.size ? this.timeFormat.format(Long.valueOf(this.times[index])) :
                "";
    }

    @Override
    public ArrayList getBoundaries()
    {
        // Returns the live list that addBar appends to, not a copy.
        return this.boundaries;
    }

    public long getVolume(int index)
    {
        return index >= 0 && index < this.size ? this.volume[index] : 0L;
    }

    @Override
    public int getSize()
    {
        return this.size;
    }

    @Override
    public int getCount()
    {
        // Same value as getSize.
        return this.size;
    }

    public void setDecimalPlaces(int decimalPlaces)
    {
        this.decimalPlaces = decimalPlaces;
        // Each supported value uses a padded pattern, so with 2 places 1.5 prints "1.50". Values
        // below 0 or above 6 fall back to two places.
        if (this.decimalPlaces == 0)
        {
            this.decimalFormat = new DecimalFormat("0");
        }
        else if (this.decimalPlaces == 1)
        {
            this.decimalFormat = new DecimalFormat("0.0");
        }
        else if (this.decimalPlaces == 2)
        {
            this.decimalFormat = new DecimalFormat("0.00");
        }
        else if (this.decimalPlaces == 3)
        {
            this.decimalFormat = new DecimalFormat("0.000");
        }
        else if (this.decimalPlaces == 4)
        {
            this.decimalFormat = new DecimalFormat("0.0000");
        }
        else if (this.decimalPlaces == 5)
        {
            this.decimalFormat = new DecimalFormat("0.00000");
        }
        else if (this.decimalPlaces == 6)
        {
            this.decimalFormat = new DecimalFormat("0.000000");
        }
        else
        {
            this.decimalFormat = new DecimalFormat("0.00");
        }

    }
}
