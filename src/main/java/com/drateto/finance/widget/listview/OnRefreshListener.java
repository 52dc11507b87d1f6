/*
 * Called by XListView when a pull refresh is triggered.
 */
package com.drateto.finance.widget.listview;

public interface OnRefreshListener {
	public void onRefresh();
}
