/*
 * Exit click handler. Only in login mode 0 does it show the exit prompt (single-securities) or
 * continue as a successful login (multi-securities).
 */
package com.drateto.securities.phone.login;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final LoginDialogHelper owner;

	ExitClickListener(LoginDialogHelper owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		if (owner.loginMode == 0) {
			if (!owner.accInfo.isMultiSecurities())
				owner.loginHelper.showMessageDialog("DIALOG_EXIT", owner.accInfo.getMessage("LOGIN_EXIT"));
			else
				owner.onLoginSuccess();
		}
		// Dismissal runs even when the mode check skipped the exit-or-continue step.
		if (owner.loginDialog != null) owner.loginDialog.dismiss();
	}
}
