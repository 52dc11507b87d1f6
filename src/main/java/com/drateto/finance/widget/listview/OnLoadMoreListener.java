/*
 * Called by XListView when a load-more is triggered.
 */
package com.drateto.finance.widget.listview;

public interface OnLoadMoreListener {
	public void onLoadMore();
}
