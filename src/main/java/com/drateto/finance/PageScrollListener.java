/*
 * Keeps the lists of all pager pages at one shared scroll position stored in pageAdapter. On page
 * 100015 that position and offset are also copied into AppInfo. Touch scrolling calls resumeQueue,
 * and flinging calls onResumeCheck.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.resources.ViewIds;

/**
 * List view scroll listener for pagination offset tracking.
 * When scrolling stops, saves the scroll position and applies it to the
 * lists of the other pages.
 */
class PageScrollListener implements AbsListView.OnScrollListener
{
	final PagedQuoteListView screen;

	PageScrollListener(PagedQuoteListView v)
	{
		this.screen = v;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == 0) {
			// SCROLL_STATE_IDLE
			if (this.screen.activity.isConnected()) return;

			this.screen.onResumeCheck();
			this.screen.pageAdapter.setSavedPosition(view.getFirstVisiblePosition());

			if (this.screen.pageCode == 100015) {
				AppInfo.fontSizeIndex = this.screen.pageAdapter.getSavedPosition();
			}

			try {
				View visibleChild = view.getChildAt(0);
				// A list with no visible child saves an offset of 0.
				int topOffset = visibleChild == null ? 0 : visibleChild.getTop();
				this.screen.pageAdapter.setSavedOffset(topOffset);

				if (this.screen.pageCode == 100015) {
					AppInfo.colorSchemeIndex = this.screen.pageAdapter.getSavedOffset();
				}

				for (int i = 0; i < this.screen.pagerView.getChildCount(); i++) {
					try {
						// Page tags have the form Page_N, and the part after the underscore is the
						// page number, so Page_2 gives 2. A null tag or one without that part
						// throws, and only that page is skipped.
						String tag = (String) this.screen.pagerView.getChildAt(i).getTag();
						String[] parts = tag.split("\\_");
						int pageNum = Integer.parseInt(parts[1]);

						// The current page is left alone because it is the one the saved values
						// came from.
						if (pageNum != this.screen.pagerView.getCurrentPage()) {
							View expandList = this.screen.pagerView.getChildAt(i).findViewById(ViewIds.expand_list);
							((ExpandableListView) expandList).setSelectionFromTop(
								this.screen.pageAdapter.getSavedPosition(),
								this.screen.pageAdapter.getSavedOffset());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (scrollState == 1) {
			// SCROLL_STATE_TOUCH_SCROLL
			this.screen.resumeQueue();
		} else {
			// SCROLL_STATE_FLING
			this.screen.onResumeCheck();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// No action needed for scroll events
	}
}
