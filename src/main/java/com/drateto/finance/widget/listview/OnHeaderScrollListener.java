/*
 * Called by XListView with the list itself as its header moves.
 */
package com.drateto.finance.widget.listview;

import android.view.View;

public interface OnHeaderScrollListener {
	public void onHeaderScroll(View headerView);
}
