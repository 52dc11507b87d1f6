/*
 * Cancel handler of the same MENU_ACTION_VIEW charge notice; it dismisses the dialog, and no link
 * is opened.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class ActionViewCancelListener implements DialogInterface.OnCancelListener {
	final MenuActionHandler menu;

	ActionViewCancelListener(MenuActionHandler menu) {
		this.menu = menu;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
