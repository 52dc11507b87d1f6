/*
 * Draws a horizontal bar that splits turnover into the buyCount share and the rest. The
 * IN_OUT_RATE label is centered and each percentage sits at its end of the bar. getBarHeight
 * returns 0 under the same no-data check that makes onDraw draw nothing.
 */
package com.drateto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.drateto.finance.phone.core.view.UIFace;

class RateBarView extends View {
    public RateBarView(ProductPriceView productpriceview, Context context)
    {
        super(context);
        textSize = 18;
        barHeight = 22;
        owner = productpriceview;
        // The base sizes 18 and 22 are scaled by screen width once, at construction.
        textSize = (int)UIFace.scaleByScreenWidth(getContext(), 1, textSize);
        barHeight = (int)UIFace.scaleByScreenWidth(getContext(), 1, barHeight);
    }

    public int getBarHeight()
    {
        // No data means buyCount or turnover is null or "0". Otherwise both must parse as doubles.
        if(owner.product.buyCount == null || owner.product.buyCount.equals("0") || owner.product.turnover == null || owner.product.turnover.equals("0"))
            return 0;
        else
            return barHeight;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if(owner.product.buyCount == null || owner.product.buyCount.equals("0") || owner.product.turnover == null || owner.product.turnover.equals("0"))
            return;
        Paint paint = new Paint();
        paint.setTextAlign(android.graphics.Paint.Align.LEFT);
        paint.setAntiAlias(true);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        paint.setTextSize(textSize);
        // The percentage is truncated to an integer: buyCount 30 of turnover 120 gives 25 and 75,
        // and buyCount 1 of 300 gives 0, so the whole bar takes the sell color.
        int buyPercent = (int)((Double.parseDouble(owner.product.buyCount) * 100D) / Double.parseDouble(owner.product.turnover));
        int sellPercent = 100 - buyPercent;
        // At 0 or 100 percent the bar is a single color. Otherwise 0xff00ff00 fills the width and
        // -65536 covers the sell share from the right edge.
        if(buyPercent == 0)
        {
            paint.setColor(-65536);
            canvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(), paint);
        } else
        if(sellPercent == 0)
        {
            paint.setColor(0xff00ff00);
            canvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(), paint);
        } else
        {
            paint.setColor(0xff00ff00);
            canvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(), paint);
            paint.setColor(-65536);
            // With width 400 and sellPercent 75, the sell part starts at 400 - 300 = 100.
            canvas.drawRect(getWidth() - (sellPercent * getWidth()) / 100, 0.0F, getWidth(), getHeight(), paint);
        }
        paint.setColor(0xff000000);
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
        canvas.drawText(owner.systemMessages.getMessage("IN_OUT_RATE"), getWidth() / 2, textSize, paint);
        paint.setTextAlign(android.graphics.Paint.Align.LEFT);
        canvas.drawText((new StringBuilder()).append(buyPercent).append("\uFF05").toString(), 0.0F, textSize, paint);
        paint.setTextAlign(android.graphics.Paint.Align.RIGHT);
        canvas.drawText((new StringBuilder()).append(sellPercent).append("\uFF05").toString(), getWidth(), textSize, paint);
        // The 2-px outline is drawn last so it lies over both fills.
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        paint.setStrokeWidth(2.0F);
        paint.setColor(-7303024);
        canvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(), paint);
    }

    final ProductPriceView owner;
    private int textSize;
    private int barHeight;
}
