/*
 * Click handler for the start-authorization button: it reports code 100140 with the authorize page
 * to the host.
 */
package com.drateto.finance;

import android.view.View;

class AuthorizeClickListener implements View.OnClickListener {
	final MobileAuthorizePage page;

	AuthorizeClickListener(MobileAuthorizePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.host.onComplete(100140, page);
	}
}
