/*
 * Runnable that ProductCallback posts to the UI thread. It builds an AlertSettingPage for the
 * returned stock with the page as parent and false as the last flag, then refreshes it.
 */
package com.drateto.finance.alert;

import com.drateto.finance.AlertSettingPage;
import com.drateto.finance.phone.core.object.StockInfo;

class StartQueryTask implements Runnable {
	final ProductCallback parent;
	final StockInfo info;

	StartQueryTask(ProductCallback productCallback, StockInfo si) {
		parent = productCallback;
		info = si;
	}

	public void run() {
		new AlertSettingPage(parent.page.activity, info, parent.page, false)
		.refresh();
	}
}
