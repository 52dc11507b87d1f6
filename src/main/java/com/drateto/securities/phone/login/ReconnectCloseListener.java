/*
 * Close handler for the code-14 reconnect-success dialog; it only dismisses the dialog and leaves
 * the app running.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class ReconnectCloseListener implements DialogInterface.OnClickListener {
	final LoginMessageHandler owner;

	ReconnectCloseListener(LoginMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
