/*
 * Draws candlesticks for a window of HistoryData bars together with the output lines of a Formula,
 * a price scale panel on the right with grid lines and arrows, date separators, an optional header
 * of line values and a search line marking the selected bar. Touch selects a bar or drags the
 * window by whole bars, and the absolute bar index is reported to TouchCallback2. setData and
 * setBarSize must come before initDiagram, which sets the window and runs the formula. onDraw
 * reads that window, and setScreenType switches the sizes between normal and full screen.
 */
package com.drateto.finance.phone.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.object.HistoryData;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.core.view.UIFace.ScreenType;
import com.drateto.finance.phone.technical.Formula;
import com.drateto.finance.widget.view.FuturesNumberView;

public class TechnicalChartView extends View
{
    private TouchCallback2 listener; //區間線觸控事件的Listener
    private HistoryData data; //歷史資訊
    private Formula formula; //公式
    /**
     * The window is half-open: bars startIndex up to but not including endIndex are drawn, and
     * visibleCount is their count.
     */
    private int startIndex; //目前畫面起始索引
    private int endIndex; //目前畫面結束索引
    private int visibleCount; //可視範圍可呈現的數量
    private int barWidth; //蠟燭寬度, 包含空白間隔
    private int barOffset; //蠟燭中間點
    private boolean searchLineVisible; //顯示區間線
    /**
     * Relative to startIndex, so the bar's position in the data is startIndex + selectedIndex.
     */
    private int selectedIndex; //被選中的索引位置
    private boolean showHeader;
    private int topOffset;
    /**
     * Left edges of the three header columns; built on the first header draw and rebuilt after
     * setScreenType clears headerInitialized.
     */
    private int[] xPositions;
    private boolean headerInitialized;
    /**
     * One color per formula output line, used both in the header and for the lines; index i picks
     * the color of output i.
     */
    private int[] colors = new int[] {
        0xff009999
        , 0xff990099
        , 0xff999900
    };
    /**
     * Recomputed on every draw from the visible bars, so they hold the scale of the last drawn
     * frame.
     */
    private double maxValue; //座標內最大值
    private double minValue; //座標內最小值
    private boolean showBottomBar; //底部日期時間bar.
    private int rowHeight; //每列的高度
    private int bottomHeight; //底部高度.
    private int touchX; //觸控當時X值
    private boolean fullScreen; //是否為全螢幕模式.
    private int lastLabelX; //前次顯示日期的X位置, 避免顯示重疊.
    String fractionUnit; //商品的分數分母 (StockInfo.denominator)

    public TechnicalChartView(Context context, TouchCallback2 callback)
    {
        super(context);
        listener = callback;
        formula = IndicatorFactory.createIndicator("ADV");
        // fullScreen is still false here, so the height is scaled with screen type 1 and is not
        // recalculated when the screen type changes.
        bottomHeight = (int) UIFace.scaleByScreenWidth(getContext(), fullScreen == true ? 0 : 1, 50);
    }

    private boolean fractionDisplay()
    {
        // Fraction display needs both the global setting and a denominator for this product.
        return MiddleController.isShowFraction() && fractionUnit != null;
    }

    public Formula getFormula()
    {
        return formula;
    }

    public HistoryData getData()
    {
        return data;
    }

    public void setData(HistoryData data)
    {
        this.data = data;
    }

    public void setShowHeader(boolean showHeader)
    {
        this.showHeader = showHeader;
    }

    public void setShowBottomBar(boolean showBottomBar)
    {
        this.showBottomBar = showBottomBar;
    }

    public void setBarSize(int barWidth)
    {
        this.barWidth = barWidth;
        // Offset of the wick within a bar: with barWidth 9 it is 3, so the wick sits at x + 4, the
        // middle of the body drawn from x + 1 to x + 7.
        this.barOffset = (barWidth - 3) / 2;
    }

    public void setParams(int index, int params[])
    {
        formula.setPeriods(index, params);
    }

    public void setSearchLineStatus(boolean visible)
    {
        searchLineVisible = visible;
    }

    /**
     * 設定螢幕尺寸
     */
    public boolean setScreenType(int screenType)
    {
        // Forces the header columns to be recomputed for the new width and selects the first
        // visible bar; any type other than 1 means full screen and also turns the search line on.
        headerInitialized = false;
        selectedIndex = 0;

        if (screenType == 1) {
            fullScreen = false;
        } else {
            searchLineVisible = true;
            fullScreen = true;
        }

        return true;
    }

    private int getDiagramWidth()
    {
        int screenType = 1;

        if (fullScreen == true) {
            screenType = 2;
        }

        // Screen width minus the width of the sample text "-123456.00" at scaled size 10, leaving
        // room on the right for the price scale; for example 480 minus 60 gives 420.
        return (int) (UIFace.getScreenDimension(getContext(), ScreenType.WIDTH, screenType)
                - ValueFormatter.getInstance().measureTextWidth("-123456.00", UIFace.scaleByScreenWidth(getContext(), screenType, 10)));
    }

    /**
     * 依可視寬度計算顯示範圍, 並重新計算公式
     */
    public void initDiagram()
    {
        // Fits as many whole bars as the width allows and shows the newest ones: width 420 with
        // barWidth 10 fits 42, so 100 bars give startIndex 58, endIndex 100 and the last bar
        // selected; 30 bars give startIndex 0 and visibleCount 30.
        int count = getDiagramWidth() / barWidth;

        if (count < data.rangeCount) {
            startIndex = data.rangeCount - count;
        } else {
            startIndex = 0;
        }

        endIndex = data.rangeCount;
        visibleCount = endIndex - startIndex;
        selectedIndex = visibleCount - 1;
        // The formula is recalculated over all data, not just the window, so its results can be
        // indexed by absolute bar position.
        formula.setData(data);
        formula.calculate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // Recomputed on each draw so a change of screen type takes effect on the next frame.
        rowHeight = (int) UIFace.scaleByScreenWidth(getContext(), fullScreen == true ? 0 : 1, 14);
        topOffset = 0;

        // The plot area loses one row at the top, bottomHeight when not full screen, and one more
        // row when the bottom bar is shown.
        int diagramHeight = getHeight() - rowHeight;
        int diagramWidth = getDiagramWidth();

        if (data != null) {
            if (!fullScreen) {
                diagramHeight -= bottomHeight;
            }

            if (showBottomBar == true) {
                diagramHeight -= rowHeight;
                paint.setColor(0xff3a3a3a);
                canvas.drawRect(0.0F, getHeight() - rowHeight, getWidth(), getHeight(), paint);
            }

            //標題列, 顯示各線數值
            if (showHeader == true) {
                // With a header the whole plot shifts down by one row through topOffset.
                topOffset = rowHeight;
                paint.setTextSize(rowHeight);
                paint.setColor(0xffffffff);
                canvas.drawRoundRect(new RectF(0.0F, 0.0F, getWidth(), rowHeight), 6.0F, 6.0F, paint);

                if (!headerInitialized) {
                    // Three equal columns across the width less an 8 pixel margin: width 308 gives
                    // columns of 100 starting at 4, 104 and 204.
                    int columnWidth = (getWidth() - 8) / 3;
                    xPositions = new int[3];
                    xPositions[0] = 4;
                    xPositions[1] = xPositions[0] + columnWidth;
                    xPositions[2] = columnWidth + xPositions[1];
                    headerInitialized = true;
                }

                String[] texts;

                // If the labels cannot be read, an empty array with one entry per output is used,
                // so every column shows "--".
                try {
                    texts = formula.getLabels(startIndex + selectedIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                    texts = new String[formula.getOutputCount()];
                }

                for (int i = 0; i < texts.length; i++) {
                    if (texts[i] != null && !texts[i].equals("NO")) {
                        paint.setColor(colors[i]);

                        if (fractionDisplay()) {
                            // Each label has the form name:value; the part after the first colon
                            // is formatted as a fraction with fractionUnit and drawn right after
                            // the measured width of the name part.
                            String value = ValueFormatter.getInstance().formatFraction(texts[i].substring(texts[i].indexOf(":") + 1), fractionUnit, -1, null);
                            String label = texts[i].substring(0, texts[i].indexOf(":") + 1);
                            float labelWidth = ValueFormatter.getInstance().measureTextWidth(label, rowHeight);
                            canvas.drawText(label, xPositions[i], rowHeight - 2, paint);
                            FuturesNumberView.drawNumber(canvas, paint, xPositions[i] + labelWidth, rowHeight - 2, value);
                        } else {
                            canvas.drawText(texts[i], xPositions[i], rowHeight - 2, paint);
                        }
                    } else {
                        paint.setColor(colors[i]);
                        canvas.drawText("--", xPositions[i], rowHeight - 2, paint);
                    }
                }
            }

            // Results are indexed as values[line][bar], with bar being the absolute data index.
            double[][] values = formula.getResults(0);

            if (values != null && values.length > 0) {
                //計算座標內最大值與最小值
                for (int j = startIndex; j < endIndex; j++) {
                    if (j == startIndex) {
                        maxValue = data.highPrices[j];
                        minValue = data.lowPrices[j];
                    }

                    if (data.highPrices[j] > maxValue) {
                        maxValue = data.highPrices[j];
                    }

                    if (data.lowPrices[j] < minValue) {
                        minValue = data.lowPrices[j];
                    }

                    for (int line = 0; line < formula.getOutputCount(); line++) {
                        if (values[line][j] > maxValue) {
                            maxValue = values[line][j];
                        }

                        if (values[line][j] < minValue && values[line][j] > 0.0) {
                            minValue = values[line][j];
                        }
                    }
                }

                // A flat range gets a usable span: all values 50 give 0 to 50, all values -5 give
                // -5 to 0, and all values 0 stay 0 to 0.
                if (maxValue == minValue) {
                    if (maxValue > 0.0) {
                        minValue = 0.0;
                    } else if (maxValue == 0.0) {
                        maxValue = 0.0;
                        minValue = 0.0;
                    } else {
                        maxValue = 0.0;
                    }
                }

                // Symbols containing a futures suffix token have both bounds rounded to the
                // formula's decimal places.
                if (ValueFormatter.containsAnyToken(data.symbol, MarketSuffix.FUTURES_SUFFIX)) {
                    maxValue = MathUtil.roundToScale(maxValue, formula.getDecimalPlaces());
                    minValue = MathUtil.roundToScale(minValue, formula.getDecimalPlaces());
                }

                float textSize = UIFace.scaleByScreenWidth(getContext(), fullScreen ? 0 : 1, 10);
                paint.setColor(0xff000000);

                int height = getHeight();
                int bottom = showBottomBar == true ? height - rowHeight : height;

                // Dark panel behind the price scale, from just right of the plot to the view's
                // right edge.
                canvas.drawRoundRect(new RectF(diagramWidth + 1, rowHeight + 1, getWidth(), bottom), 6.0F, 6.0F, paint);
                paint.setTextSize(textSize);
                paint.setColor(0xffffffff);

                if (fractionDisplay()) {
                    FuturesNumberView.drawNumber(canvas, paint, diagramWidth + 2, 2.0F * textSize + 5.0F, formula.formatValue(maxValue));
                } else {
                    canvas.drawText(formula.formatValue(maxValue), diagramWidth + 2, 2.0F * textSize + 2.0F, paint);
                }

                if (!fullScreen) {
                    paint.setColor(0xffffffff);
                    int lineY = topOffset + diagramHeight - 2;
                    UIFace.drawGridLine(canvas, 0xff3a3a3a, 0, lineY, diagramWidth, lineY + 1);
                }

                if (fractionDisplay()) {
                    FuturesNumberView.drawNumber(canvas, paint, diagramWidth + 2, topOffset + diagramHeight - 2, formula.formatValue(minValue));
                } else {
                    canvas.drawText(formula.formatValue(minValue), diagramWidth + 2, topOffset + diagramHeight - 2, paint);
                }

                //座標格線與刻度
                double range = maxValue - minValue;
                int gridHeight = diagramHeight / 4;
                double gridValue = maxValue;
                double step = MathUtil.divideDoubleScaled(range, 4.0, formula.getDecimalPlaces());

                for (int i = 1; i < 4; i++) {
                    int y = topOffset + i * gridHeight;
                    gridValue = MathUtil.subtractDoubles(gridValue, step);
                    paint.setColor(0xffffffff);

                    if (fractionDisplay()) {
                        FuturesNumberView.drawNumber(canvas, paint, diagramWidth + 2, y + textSize / 2.0F, formula.formatValue(gridValue));
                    } else {
                        canvas.drawText(formula.formatValue(gridValue), diagramWidth + 2, y + textSize / 2.0F, paint);
                    }

                    UIFace.drawGridLine(canvas, 0xff3a3a3a, 0, y, diagramWidth, y + 1);
                }

                //右側上下箭頭
                int arrowSize = (getWidth() - (diagramWidth + 1)) / 6;
                int upperY = topOffset + gridHeight / 2;
                int arrowX = diagramWidth + 1 + arrowSize * 6;

                paint.setColor(0x96cccccc);

                Path path = new Path();
                path.moveTo(arrowX, upperY - arrowSize / 2);
                path.lineTo(diagramWidth + 1 + arrowSize * 5, upperY);
                path.lineTo(arrowX, upperY + arrowSize / 2);
                path.close();
                canvas.drawPath(path, paint);

                int lowerY = topOffset + gridHeight * 3 + gridHeight / 2;
                path.reset();
                path.moveTo(arrowX, lowerY - arrowSize / 2);
                path.lineTo(diagramWidth + 1 + arrowSize * 5, lowerY);
                path.lineTo(arrowX, arrowSize / 2 + lowerY);
                path.close();
                canvas.drawPath(path, paint);

                paint.setTextSize(rowHeight);
                // Reset so the first date label of the frame is not blocked by the previous
                // frame's position.
                lastLabelX = 0;

                //蠟燭
                int x = 0;

                for (int j = startIndex; j < endIndex; j++) {
                    if (!fullScreen) {
                        // When not full screen the date separator reaches down through the bottom
                        // area.
                        drawDateLine(canvas, paint, j, barOffset + x + 1, topOffset + diagramHeight + bottomHeight);
                    } else {
                        drawDateLine(canvas, paint, j, barOffset + x + 1, topOffset + diagramHeight);
                    }

                    // The color follows the bar's direction: one color when open is above close,
                    // another when it is below, a third when they are equal.
                    if (data.openPrices[j] > data.closePrices[j]) {
                        paint.setColor(0xff00cc00);
                    } else if (data.openPrices[j] < data.closePrices[j]) {
                        paint.setColor(0xffcc0000);
                    } else {
                        paint.setColor(0xffffff00);
                    }

                    // getY gives the pixel distance below the top for a price, so a lower price
                    // has a larger y.
                    int openY = topOffset + getY(range, maxValue - data.openPrices[j], diagramHeight);
                    int closeY = topOffset + getY(range, maxValue - data.closePrices[j], diagramHeight);

                    paint.setStyle(Paint.Style.FILL);

                    // top is the smaller y of open and close, and the bottom is forced to the
                    // larger one: openY 40 and closeY 25 draw the body from 25 to 40.
                    if (openY != closeY) {
                        float left = x + 1;
                        float top = closeY > openY ? (float) openY : closeY;
                        float right = barWidth + x - 2;

                        if (closeY <= openY) {
                            closeY = openY;
                        }

                        canvas.drawRect(left, top, right, closeY, paint);
                    } else {
                        // Equal open and close are drawn as a 1 pixel high line.
                        float top = closeY;
                        float right = barWidth + x - 2;
                        closeY++;
                        canvas.drawRect(x + 1, top, right, closeY, paint);
                    }

                    // The wick is 1 pixel wide from high to low; when high equals low a single
                    // pixel is drawn at the open level.
                    if (data.highPrices[j] != data.lowPrices[j]) {
                        canvas.drawRect(barOffset + x + 1, topOffset + getY(range, maxValue - data.highPrices[j], diagramHeight), barOffset + x + 2,
                                topOffset + getY(range, maxValue - data.lowPrices[j], diagramHeight), paint);
                    } else {
                        canvas.drawRect(barOffset + x + 1, openY, barOffset + x + 2, openY + 1, paint);
                    }

                    x = barWidth + x;
                }

                //公式線
                paint.setStrokeWidth(2.0F);

                int lineX = 0;

                // Each output line joins the center of bar j to the center of bar j + 1; the
                // segment is drawn only when bar j + 1 is still in the window and the value at bar
                // j is above 0.
                for (int j = startIndex; j < endIndex; j++) {
                    for (int line = 0; line < formula.getOutputCount(); line++) {
                        paint.setColor(colors[line]);

                        if (j + 1 < endIndex && values[line][j] > 0.0) {
                            canvas.drawLine(barOffset + lineX + 1, topOffset + getY(range, maxValue - values[line][j], diagramHeight), barOffset + lineX + barWidth + 1,
                                    topOffset + getY(range, maxValue - values[line][j + 1], diagramHeight), paint);
                        }
                    }

                    lineX += barWidth;
                }

                paint.setStrokeWidth(1.0F);

                //區間線
                if (data.rangeCount > 0 && searchLineVisible == true) {
                    paint.setColor(0xffffffff);
                    paint.setStyle(Paint.Style.FILL);

                    int searchX = selectedIndex * barWidth + barOffset + 1;
                    canvas.drawRect(searchX, rowHeight, searchX + 1, topOffset + diagramHeight, paint);

                    int searchY = topOffset + getY(range, maxValue - data.closePrices[startIndex + selectedIndex], diagramHeight);
                    canvas.drawRect(0.0F, searchY, diagramWidth, searchY + 1, paint);
                }
            }

            //外框
            paint.setColor(0xffffffff);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0.0F, rowHeight, diagramWidth, rowHeight + 1, paint);

            if (!fullScreen) {
                canvas.drawRect(0.0F, topOffset + diagramHeight + bottomHeight - 1, diagramWidth, topOffset + diagramHeight + bottomHeight, paint);
            } else {
                canvas.drawRect(0.0F, topOffset + diagramHeight - 1, diagramWidth, topOffset + diagramHeight, paint);
            }

            if (!fullScreen) {
                canvas.drawRect(diagramWidth, rowHeight, diagramWidth + 1, topOffset + diagramHeight + bottomHeight, paint);
            } else {
                canvas.drawRect(diagramWidth, rowHeight, diagramWidth + 1, topOffset + diagramHeight, paint);
            }
        }
    }

    /**
     * 日期變換時畫出分隔線與日期文字
     */
    private void drawDateLine(Canvas canvas, Paint paint, int index, int x, int bottom)
    {
        // Bar 0 has no previous bar to compare with, so it never gets a separator.
        boolean found = false;

        if (index > 0) {
            String label = null;
            paint.setColor(0xffffffff);

            // data.fullName selects which string array is compared with the previous bar; a
            // separator and label appear only where that value changes.
            if ((data.fullName.equals(Formula.codes[0]) || data.fullName.equals(Formula.codes[2]))
                    && !data.dates[index - 1].equals(data.dates[index])) {
                // Parsing as an integer drops leading zeros, so "0930" is shown as "930".
                label = Integer.toString(Integer.parseInt(data.dates[index]));
                found = true;
            } else if ((data.fullName.equals(Formula.codes[8]) || data.fullName.equals(Formula.codes[7])
                    || data.fullName.equals(Formula.codes[3])) && !data.times[index - 1].equals(data.times[index])) {
                label = Integer.toString(Integer.parseInt(data.times[index]));
                found = true;
            } else if ((data.fullName.equals(Formula.codes[4]) || data.fullName.equals(Formula.codes[5]))
                    && !data.highs[index - 1].equals(data.highs[index])) {
                label = Integer.toString(Integer.parseInt(data.highs[index]));
                found = true;
            } else if (!data.lows[index - 1].equals(data.lows[index])) {
                label = Integer.toString(Integer.parseInt(data.lows[index]));
                found = true;
            }

            if (found) {
                // A label is drawn only if it lies more than its width plus 10 pixels to the right
                // of the last labeled separator, and only when the bottom bar is shown; lastLabelX
                // still advances when the bar is hidden.
                if (x - lastLabelX > ValueFormatter.getInstance().measureTextWidth(label, rowHeight) + 10.0F) {
                    if (showBottomBar == true) {
                        paint.setColor(0xffffffff);
                        canvas.drawText(label, x - ValueFormatter.getInstance().measureTextWidth(label, rowHeight) / 2.0F, rowHeight + bottom - 4, paint);
                    }

                    lastLabelX = x;
                }

                paint.setColor(0xff3a3a3a);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, rowHeight, x + 1, bottom, paint);
            }
        }
    }

    /**
     * Scales the distance below the maximum to pixels: height 200, range 20 and diff 5 give 50.
     */
    private int getY(double range, double diff, int height)
    {
        return (int) Math.abs(height * diff / range);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Always consumes the event and always notifies the listener.
        handleTouchEvent(event, true);
        return true;
    }

    /**
     * notify decides only whether the listener is told the selected index; selection and redraw
     * happen either way.
     */
    public void handleTouchEvent(MotionEvent event, boolean notify)
    {
        if (visibleCount > 0) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int diagramWidth = getDiagramWidth();
            int height = getHeight();

            if (!fullScreen) {
                height -= bottomHeight;
            }

            // A press inside the plot selects the bar under it; a press on the scale panel below
            // the first row reports the fixed code -88888 instead of a bar index.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (x <= diagramWidth && y <= height) {
                    searchLineVisible = true;
                    touchX = x;
                    // Maps x to the bar under it: with barWidth 10, x 25 gives 2, x 30 gives 3,
                    // x 0 gives 0.
                    selectedIndex = x / barWidth;

                    if (selectedIndex >= visibleCount) {
                        selectedIndex = visibleCount - 1;
                    }

                    if (notify == true) {
                        listener.onTouchEvent(event, startIndex + selectedIndex);
                    }

                    postInvalidate();
                } else if (x >= diagramWidth && y >= rowHeight) {
                    listener.onTouchEvent(event, -88888);
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && x <= diagramWidth && y <= height) {
                // distance is measured from the previous event's x, since touchX is updated after
                // every move event.
                int distance = touchX - x;

                // Dragging left moves the window toward later bars by whole bars: barWidth 10 with
                // touchX 100 and x 75 gives distance 25 and a shift of 2. A move of exactly one
                // barWidth or less does not scroll.
                if (distance > 0) {
                    if (distance > barWidth) {
                        int shift = distance / barWidth;
                        endIndex += shift;

                        // Past the last bar the window is pinned so it ends at rangeCount and
                        // keeps visibleCount bars.
                        if (endIndex < data.rangeCount) {
                            startIndex = shift + startIndex;
                        } else {
                            endIndex = data.rangeCount;
                            startIndex = data.rangeCount - visibleCount;
                        }

                        if (startIndex >= data.rangeCount) {
                            startIndex = data.rangeCount - 1;
                        }
                    }
                } else if (distance < 0) {
                    int absDistance = distance * -1;

                    // Dragging right moves the window toward earlier bars; past the first bar it
                    // is pinned to start at 0 and end at visibleCount.
                    if (absDistance > barWidth) {
                        int shift = absDistance / barWidth;
                        startIndex -= shift;

                        if (startIndex > -1) {
                            endIndex -= shift;
                        } else {
                            startIndex = 0;
                            endIndex = visibleCount;
                        }
                    }
                }

                // The bar under the finger is selected again after scrolling and clamped to 0
                // through visibleCount - 1.
                selectedIndex = x / barWidth;

                if (selectedIndex >= visibleCount) {
                    selectedIndex = visibleCount - 1;
                } else if (selectedIndex < 0) {
                    selectedIndex = 0;
                }

                if (notify == true) {
                    listener.onTouchEvent(event, startIndex + selectedIndex);
                }

                postInvalidate();
                touchX = x;
            }
        }
    }
}
