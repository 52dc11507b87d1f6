/*
 * Keeps a time-ordered table in which each row has a timestamp and a fixed number of text cells,
 * plus one SeriesRange and a list of PeriodBoundary entries marking where a calendar field changes
 * between rows. addRow appends a time and its cells, addTimestamp appends only a time, and
 * updateRow rewrites the cells of an existing row whose time matches. Appends need strictly
 * increasing times; any other time is not stored, and the assert fires when assertions are on.
 * Unlike OhlcChartData, getValue and getTime do not check bounds.
 */
package com.drateto.finance.chart.series;

import com.drateto.finance.chart.ChartData;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Calendar;

public class TextChartData extends ChartData
{
    // 時間序列資料範圍
    private SeriesRange range = new SeriesRange();
    // 週期變換處的資料位置
    private ArrayList boundaries = new ArrayList();
    private String title; 
    // 目前總資料數量
    private int size = 0; 
    // 每列的文字欄位數
    private int columns; 
    private long[] times; // 時間序列陣列
    private String[][] values; // 每列的文字欄位

    public TextChartData(ChartData.Frequency frequency, String title, int columns)
    {
        super(frequency);
        this.title = title;
        this.columns = columns;
        this.times = new long[10];
        int[] dimensions = new int[] {10, columns};
        // Creates 10 rows, each a String array of columns nulls.
        this.values = (String[][]) Array.newInstance(String.class, dimensions);
    }

    public String getValue(int index, int column)
    {
        // Rows past size but inside capacity return null or leftover cells; an index outside the
        // arrays throws ArrayIndexOutOfBoundsException.
        return this.values[index][column];
    }

    public void addRow(long time, String[] values)
    {
        int prefix = -1;
        // Requests room for one more row before index size is written.
        this.ensureCapacity(this.size + 1);
        if (this.size == 0)
        {
            this.range.firstTime = time;
        }

        if (this.range.maxTime < time)
        {
            this.range.maxTime = time;
            this.range.start = this.size;
            this.times[this.size] = time;

            for (int i = 0; i < this.columns; ++i)
            {
                if (values != null)
                {
                    // Input element 0 is skipped and cell i takes element i + 1, so the array
                    // needs columns + 1 entries; with 2 columns, {"x", "a", "b"} stores "a" and
                    // "b". With null input, the row keeps its earlier cells.
                    this.values[this.size][i] = values[i + 1];
                }
            }

            if (this.size > 0)
            {
                Calendar prev = Calendar.getInstance();
                Calendar curr = Calendar.getInstance();
                prev.setTimeInMillis(this.times[this.size - 1]);
                curr.setTimeInMillis(this.times[this.size]);
                int current;
                // Compares one Calendar field of this row and the previous one: HOUR_OF_DAY for 0,
                // DAY_OF_MONTH for 1, MONTH for 2, YEAR for 3. Any other type compares -1 with -1,
                // so no boundary is recorded.
                switch (periodType)
                {
                    case 0:
                        prefix = prev.get(Calendar.HOUR_OF_DAY);
                        current = curr.get(Calendar.HOUR_OF_DAY);
                        break;
                    case 1:
                        prefix = prev.get(5);
                        current = curr.get(5);
                        break;
                    case 2:
                        prefix = prev.get(2);
                        current = curr.get(2);
                        break;
                    case 3:
                        prefix = prev.get(1);
                        current = curr.get(1);
                        break;
                    default:
                        current = -1;
                }

                if (prefix != current)
                {
                    this.boundaries.add(new PeriodBoundary(this.size, time));
                }
            }

            // size grows only after the boundary check, which reads times at size - 1 and size.
            ++this.size;
        }
        else
        {
            assert false;
        }
    }

    public void addTimestamp(long time)
    {
        int prefix = -1;
        this.ensureCapacity(this.size + 1);
        if (this.size == 0)
        {
            this.range.firstTime = time;
        }

        if (this.range.maxTime < time)
        {
            this.range.maxTime = time;
            this.range.start = this.size;
            // Only the time is written; the row's cells stay as they were, which for a fresh row
            // means null.
            this.times[this.size] = time;
            if (this.size > 0)
            {
                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                calendar1.setTimeInMillis(this.times[this.size - 1]);
                calendar2.setTimeInMillis(this.times[this.size]);
                int current;
                switch (periodType)
                {
                    case 0:
                        prefix = calendar1.get(Calendar.HOUR_OF_DAY);
                        current = calendar2.get(Calendar.HOUR_OF_DAY);
                        break;
                    case 1:
                        prefix = calendar1.get(5);
                        current = calendar2.get(5);
                        break;
                    case 2:
                        prefix = calendar1.get(2);
                        current = calendar2.get(2);
                        break;
                    case 3:
                        prefix = calendar1.get(1);
                        current = calendar2.get(1);
                        break;
                    default:
                        current = -1;
                }

                if (prefix != current)
                {
                    this.boundaries.add(new PeriodBoundary(this.size, time));
                }
            }

            ++this.size;
        }
        else
        {
            assert false;
        }
    }

    public void updateRow(int index, long time, String... values)
    {
        // Rows are found by both index and time, so a row is changed only if it still holds that
        // time.
        if (index < this.size && this.times[index] == time)
        {
            // The empty-bodied loop copies in its update clause, with the same offset as addRow:
            // cell i takes values[i + 1].
            for (int i = 0; i < this.columns; this.values[index][i] = values[i + 1], ++i)
            {
               ;
            }
        }
        else
        {
            assert false;
        }
    }

    private void ensureCapacity(int capacity)
    {
        if (this.times.length < capacity)
        {
            // Grows when capacity exceeds the length; with length 10 and capacity 11, the new
            // length is 10 * 2 + 1 = 21.
            int newSize = Math.max(this.times.length * 2 + 1, capacity);
            long[] newTimes = new long[newSize];
            System.arraycopy(this.times, 0, newTimes, 0, this.size);
            this.times = newTimes;
            String[][] newValues = new String[newSize][];
            // The rows below size are copied as references and not cloned, and each slot from size
            // upward gets a new empty row of columns cells.
            System.arraycopy(this.values, 0, newValues, 0, this.size);

            for (int i = this.size; i < newSize; ++i)
            {
                newValues[i] = new String[this.columns];
            }

            this.values = newValues;
        }

    }

    @Override
    public int getDataIndex(int index)
    {
        return index;
    }

    @Override
    public SeriesRange getRange(int index)
    {
        // Returns the single live range; the index is ignored.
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
        // No bounds check, so an index past capacity throws, and one between size and capacity
        // returns 0.
        return this.times[index];
    }

    @Override
    public ArrayList getBoundaries()
    {
        // Returns the live list that the add methods append to.
        return this.boundaries;
    }

    @Override
    public int getSize()
    {
        return this.size;
    }

    @Override
    public int getCount()
    {
        return this.size;
    }
}
