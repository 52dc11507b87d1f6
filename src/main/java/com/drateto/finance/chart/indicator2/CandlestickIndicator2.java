/*
 * Draws OHLC bars as candlesticks spread evenly across the whole chart area, with no scrolling and
 * no selection. setData or setParams counts the bars into dataCount and records their high and low
 * extremes. computeRange then writes the highest high into range.minValue and the lowest low into
 * range.maxValue, and draw maps prices to y with exactly that pairing. A highlight band set
 * through setHighlight is painted over the bars after they are drawn.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

import java.text.DecimalFormat;

public class CandlestickIndicator2 extends IndicatorBase {
    public static String label = "K線";
    private OhlcChartData data = null;
    private DecimalFormat format = new DecimalFormat("0.00");
    private double maxValue = 0;
    private double minValue = 0;
    private Paint paint = new Paint();
    /**
     * Number of bars taken from the data at the last setData or setParams. computeRange and draw
     * only act when it is positive, and setDataAt leaves it unchanged.
     */
    private int dataCount;
    /**
     * Inclusive bar indices of the highlight band. Both stay -1 until setHighlight is called.
     */
    private int highlightStart = -1, highlightEnd = -1;

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int compareAt(int sampleIndex, SelectionState selection) {
        return 0;
    }

    @Override
    public void setGridCount(int gridCount) {
        // NOP
    }

    /**
     * Always returns an empty string, whatever the category or selection.
     */
    @Override
    public String getValueText(int categoryIdex, SelectionState selection) {
        StringBuffer buf = new StringBuffer();
        return buf.toString();
    }

    @Override
    public String getName() {
        return label;
    }

    /**
     * This indicator has no parameters, so this returns null, and setParams ignores its argument.
     */
    @Override
    public IndicatorParams getParams() {
        return null;
    }

    /**
     * 反白highlight結束索引.
     * @return int
     */
    public int getHighlightEnd() {
        return this.highlightEnd;
    }

    /**
     * 反白highlight起始索引.
     * @return int
     */
    public int getHighlightStart() {
        return this.highlightStart;
    }

    /**
     * Scans every counted bar, not a visible window, so all bars share one price scale.
     * range.minValue ends as the highest high and range.maxValue as the lowest low. draw divides
     * the height by minValue - maxValue and measures y up from maxValue, so swapping the two would
     * flip the chart. Highs 10, 12, 11 with lows 8, 9, 7 give minValue 12 and maxValue 7.
     */
    @Override
    public void computeRange(ChartArea area, ChartArea miniChartArea, SelectionState selection, PriceRange range) {
        // 只有成功setData才計算range range是要算誰高誰低的...
        if (data != null && dataCount > 0) {
            int maxBarCount = this.data.getWidth();
            float stepX = 0;
            if (0 == stepX) {
                if (this.data.getBarSpacing() >= 0) {
                    stepX = ((float) area.width - (this.data.getBarCount() - 1) * this.data.getBarSpacing()) / dataCount;
                } else {
                    stepX = (float) area.width / maxBarCount;
                }
            }

            int endIndex = dataCount - 1;
            // Seeded from bar 0, then folded with max and min over bars 1 to dataCount - 1.
            range.minValue = this.data.getHigh(0);
            range.maxValue = this.data.getLow(0);
            for (int i = 1; i <= endIndex; i++) {
                range.minValue = Math.max(range.minValue, this.data.getHigh(i));
                range.maxValue = Math.min(range.maxValue, this.data.getLow(i));
            }
        }
    }

    @Override
    public IndicatorParams getDefaultParams() {
        return null;
    }

    /**
     * Adopts the series only if it is OHLC. It widens maxValue and minValue with the highs and
     * lows of bars from dataCount up to getCount() - 1, and only when beginIndex is not negative.
     * dataCount itself is not raised here, so draw and computeRange keep covering only the bars
     * counted by the last setData or setParams.
     */
    @Override
    public void setDataAt(ChartData data, int beginIndex) {
        if (data instanceof OhlcChartData) {
            if (this.data != data) {
                this.data = (OhlcChartData) data;
            }
            for (int i = dataCount; i < this.data.getCount(); i++) {
                if (beginIndex >= 0) {
                    double value = this.data.getHigh(i);
                    if (maxValue < value) {
                        maxValue = value;
                    }
                    value = this.data.getLow(i);
                    if (minValue > value) {
                        minValue = value;
                    }
                }
            }

        }
    }

    /**
     * A null argument clears the series and drops dataCount to 0, which leaves draw painting only
     * the frame. A non-OHLC series is ignored and the old one kept.
     */
    @Override
    public void setData(ChartData data) {
        if (data == null) {
            this.data = null;
            updateRange();
        } else if (data instanceof OhlcChartData) {
            this.data = (OhlcChartData) data;
            updateRange();
        }
    }

    /**
     * Recounts the bars and rescans every high and low from bar 0, replacing the stored extremes
     * rather than widening them.
     */
    private void updateRange() {
        dataCount = 0;
        if (this.data != null) {
            dataCount = this.data.getCount();
            maxValue = this.data.getHigh(0);
            minValue = this.data.getLow(0);
            for (int i = 1; i < dataCount; i++) {
                double value = this.data.getHigh(i);
                if (maxValue < value) {
                    maxValue = value;
                }
                value = this.data.getLow(i);
                if (minValue > value) {
                    minValue = value;
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas, ChartArea area, SelectionState selection, PriceRange range) {
        paint.reset();
        paint.setColor(0xff3a3a3a);
        paint.setStyle(Paint.Style.STROKE);
        // The frame is drawn before the data check, so it appears even with no series.
        canvas.drawRect(0, 0, (float) area.width - 1.0f, (float) area.height - 1.0f, this.paint);
        if (data != null && dataCount > 0) {
            paint.reset();
            paint.setTextSize(textSize);
            int maxBarCount = this.data.getWidth();
            float stepX = 0;
            if (0 == stepX) {
                // With non-negative spacing, the width left after the gaps between getBarCount()
                // bars is shared by the dataCount bars. Width 300, 11 bars, spacing 2 and 10
                // counted bars give (300 - 20) / 10 = 28. With negative spacing, the width is
                // split over the getWidth() slots instead.
                if (this.data.getBarSpacing() >= 0) {
                    stepX = ((float) area.width - (this.data.getBarCount() - 1) * this.data.getBarSpacing()) / dataCount;
                } else {
                    stepX = (float) area.width / maxBarCount;
                }
            }
            // Pixels per price unit. A price equal to range.maxValue lands on y = area.height, and
            // one equal to range.minValue lands on y = 0.
            double interval = (area.height / (range.minValue - range.maxValue));
            int endIndex = dataCount - 1;
            float x1, x2, cx;
            int o, h, l, c;
            for (int i = 0; i <= endIndex; i++) {
                // Bar i spans stepX * i to stepX * (i + 1) - 1, leaving a one-pixel gap before the
                // next bar. cx is its centre, where the wick goes.
                x1 = stepX * i;
                x2 = stepX * (i + 1) - 1f;
                cx = (x1 + x2) / 2f;
                // o, h, l and c hold the y of open, close, high and low in that order. The wick
                // therefore runs from l to c (high to low), and the body from o to h (open to
                // close).
                o = (int) (area.height - (this.data.getOpen(i) - range.maxValue) * interval);
                h = (int) (area.height - (this.data.getClose(i) - range.maxValue) * interval);
                l = (int) (area.height - (this.data.getHigh(i) - range.maxValue) * interval);
                c = (int) (area.height - (this.data.getLow(i) - range.maxValue) * interval);
                // A close above the open is red and below it green, with a filled body since the
                // paint was reset. Equal open and close get a white wick plus a horizontal tick at
                // the close instead of a body.
                if (this.data.getOpen(i) < this.data.getClose(i)) {
                    this.paint.setColor(0xffff0000);
                    canvas.drawLine(cx, l, cx, c, this.paint);
                    canvas.drawRect(x1, o, x2, h, this.paint);
                } else if (this.data.getOpen(i) > this.data.getClose(i)) {
                    this.paint.setColor(0xff00ff00);
                    canvas.drawLine(cx, l, cx, c, this.paint);
                    canvas.drawRect(x1, o, x2, h, this.paint);
                } else {
                    this.paint.setColor(0xffffffff);
                    canvas.drawLine(cx, l, cx, c, this.paint);
                    canvas.drawLine(x1, h, x2, h, this.paint);
                }
            }
            // The band covers bars highlightStart through highlightEnd inclusive, in the same slot
            // geometry. It is drawn last with a translucent fill so the bars show through. With
            // the initial -1 pair it spans x = -stepX to -1, left of the area.
            x1 = stepX * highlightStart;
            x2 = stepX * (highlightEnd + 1) - 1f;
            this.paint.reset();
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(0x50ffff00);
            canvas.drawRect(x1, 0, x2, area.height, this.paint);
        }
    }

    @Override
    public void drawOverlay(Canvas canvas, ChartArea area, SelectionState selection, PriceRange range) {
    }

    @Override
    public void setParams(IndicatorParams params) {
        updateRange();
    }

    /** Bars drawn, as counted by the last setData or setParams. */
    public int getSize() {
        return dataCount;
    }

    /** Bar slots the data spans, the drawn bars and the empty ones. */
    public int getTotalSize() {
        return data == null ? 0 : data.getWidth();
    }

    /**
     * Takes effect on the next draw call. The indices are not checked against dataCount.
     */
    public void setHighlight(int selStart, int selEnd) {
        this.highlightStart = selStart;
        this.highlightEnd = selEnd;
    }
}
