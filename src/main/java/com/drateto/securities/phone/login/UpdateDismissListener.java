/*
 * Button handler that only dismisses its dialog and has no other effect on the login flow.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnClickListener {
	final LoginFlow owner;

	UpdateDismissListener(LoginFlow owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
