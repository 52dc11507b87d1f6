/*
 * Cancel handler for the code-8 get-certificate dialog; it only closes the dialog and requests
 * nothing.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class GetCaCancelListener implements DialogInterface.OnClickListener {
	final LoginMessageHandler owner;
	
	GetCaCancelListener(LoginMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
