/*
 * Draws a single candlestick for one price bar, with its colour taken from whether close is above,
 * below or equal to open. setData parses the prices from strings and requests a redraw; onDraw
 * then maps each price to a y position by its distance from basePrice. If both maxValue and
 * minValue are positive, that fixed band sets the vertical scale. Otherwise the view keeps its own
 * symmetric scale around basePrice, which it widens whenever a new high or low breaks the recorded
 * extremes.
 */
package com.drateto.finance.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class KBar extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float open = 0;
    private float close = 0;
    private float high = 0;
    private float low = 0;
    /**
     * Reference price placed at the vertical centre; zero means onDraw takes the current open
     * instead and keeps it.
     */
    private float basePrice = 0;
    /**
     * maxValue and minValue select the fixed scale only when both are above zero.
     */
    private float maxValue = 0;
    private float minValue = 0;
    /**
     * Upper and lower price bounds of the dynamic scale; they stay unchanged between draws until a
     * new extreme appears.
     */
    private float scaleRange = 0;
    private float scaleOffset = 0;
    /**
     * Extremes the dynamic scale was last built from; setData never resets them, so they carry
     * over from one bar to the next.
     */
    private float lastHigh = 0;
    private float lastLow = 0;

    public KBar(Context context) {
        this(context, null);
    }

    public KBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
    }

    public KBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int h = getHeight();
        int w = getWidth();

        int cx = w / 2;
        int cy = h / 2;

        // setData stores zero for any field it cannot parse, so a bad open, close, high or low
        // leaves the view blank.
        if (this.open == 0 || this.close == 0 || this.high == 0 || this.low == 0) {
            return;
        }

        // This fallback writes to the field, so later bars keep this open as their base until
        // setData supplies a nonzero basePrice.
        if (this.basePrice == 0) {
            this.basePrice = this.open;
        }

        // Red when rising, green when falling, white when unchanged
        if (this.close > this.open) {
            paint.setColor(Color.RED);
        }
        else if (this.close < this.open){
            paint.setColor(Color.GREEN);
        }
        else {
            paint.setColor(Color.WHITE);
        }

        // 非動態比較
        if (maxValue > 0 && minValue > 0) {

            // Screen y grows downward, so higher prices get smaller y. For example, with h 100 (cy
            // 50), base 10, max 12 and min 8, the range is 4 and a high of 11 lands at 50 - 100 *
            // 1/4 = 25.
            float range = maxValue - minValue;
            float open = cy - h * ((this.open - this.basePrice) / range);
            float high = cy - h * ((this.high - this.basePrice) / range);
            float low = cy - h * ((this.low - this.basePrice) / range);
            float close = cy - h * ((this.close - this.basePrice) / range);

            // Draw the stick.
            if (Math.abs(high - low) == 0) {
                // A wick of zero height is drawn as a one-pixel line so it still shows.
                canvas.drawLine(cx, high, cx, high + 1, paint);
            }
            else {
                canvas.drawLine(cx, high, cx, low, paint);
            }

            // Draw the candle
            if (open > close) {
                // In pixels, open below close means the close price is higher. The body's
                // half-width is (w-2)/2, so w 10 with cx 5 spans x 1 to 9.
                canvas.drawRect(cx - (w-2)/2, close, cx + (w-2)/2, open, paint);
            }
            else if (open < close){
                canvas.drawRect(cx - (w-2)/2, open, cx + (w-2)/2, close, paint);
            }
            else {
                // When open equals close the body is a horizontal line.
                canvas.drawLine(cx - (w-2)/2, close, cx + (w-2)/2, close, paint);
            }
        }
        // 動態比較
        else {

            // 現在的高點高於或低點低於之前記錄的高低
            if (this.high > this.lastHigh || this.low < this.lastLow) {
                // if the high margin is larger than the low margin
                if (this.high - this.basePrice > this.basePrice - this.low) {

                    // 計算出 high - basePrice 的變動比率
                    float highDelta =  (this.high - this.basePrice) / this.basePrice;

                    // 建立 high 加一點margin當作最高表示
                    this.scaleRange = this.basePrice + this.basePrice * (highDelta + highDelta / 4);

                    // 建立 low 掉一點margin當作最低表示
                    this.scaleOffset = this.basePrice - this.basePrice * (highDelta + highDelta / 4);

                    // 因為做了動態調整, 所以要記錄調整過後的highLow值
                    this.lastHigh = this.high;
                    // lastHigh and lastLow start at zero, so the first bar with a positive high
                    // always builds the scale.
                    this.lastLow = this.low;
                }
                // the low margin is not smaller than the high margin
                else {

                    // 計算出 basePrice - low 的變動比率
                    float lowDelta = (this.basePrice - this.low) / this.basePrice;

                    // 建立 high 加一點margin當作最高表示
                    this.scaleRange = this.basePrice + this.basePrice * (lowDelta + lowDelta / 4);

                    // 建立 low 掉一點margin當作最低表示
                    this.scaleOffset = this.basePrice - this.basePrice * (lowDelta + lowDelta / 4);

                    // 因為做了動態調整, 所以要記錄調整過後的highLow值
                    this.lastHigh = this.high;
                    this.lastLow = this.low;
                }
            }

            // The bounds set above sit at basePrice plus and minus 1.25 times the larger
            // deviation, so the range is 2.5 times that deviation. For example, base 100, high 104
            // and low 98 give a delta of 0.04, bounds 105 and 95, and a range of 10.
            float range = this.scaleRange - this.scaleOffset;
            // A zero range (all prices equal basePrice) places every price at the centre.
            if (range == 0) {
                range = Float.POSITIVE_INFINITY;
            }
            float open = cy - h * ((this.open - this.basePrice) / range);
            // The wick uses the recorded extremes, not this bar's high and low, so after a rescale
            // it spans exactly the values the scale was built from.
            float high = cy - h * ((this.lastHigh - this.basePrice) / range);
            float low = cy - h * ((this.lastLow - this.basePrice) / range);
            float close = cy - h * ((this.close - this.basePrice) / range);

            // Draw the stick.
            if ( Math.abs(high - low) < 1) {
                // A gap under one pixel is drawn as a one-pixel line; the fixed mode checks only
                // for exact zero.
                canvas.drawLine(cx, high, cx, high + 1, this.paint);
            }
            else {
                canvas.drawLine(cx, high, cx, low, this.paint);
            }

            // Draw the candle.
            if (open > close) {
                canvas.drawRect(cx - (w-2)/2, close, cx + w / 2, open, this.paint);
            }
            else if (open < close) {
                canvas.drawRect(cx - (w-2)/2, open, cx + w / 2, close, this.paint);
            }
            else {
                canvas.drawLine(cx - (w-2)/2, close, cx + (w-2)/2, close, this.paint);
            }
        }
    }

    /**
     * Each argument is parsed independently, and the view redraws once after all seven are stored.
     */
    public void setData(String open, String close, String high, String low, String basePrice, String maxValue, String minValue) {

        // A null or non-numeric string makes parseFloat throw, and the catch stores zero. For
        // price fields that hides the candle; for basePrice, maxValue or minValue it selects the
        // fallbacks in onDraw.
        try { this.open = Float.parseFloat(open); } catch (Exception e) { this.open = 0; }
        try { this.close = Float.parseFloat(close); } catch (Exception e) { this.close = 0; }
        try { this.high = Float.parseFloat(high); } catch (Exception e) { this.high = 0; }
        try { this.low = Float.parseFloat(low); } catch (Exception e) { this.low = 0; }
        try { this.basePrice = Float.parseFloat(basePrice); } catch (Exception e) { this.basePrice = 0; }
        try { this.maxValue = Float.parseFloat(maxValue); } catch (Exception e) { this.maxValue = 0; }
        try { this.minValue = Float.parseFloat(minValue); } catch (Exception e) { this.minValue = 0; }

        invalidate();
    }
}
