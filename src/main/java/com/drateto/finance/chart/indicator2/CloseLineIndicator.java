/*
 * Plots closing prices as a line over the visible, scrolled window of bars, colouring each segment
 * by whether the close rose or fell, and labels the window's highest and lowest close.
 * computeRange finds the visible closes' extremes, pads them by one text height, and stores them
 * with range.minValue as the top and range.maxValue as the bottom. draw and drawOverlay convert
 * prices to y with that pair. SelectionState supplies offset (first visible bar), step (pixels per
 * bar) and selectedIndex, which adds an orange crosshair and price tag. draw paints the lines;
 * drawOverlay then adds axis labels and price tags on top.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.SystemMessage2;
import com.drateto.finance.chart.series.OhlcChartData;

import java.text.DecimalFormat;

/**
 * 收盤線.
 */
public class CloseLineIndicator extends IndicatorBase {
    public static String label = SystemMessage2.getInstance().getMessage("FORMULA_NAME_CLOSE_LINE");
    private OhlcChartData data = null;
    private DecimalFormat format = new DecimalFormat("0.00");
    private double maxValue = 0;
    private double minValue = 0;
    private Paint paint = new Paint();
    /**
     * Bar count from the last setData, setDataAt or setParams. Every drawing path checks that it
     * is positive before reading closes.
     */
    private int dataCount;
    /**
     * Number of dashed horizontal grid lines between the top and bottom edges. It is also handed
     * to the axis label helper.
     */
    private int gridCount = 3;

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
        this.gridCount = gridCount;
    }

    @Override
    public String getValueText(int categoryIdex, SelectionState selection) {
        StringBuffer buf = new StringBuffer();
        return buf.toString();
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public IndicatorParams getParams() {
        return null;
    }

    @Override
    public void computeRange(ChartArea area, ChartArea miniChartArea, SelectionState selection, PriceRange range) {
        // 文字高度
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Full line height of text at textSize. It is used below as the margin kept free above the
        // highest and below the lowest close, so their labels fit.
        float h = fontMetrics.bottom - fontMetrics.top;

        // 只有成功setData才計算range range是要算誰高誰低的...
        if (this.data != null && dataCount > 0) {
            // 計算當前頁面可以顯示的起始與結束index
            int startIndex = Math.max(0, selection.offset);
            // Visible window, from offset to one bar past the right edge, clamped to the data.
            // Offset 20, width 300 and step 10 give endIndex 20 + 30 + 1 = 51, unless fewer bars
            // exist.
            int endIndex = Math.min(dataCount - 1, selection.offset + area.width / selection.step + 1);
            range.minValue = this.data.getClose(startIndex);
            range.maxValue = this.data.getClose(startIndex);
            // range.minValue collects the largest close and range.maxValue the smallest, the
            // pairing draw expects.
            for (int i = startIndex + 1; i <= endIndex; i++) {
                range.minValue = Math.max(range.minValue, this.data.getClose(i));
                range.maxValue = Math.min(range.maxValue, this.data.getClose(i));
            }

            // 為了讓兩端有餘裕，我們稍微縮放上下限
            double pixelInterval = ((range.minValue - range.maxValue) / (area.height - 2.0f * h));
            range.minValue += h * pixelInterval;
            range.maxValue -= h * pixelInterval;
        }
    }

    @Override
    public IndicatorParams getDefaultParams() {
        return null;
    }

    /**
     * Null clears the series through updateRange. Otherwise only the close at beginIndex is folded
     * into maxValue and minValue, and dataCount is reset to the full getCount(). Appended bars
     * thus become drawable without a full rescan.
     */
    @Override
    public void setDataAt(ChartData data, int beginIndex) {
        if (data == null) {
            this.data = null;
            updateRange();
        } else if (data instanceof OhlcChartData) {
            if (this.data != data) {
                this.data = (OhlcChartData) data;
            }
            double value = this.data.getClose(beginIndex);
            if (maxValue < value) {
                maxValue = value;
            }
            if (minValue > value) {
                minValue = value;
            }
            dataCount = this.data.getCount();
        }
    }

    /**
     * Unlike setDataAt, this always rescans every close. A non-OHLC series is ignored and the old
     * one kept.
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
     * Recounts the bars and rebuilds maxValue and minValue from every close. With null data, only
     * dataCount is cleared.
     */
    private void updateRange() {
        dataCount = 0;
        if (this.data != null) {
            dataCount = this.data.getCount();
            maxValue = this.data.getClose(0);
            minValue = this.data.getClose(0);
            for (int i = 1; i < dataCount; i++) {
                double value = this.data.getClose(i);
                if (maxValue < value) {
                    maxValue = value;
                }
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
        paint.setStyle(Paint.Style.STROKE); // 作成矩行背景
        canvas.drawRect(0, 0, (float) area.width - 1.0f, (float) area.height - 1.0f, this.paint);
        paint.setPathEffect(new DashPathEffect(new float[] {2, 2}, 0));
        // Grid lines split the height into gridCount + 1 equal bands. Height 201 with gridCount 3
        // gives gaps of 50 and lines at 50, 100 and 150.
        float gridGap = (area.height - 1) / (gridCount + 1);
        for (int i = 1; i <= gridCount; i++) {
            canvas.drawLine(0, gridGap * i, area.width, gridGap * i, paint);
        }
        if (this.data != null && dataCount > 0) {
            paint.reset();
            paint.setTextSize(textSize);
            double interval = (area.height / (range.minValue - range.maxValue));
            float upper_y = 0;
            float upper_x = 0;
            float cx;
            int h;
            int endIndex = Math.min(dataCount - 1, selection.offset + area.width / selection.step + 1);
            // Starts one bar left of offset when there is one, so the segment entering from the
            // left edge is still drawn. That bar's index is -1 and its x lies left of zero.
            int startIndex = Math.max(0, selection.offset - 1);
            for (int i = startIndex; i <= endIndex; i++) {
                int index = i - selection.offset;
                float posX = selection.step * index;
                // cx is the middle of the slot from posX to posX + step - 1. Step 10 and index 2
                // give (20 + 30 - 1) / 2 = 24.5.
                cx = (posX + (index + 1) * selection.step - 1) / 2f;
                float cy = (float) (area.height - (this.data.getClose(i) - range.maxValue) * interval);
                // The first bar drawn has no predecessor, so it only sets the starting point. A smaller y than
                // the previous point means a higher value and is drawn red, a larger y green,
                // equal white.
                if (i > startIndex) {
                    if (upper_y > cy) {
                        paint.setColor(0xffff0000);
                    } else if (upper_y < cy) {
                        paint.setColor(0xff00ff00);
                    } else {
                        paint.setColor(0xffffffff);
                    }
                    canvas.drawLine(upper_x, upper_y, cx, cy, this.paint);
                }

                upper_x = cx;
                upper_y = cy;
            }

            // Finds the highest and lowest close inside the visible window only, starting at
            // offset rather than offset - 1. Because the comparisons are strict, it keeps the x of
            // the first bar reaching each extreme. maxH starts at Double.MIN_VALUE, the smallest
            // positive double, so only a positive close replaces it.
            double maxH = Double.MIN_VALUE;
            double minH = Double.MAX_VALUE;
            float topX = 0;
            float botX = 0;
            int startI = Math.max(0, selection.offset);
            int endI = Math.min(dataCount - 1, selection.offset + area.width / selection.step + 1);
            for (int i = startI; i <= endI; i++) {
                int index = i - selection.offset;
                cx = (float) (index * selection.step + (selection.step - 1) / 2);
                double value = this.data.getClose(i);
                if (maxH < value) {
                    maxH = value;
                    topX = cx;
                }
                if (minH > value) {
                    minH = value;
                    botX = cx;
                }
            }

            Rect bounds = new Rect(area.left, area.top, area.width, area.height);
            // The highest close is labelled in red with y 0 and the lowest in green with y
            // area.height, each at the x of the bar where it occurs.
            ChartTextUtil.drawTextInBounds(canvas, paint, 4, 0xffff0000,
                0, format.format(maxH), 0, topX, 1,
                0, bounds, null);

            ChartTextUtil.drawTextInBounds(canvas, paint, 4, 0xff00ff00,
                0, format.format(minH), 0, botX, 2,
                area.height, bounds, null);

            interval = (area.height / (range.minValue - range.maxValue));
            // 最末線
            float position = ((dataCount - 1 - selection.offset) * (selection.step * 2) + selection.step - 1) / 2;
            // Grey horizontal line across the full width at the latest close. It is drawn whether
            // or not the last bar is scrolled into view.
            double value = this.data.getClose(dataCount - 1);
            h = (int) (area.height - (value - range.maxValue) * interval);
            paint.setColor(0xffb8b8b8);
            canvas.drawLine(0, h, area.width, h, this.paint);

            // 選線
            if (selection.selectedIndex != -1) {
                // position is the selected bar's slot centre, (i - offset) * 2 * step + step - 1,
                // halved. Step 10 and a bar three slots past offset give (60 + 9) / 2. The orange
                // horizontal and vertical lines drawn through it form the crosshair.
                position = ((selection.selectedIndex - selection.offset) * (selection.step * 2) + selection.step - 1) / 2;
                value = this.data.getClose(selection.selectedIndex);
                h = (int) (area.height - (value - range.maxValue) * interval);
                paint.setColor(0xffff4e00);
                canvas.drawLine(0, h, area.width, h, this.paint);

                // 直線
                canvas.drawLine(position, 0, position, area.height, this.paint);
            }
        }
    }

    @Override
    public void drawOverlay(Canvas canvas, ChartArea area, SelectionState selection, PriceRange range) {
        // Runs after draw and skips everything without a series. Axis labels are still drawn when
        // dataCount is 0.
        if (this.data != null) {
            ChartDrawUtils.drawAxisLabelsNullable(true, canvas, area, selection, range, textSize, gridCount, format);// X軸與Y軸的印製
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(textSize);
            if (dataCount > 0) {
                // Same price-to-y mapping as draw, so each tag sits at the height of its line.
                double interval = (area.height / (range.minValue - range.maxValue));
                double value;
                int h;
                if (this.data != null) {// 最末線
                    value = this.data.getClose(dataCount - 1);
                    String price = format.format(value);
                    h = (int) (area.height - (value - range.maxValue) * interval);
                    // Two thin rectangles lying just above the top edge and just below the bottom
                    // edge, handed to drawNumber with both price tags.
                    Rect[] fix = new Rect[2];
                    fix[0] = new Rect(0, -1, area.width, -2);
                    fix[1] = new Rect(0, area.height + 1, area.width, area.height + 2);
                    // fitTextSize gets the tag text, the base textSize and area.width on the
                    // shared textPaint before each tag is drawn.
                    ChartDrawUtils.fitTextSize(textPaint, price, textSize, area.width);
                    // The latest close is tagged in black and the grey of its line. The selected
                    // close further down is tagged in white and orange.
                    ChartTextUtil.drawNumber(true, canvas, textPaint, 4, 0xff000000,
                        0xffb8b8b8, value, 2, area.width, 0, h, null, fix, format);
                    if (selection.selectedIndex != -1) { // 選線
                        value = this.data.getClose(selection.selectedIndex);
                        String selPrice = format.format(value);
                        h = (int) (area.height - (value - range.maxValue) * interval);// 位置換算
                        ChartDrawUtils.fitTextSize(textPaint, selPrice, textSize, area.width);// 字得大小修正
                        ChartTextUtil.drawNumber(true, canvas, textPaint, 4, 0xffffffff,
                            0xfff06400, value, 2, area.width, 0, h, null, fix, format);
                    }
                }
            }
        }
    }

    /**
     * Takes no parameters. The argument is ignored and the closes are rescanned.
     */
    @Override
    public void setParams(IndicatorParams params) {
        updateRange();
    }

}
