/*
 * Any click on the attached view opens the page's trigger setting dialog; the view itself is
 * unused.
 */
package com.drateto.account;

import android.view.View;

class ResetClickListener3 implements View.OnClickListener {
	final FuturesStopOrder page;

	ResetClickListener3(final FuturesStopOrder page) {
		this.page = page;
	}

	@Override
	public void onClick(final View v) {
		page.showTriggerSettingDialog();
	}
}
