/*
 * Handles Cancel on the code 3 notice dialog by sending the configured THANK_USE_PROGRAM text, the
 * same text its back press sends.
 */
package com.drateto.auth;

import android.content.DialogInterface;

class ThankYouClickListener implements DialogInterface.OnClickListener {
	final AuthHandler owner;
	
	ThankYouClickListener(AuthHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        owner.owner.sendText(owner.owner.config.getMessage("THANK_USE_PROGRAM"));
	}
}
