/*
 * Computes the directional movement indicator from OHLC bars and draws its three lines: +DI, -DI
 * and ADX. computeDmi fills values[3][dataCount] using Wilder smoothing over period bars. It
 * reruns whenever the series or parameters change, through setData, setDataAt, setParams and the
 * constructor. Entries before bar period stay 0, and ADX starts only at bar 2 * period.
 * computeRange, draw, getValueText and compareAt all index values, which their data and dataCount
 * > 0 checks guard before any series is computed.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

import java.text.DecimalFormat;

public class DmiIndicator extends IndicatorBase {
    public static String label = "DMI";
    private OhlcChartData data = null;
    /**
     * Rows 0, 1 and 2 hold +DI, -DI and ADX per bar. The array is reallocated on every computeDmi.
     */
    private double[][] values;
    private DecimalFormat format = new DecimalFormat("0.00");
    private int lineCount = 3;
    /**
     * Current parameters. period copies its value field in setParams.
     */
    private PeriodParam settings;
    private Paint paint = new Paint();
    private int period;// 參數
    private int gridCount = 4;
    private int dataCount;

    /**
     * Installs the default PeriodParam so settings and period are set before any data arrives.
     * With no series yet, computeDmi only zeroes dataCount.
     */
    public DmiIndicator() {
        setParams(new PeriodParam());
    }

    private void computeDmi() {
        dataCount = 0;
        if (this.data != null) {
            dataCount = this.data.getCount();
            values = new double[3][dataCount];
            // Running state whose local name shadows the data field here, so the series is reached
            // as this.data. data[0] is the average true range, data[1] the smoothed +DM and
            // data[2] the smoothed -DM. adx[0] sums DX values and adx[1] holds the current DX.
            double[] data = new double[3];
            double[] adx = new double[2];
            data[0] = 0;
            data[1] = 0;
            data[2] = 0;
            adx[0] = 0;
            adx[1] = 0;
            /*
             * 第一筆不計算 第period筆才開始算
             */
            for (int i = period; i < dataCount; i++) {
                // At the first computed bar, the averages are seeded as plain means over bars
                // period down to 1. Each bar n uses bar n - 1 as its previous bar, so bar 0 only
                // supplies a previous close, high and low.
                if (i == period) {
                    data[0] = 0;
                    data[1] = 0;
                    data[2] = 0;
                    for (int n = i; n > (i - period); n--) {
                        double tr = 0;

                        // True range is the largest of high - low, high - previous close and
                        // previous close - low, floored at 0. High 12, low 10 and previous close 9
                        // give max(2, 3, -1) = 3.
                        if (((this.data.getHigh(n) - this.data.getLow(n)) > 0)) {
                            tr = (this.data.getHigh(n)) - (this.data.getLow(n));
                        }
                        if (((this.data.getHigh(n) - this.data.getClose(n - 1)) > tr)) {
                            tr = (this.data.getHigh(n) - this.data.getClose(n - 1));
                        }
                        if (((this.data.getClose(n - 1) - this.data.getLow(n))) > tr) {
                            tr = (this.data.getClose(n - 1) - this.data.getLow(n));//得到TR(真實取程)
                        }
                        data[0] += tr;

                        //計算PDM,NDM
                        if (((this.data.getHigh(n) - this.data.getHigh(n - 1)) > 0 && (this.data.getHigh(n) - this.data.getHigh(n - 1)) > (this.data.getLow(n - 1) - this.data.getLow(n)))) {
                            // +DM counts the up-move (high minus previous high) only when it is
                            // positive and exceeds the down-move (previous low minus low). -DM is
                            // the mirror case, so a bar with equal moves adds to neither.
                            data[1] += ((this.data.getHigh(n)) - (this.data.getHigh(n - 1)));// +DM 有 無 or 增加
                        }

                        if (((this.data.getLow(n - 1) - this.data.getLow(n)) > 0 && (this.data.getHigh(n) - this.data.getHigh(n - 1)) < (this.data.getLow(n - 1) - this.data.getLow(n)))) {
                            data[2] += ((this.data.getLow(n - 1)) - (this.data.getLow(n)));// -DM 有 無 or 增加
                        }

                    }

                    data[0] = data[0] / period; //ATR
                    data[1] = data[1] / period; //MSPDM
                    data[2] = data[2] / period; //-SNDM

                    // DI = 100 * smoothed DM / ATR, so a +DM average of 0.6 with ATR 2.0 gives +DI
                    // 30.
                    values[0][i] = ((data[1] * 100) / (data[0])); //+DI
                    values[1][i] = ((data[2] * 100) / (data[0])); //-DI
                } else {
                    /**
                     * newTR=MAX|最高價—最低價| , |最低價—昨收盤| , |最高價—昨收盤|2)
                     * */
                    double newTR = 0;
                    if (((this.data.getHigh(i) - this.data.getLow(i)) > 0)) {
                        newTR = (this.data.getHigh(i)) - (this.data.getLow(i));
                    }
                    if (((this.data.getHigh(i) - this.data.getClose(i - 1)) > newTR)) {
                        newTR = (this.data.getHigh(i) - this.data.getClose(i - 1));
                    }
                    if (((this.data.getClose(i - 1) - this.data.getLow(i))) > newTR) {
                        newTR = (this.data.getClose(i - 1) - this.data.getLow(i));
                    }
                    // Wilder smoothing weighs the old average by (period - 1) / period. With
                    // period 14, ATR 2.0 and newTR 3.0, the ATR becomes (3 + 13 * 2) / 14 ≈ 2.071.
                    data[0] = (newTR + ((period - 1) * data[0])) / period; //ATR

                    if (((this.data.getHigh(i) - this.data.getHigh(i - 1)) > 0 && (this.data.getHigh(i) - this.data.getHigh(i - 1)) > (this.data.getLow(i - 1) - this.data.getLow(i)))) {
                        data[1] = ((data[1] * (period - 1)) + ((this.data.getHigh(i)) - (this.data.getHigh(i - 1)))) / period;// +DM 有 無 or 增加
                    } else {
                        // A bar without a qualifying move still decays the smoothed DM by (period
                        // - 1) / period.
                        data[1] = (data[1] * (period - 1)) / period;
                    }

                    if (((this.data.getLow(i - 1) - this.data.getLow(i)) > 0 && (this.data.getHigh(i) - this.data.getHigh(i - 1)) < (this.data.getLow(i - 1) - this.data.getLow(i)))) {
                        data[2] = ((data[2] * (period - 1)) + (this.data.getLow(i - 1)) - (this.data.getLow(i))) / period;// -DM 有 無 or 增加
                    } else {
                        data[2] = (data[2] * (period - 1)) / period;
                    }

                    values[0][i] = ((data[1] * 100) / (data[0]));//+DI
                    values[1][i] = ((data[2] * 100) / (data[0]));//-DI
                    // ADX is seeded at bar 2 * period as the mean DX of bars 2 * period down to
                    // period + 1. DX = 100 * |+DI - -DI| / (+DI + -DI), so +DI 30 and -DI 10 give
                    // 100 * 20 / 40 = 50.
                    if (i == period * 2) {
                        //準備開始計算ADX
                        adx[0] = 0;
                        for (int n = i; n > (i - period); n--) {
                            adx[1] = (((values[0][n] - values[1][n]) * 100) / (values[0][n] + values[1][n]));
                            if (adx[1] < 0) {
                                adx[1] = (-1 * adx[1]);
                            }
                            adx[0] = adx[0] + adx[1];
                        }
                        values[2][i] = (adx[0] / period);
                    } else if (i > period * 2) {
                        //之後ADX的計算
                        adx[1] = (((values[0][i] - values[1][i]) * 100) / (values[0][i] + values[1][i]));
                        if (adx[1] < 0) {
                            adx[1] = (-1 * adx[1]);
                        }
                        // Later ADX values are smoothed from the previous bar's ADX and the new
                        // DX, the same way as ATR.
                        values[2][i] = ((values[2][i - 1] * (period - 1)) + adx[1]) / period;
                    }
                }
            }
        }
    }

    /**
     * Reports the number of lines, 3.
     */
    @Override
    public int getPriority() {
        return lineCount;
    }

    /**
     * Builds a label such as "+DI14:" (with period 14), followed by the value at the selected bar,
     * or at the last bar when selectedIndex is -1. categoryIdex picks the row: 0 for +DI, 1 for
     * -DI, 2 for ADX. Without data, only the name and period are returned.
     */
    @Override
    public String getValueText(int categoryIdex, SelectionState selection) {
        int selectedIdex = selection.selectedIndex;
        if (selectedIdex == -1) {
            selectedIdex = this.dataCount - 1;
        }
        StringBuffer buf = new StringBuffer();
        switch (categoryIdex) {
            case 0:
                buf.append("+DI");
                break;
            case 1:
                buf.append("-DI");
                break;
            case 2:
                buf.append("ADX");
                break;
            default:
                break;
        }
        buf.append(this.period);
        buf.append(":");
        if (this.data != null && dataCount > 0) {
            double value = this.values[categoryIdex][selectedIdex];
            buf.append(format.format(value));
        }
        return buf.toString();
    }

    /**
     * Compares the chosen line's value at the selected (or last) bar with the bar before it. It
     * returns 1 for a rise and -1 for a fall. It returns 0 for no change, at bar 0, or with no
     * data.
     */
    @Override
    public int compareAt(int sampleIndex, SelectionState selection) {
        if (this.data != null && dataCount > 0) {
            int selectedIdex = selection.selectedIndex;
            if (selectedIdex == -1) {
                selectedIdex = dataCount - 1;
            }
            double currValue = this.values[sampleIndex][selectedIdex];
            if (selectedIdex > 0) {
                double prevValue = this.values[sampleIndex][selectedIdex - 1];
                if (prevValue > currValue) {
                    return -1;
                } else if (prevValue < currValue) {
                    return 1;
                }
            }
        }
        return 0;
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public IndicatorParams getParams() {
        return this.settings;
    }

    /**
     * Uses the visible window from offset to one bar past the right edge and folds all three lines
     * into range. range.minValue becomes the largest value (the top) and range.maxValue the
     * smallest (the bottom). The zero-filled bars before period and 2 * period count too, so a
     * window near the start keeps 0 as its floor.
     */
    @Override
    public void computeRange(ChartArea area, ChartArea miniChartArea, SelectionState selection, PriceRange range) {
        if (this.data != null && dataCount > 0) {
            int startIndex = Math.max(0, selection.offset);
            int endIndex = Math.min(dataCount - 1, selection.offset + area.width / selection.step + 1);
            double highValue;
            double lowValue;
            // Double.MIN_VALUE is the smallest positive double, so the top keeps this sentinel
            // only when every visible value is 0 or below, and is then set to 99. The bottom keeps
            // Double.MAX_VALUE only when the window is empty, with offset past the last bar, and
            // then becomes -0.0.
            range.minValue = Double.MIN_VALUE;
            range.maxValue = Double.MAX_VALUE;
            for (int line = 0; line < lineCount; line++) {
                for (int index = startIndex; index <= endIndex; index++) {

                    highValue = this.values[line][index];
                    lowValue = this.values[line][index];

                    range.minValue = Math.max(range.minValue, highValue);
                    range.maxValue = Math.min(range.maxValue, lowValue);
                }
            }
            if (range.minValue == Double.MIN_VALUE) {
                range.minValue = 99;
            }
            if (range.maxValue == Double.MAX_VALUE) {
                range.maxValue = -0.0;
            }
        }
    }

    @Override
    public IndicatorParams getDefaultParams() {
        return new PeriodParam();
    }

    /**
     * beginIndex is ignored, and any OHLC update recomputes the whole series. Other data, null
     * included, leaves the current series untouched.
     */
    @Override
    public void setDataAt(ChartData data, int beginIndex) {
        if (data instanceof OhlcChartData) {
            this.data = (OhlcChartData) data;
            computeDmi();
        }
    }

    @Override
    public void setData(ChartData data) {
        if (data instanceof OhlcChartData) {
            this.data = (OhlcChartData) data;
            computeDmi();
        }
    }

    @Override
    public void draw(Canvas canvas, ChartArea area, SelectionState selection, PriceRange range) {
        //背景樣式
        paint.reset();
        paint.setColor(0xff3a3a3a);
        paint.setStyle(Paint.Style.STROKE); // 作成矩形背景
        canvas.drawRect(0, 0, area.width - 1.0f, area.height - 1.0f, paint);
        // 作成分隔線，起訖點也是外框
        paint.setPathEffect(new DashPathEffect(new float[] {2, 2}, 0));
        // Grid lines split the height into gridCount + 1 equal bands, five with the default of 4.
        float gridGap = (area.height - 1) / (gridCount + 1);
        for (int i = 1; i <= gridCount; i++) {
            canvas.drawLine(0, gridGap * i, area.width, gridGap * i, paint);
        }
        if (this.data != null && dataCount > 0) {
            paint.reset();
            for (int i = 0; i < this.lineCount; i++) {
                // Lines are drawn in row order, so +DI, -DI and ADX take colours 0, 1 and 2 of
                // ChartDrawUtils.getColor.
                int curColor = ChartDrawUtils.getColor(i);
                ChartDrawUtils.drawLineSeries(canvas, curColor, area.width, area.height, selection, range, this.values[i], this.period);
            }
            //選線
            if (selection.selectedIndex != -1) {
                // Vertical orange line through the middle of the selected bar's slot. Step 10 and
                // a bar three slots past offset give (60 + 9) / 2. A selectedIndex of -1 draws
                // nothing.
                float position = ((selection.selectedIndex - selection.offset) * (selection.step * 2) + selection.step - 1) / 2;
                paint.setColor(0xfff06400);
                canvas.drawLine(position, 0, position, area.height, paint);
            }

        }
    }

    @Override
    public void drawOverlay(Canvas canvas, ChartArea area, SelectionState selection, PriceRange range) {
        if (this.data != null) {
            ChartDrawUtils.drawAxisLabels(canvas, area, selection, range, textSize, gridCount, format);
        }
    }

    @Override
    public void setParams(IndicatorParams params) {
        // The cast means any IndicatorParams other than PeriodParam throws ClassCastException.
        // Otherwise period is copied and all three lines are recomputed for the current series.
        this.settings = (PeriodParam) params;
        this.period = this.settings.value;
        computeDmi();
    }

    @Override
    public void setGridCount(int gridCount) {
        this.gridCount = gridCount;
    }
}
