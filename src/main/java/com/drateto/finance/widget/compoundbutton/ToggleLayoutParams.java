/*
 * Linear layout parameters that default a missing width or height to WRAP_CONTENT instead of
 * requiring both attributes.
 */
package com.drateto.finance.widget.compoundbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ToggleLayoutParams extends LinearLayout.LayoutParams {

	public ToggleLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToggleLayoutParams(int width, int height) {
		super(width, height);
	}

	@Override
	protected void setBaseAttributes(TypedArray array, int widthAttr, int heightAttr) {
		// Each attribute is read only when present, so an omitted layout_width or layout_height
		// never reaches getLayoutDimension.
		if (array.hasValue(widthAttr)) {
			width = array.getLayoutDimension(widthAttr, "layout_width");
		}
		else
			width = WRAP_CONTENT;

		if (array.hasValue(heightAttr)) {
			height = array.getLayoutDimension(heightAttr, "layout_height");
		}
		else
			height = WRAP_CONTENT;
	}
}
