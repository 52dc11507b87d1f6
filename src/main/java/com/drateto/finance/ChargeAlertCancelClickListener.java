/*
 * Negative-button handler of the charge alert that openChargeOrLink shows before a link opens; it
 * just dismisses the dialog.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class ChargeAlertCancelClickListener implements DialogInterface.OnClickListener {
	final MenuActionHandler menu;

	ChargeAlertCancelClickListener(MenuActionHandler menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
