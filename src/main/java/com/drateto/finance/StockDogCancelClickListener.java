/*
 * Negative-button handler of the MENU_STOCK_DOG declaration dialog; it dismisses the dialog and
 * requests no page.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class StockDogCancelClickListener implements DialogInterface.OnClickListener {
	final MenuActionHandler menu;

	StockDogCancelClickListener(MenuActionHandler menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
