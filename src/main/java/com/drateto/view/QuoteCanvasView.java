/*
 * Draws one quote row for a QuotePanel, reading item, textSize, gap, mode, special and
 * systemMessage from the panel at draw time. Column widths are fixed in the constructor from the
 * screen width and the panel's mode, so a change of mode or text size needs a new view, which
 * QuotePanel.buildView creates. onDraw paints a background strip, then draws either the item's
 * source text alone or one of two layouts. Mode 1 shows name, percentage and a value in units of
 * 10^8; other modes show a time label, price and change. Set flagBits entries add an underline
 * under the matching column until RefreshTask clears them.
 */
package com.drateto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.widget.view.FuturesNumberView;
import com.drateto.utility.OrderHelper;

import java.math.BigDecimal;

class QuoteCanvasView extends View {
    public QuoteCanvasView(QuotePanel quotepanel, Context context)
    {
        super(context);
        paint = new Paint();
        owner = quotepanel;
        // Usable width is the screen width minus half the text size; for example, 1080 px and
        // textSize 36 give 1062.
        int width = (int)(DeviceInfo.getScreenWidth(context) - quotepanel.textSize / 2.0F);
        if(1 == quotepanel.mode)
        {
            // Mode 1 splits the width into three equal columns. For 1062 that gives 354 each, and
            // integer division drops any remainder.
            columnWidths = new int[3];
            columnWidths[0] = width / 3;
            columnWidths[2] = columnWidths[0];
            columnWidths[1] = columnWidths[0];
        } else
        {
            columnWidths = new int[2];
            // Other modes size the first column to fit the time label plus a sample time string.
            // Half of the remaining width goes to the second column, and onDraw reuses that half
            // as the third column.
            columnWidths[0] = OrderHelper.measureTextWidth((new StringBuilder()).append(quotepanel.systemMessage.getMessage("PRODUCT_RT_TIME")).append("99:99:999").toString(), quotepanel.textSize);
            columnWidths[1] = (width - columnWidths[0]) / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The Paint is kept between draws, so it is reset and fully reconfigured on every pass.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(owner.textSize);
        paint.setTextAlign(android.graphics.Paint.Align.LEFT);
        paint.setColor(0x55eeeeee);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        // The background strip spans the screen with an inset of textSize/8 on each side. It is
        // textSize + gap tall, which places the text baseline y = textSize inside it.
        RectF rectf = new RectF((int)(owner.textSize / 8F), 0.0F, (int)((float)DeviceInfo.getScreenWidth(owner.context) - owner.textSize / 8F), (int)(owner.textSize + owner.gap));
        canvas.drawRoundRect(rectf, 6F, 6F, paint);
        // When the item carries source text, only that text is drawn, starting after the first
        // column, and no values are shown.
        if(owner.item.source != null)
        {
            paint.setColor(-65536);
            canvas.drawText(owner.item.source, (float)columnWidths[0] + owner.gap, owner.textSize, paint);
            return;
        }
        float y = owner.textSize;
        if(1 == owner.mode)
        {
            paint.setTextAlign(android.graphics.Paint.Align.LEFT);
            paint.setColor(-1);
            canvas.drawText(owner.item.name, owner.gap, owner.textSize, paint);
            paint.setTextAlign(android.graphics.Paint.Align.RIGHT);
            // Right-aligned text ends at the column's right edge. With 354-px columns and gap 9,
            // the second column ends at 717.
            float secondRight = (float)columnWidths[0] + (float)columnWidths[1] + owner.gap;
            float secondLeft = (float)columnWidths[0] + owner.gap;
            double percent = 0.0D;
            try
            {
                // Any parse or arithmetic failure, such as a null or non-numeric string, falls
                // back to 0, which is drawn as --.
                BigDecimal bigdecimal = new BigDecimal(MathUtil.divideStringScaled(MathUtil.divideStringToPlain(owner.item.amount, "100"), owner.item.change, 2));
                percent = bigdecimal.doubleValue();
            }
            catch(Exception e)
            {
                percent = 0.0D;
            }
            if(percent == 0.0D)
            {
                paint.setColor(-1);
                canvas.drawText("--", secondRight, y, paint);
            } else
            {
                String percentText = (new StringBuilder()).append(String.format("%1.2f", new Object[] {
                    Double.valueOf(percent)
                })).append("%").toString();
                // quoteDate carries the sign: + or * adds a plus, - or / adds a minus, and any
                // other value leaves the number unsigned.
                if("+".equals(owner.item.quoteDate) || "*".equals(owner.item.quoteDate))
                    percentText = (new StringBuilder()).append("+").append(percentText).toString();
                else
                if("-".equals(owner.item.quoteDate) || "/".equals(owner.item.quoteDate))
                    percentText = (new StringBuilder()).append("-").append(percentText).toString();
                // The text color comes from comparing change with bidPrice through UIFace.
                paint.setColor(UIFace.compareValues(owner.item.change, owner.item.bidPrice));
                canvas.drawText(percentText, secondRight, y, paint);
                // flagBits[8] draws a 2-px bar from 4 to 6 px below the baseline across the second
                // column.
                if(true == owner.item.flagBits[8])
                {
                    paint.setColor(-56833);
                    canvas.drawRect(secondLeft, y + 4F, secondRight, y + 6F, paint);
                }
            }
            float thirdRight = (float)columnWidths[0] + (float)columnWidths[1] + (float)columnWidths[2] + owner.gap;
            float thirdLeft = (float)columnWidths[0] + (float)columnWidths[1] + owner.gap;
            // A missing or "0" lastPrice is drawn as --; any other value must parse as a float.
            if(owner.item.lastPrice == null || owner.item.lastPrice.equals("0"))
            {
                paint.setColor(-1);
                canvas.drawText("--", thirdRight, y, paint);
            } else
            {
                paint.setColor(UIFace.compareValues(owner.item.change, owner.item.bidPrice));
                // The value is divided by 10^8 and the BILLION message is appended, so "250000000"
                // becomes 2.50 followed by that suffix.
                String amountText = (new StringBuilder()).append(String.format("%1.2f", new Object[] {
                    Float.valueOf(Float.parseFloat(owner.item.lastPrice) / 1E+008F)
                })).append(owner.systemMessage.getMessage("BILLION")).toString();
                canvas.drawText(amountText, thirdRight, y, paint);
            }
            // flagBits[3] underlines the third column.
            if(true == owner.item.flagBits[3])
            {
                paint.setColor(-56833);
                canvas.drawRect(thirdLeft, y + 4F, thirdRight, y + 6F, paint);
                return;
            }
        } else
        {
            float secondRight = (float)columnWidths[0] + (float)columnWidths[1] + owner.gap;
            // In this layout the second column's left edge is its right edge minus its width.
            float secondLeft = secondRight - (float)columnWidths[1];
            paint.setColor(-1);
            // Builds the time label as sector2:status:quote, with -- in place of each null part.
            String timeText = (new StringBuilder()).append(owner.systemMessage.getMessage("PRODUCT_RT_TIME")).append(owner.item.sector2 != null ? ((Object) (owner.item.sector2)) : "--").append(":").append(owner.item.status != null ? ((Object) (owner.item.status)) : "--").append(":").append(owner.item.quote != null ? ((Object) (owner.item.quote)) : "--").toString();
            canvas.drawText(timeText, owner.gap, owner.textSize, paint);
            canvas.drawText(owner.systemMessage.getMessage("PRODUCT_RT_PRICE"), owner.gap + (float)columnWidths[0], owner.textSize, paint);
            // flagBits[1] underlines the time label from gap to the end of the first column.
            if(true == owner.item.flagBits[1])
            {
                paint.setColor(-56833);
                canvas.drawRect(owner.gap, y + 4F, columnWidths[0], y + 6F, paint);
            }
            paint.setTextAlign(android.graphics.Paint.Align.RIGHT);
            // A missing or "0" bidPrice is drawn as --, and this column's underline is skipped.
            if(owner.item.bidPrice == null || owner.item.bidPrice.equals("0"))
            {
                paint.setColor(-1);
                canvas.drawText("--", secondRight, y, paint);
            } else
            {
                // Items marked special are formatted with openPrice and drawn through
                // FuturesNumberView; other items are formatted by market type and drawn as plain
                // text.
                String priceText = owner.special ? UIFace.formatAmount(owner.item.bidPrice, owner.item.openPrice) : UIFace.formatValue(owner.item.marketType, owner.item.bidPrice);
                // peRatio and pbRatio must be non-null here. When bidPrice equals either one, the
                // price gets a filled badge whose color depends on which matched (peRatio is
                // checked first), and the text is drawn in white instead of the compare color.
                if(owner.item.peRatio.equals(owner.item.bidPrice) || owner.item.pbRatio.equals(owner.item.bidPrice))
                {
                    if(owner.item.peRatio.equals(owner.item.bidPrice))
                        paint.setColor(-6750208);
                    else
                    if(owner.item.pbRatio.equals(owner.item.bidPrice))
                        paint.setColor(-16738048);
                    // The badge is the text width plus 8 px and is right-aligned with the text. It
                    // runs from textSize - 4 above the baseline to 2 below it.
                    int badgeWidth = OrderHelper.measureTextWidth(priceText, owner.textSize) + 8;
                    RectF rectf1 = new RectF(secondRight - (float)badgeWidth, (y - (owner.textSize - 4F)) + 0.0F, secondRight + 0.0F, y + 2.0F);
                    canvas.drawRoundRect(rectf1, 4F, 4F, paint);
                    paint.setColor(-1);
                    if(owner.special)
                        FuturesNumberView.drawNumber(canvas, paint, secondRight, y, priceText);
                    else
                        canvas.drawText(priceText, secondRight, y, paint);
                } else
                {
                    paint.setColor(UIFace.compareValues(owner.item.change, owner.item.bidPrice));
                    if(owner.special)
                        FuturesNumberView.drawNumber(canvas, paint, secondRight, y, priceText);
                    else
                        canvas.drawText(priceText, secondRight, y, paint);
                }
                // flagBits[4] underlines the price column.
                if(true == owner.item.flagBits[4])
                {
                    paint.setColor(-56833);
                    canvas.drawRect(secondLeft, y + 4F, secondRight, y + 6F, paint);
                }
            }
            // The third column reuses the second column's width, so its right edge lies one more
            // columnWidths[1] to the right.
            float thirdRight = (float)columnWidths[0] + (float)columnWidths[1] * 2 + owner.gap;
            float thirdLeft = thirdRight - (float)columnWidths[1];
            // The underline start adds gap to thirdLeft, which already includes gap.
            float underlineLeft = owner.gap + thirdLeft;
            // A null quoteDate, or the values = and !, means there is no signed change, so -- is
            // drawn.
            if(owner.item.quoteDate == null || owner.item.quoteDate.equals("=") || owner.item.quoteDate.equals("!"))
            {
                paint.setColor(-1);
                canvas.drawText("--", thirdRight, y, paint);
            } else
            {
                // Shows amount using the same sign rule as mode 1.
                String changeText = owner.special ? UIFace.formatAmount(owner.item.amount, owner.item.openPrice) : UIFace.formatValue(owner.item.marketType, owner.item.amount);
                if(owner.item.quoteDate.equals("+") || owner.item.quoteDate.equals("*"))
                    changeText = (new StringBuilder()).append("+").append(changeText).toString();
                else
                if(owner.item.quoteDate.equals("-") || owner.item.quoteDate.equals("/"))
                    changeText = (new StringBuilder()).append("-").append(changeText).toString();
                paint.setColor(UIFace.compareValues(owner.item.change, owner.item.bidPrice));
                if(owner.special)
                    FuturesNumberView.drawNumber(canvas, paint, thirdRight, y, changeText);
                else
                    canvas.drawText(changeText, thirdRight, y, paint);
                // flagBits[8] underlines the change column in this layout.
                if(true == owner.item.flagBits[8])
                {
                    paint.setColor(-56833);
                    canvas.drawRect(underlineLeft, y + 4F, thirdRight, y + 6F, paint);
                    return;
                }
            }
        }
    }

    Paint paint;
    final QuotePanel owner;
    /**
     * Widths in pixels: three entries in mode 1 and two otherwise. onDraw reads columnWidths[2]
     * only in mode 1.
     */
    private int columnWidths[];
}
