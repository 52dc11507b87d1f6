/*
 * Handles the OK button of showMessageDialog: it opens the Wi-Fi login dialog with the string
 * given at construction, then dismisses this dialog.
 */
package com.drateto.auth;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
	
	final AuthFlowManager owner;
	private final String message;

	OkClickListener(AuthFlowManager owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.showWifiLoginDialog(owner.config.context, message);
		dialog.dismiss();
	}
}
