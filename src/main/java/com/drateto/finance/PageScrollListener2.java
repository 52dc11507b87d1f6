/*
 * Saves the alert list's first visible row and its top offset into the owner whenever the scroll
 * state changes, for FinancePagerAdapter to restore.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.AbsListView;

class PageScrollListener2 implements AbsListView.OnScrollListener {
	final FinancePagerAdapter parent;
	
	PageScrollListener2(final FinancePagerAdapter parent) {
		this.parent = parent;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		parent.owner.scrollTop = view.getFirstVisiblePosition();
		
		View v = view.getChildAt(0);
		// An empty list stores an offset of 0.
		parent.owner.scrollOffset = v != null ? v.getTop() : 0;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
