/*
 * OK handler for the code-16 dialog; it closes the dialog, then sends an EDIT_ACCOUNT session
 * request with no callback and no extra arguments.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class EditAccountListener implements DialogInterface.OnClickListener {
    final LoginMessageHandler owner;

    EditAccountListener(LoginMessageHandler owner) {
	this.owner = owner;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.owner.loginHelper.sendSessionRequest("EDIT_ACCOUNT", (DoneCallback) null, (String[]) null);
	}
}
