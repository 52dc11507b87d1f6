/*
 * Re-login button. Unless the static cooldown is active, it starts login in the mode given at
 * construction and then dismisses the login dialog.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class ReLoginListener implements View.OnClickListener {
	final LoginDialogHelper owner;
	final boolean reLoginMode;

	ReLoginListener(LoginDialogHelper owner, boolean mode) {
		this.owner = owner;
		this.reLoginMode = mode;
	}

	public void onClick(View view) {
		if(!LoginDialogHelper.isWithinCooldown()) {
			owner.performLogin(reLoginMode);
			owner.loginDialog.dismiss();
		}
	}
}
