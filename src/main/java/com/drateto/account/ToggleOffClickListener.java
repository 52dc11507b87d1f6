package com.drateto.account;

import android.view.View;

/**
 * The toggle button while the stop price rows are shown: hides them.
 */
class ToggleOffClickListener implements View.OnClickListener {
	final FuturesStopOrder page;

	ToggleOffClickListener(final FuturesStopOrder page) {
		this.page = page;
	}

	@Override
	public void onClick(final View v) {
		page.hideStopPrice();
	}
}
