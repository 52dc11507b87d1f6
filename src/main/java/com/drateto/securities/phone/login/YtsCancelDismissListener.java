/*
 * Back-key cancel handler for the YTS certificate dialog from code 5; it only dismisses the
 * dialog.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class YtsCancelDismissListener implements DialogInterface.OnCancelListener {
	final LoginMessageHandler owner;

	YtsCancelDismissListener(LoginMessageHandler owner) {
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
