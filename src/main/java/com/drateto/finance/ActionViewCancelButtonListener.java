/*
 * Negative-button handler of the charge notice shown before MENU_ACTION_VIEW opens its link; it
 * only closes the dialog.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class ActionViewCancelButtonListener implements DialogInterface.OnClickListener {
	final MenuActionHandler menu;

	ActionViewCancelButtonListener(MenuActionHandler menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
