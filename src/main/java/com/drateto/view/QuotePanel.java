/*
 * Holds the display state for one stock quote row and builds its view: an optional title line
 * above a QuoteCanvasView that reads this panel's fields when it draws. Call setItem, setMode and
 * setExpanded before buildView, because the canvas fixes its columns from mode when it is created
 * and the title is added only when expanded. refresh redraws the canvas and schedules RefreshTask
 * to clear update highlights.
 */
package com.drateto.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.UIFace;

public class QuotePanel {
    public QuotePanel(Context context, int reference)
    {
        // refreshTask is a single Runnable, and each refresh call posts it again.
        refreshTask = new RefreshTask(this);
        this.context = context;
        systemMessage = SystemMessage.getInstance();
        updateSize(reference);
        expanded = true;
        mode = 0;
        special = false;
    }

    public boolean updateSize(int reference)
    {
        // Text size is scaled from a base of 18 by screen width, and gap is a quarter of it; for
        // example, 36 gives 9.
        textSize = UIFace.scaleByScreenWidth(context, reference, 18);
        gap = (int)(textSize / 4F);
        return true;
    }

    public void setItem(StockInfo stockinfo)
    {
        item = stockinfo;
        // special chooses the formatting and drawing path in QuoteCanvasView, so it is recomputed
        // whenever the item changes.
        special = ValueFormatter.isAvailableForOrder(item);
    }

    public int getRowHeight()
    {
        // With textSize 18, the collapsed height is 18 + 6 = 24 and the expanded height is
        // (int)(36 + 10.0) = 46.
        if(!expanded)
            return (int)(textSize + textSize / 3F);
        else
            return (int)(textSize * 2.0F + textSize / 1.8D);
    }

    public void setExpanded(boolean isExpanded)
    {
        expanded = isExpanded;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public View buildView()
    {
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setOrientation(1);
        if(true == expanded)
        {
            int color = ValueFormatter.getPriceColor(item);
            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append(item.name);
            // The code is appended only when the item has no source text, its marketType is one of
            // the listed values, and its exchange is not ZZ. marketType and exchange must be
            // non-null here.
            if(item.source == null && (item.marketType.equals("01") || item.marketType.equals("02") || item.marketType.equals("06") || item.marketType.equals("07") || item.marketType.equals("08") || item.marketType.equals("09")) && !item.exchange.equals("ZZ"))
                stringbuffer.append("(").append(item.code).append(")");
            linearlayout.addView(UIFace.createSizedTextView(context, stringbuffer.toString(), 16, color, -999, 3));
        }
        // A new canvas is created on each call, so it uses the current mode and text size.
        quoteView = new QuoteCanvasView(this, context);
        linearlayout.addView(quoteView);
        return linearlayout;
    }

    public void refresh()
    {
        // Records the time that RefreshTask compares against.
        lastUpdate = System.currentTimeMillis();
        // Before buildView there is no canvas, so only the timestamp is set.
        if(quoteView != null)
        {
            quoteView.invalidate();
            quoteView.postDelayed(refreshTask, 500L);
        }
    }

    SystemMessage systemMessage;
    StockInfo item;
    Context context;
    float textSize;
    float gap;
    private boolean expanded;
    int mode;
    /**
     * Milliseconds of the last refresh; a value of 0 makes RefreshTask do nothing.
     */
    long lastUpdate;
    QuoteCanvasView quoteView;
    boolean special;
    Runnable refreshTask;
}
