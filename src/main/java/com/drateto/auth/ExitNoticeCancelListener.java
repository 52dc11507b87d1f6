/*
 * On back press of the code 3 notice dialog, sends the THANK_USE_PROGRAM message text, as its
 * Cancel button does.
 */
package com.drateto.auth;

import android.content.DialogInterface;

class ExitNoticeCancelListener implements DialogInterface.OnCancelListener {
	final AuthHandler owner;
	
	ExitNoticeCancelListener(AuthHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		owner.owner.sendText(owner.owner.config.getMessage("THANK_USE_PROGRAM"));
	}
}
