/*
 * OK handler for the code-9 notice; it only closes the dialog, which back can also cancel.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class OkDismissListener implements DialogInterface.OnClickListener {
	final LoginMessageHandler owner;
	
	OkDismissListener(LoginMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
