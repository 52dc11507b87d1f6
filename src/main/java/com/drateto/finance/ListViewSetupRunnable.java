package com.drateto.finance;

import android.widget.ListView;

import com.drateto.finance.helper.ContentViewHelper;

/**
 * Wraps ContentViewHelper.adjustListView so that it can run as a Runnable on the given list.
 */
class ListViewSetupRunnable implements Runnable {
	ListViewSetupRunnable(WarrantCalculatorView paramWarrantCalculatorView,
			ListView paramListView) {
		this.page = paramWarrantCalculatorView;
		this.listView = paramListView;
	}

	final ListView listView;
	final WarrantCalculatorView page;

	@Override
	public void run() {
		ContentViewHelper.adjustListViewHeight(this.listView);
	}
}
