/*
 * Cancel handler that shows the TWCA_UPDATE_CANCEL_MSG text through the login helper and changes
 * nothing else.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	final LoginFlow owner;
	
	UpdateCancelListener(LoginFlow owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.loginHelper.showMessage(owner.accInfo.getMessage("TWCA_UPDATE_CANCEL_MSG"));
	}
}
