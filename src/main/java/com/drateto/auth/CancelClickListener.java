/*
 * Handles the apply dialog's exit button by sending null text through the flow manager, like that
 * dialog's back press.
 */
package com.drateto.auth;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final AuthHandler owner;
	
	CancelClickListener(AuthHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        owner.owner.sendText(null);
	}
}
