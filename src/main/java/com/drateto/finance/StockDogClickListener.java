/*
 * Confirm handler of the MENU_STOCK_DOG declaration. It asks the page to open code 100199, passing
 * a fixed title string as the data and the caller's PageView, so that page opens only after the
 * user accepts.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.PageView;

class StockDogClickListener implements DialogInterface.OnClickListener {
	final MenuActionHandler menu;
	final MiddleController page;
	final PageView callback;

	StockDogClickListener(MenuActionHandler menu, MiddleController page,
			PageView callback) {
		this.menu = menu;
		this.page = page;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.onCompleteWithData(100199, null, "股狗網", callback);
	}
}
