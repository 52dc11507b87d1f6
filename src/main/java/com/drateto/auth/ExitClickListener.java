/*
 * Handles the agreement dialog's exit button by sending null text through the flow manager.
 */
package com.drateto.auth;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	final AuthHandler owner;
	
	ExitClickListener(AuthHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        owner.owner.sendText(null);
	}
}
