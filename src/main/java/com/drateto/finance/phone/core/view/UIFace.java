/*
 * Static helpers that size text to the device screen, build TextView and FuturesNumberView
 * instances with an optional color or resource background, and paint a StockInfo's quote fields
 * onto a Canvas. Text sizes start from scaleByScreenWidth, which scales a design size against the
 * shorter screen side, and the fit methods then shrink that size until the measured text is
 * narrower than a given width. drawQuoteField picks a field by column number, shows "--" for a
 * missing value, and passes price-like fields to drawQuoteValue. drawQuoteValue chooses fraction
 * formatting through FuturesNumberView or plain formatting through ValueFormatter, depending on
 * ValueFormatter.isAvailableForOrder. Both drawing methods leave their color, alignment and, when
 * highlighting, style and size changes on the caller's Paint.
 */
package com.drateto.finance.phone.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.widget.view.FuturesNumberView;

import java.math.RoundingMode;

public class UIFace {

    public static boolean enabled = true;

    /**
     * Selects which screen side getScreenDimension reports.
     */
    public enum ScreenType {
        WIDTH,
        HEIGHT
    }

    /**
     * With which equal to 1, WIDTH gives the shorter side and HEIGHT the longer, so the values are
     * portrait ones; any other value swaps them and gives landscape values. On a 480 by 800
     * screen, (WIDTH, 1) gives 480 and (WIDTH, 2) gives 800.
     */
    public static float getScreenDimension(Context context, ScreenType screenType, int which) {
        if (screenType == ScreenType.WIDTH) {
            if (1 == which) {
                return Math.min(DeviceInfo.getScreenWidth(context), DeviceInfo.getScreenHeight(context));
            }
            return Math.max(DeviceInfo.getScreenWidth(context), DeviceInfo.getScreenHeight(context));
        }
        if (1 == which) {
            return Math.max(DeviceInfo.getScreenWidth(context), DeviceInfo.getScreenHeight(context));
        }
        return Math.min(DeviceInfo.getScreenWidth(context), DeviceInfo.getScreenHeight(context));
    }

    /**
     * Uses a design size of 18 scaled to the screen, -999 for no background, and gravity 17, which
     * is Gravity.CENTER.
     */
    public static TextView createTextView(Context context, String text, int textColor) {
        return createSizedTextView(context, text, 18, textColor, -999, 17);
    }

    /**
     * Always scales the size to the screen and treats backgroundColor as a color, or as no
     * background when it is -999.
     */
    public static TextView createSizedTextView(Context context, String text, int fontSize, int textColor, int backgroundColor, int align) {
        return createTextViewWithBackground(context, text, fontSize, true, textColor, false, backgroundColor, align);
    }

    /**
     * Fixes the scaling reference at 1 and passes everything else through to
     * createAutoSizedTextView, the method that builds the view.
     */
    public static TextView createTextViewWithBackground(Context context, String text, int fontSize, boolean autoScale,
                                                        int textColor, boolean backgroundIsColor, int backgroundValue, int align) {
        return createAutoSizedTextView(context, text, fontSize, autoScale, 1, textColor, backgroundIsColor, backgroundValue, align);
    }

    public static TextView createAutoSizedTextView(Context context, String text, int fontSize, boolean autoScale,
                                                   int reference, int textColor, boolean backgroundIsColor, int backgroundValue, int align) {
        TextView textView = new TextView(context);
        if (true == autoScale) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled value is taken as raw pixels.
            // With autoScale false, fontSize itself is a pixel size.
            textView.setTextSize(0, scaleByScreenWidth(context, reference, fontSize));
        } else {
            textView.setTextSize(0, fontSize);
        }
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setGravity(align);
        // the flag selects a background resource id; otherwise the value is a color, -999 meaning none
        if (backgroundIsColor || backgroundValue == -999) {
            if (true == backgroundIsColor) {
                textView.setBackgroundResource(backgroundValue);
            }
        } else {
            textView.setBackgroundColor(backgroundValue);
        }
        // Keeps the text on one line and truncates overflow with a marquee instead of wrapping, so
        // a long value cannot make the row taller.
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        return textView;
    }


    /**
     * Mirrors createTextViewWithBackground for FuturesNumberView, with the scaling reference fixed
     * at 1.
     */
    public static FuturesNumberView createFuturesNumberView(Context context, String text, int fontSize, boolean autoScale,
                                                            int textColor, boolean backgroundIsColor, int backgroundValue, int align) {
        return createAutoSizedFuturesNumberView(context, text, fontSize, autoScale, 1, textColor, backgroundIsColor, backgroundValue, align);
    }

    /**
     * Same steps as createAutoSizedTextView, except that the size goes through applyTextSize and
     * no single-line or marquee setting is applied.
     */
    public static FuturesNumberView createAutoSizedFuturesNumberView(Context context, String text, int fontSize, boolean autoScale,
                                                                     int reference, int textColor, boolean backgroundIsColor, int backgroundValue, int align) {
        FuturesNumberView textView = new FuturesNumberView(context);
        if (true == autoScale) {
            textView.applyTextSize(0, scaleByScreenWidth(context, reference, fontSize));
        } else {
            textView.applyTextSize(0, fontSize);
        }
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setGravity(align);
        if (backgroundIsColor || backgroundValue == -999) {
            if (true == backgroundIsColor) {
                textView.setBackgroundResource(backgroundValue);
            }
        } else {
            textView.setBackgroundColor(backgroundValue);
        }
        return textView;
    }


    /**
     * The size is always screen-scaled and then shrunk to fit maxWidth through fitTextSize with
     * reference 1; there is no flag to turn scaling off.
     */
    public static TextView createFittedTextView(Context context, String text, int fontSize, int textColor,
                                                boolean backgroundIsColor, int backgroundValue, int align, int maxWidth) {
        TextView textView = new TextView(context);
        // The fitted size is applied in pixels (unit 0). It is computed from this same text, so a
        // later setText with longer text may no longer fit.
        textView.setTextSize(0, fitTextSize(context, maxWidth, text, fontSize, 1));
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setGravity(align);
        if (backgroundIsColor || backgroundValue == -999) {
            if (true == backgroundIsColor) {
                textView.setBackgroundResource(backgroundValue);
            }
        } else {
            textView.setBackgroundColor(backgroundValue);
        }
        return textView;
    }

    /**
     * Like createFittedTextView, but the caller supplies the reference passed on to fitTextSize.
     */
    public static TextView createScaledTextView(Context context, String text, int fontSize, int reference, int textColor,
                                                boolean backgroundIsColor, int backgroundValue, int align, int maxWidth) {
        TextView textView = new TextView(context);
        textView.setTextSize(0, fitTextSize(context, maxWidth, text, fontSize, reference));
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setGravity(align);
        if (backgroundIsColor || backgroundValue == -999) {
            if (true == backgroundIsColor) {
                textView.setBackgroundResource(backgroundValue);
            }
        } else {
            textView.setBackgroundColor(backgroundValue);
        }
        return textView;
    }

    /**
     * Fits with fitTextSizeByWidth, which measures with FuturesNumberView's own measurement, so
     * the size matches how this view draws its text.
     */
    public static FuturesNumberView createScaledFuturesNumberView(Context context, String text, int fontSize, int reference,
                                                                  int textColor, boolean backgroundIsColor, int backgroundValue, int align, int maxWidth) {
        FuturesNumberView textView = new FuturesNumberView(context);
        // Unit 0 again means pixels, as in the TextView builders.
        textView.applyTextSize(0, fitTextSizeByWidth(context, maxWidth, text, fontSize, reference));
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setGravity(align);
        if (backgroundIsColor || backgroundValue == -999) {
            if (true == backgroundIsColor) {
                textView.setBackgroundResource(backgroundValue);
            }
        } else {
            textView.setBackgroundColor(backgroundValue);
        }
        return textView;
    }

    /**
     * Example: with a 640 pixel short side and fontSize 18, the start is 36. Each size above 9
     * that is still at least maxWidth wide drops by 2: 36, 34, 32 and so on. A size that never
     * fits is measured down to 10, and then 8 is returned without being measured. A null text
     * returns the scaled size unshrunk.
     */
    public static int fitTextSize(Context context, int maxWidth, String text, float fontSize, int reference) {
        float fitSize = scaleByScreenWidth(context, reference, (int) fontSize);
        if (text != null) {
            // shrink in steps of 2 until the text fits, but not below 9
            while (fitSize > 9) {
                // The test is strict, so text exactly maxWidth wide still counts as too wide.
                if (ValueFormatter.getInstance().measureTextWidth(text, fitSize) < maxWidth) {
                    break;
                }
                fitSize -= 2;
            }
        }
        // Truncates toward zero, so a fractional scaled size such as 40.5 becomes 40.
        return (int) fitSize;
    }

    /**
     * Shrinks by 1 per step, using FuturesNumberView's measurement, and takes at most as many
     * steps as the text has characters. For "97@5|32" (7 characters) and a start of 36, the result
     * is never below 29, even if the text still does not fit. A null text returns the scaled size
     * unshrunk.
     */
    public static int fitTextSizeByWidth(Context context, int maxWidth, String text, float fontSize, int reference) {
        float fitSize = scaleByScreenWidth(context, reference, (int) fontSize);
        if (text != null) {
            // shrink by 1 per character at most, until the text fits
            for (int i = 0; i < text.length() && FuturesNumberView.measureTextWidth(text, fitSize) >= maxWidth; i++) {
                fitSize -= 1.0f;
            }
        }
        return (int) fitSize;
    }

    /**
     * Shorthand for scaleByScreenWidth with reference 1.
     */
    public static float scaleByScreen(Context context, int fontSize) {
        return scaleByScreenWidth(context, 1, fontSize);
    }

    /**
     * Example: a 640 pixel short side and fontSize 18 give 640 * 18 / 320 = 36. Using the shorter
     * side keeps the result the same in portrait and landscape.
     */
    public static float scaleByScreenWidth(Context context, int reference, int fontSize) {
        // scaled against a 320 pixel short screen side
        return (Math.min(DeviceInfo.getScreenWidth(context), DeviceInfo.getScreenHeight(context)) * fontSize) / 320;
    }

    /**
     * drawQuoteValue uses the result directly as a paint color, comparing the change field with
     * the shown value.
     */
    public static int compareValues(String a, String b) {
        return ValueFormatter.getInstance().compareQuotes(a, b);
    }

    public static int compareDoubles(double a, double b) {
        return ValueFormatter.getInstance().colorForChange(a, b);
    }

    public static String formatValue(String marketType, String value) {
        return ValueFormatter.getInstance().formatQuoteValue(marketType, value);
    }

    public static boolean isNumeric(String value) {
        return ValueFormatter.isNonZeroNumber(value);
    }

    /**
     * drawQuoteField and drawQuoteValue pass stockInfo.openPrice as the second argument whenever
     * isAvailableForOrder holds.
     */
    public static String formatAmount(String value, String ratio) {
        return ValueFormatter.getInstance().formatWithFraction(value, ratio);
    }

    public static String roundValue(String value, String decimalPlaces, int precision, RoundingMode roundingMode) {
        return ValueFormatter.getInstance().formatFraction(value, decimalPlaces, precision, roundingMode);
    }

    /**
     * Every volume-like column in drawQuoteField is formatted through this method with the row's
     * marketType.
     */
    public static String formatVolume(String marketType, String volume) {
        return ValueFormatter.getInstance().abbreviateVolume(marketType, volume);
    }

    /**
     * Stacks two square IndicatorViews vertically. Each side is a quarter of screenWidth, with an
     * eighth of screenWidth above and below each. For screenWidth 480, that gives 120 pixel
     * squares with 60 pixel margins, 480 pixels of height in all.
     */
    public static View createPairLayout(Context context, int invisibleId, int screenWidth) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int widthMargin = screenWidth / 8;
        int buttonSize = screenWidth / 4;
        IndicatorView buttonUp = new IndicatorView(context);
        buttonUp.setTriangle(buttonSize, 0, -256, true);
        // invisibleId 2 hides the upper indicator and 1 hides the lower one; any other value shows
        // both. INVISIBLE rather than GONE keeps the hidden one's space, so the other does not
        // move.
        if (2 == invisibleId) {
            buttonUp.setVisibility(View.INVISIBLE);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        params.setMargins(0, widthMargin, 0, widthMargin);
        layout.addView(buttonUp, params);
        IndicatorView buttonDown = new IndicatorView(context);
        buttonDown.setTriangle(buttonSize, 1, -256, true);
        if (1 == invisibleId) {
            buttonDown.setVisibility(View.INVISIBLE);
        }
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        params2.setMargins(0, widthMargin, 0, widthMargin);
        layout.addView(buttonDown, params2);
        return layout;
    }

    /**
     * A new Paint is built on each call, so the caller's paint state is not touched.
     */
    public static void drawDashedLine(Canvas g, int color, int startX, int startY, int endX, int endY) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        // Draws 5 pixels, skips 5, and repeats. The phase of 1 starts the pattern one pixel into
        // the first dash.
        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        paint.setPathEffect(effects);
        g.drawPath(path, paint);
    }

    /**
     * Fills the rectangle from (left, top) to (right, bottom); with a height of 1 px it draws a grid
     * line.
     */
    public static void drawGridLine(Canvas g, int color, int left, int top, int right, int bottom) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        g.drawRect(left, top, right, bottom, paint);
    }

    /**
     * Red above the reference price, green below it and white when equal, as drawQuoteField paints
     * an up or down move.
     */
    public static int getPriceColor(double reference, double price) {
        // NaN in either argument fails both comparisons and yields white.
        return price > reference ? -65536 : price < reference ? -16711936 : -1;
    }

    /**
     * A denominator above 1 means the market quotes in fractions, for example 32 for 1/32.
     */
    public static boolean isFraction(String denominator) {
        try {
            // The denominator is trimmed before parsing. A null, empty or non-integer text such as
            // "32.0" throws inside the try and gives false, as do "1", "0" and negative values.
            return Integer.parseInt(denominator.trim()) > 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * With a fraction denominator, 97.15625 and "32" give "97@5|32", the text FuturesNumberView
     * draws as 97 5/32. Any other price comes back unchanged.
     */
    public static String formatPrice(String price, String denominator) {
        // A price that fails any of these checks, including null, is returned as it is, so callers
        // can pass any text through this method.
        if (price == null || !isFraction(denominator) || !isNumeric(price)) {
            return price;
        }
        int den = Integer.parseInt(denominator.trim());
        double value = Double.parseDouble(price);
        // floor, not truncation, keeps the fraction positive for negative prices: -1.5 with "2"
        // gives whole -2 and num 1, so "-2@1|2" means -2 + 1/2.
        long whole = (long) Math.floor(value);
        long num = Math.round((value - whole) * den);
        // Rounding can reach a whole unit: 97.99 with "32" gives 31.68, which rounds to 32, and
        // the carry turns the result into "98@0|32" instead of "97@32|32".
        if (num == den) {
            whole++;
            num = 0;
        }
        return whole + "@" + num + "|" + den;
    }

    /**
     * The thresholds are strict, so 9999 itself gets 2.0 and 99 gets 0.1. Anything at or below 9,
     * including zero and negative prices, gets 0.01.
     */
    public static double getStepSize(double price) {
        if (price > 9999.0d) {
            return 20.0d;
        }
        if (price > 999.0d) {
            return 2.0d;
        }
        if (price > 99.0d) {
            return 0.5d;
        }
        if (price > 9.0d) {
            return 0.1d;
        }
        return 0.01d;
    }

    /**
     * Dispatches on column. Each branch shows "--" in white when its field is null or exactly "0",
     * and a column not handled here draws nothing. screenWidth only matters for the "ZZ" exchange,
     * where widths under 480 drop the decimals.
     */
    public static void drawQuoteField(Canvas g, Paint paint, float baseTextSize, StockInfo stockInfo, int column, float baseX, float baseY, int screenWidth) {
        // Center alignment set here stays on the caller's paint, so baseX is the center of each
        // cell.
        paint.setTextAlign(Paint.Align.CENTER);
        if (column == 4) {
            if (stockInfo.bidPrice == null || stockInfo.bidPrice.equals("0")) {
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
                return;
            }
            drawQuoteValue(g, paint, baseTextSize, stockInfo, stockInfo.bidPrice, baseX, baseY);
        } else if (column == 8) {
            // Column 8 takes a sign prefix and color from quoteDate: "+" or "*" gives "+" in red,
            // "-" or "/" gives "-" in green, and any other value gives white with no prefix.
            String displayValue = "";
            if (stockInfo.amount != null && !stockInfo.amount.equals("0")) {
                if (stockInfo.quoteDate.equals("+") || stockInfo.quoteDate.equals("*")) {
                    displayValue = "+";
                    paint.setColor(-65536);
                } else if (stockInfo.quoteDate.equals("-") || stockInfo.quoteDate.equals("/")) {
                    displayValue = "-";
                    paint.setColor(-16711936);
                } else {
                    paint.setColor(-1);
                }
                // When isAvailableForOrder holds, the amount is drawn as a fraction through
                // FuturesNumberView. Otherwise it is drawn as plain text formatted for the
                // marketType.
                if (ValueFormatter.isAvailableForOrder(stockInfo)) {
                    FuturesNumberView.drawNumber(g, paint, baseX, baseY, displayValue + formatAmount(stockInfo.amount, stockInfo.openPrice));
                } else {
                    g.drawText(displayValue + formatValue(stockInfo.marketType, stockInfo.amount), baseX, baseY, paint);
                }
            } else {
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
            }
        } else if (column == 17) {
            // Column 17 draws the snapshot text unformatted, colored by the same quoteDate codes
            // as column 8 but without a prefix.
            if (stockInfo.snapshot == null || stockInfo.snapshot.equals("0")) {
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
                return;
            }
            if (stockInfo.quoteDate.equals("*") || stockInfo.quoteDate.equals("+")) {
                paint.setColor(-65536);
            } else if (stockInfo.quoteDate.equals("/") || stockInfo.quoteDate.equals("-")) {
                paint.setColor(-16711936);
            } else {
                paint.setColor(-1);
            }
            g.drawText(stockInfo.snapshot, baseX, baseY, paint);
        } else if (column == 12) {
            paint.setColor(-256);
            // Column 12 stays yellow (-256) when industry is longer than 7 characters. Shorter
            // values are green when board is "0" and red otherwise.
            if (stockInfo.industry == null || stockInfo.industry.equals("0")) {
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
            } else if (stockInfo.industry.length() > 7) {
                g.drawText(formatVolume(stockInfo.marketType, stockInfo.industry), baseX, baseY, paint);
            } else {
                if (stockInfo.board.equals("0")) {
                    paint.setColor(-16711936);
                } else {
                    paint.setColor(-65536);
                }
                g.drawText(formatVolume(stockInfo.marketType, stockInfo.industry), baseX, baseY, paint);
            }
        } else if (column == 28) {
            if (stockInfo.tagText == null || stockInfo.tagText.equals("0")) {
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
                return;
            }
            // Column 28 draws tagText in cyan (-16711681).
            paint.setColor(-16711681);
            g.drawText(formatVolume(stockInfo.marketType, stockInfo.tagText), baseX, baseY, paint);
        } else if (column == 7) {
            paint.setColor(-256);
            // Market type "05" always shows "--" in this column, even when turnover is present.
            if (stockInfo.turnover == null || stockInfo.turnover.equals("0") || stockInfo.marketType.equals("05")) {
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
                return;
            }
            g.drawText(formatVolume(stockInfo.marketType, stockInfo.turnover), baseX, baseY, paint);
        } else if (column == 10) {
            paint.setColor(-256);
            if (stockInfo.highPrice == null || stockInfo.highPrice.equals("0")) {
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
            } else if (stockInfo.exchange != null && stockInfo.exchange.equals("ZZ")) {
                SystemMessage sys = SystemMessage.getInstance();
                // Narrow screens drop the decimals to keep the cell short.
                if (screenWidth < 480) {
                    g.drawText(String.format("%1.0f", Float.valueOf(Float.parseFloat(stockInfo.highPrice) / 10000.0f)) + sys.getMessage("MILLION"), baseX, baseY, paint);
                } else {
                    g.drawText(String.format("%1.2f", Float.valueOf(Float.parseFloat(stockInfo.highPrice) / 10000.0f)) + sys.getMessage("MILLION"), baseX, baseY, paint);
                }
            } else {
                g.drawText(formatVolume(stockInfo.marketType, stockInfo.highPrice), baseX, baseY, paint);
            }
        } else if (column == 22) {
            paint.setColor(-256);
            if (stockInfo.openPrice == null || stockInfo.openPrice.equals("0") || stockInfo.highPrice == null) {
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
                return;
            }
            // Shows highPrice divided by openPrice to two decimals. Only openPrice is checked for
            // "0" here; a null in either shows "--".
            g.drawText(String.format("%1.2f", Float.valueOf(Float.parseFloat(stockInfo.highPrice) / Float.parseFloat(stockInfo.openPrice))), baseX, baseY, paint);
        } else if (column == 5) {
            if (stockInfo.askPrice == null || stockInfo.askPrice.equals("0")) {
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
                return;
            }
            drawQuoteValue(g, paint, baseTextSize, stockInfo, stockInfo.askPrice, baseX, baseY);
        } else if (column == 11) {
            paint.setColor(-256);
            if (stockInfo.lowPrice == null || stockInfo.lowPrice.equals("0")) {
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
            } else if (stockInfo.exchange != null && stockInfo.exchange.equals("ZZ")) {
                SystemMessage sys = SystemMessage.getInstance();
                if (screenWidth < 480) {
                    g.drawText(String.format("%1.0f", Float.valueOf(Float.parseFloat(stockInfo.lowPrice) / 10000.0f)) + sys.getMessage("MILLION"), baseX, baseY, paint);
                } else {
                    g.drawText(String.format("%1.2f", Float.valueOf(Float.parseFloat(stockInfo.lowPrice) / 10000.0f)) + sys.getMessage("MILLION"), baseX, baseY, paint);
                }
            } else {
                g.drawText(formatVolume(stockInfo.marketType, stockInfo.lowPrice), baseX, baseY, paint);
            }
        } else if (column == 23) {
            paint.setColor(-256);
            if (stockInfo.closePrice == null || stockInfo.closePrice.equals("0") || stockInfo.lowPrice == null) {
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
                return;
            }
            // Shows lowPrice divided by closePrice to two decimals. Only closePrice is checked for
            // "0" here; a null in either shows "--".
            g.drawText(String.format("%1.2f", Float.valueOf(Float.parseFloat(stockInfo.lowPrice) / Float.parseFloat(stockInfo.closePrice))), baseX, baseY, paint);
        } else if (column == 6) {
            if (stockInfo.volume == null || stockInfo.volume.equals("0")) {
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
                return;
            }
            drawQuoteValue(g, paint, baseTextSize, stockInfo, stockInfo.volume, baseX, baseY);
        } else if (column == 25) {
            paint.setColor(-256);
            if (stockInfo.prevClose == null || stockInfo.prevClose.equals("0") || stockInfo.turnover == null) {
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
                return;
            }
            // Shows turnover divided by prevClose to two decimals. Only prevClose is checked for
            // "0" here; a null in either shows "--".
            g.drawText(String.format("%1.2f", Float.valueOf(Float.parseFloat(stockInfo.turnover) / Float.parseFloat(stockInfo.prevClose))), baseX, baseY, paint);
        } else if (column == 9) {
            if (stockInfo.cap == null || stockInfo.cap.equals("0")) {
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
                return;
            }
            drawQuoteValue(g, paint, baseTextSize, stockInfo, stockInfo.cap, baseX, baseY);
        } else if (column == 3) {
            if (stockInfo.lastPrice == null || stockInfo.lastPrice.equals("0")) {
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
                return;
            } else if (stockInfo.exchange != null && stockInfo.exchange.equals("ZZ")) {
                SystemMessage sys = SystemMessage.getInstance();
                if (screenWidth < 480) {
                    g.drawText(String.format("%1.0f", Float.valueOf(Float.parseFloat(stockInfo.lastPrice) / 100000000.0f)) + sys.getMessage("BILLION"), baseX, baseY, paint);
                } else {
                    g.drawText(String.format("%1.2f", Float.valueOf(Float.parseFloat(stockInfo.lastPrice) / 100000000.0f)) + sys.getMessage("BILLION"), baseX, baseY, paint);
                }
            } else {
                drawQuoteValue(g, paint, baseTextSize, stockInfo, stockInfo.lastPrice, baseX, baseY);
            }
        } else if (column == 2) {
            if (stockInfo.prevClose == null || stockInfo.prevClose.equals("0")) {
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
                return;
            }
            drawQuoteValue(g, paint, baseTextSize, stockInfo, stockInfo.prevClose, baseX, baseY);
        } else if (column == 16) {
            paint.setColor(-256);
            if (stockInfo.detail == null || stockInfo.detail.equals("0")) {
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
                return;
            }
            g.drawText(stockInfo.detail, baseX, baseY, paint);
        } else if (column == 21) {
            // Column 21 divides shortName by turnover. A null or "0" in either shows "--" in
            // white.
            paint.setColor(-256);
            if (stockInfo.shortName == null || stockInfo.turnover == null || stockInfo.turnover.equals("0") || stockInfo.shortName.equals("0")) {
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
                return;
            }
            float shortTurnover = 0.0f;
            try {
                shortTurnover = Float.parseFloat(stockInfo.shortName) / Float.parseFloat(stockInfo.turnover);
                // Market types "07" and "08" divide again by a positive pageSize. For example,
                // "500" over "2000" gives 0.25, and with pageSize 5 that becomes 0.05, drawn as
                // "0.05".
                if ((stockInfo.marketType.equals("07") || stockInfo.marketType.equals("08")) && stockInfo.pageSize > 0) {
                    shortTurnover /= (float) stockInfo.pageSize;
                }
            } catch (Exception e) {
                shortTurnover = 0.0f;
            }
            // This "--" is drawn in yellow, because the color set at the top of this branch is not
            // reset.
            if (shortTurnover == 0.0f) {
                g.drawText("--", baseX, baseY, paint);
            } else if (ValueFormatter.isAvailableForOrder(stockInfo)) {
                FuturesNumberView.drawNumber(g, paint, baseX, baseY, formatAmount(String.valueOf(shortTurnover), stockInfo.openPrice));
            } else {
                g.drawText(String.format("%1.2f", Float.valueOf(shortTurnover)), baseX, baseY, paint);
            }
        } else {
            // The remaining handled columns, 19, 20, 24 and 14, are tested inside this else; any
            // other column falls through and draws nothing.
            if (column == 19) {
                if (stockInfo.buyCount != null && !stockInfo.buyCount.equals("0")) {
                    paint.setColor(-16711936);
                    g.drawText(formatVolume(stockInfo.marketType, stockInfo.buyCount), baseX, baseY, paint);
                    return;
                }
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
            } else if (column == 20) {
                // sellCount is drawn in red, with the same "05" market exclusion as turnover in
                // column 7.
                if (stockInfo.sellCount != null && !stockInfo.sellCount.equals("0") && !stockInfo.marketType.equals("05")) {
                    paint.setColor(-65536);
                    g.drawText(formatVolume(stockInfo.marketType, stockInfo.sellCount), baseX, baseY, paint);
                    return;
                }
                paint.setColor(-1);
                g.drawText("--", baseX, baseY, paint);
            } else if (column == 24) {
                paint.setColor(-256);
                if (stockInfo.change == null || stockInfo.change.equals("0")) {
                    paint.setColor(-1);
                    g.drawText("--", baseX, baseY, paint);
                } else if (ValueFormatter.isAvailableForOrder(stockInfo)) {
                    FuturesNumberView.drawNumber(g, paint, baseX, baseY, formatAmount(stockInfo.change, stockInfo.openPrice));
                } else {
                    g.drawText(formatValue(stockInfo.marketType, stockInfo.change), baseX, baseY, paint);
                }
            } else if (column == 14) {
                paint.setColor(-256);
                // Column 14 has no missing-value check, so the text shown for region comes
                // entirely from formatVolume.
                g.drawText(formatVolume(stockInfo.marketType, stockInfo.region), baseX, baseY, paint);
            }
        }
    }

    /**
     * Formats value in one of two ways, depending on isAvailableForOrder. A value equal to peRatio
     * or pbRatio is drawn in white over a filled rounded box; any other value is colored by
     * comparing it with stockInfo.change.
     */
    public static void drawQuoteValue(Canvas g, Paint paint, float baseTextSize, StockInfo stockInfo, String value, float baseX, float baseY) {
        String amount;
        // The same flag later picks both the width measurement and the drawing call, so the box
        // matches the text as it is actually drawn.
        boolean resortOrder = ValueFormatter.isAvailableForOrder(stockInfo);
        if (resortOrder) {
            amount = formatAmount(value, stockInfo.openPrice);
        } else {
            amount = formatValue(stockInfo.marketType, value);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        // peRatio is tested first, so a value equal to both gets the peRatio box color.
        if (stockInfo.peRatio.equals(value) || stockInfo.pbRatio.equals(value)) {
            // highlighted values are drawn in white on a rounded box
            if (stockInfo.peRatio.equals(value)) {
                paint.setColor(-6750208);
            } else if (stockInfo.pbRatio.equals(value)) {
                paint.setColor(-16738048);
            }
            // FILL and the text size stay on the caller's paint after this method returns.
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(baseTextSize);
            int width;
            if (resortOrder) {
                width = (int) FuturesNumberView.measureTextWidth(amount, baseTextSize);
            } else {
                width = ValueFormatter.getInstance().measureTextWidth(amount, baseTextSize);
            }
            // The box runs 4 pixels past the text on the left and 5 on the right, and from
            // textSize - 1 above the baseline to 2 below it, with 4 pixel corners. For width 60,
            // baseX 100, baseY 50 and size 20, it spans (66, 31) to (135, 52).
            g.drawRoundRect(new RectF((baseX - (width / 2)) - 4.0f, (baseY - baseTextSize) + 1.0f, baseX + (width / 2) + 1.0f + 4.0f, 2.0f + baseY), 4.0f, 4.0f, paint);
            // The color switches to white after the box is drawn; without this the text would be
            // drawn in the box color and would not show.
            paint.setColor(-1);
        } else {
            paint.setColor(compareValues(stockInfo.change, value));
        }
        if (resortOrder) {
            FuturesNumberView.drawNumber(g, paint, baseX, baseY, amount);
        } else {
            g.drawText(amount, baseX, baseY, paint);
        }
    }

    /**
     * The width-scaled value is taken as dp and converted to pixels. For example, widthPixels 480
     * and value 10 give 20 dp, which is 40 pixels at density 2.
     */
    public static float toScaledDimension(Context context, int value) {
        return TypedValue.applyDimension(1, scaleWidth(value), context.getResources().getDisplayMetrics());
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP: 10 dip at density 1.5 gives 15 pixels.
     */
    public static float dipToPixels(Context context, float dip) {
        return TypedValue.applyDimension(1, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * Scales against a 240 pixel reference width: with widthPixels 480, a value of 10 becomes 20.
     */
    public static float scaleWidth(int value) {
        return (DeviceInfo.widthPixels * value) / 240;
    }

    /**
     * The checks run in order. Equality with refP3 gives "_LD" and wins over equality with refP2,
     * which gives "_LU". Only after those is source compared with refPi: "_R" above, "_G" below,
     * "_Y" equal.
     */
    public static String getPriceColorSuffix(String source, String refPi, String refP2, String refP3) {
        // Every argument is parsed with Double.parseDouble, so null or non-numeric text throws out
        // of this method instead of giving a default suffix.
        return Double.parseDouble(source) == Double.parseDouble(refP3) ? "_LD" : Double.parseDouble(source) == Double.parseDouble(refP2) ? "_LU" : Double.parseDouble(source) > Double.parseDouble(refPi) ? "_R" : Double.parseDouble(source) < Double.parseDouble(refPi) ? "_G" : "_Y";
    }

    /**
     * The same above, below and equal split as getPriceColor, giving "_R", "_G" or "_Y". Parse
     * failures propagate to the caller.
     */
    public static String getChangeColorSuffix(String source, String ref) {
        return Double.parseDouble(source) > Double.parseDouble(ref) ? "_R" : Double.parseDouble(source) < Double.parseDouble(ref) ? "_G" : "_Y";
    }

}
