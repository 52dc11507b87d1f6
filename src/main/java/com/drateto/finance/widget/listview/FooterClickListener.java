package com.drateto.finance.widget.listview;

import android.view.View;

/**
 * A tap on the footer loads more at once, as a pull past the threshold does.
 */
class FooterClickListener implements View.OnClickListener {
	final XListView listView;

	FooterClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		if (listView.pullLoadEnabled && !listView.isLoadingMore) {
			listView.isLoadingMore = true;
			listView.footerView.setState(2);
			if (listView.loadMoreListener != null) {
				listView.loadMoreListener.onLoadMore();
			}
			if (listView.xListViewListener != null) {
				listView.xListViewListener.onLoadMore();
			}
		}
	}
}
