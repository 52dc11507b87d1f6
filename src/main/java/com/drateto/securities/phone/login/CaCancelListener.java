/*
 * Cancel-button handler for the code-7 certificate-order notice; it only closes the dialog and
 * changes no login state.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class CaCancelListener implements DialogInterface.OnClickListener {
	final LoginMessageHandler owner;
	
	CaCancelListener(LoginMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
