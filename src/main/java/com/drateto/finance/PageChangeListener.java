/*
 * Pager listener that turns an adapter position into a real page with modulo pageCount and stores
 * that page in AppInfo. It then refreshes the indicators and jumps back toward the middle whenever
 * either end of the position range is reached.
 */
package com.drateto.finance;

import android.os.Message;
import android.support.v4.view.ViewPager;

import com.drateto.finance.phone.core.object.AppInfo;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final PagedQuoteListView screen;
	final int pageCount;

	PageChangeListener(PagedQuoteListView v, int viewCount) {
		this.screen = v;
		this.pageCount = viewCount;
	}

	public void onPageScrollStateChanged(int state)
	{
	}

	public void onPageScrolled(int pos, float offset, int pixels)
	{
	}

	public void onPageSelected(int position)
	{
		// For example, with 3 pages, position 1501 gives page 1501 % 3 = 1.
		this.screen.pagerView.setCurrentPage(position % this.pageCount);
		if (this.screen.pageCode == 100015) {
			AppInfo.chartTypeIndex = this.screen.pagerView.getCurrentPage();
		} else {
			AppInfo.newsRefreshLevel = this.screen.pagerView.getCurrentPage();
		}
		this.screen.updateIndicators();
		// The range is pageCount*500*2 positions. Position 0 jumps to pageCount*500, which is page
		// 0. The last position jumps to the middle copy of the last page: with 3 pages, 2999 jumps
		// to 1502, which is page 2. Each jump puts a what-600 message at the front of
		// messageHandler's queue.
		if (position == 0) {
			this.screen.pagerView.setCurrentItem(this.pageCount * 500);
			Message msg = new Message();
			msg.what = 600;
			this.screen.messageHandler.sendMessageAtFrontOfQueue(msg);
		} else if (position == this.pageCount * 500 * 2 - 1) {
			this.screen.pagerView.setCurrentItem(this.pageCount * 500 + this.pageCount - 1);
			Message msg = new Message();
			msg.what = 600;
			this.screen.messageHandler.sendMessageAtFrontOfQueue(msg);
		}
	}
}
