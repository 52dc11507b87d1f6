/*
 * Action callback that handleUkus installs on the account dialog; it keeps the handler but ignores
 * every action and cancel.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.securities.accounts.DialogActionCallback;

class AccountsDialogListener implements DialogActionCallback {
	final MenuActionHandler menu;

	AccountsDialogListener(MenuActionHandler menu) {
		this.menu = menu;
	}

	@Override
	public void onAction(DialogInterface dialog, boolean cancel) {
		
	}
}
