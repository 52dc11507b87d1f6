package com.drateto.finance.chart.widget.hlist;

import android.view.ViewGroup;

/**
 * Layout params of a horizontal list item; viewType is the adapter's type, -2 for header and
 * footer views.
 */
public class ListLayoutParams extends ViewGroup.LayoutParams {
	public int viewType;

	public ListLayoutParams(int width, int height, int viewType) {
		super(width, height);
		this.viewType = viewType;
	}
}
