/*
 * Recomputes one list's height when run; SmartChoosePage posts it 50 ms after adding the list, so
 * the sizing is repeated after layout.
 */
package com.drateto.finance.smart;

import android.widget.ListView;

import com.drateto.finance.helper.ContentViewHelper;

class ListAttachRunnable implements Runnable {
	final SmartChoosePage page;
	final ListView listView;

	ListAttachRunnable(SmartChoosePage page, ListView listView) {
		this.page = page;
		this.listView = listView;
	}

	@Override
	public void run() {
		ContentViewHelper.adjustListViewHeight(listView);
	}
}
