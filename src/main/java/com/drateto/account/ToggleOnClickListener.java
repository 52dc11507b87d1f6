package com.drateto.account;

import android.view.View;

/**
 * The toggle button while the stop price rows are hidden: shows them.
 */
class ToggleOnClickListener implements View.OnClickListener {
	final FuturesStopOrder page;

	ToggleOnClickListener(final FuturesStopOrder page) {
		this.page = page;
	}

	@Override
	public void onClick(final View v) {
		page.showStopPrice();
	}
}
