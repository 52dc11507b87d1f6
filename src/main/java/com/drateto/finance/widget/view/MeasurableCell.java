/*
 * Contract for a text item that a parent sizes with view-style measure specs, then draws at a
 * given position with its own paint.
 */
package com.drateto.finance.widget.view;

import android.graphics.Canvas;
import android.text.TextPaint;

public interface MeasurableCell {

    public float getTextWidth();

    public void measure(int widthSpec, int heightSpec);
    public void draw(Canvas canvas, float x, float y);
    public TextPaint getPaint();
    public float getTextHeight();
    public String getText();

    public int getLeftPadding();
    public int getMeasuredWidth();

    public boolean isVisible();
}
