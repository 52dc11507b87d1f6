/*
 * Cancel handler that acts in every login mode. Multi-securities continues as a successful login;
 * a single-securities setup shows the exit prompt.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class LoginCancelListener2 implements android.content.DialogInterface.OnCancelListener {
	final LoginDialogHelper owner;

	LoginCancelListener2(LoginDialogHelper owner) {
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {
		if(owner.accInfo.isMultiSecurities())
			owner.onLoginSuccess();
		else
			owner.loginHelper.showMessageDialog("DIALOG_EXIT", owner.accInfo.getMessage("LOGIN_EXIT"));
	}
}
