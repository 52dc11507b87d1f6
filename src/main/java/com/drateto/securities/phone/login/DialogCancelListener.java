/*
 * Cancel handler for the login dialog, fired by the back key or an outside touch. It acts only in
 * login mode 0: multi-securities continues as a successful login, otherwise the exit prompt
 * appears. It needs no dismiss, because cancelling already closes the dialog.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnCancelListener {
	final LoginDialogHelper owner;

	DialogCancelListener(LoginDialogHelper owner) {
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {
		if(owner.loginMode == 0) {
			if(owner.accInfo.isMultiSecurities()) owner.onLoginSuccess();
			else owner.loginHelper.showMessageDialog("DIALOG_EXIT", owner.accInfo.getMessage("LOGIN_EXIT"));
		}
	}
}
