/*
 * On back-press cancel of the apply dialog, sends null text to the flow manager, matching its exit
 * button.
 */
package com.drateto.auth;

import android.content.DialogInterface;

class ApplyCancelListener implements DialogInterface.OnCancelListener {
	final AuthHandler owner;
	
	ApplyCancelListener(AuthHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
        owner.owner.sendText(null);
	}
}
