/*
 * Implements a text cell that FuturesNumberView can measure and draw without being a View itself.
 * The paint and bounds are created lazily and shared by every method. setText normalises zero-like
 * strings, measure turns the text and padding into a measured size under Android measure-spec
 * rules, and draw renders at baseline coordinates from the caller. Blank, null or invisible text
 * measures as zero width and height, apart from padding.
 */
package com.drateto.finance.widget.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

class NumberCell implements MeasurableCell {
	private int leftPadding, rightPadding, topPadding, bottomPadding, measuredWidth, measuredHeight;
	private int widthSpec, heightSpec;
	TextPaint textPaint;
	private Rect textBounds;
	private boolean drawn;
	private String text;

	final FuturesNumberView owner;
	/**
	 * Fixed at construction; it selects how setTextSize2 interprets the requested size.
	 */
	private int sizeMode;
	/**
	 * Package-visible so the owner can hide the cell; hidden cells measure as padding only and are
	 * not drawn.
	 */
	boolean visible;

	public NumberCell(FuturesNumberView owner, int sizeMode) {
		this.owner = owner;
		this.sizeMode = sizeMode;
		this.visible = true;
		leftPadding = rightPadding = topPadding = bottomPadding = measuredWidth = measuredHeight = 0;
		text = "";
		widthSpec = heightSpec = -1;
		drawn = false;
		// Calling this here creates textPaint and textBounds, so setText can use textBounds
		// immediately.
		getPaint();
	}

	@Override
	public float getTextWidth() {
		// Sums each character's advance width; it returns zero for hidden, null or whitespace-only
		// text.
		float total = 0;
		if (visible && text != null && !text.trim().equals("")) {
			float[] widths = new float[text.length()];
			getPaint().getTextWidths(text, widths);
			for (int i = 0; i < widths.length; i++) {
				total += widths[i];
			}
		}
		return total;
	}

	@Override
	public void measure(int widthSpec, int heightSpec) {
		int widthMode = View.MeasureSpec.getMode(widthSpec), heightMode = View.MeasureSpec.getMode(heightSpec);
		int widthSize = View.MeasureSpec.getSize(widthSpec), heightSize = View.MeasureSpec.getSize(heightSpec);

		// Blank or hidden cells collapse to their padding, so they take no text space in the
		// owner's layout.
		if (!visible || text == null || text.trim().equals("")) {
			measuredWidth = leftPadding + rightPadding;
			measuredHeight = topPadding + bottomPadding;
		} else {
			// The width is truncated to int before padding is added; under AT_MOST it is then
			// clamped to the offered size, while EXACTLY and UNSPECIFIED keep the natural width.
			measuredWidth = (int)textPaint.measureText(text) + leftPadding + rightPadding;

			if (widthMode == View.MeasureSpec.AT_MOST) {
				measuredWidth = Math.min(widthSize, measuredWidth);
			}

			// Height is the font's full ascent-to-descent span, not the glyph bounds, so every row
			// of a given size gets the same height.
			measuredHeight = (int)(getTextHeight() + topPadding + bottomPadding);
			if (heightMode == View.MeasureSpec.AT_MOST) {
				measuredHeight = Math.min(heightSize, measuredHeight);
			}
		}
	}

	@Override
	public void draw(Canvas canvas, float x, float y) {
		getPaint();

		// Unlike measure, blank text is still drawn when visible; x and y are the text baseline
		// origin.
		if (visible && text != null) {
			canvas.drawText(text, x, y, this.textPaint);
			drawn = true;
		}
	}

	@Override
	public final TextPaint getPaint() {
		if (textPaint == null) {
			textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTypeface(Typeface.DEFAULT);
			textPaint.setAntiAlias(true);
			textBounds = new Rect();
		}
		return textPaint;
	}

	@Override
	public float getTextHeight() {
		// Descent is positive and ascent negative, so this difference is the total line height.
		return visible && text != null && !text.trim().equals("") ? getPaint().descent() - getPaint().ascent() : 0;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public int getLeftPadding() {
		return leftPadding;
	}

	public int getMeasuredHeight() {
		return measuredHeight;
	}

	@Override
	public int getMeasuredWidth() {
		return measuredWidth;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	/**
	 * With sizeMode 0 the size is used as given. Otherwise the final size is half the bounds
	 * height at the requested size. Example: size 40 with a bounds height of 30 gives 15.
	 * Non-blank text is measured itself at the requested size.
	 */
	public void setTextSize2(float size) {
		if (sizeMode == 0) {
			getPaint().setTextSize(size);
		} else {
			getPaint().setTextSize(size);
			if (text == null || text.trim().equals("")) {
				getPaint().getTextBounds("Wg", 0, 2, textBounds);
			} else {
				getPaint().getTextBounds(text, 0, text.length(), textBounds);
			}
			int height = (textBounds.bottom - textBounds.top) / 2;
			getPaint().setTextSize((float)height);
		}
	}

	public void setText(String text) {
		this.text = text;
		if (text != null) {
			// A lone "0" becomes empty, and "+0" or "-0" keeps only the sign. Null text is stored
			// as is and skips this block.
			if (this.text.equals("0")) this.text = "";
			else if (this.text.length() == 2 && (this.text.charAt(0) == '+' || this.text.charAt(0) == '-') && this.text.charAt(1) == '0') {
				this.text = this.text.substring(0, 1);
			}
			// Refreshes textBounds for the new text; setTextSize2 recomputes them itself.
			getPaint().getTextBounds(this.text, 0, this.text.length(), textBounds);
		}
	}

	public String getRawText() {
		return text;
	}

	@Override
	public String toString() {
		return text;
	}
}
