/*
 * Computes the Accumulation/Distribution line from OHLC bars and draws it as a single line series.
 * setData and updateData accept only OhlcChartData; they store it and rebuild the values array
 * through computeValues, and setData also recomputes maxValue. measure, getValueY and getValueText
 * hand that array to base-class helpers, and draw renders grid lines, the line and a center line.
 * The indicator has no adjustable parameters.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

/**
 * A/D線（累積/派發），量價合一的技術指標。
 */
public class AccumulationDistribution extends IndicatorBase
{
    /**
     * Public, static and not final, and returned by getName, so assigning it changes the name
     * reported by every instance.
     */
    public static String NAME  = "AD";
    /**
     * Holds one row per series, each as long as the bar count at the last computeValues; it stays
     * null until OhlcChartData is first set.
     */
    private double[][] values;

    /**
     * Sets up one series, whose label format puts the value text in place of %s.
     */
    public AccumulationDistribution()
    {
        super();
        seriesCount = 1;
        displayType = defaultDisplayType;
        labelFormats = new String[]{"AD:%s"};
    }

    /**
     * 指標名稱
     */
    @Override
    public String getName()
    {
        return NAME;
    }

    @Override
    public void measure(  ChartArea chartArea,
            ChartArea drawArea,
            SelectionState state,
            PriceRange range)
    {
        // Uses the array from the most recent computeValues, so new bars show up here only after
        // setData or updateData has run.
        this.measureValues( chartArea,
                drawArea,
                state,
                range,
                values);
    }
    
    @Override
    public void updateData(  ChartData chartData,
            int drawMode)
    {
        // Data of any other type is ignored, and the previous data and values stay in place.
        if (chartData instanceof OhlcChartData)
        {
            this.chartData = (OhlcChartData)chartData;
            computeValues();
        }
    }

    @Override
    public void setData(  ChartData chartData)
    {
        if (chartData instanceof OhlcChartData)
        {
            this.chartData = (OhlcChartData)chartData;
            // With zero bars, maxValue keeps its previous value, but computeValues still runs and
            // leaves an empty row.
            if (chartData.getCount() > 0)
            {
                // Starts from the first bar's high and keeps the largest high or close; highs 10
                // and 12 with closes 11 and 13 give 13. updateData never recomputes this value.
                maxValue = ((OhlcChartData)chartData).getHigh(0);
                for (int index = 0; index < chartData.getCount(); index++)
                {
                    maxValue = Math.max(maxValue, Math.max(
                        ((OhlcChartData)chartData).getHigh(index), 
                        ((OhlcChartData)chartData).getClose(index)));
                }
            }

            this.computeValues();
        }
    }

    /**
     * 指標繪製
     */
    @Override
    public void draw(  Canvas canvas,
                    ChartArea drawArea,
                    SelectionState state,
                    PriceRange range)
    {
        // Grid lines are drawn even when no data has been set yet.
        ChartDrawUtils.drawGridLines(canvas, drawArea, gridLines);
        if (chartData != null)
        {
            paint.reset();
            // Each series gets the color for its index; with seriesCount 1 only values[0] is
            // drawn.
            for (int index = 0; index < seriesCount; index++)
            {
                ChartDrawUtils.drawLineSeries(
                        canvas,
                        ChartDrawUtils.getColor(index),
                        drawArea.width,
                        drawArea.height,
                        state,
                        range,
                        values[index],
                        0);

            }
            // Drawn after the series, so it appears on top of the line.
            ChartDrawUtils.drawCenterLine(canvas, drawArea, state);
        }
    }

    /**
     * 指標系列數量
     */
    @Override
    public int getSeriesCount()
    {
        return seriesCount;
    }

    @Override
    public int getValueY(   int index,
            SelectionState state)
    {
        return this.getValueYOf(
                index,
                state,
                values);
    }

    @Override
    public String getValueText(int index, SelectionState state)
    {
        return this.getValueTextOf( 
                index,
                state,
                values);
       
    }

    /**
     * 指標參數設定
     */
    @Override
    public IndicatorParams getParams()
    {
        // No settings exist for this indicator: getParams returns null and setParams ignores its
        // argument.
        return null;
    }
    /**
     * 指標參數設定
     */
    @Override
    public void setParams(IndicatorParams params)
    {
    }

    private void computeValues()
    {
        if (chartData != null)
        {
            // The bar count is cached in dataCount before the array is rebuilt.
            this.dataCount = ((OhlcChartData)chartData).getCount();
            try
            {
                // Allocates a new array on each call, so earlier results are dropped and the
                // length follows the current bar count.
                values = new double[seriesCount][((OhlcChartData)chartData).getCount()];

                for (int dataIndex = 0; dataIndex < ((OhlcChartData)chartData).getCount(); dataIndex++)
                {
                    // 計算CLV，若L=C，則CLV=0
                    double clv;
                    // Without this check the division below would divide by zero when high equals
                    // low, and an infinity or NaN would carry into every later sum.
                    if (((OhlcChartData)chartData).getHigh(dataIndex) == ((OhlcChartData)chartData).getLow(dataIndex))
                    {
                        clv = 0;
                    }
                    else
                    {
                        // With high 12, low 10 and close 10: (20 - 12 - 10) / (12 - 10) = -1.
                        clv = (2 * ((OhlcChartData)chartData).getClose(dataIndex) -
                                ((OhlcChartData)chartData).getHigh(dataIndex) -
                                ((OhlcChartData)chartData).getLow(dataIndex)
                              ) / (
                                ((OhlcChartData)chartData).getHigh(dataIndex) -
                                ((OhlcChartData)chartData).getLow(dataIndex)
                             );
                    }

                    // Each value adds clv times volume to the previous total, so a bar of volume
                    // 100 with clv -1 lowers the line by 100 from that bar onward. The first bar
                    // starts from zero.
                    if (dataIndex == 0)
                    {
                        values[0][dataIndex] = clv * ((OhlcChartData)chartData).getVolume(dataIndex);
                    }
                    else
                    {
                        values[0][dataIndex] = values[0][dataIndex - 1] + clv * ((OhlcChartData)chartData).getVolume(dataIndex);
                    }
                }
            }
            catch (Exception exception)
            {
                // Any exception is printed and swallowed, and values keeps whatever was written
                // before it, which may be a partly filled new array.
                exception.printStackTrace();
            }
        }
    }
}
