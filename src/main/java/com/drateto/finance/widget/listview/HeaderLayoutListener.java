package com.drateto.finance.widget.listview;

import android.view.ViewTreeObserver;

/**
 * Takes the header content's height, the refresh threshold, once the header is laid out.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final XListView listView;

	HeaderLayoutListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		listView.headerHeight = listView.headerContent.getHeight();
		listView.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
