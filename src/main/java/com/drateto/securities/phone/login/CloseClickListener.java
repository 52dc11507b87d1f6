/*
 * Close button handler. In login mode 0, a single-securities setup shows the exit prompt and a
 * multi-securities setup continues as a successful login. In every mode it dismisses the login
 * dialog when one exists.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final LoginDialogHelper owner;

	CloseClickListener(LoginDialogHelper owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		if(owner.loginMode == 0) {
			if(!owner.accInfo.isMultiSecurities()) owner.loginHelper.showMessageDialog("DIALOG_EXIT", owner.accInfo.getMessage("LOGIN_EXIT"));
			else owner.onLoginSuccess();
		}

		if(owner.loginDialog != null) owner.loginDialog.dismiss();
	}
}
