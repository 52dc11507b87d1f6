/*
 * Exit button handler that skips the login-mode check the close handlers make. Single-securities
 * shows the exit prompt and multi-securities takes the successful-login path; then the login
 * dialog is dismissed if one exists.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class ExitButtonListener implements View.OnClickListener {
	final LoginDialogHelper owner;

	ExitButtonListener(LoginDialogHelper owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		if(!owner.accInfo.isMultiSecurities()) owner.loginHelper.showMessageDialog("DIALOG_EXIT", owner.accInfo.getMessage("LOGIN_EXIT"));
		else owner.onLoginSuccess();
		if(owner.loginDialog != null) owner.loginDialog.dismiss();
	}
}
