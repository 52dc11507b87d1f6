/*
 * Cancel-button handler for the YTS certificate dialog from code 5; it only closes the dialog.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class YtsCancelListener implements DialogInterface.OnClickListener {
	final LoginMessageHandler owner;

	YtsCancelListener(LoginMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
