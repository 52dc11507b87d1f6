/*
 * Cancel handler for a PasswordChangeDialog. On a first login, cancelling clears the first key and
 * shows the exit message. Otherwise it only dismisses the dialog.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnCancelListener {
	final PasswordChangeDialog loginActivity;
	LoginCancelListener(PasswordChangeDialog activity) {
		loginActivity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		if (loginActivity.firstLogin) {
			loginActivity.clearFirstKey();
			loginActivity.loginHelper.showMessageDialog("DIALOG_EXIT", loginActivity.accInfo.getMessage("LOGIN_EXIT"));
		} else {
			dialog.dismiss();
		}
	}
}
