/*
 * Click handler for the change-number button. It reports code 100140 with the page to the host,
 * exactly as the start button does.
 */
package com.drateto.finance;

import android.view.View;

class ChangeMobileClickListener implements View.OnClickListener {
	final MobileAuthorizePage page;

	ChangeMobileClickListener(MobileAuthorizePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.host.onComplete(100140, page);
	}
}
