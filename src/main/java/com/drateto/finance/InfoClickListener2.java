package com.drateto.finance;

import android.view.View;

import com.drateto.finance.phone.core.view.InfoPopup;

class InfoClickListener2 implements View.OnClickListener {
	final MobileVerifyPage page;

	InfoClickListener2(MobileVerifyPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// A new popup is built on each click and anchored to the tapped icon.
		InfoPopup dialog = new InfoPopup(page.context);
		dialog.show(v);
	}
}
