/*
 * Saves the list's first visible position and its first child's top pixel offset whenever the
 * scroll state changes. createTabContent uses these to restore the position when the list is
 * rebuilt. A list with no children saves an offset of 0.
 */
package com.drateto.account.manager;

import android.view.View;
import android.widget.AbsListView;

class SequenceScrollListener implements AbsListView.OnScrollListener {

	final AccountSequenceEditView page;

	SequenceScrollListener(AccountSequenceEditView page) {
		this.page = page;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		page.firstVisible = view.getFirstVisiblePosition();
		View v = view.getChildAt(0);
		page.topOffset = (v != null) ? v.getTop() : 0;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

}
