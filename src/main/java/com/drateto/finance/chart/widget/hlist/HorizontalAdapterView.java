package com.drateto.finance.chart.widget.hlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * An AdapterView whose items run from left to right; the item listeners of this package report on
 * it.
 */
public abstract class HorizontalAdapterView extends AdapterView<ListAdapter> {
	public HorizontalAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
