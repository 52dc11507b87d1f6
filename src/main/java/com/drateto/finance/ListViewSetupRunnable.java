/*
 * Wraps ContentViewHelper.adjustListViewHeight for one list view in a Runnable, so the height
 * adjustment can be posted to run later.
 */
package com.drateto.finance;

import android.widget.ListView;

import com.drateto.finance.helper.ContentViewHelper;

class ListViewSetupRunnable implements Runnable {
	ListViewSetupRunnable(WarrantCalculatorView page,
			ListView listView) {
		this.page = page;
		this.listView = listView;
	}

	final ListView listView;
	final WarrantCalculatorView page;

	@Override
	public void run() {
		ContentViewHelper.adjustListViewHeight(this.listView);
	}
}
