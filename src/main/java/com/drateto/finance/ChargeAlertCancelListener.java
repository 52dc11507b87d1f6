/*
 * Cancel handler of the openChargeOrLink charge alert; it dismisses the dialog without opening the
 * link.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class ChargeAlertCancelListener implements DialogInterface.OnCancelListener {
	final MenuActionHandler menu;

	ChargeAlertCancelListener(MenuActionHandler menu) {
		this.menu = menu;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
