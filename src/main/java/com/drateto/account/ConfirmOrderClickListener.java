package com.drateto.account;

import android.view.View;

/** Shows the page's item dialog when clicked. */
class ConfirmOrderClickListener implements View.OnClickListener {
	final FuturesStopOrder page;

	ConfirmOrderClickListener(final FuturesStopOrder page) {
		this.page = page;
	}

	/**
	 * Same action as SubmitOrderClickListener2: both open the item dialog.
	 */
	@Override
	public void onClick(final View v) {
		page.showItemDialog();
	}
}
