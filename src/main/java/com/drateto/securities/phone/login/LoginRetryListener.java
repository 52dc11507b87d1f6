/*
 * Retry handler. It runs login with the mode fixed at construction and dismisses the login dialog.
 * While the static cooldown check reports active, clicks are ignored.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class LoginRetryListener implements View.OnClickListener {
	final LoginDialogHelper owner;
	final boolean loginMode;

	LoginRetryListener(LoginDialogHelper owner, boolean mode) {
		this.owner = owner;
		this.loginMode = mode;
	}

	public void onClick(View view) {
		if(!LoginDialogHelper.isWithinCooldown()) {
			owner.performLogin(loginMode);
			owner.loginDialog.dismiss();
		}
	}
}
