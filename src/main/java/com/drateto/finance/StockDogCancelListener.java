/*
 * Cancel handler of the MENU_STOCK_DOG declaration dialog; closing it this way only dismisses, so
 * page 100199 is not requested.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class StockDogCancelListener implements DialogInterface.OnCancelListener {
	final MenuActionHandler menu;

	StockDogCancelListener(MenuActionHandler menu) {
		this.menu = menu;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
