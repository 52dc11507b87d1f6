/*
 * Button handler for the code-15 reconnect dialog; it asks the login helper to exit the app.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class ExitAppListener implements DialogInterface.OnClickListener {
	final LoginMessageHandler owner;

	ExitAppListener(LoginMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.owner.loginHelper.exitApp();
	}
}
