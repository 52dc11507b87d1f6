package com.drateto.securities.phone.login;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final LoginDialogHelper owner;

	ExitClickListener(LoginDialogHelper owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		// Without multi-securities mode, the login dialog stays open under the exit prompt. With
		// it, login finishes and the dialog closes.
		if(!owner.accInfo.isMultiSecuritiesFlag()) owner.loginHelper.showDialog("DIALOG_EXIT", owner.accInfo.getMessage("LOGIN_EXIT"));
		else {
			if (owner.accInfo.isMultiSecuritiesFlag()) owner.onLoginSuccess();
			if(owner.loginDialog != null) owner.loginDialog.dismiss();
		}
	}
}
