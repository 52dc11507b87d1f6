package com.drateto.finance.widget.listview;

/**
 * One listener for both pull-down refresh and pull-up load-more of an XListView.
 */
public interface XListViewListener {
	public void onRefresh();

	public void onLoadMore();
}
