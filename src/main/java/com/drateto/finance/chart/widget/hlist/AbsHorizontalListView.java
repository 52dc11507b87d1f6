/*
 * Holds the list's adapter and a RecycleBin that is linked back to this view. Setting an adapter
 * empties the bin's scrap, sizes the bin to the adapter's view type count, drops every child and
 * asks for a layout, in which subclasses build the children.
 */
package com.drateto.finance.chart.widget.hlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * Base of the horizontal list: its adapter and the RecycleBin that keeps item views for reuse.
 */
public abstract class AbsHorizontalListView extends HorizontalAdapterView {
	ListAdapter adapter;
	final RecycleBin recycler = new RecycleBin();

	public AbsHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		recycler.listView = this;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		recycler.clearScrap();
		if (adapter != null) {
			recycler.setViewTypeCount(adapter.getViewTypeCount());
		}
		removeAllViewsInLayout();
		requestLayout();
	}

	/**
	 * Redeclaring this method here lets classes of this package call it.
	 */
	@Override
	protected void removeDetachedView(View child, boolean animate) {
		super.removeDetachedView(child, animate);
	}
}
