/*
 * Posts a TextFitRunnable whenever the text, size or layout changes, so the fit runs after layout,
 * once the line count and dimensions are known. autoFit decides whether a fit is posted at all;
 * resizeEnabled is checked later, inside the runnable.
 */
package com.drateto.finance.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/* 元件功能: 字型自動縮放
 * Shrinks the text size when the text wraps onto more than one line.
 */

public class TextFitTextView extends TextView{

    public TextFitTextView(Context context) {
        super(context);
    }
    boolean resizeEnabled = true;
    /**
     * Pixels subtracted from each computed size to leave a small margin.
     */
    float sizeOffset = 0.5f;

    public void setResize(boolean resize)
    {
        this.resizeEnabled = resize;
    }

    public TextFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Field initializers run after the TextView constructor returns, so any setText call made
     * during construction sees autoFit as false and posts no fit.
     */
    public boolean autoFit = true;

    public TextFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void fitText() {
        getTextSize();
        this.post(new TextFitRunnable(this));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (autoFit) {
            fitText();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (autoFit) {
            fitText();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only real bound changes trigger a fit; a layout pass with no change posts nothing.
        if (changed && autoFit) {
            fitText();
        }
    }
}
