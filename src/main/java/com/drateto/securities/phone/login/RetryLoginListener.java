/*
 * Retry button. When the static cooldown check allows it, it calls performLogin with the stored
 * mode and dismisses the login dialog; otherwise the click does nothing.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class RetryLoginListener implements View.OnClickListener {
	final LoginDialogHelper owner;
	final boolean retryMode;

	RetryLoginListener(LoginDialogHelper owner, boolean mode) {
		this.owner = owner;
		this.retryMode = mode;
	}

	public void onClick(View view) {
		if(!LoginDialogHelper.isWithinCooldown()) {
			owner.performLogin(retryMode);
			owner.loginDialog.dismiss();
		}
	}
}
