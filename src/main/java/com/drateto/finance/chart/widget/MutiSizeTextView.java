/*
 * TextView that picks its text size from an integer array resource of dip sizes, read through the
 * MutiTextSize attribute (falling back to ArrayRes.mts_default) and sorted ascending. Each time
 * the text is set or the view is resized or laid out, fitTextSize tries the sizes from largest
 * down and applies the first whose measured text bounds fit inside the padded area. Nothing is
 * fitted in edit mode, before the view has a size, or for empty text.
 */
package com.drateto.finance.chart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.drateto.finance.chart.ArrayRes;
import com.drateto.finance.chart.StyleResources;
import com.drateto.finance.chart.StyleableResources;

import java.util.Arrays;

public class MutiSizeTextView extends TextView {
	private int[] textSizes;

	public MutiSizeTextView(Context context) {
		this(context, null);
	}

	public MutiSizeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, StyleResources.style_mutisize_textview);
	}

	public MutiSizeTextView(Context context, AttributeSet attrs, int defStyle) {
		// The defStyle argument is used only to read the size attribute below; the superclass
		// always gets the platform text view style.
		super(context, attrs, android.R.attr.textViewStyle);
		if (isInEditMode())
			return;
		TypedArray ta = context.obtainStyledAttributes(attrs,
				StyleableResources.MutiSizeTextView, defStyle, 0);
		int resId = ta.getResourceId(
				StyleableResources.MutiSizeTextView_MutiTextSize,
				ArrayRes.mts_default);
		textSizes = getResources().getIntArray(resId);
		Arrays.sort(textSizes);
		ta.recycle();
	}

	private void fitTextSize(String text) {
		int measuredWidth = getWidth();
		int measuredHeight = getHeight();

		if (measuredWidth <= 0 || measuredHeight <= 0) {
			return;
		}

		if (textSizes == null || textSizes.length <= 0) {
			return;
		}

		if (text == null || text.length() <= 0) {
			return;
		}
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		int width = measuredWidth - getPaddingRight() - getPaddingLeft();
		int height = measuredHeight - getPaddingBottom() - getPaddingTop();
		TextPaint paint = getPaint();
		paint.setAntiAlias(true);
		Rect boundRect = new Rect();
		// Try sizes from largest to smallest; if none fits, the smallest one is kept
		int size = 0;
		for(int i=textSizes.length-1;i >=0 ;i--){
			size = textSizes[i];
		    paint.setTextSize(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, size, metrics));
			paint.getTextBounds(text, 0, text.length(), boundRect);
			// Both checks are strict: with sizes {12, 16, 20} and a padded width of 120 px, text
			// 150 px wide at 20 dip is rejected and 100 px at 16 dip is accepted, so 16 is
			// applied.
			if (width > boundRect.width() && height > boundRect.height()) {
				break;
			}
		}

		setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Fitting runs before super.setText so the new string is measured; during the superclass
		// constructor it returns early because the view has no size yet.
		fitTextSize(text == null ? null : text.toString());
		super.setText(text, type);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth,
			int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		fitTextSize(getText().toString());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		fitTextSize(getText().toString());
	}

}
