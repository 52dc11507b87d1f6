/*
 * Opens the authorization description popup with the verify page's context, anchored at the tapped
 * info icon.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.finance.phone.core.view.AuthDescriptionPopup;

class InfoClickListener2 implements View.OnClickListener {
	final MobileVerifyPage page;

	InfoClickListener2(MobileVerifyPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		AuthDescriptionPopup dialog = new AuthDescriptionPopup(page.context);
		dialog.showAt(v);
	}
}
