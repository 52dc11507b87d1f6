package com.drateto.account;

import android.view.View;

/** Shows the page's item picker when clicked. */
class ResetPageClickListener implements View.OnClickListener {
	final AccountOrderPage page;

	ResetPageClickListener(final AccountOrderPage page) {
		this.page = page;
	}

	@Override
	public void onClick(final View v) {
		// Only opens the item picker and resets nothing itself.
		page.showItemPicker();
	}
}
