/*
 * Any click opens the page's item dialog, the same action ConfirmOrderClickListener performs; the
 * clicked view is ignored.
 */
package com.drateto.account;

import android.view.View;

class SubmitOrderClickListener2 implements View.OnClickListener {
	final FuturesStopOrder page;

	SubmitOrderClickListener2(final FuturesStopOrder page) {
		this.page = page;
	}

	@Override
	public void onClick(final View v) {
		page.showItemDialog();
	}
}
