/*
 * Keeps a single-line TextView's text within its width by shrinking it. The size the caller sets
 * is remembered as the largest, and fitText reruns after every text, size or width change. It
 * steps the size down one pixel at a time until the text fits or a quarter of the largest size is
 * reached.
 */
package com.drateto.finance.widget.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text, down to a quarter of the set size, until the text fits
 * its width.
 */
public class AutoResizeTextView extends TextView {
	private float maxTextSize;

	public AutoResizeTextView(Context context) {
		this(context, null);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxTextSize = getTextSize();
		setSingleLine(true);
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		maxTextSize = getTextSize();
		fitText(getWidth());
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		fitText(getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitText(w);
	}

	private void fitText(int width) {
		int available = width - getPaddingLeft() - getPaddingRight();
		// Before the first layout the width is 0, and onTextChanged can run while maxTextSize is
		// still 0; both return early, and the fit happens later in onSizeChanged.
		if (available <= 0 || maxTextSize <= 0) {
			return;
		}
		String text = getText().toString();
		// Trial sizes are measured on a copy so the view's own paint is not changed until the
		// final size is chosen.
		TextPaint paint = new TextPaint(getPaint());
		float size = maxTextSize;
		paint.setTextSize(size);
		// With maxTextSize 40 px the loop stops at 10 px at the smallest; text still too wide then
		// stays at 10 px.
		while (size > maxTextSize / 4 && paint.measureText(text) > available) {
			size -= 1;
			paint.setTextSize(size);
		}
		// The superclass setter is used so maxTextSize keeps the caller's size instead of the
		// shrunk one.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
