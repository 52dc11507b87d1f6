/*
 * Handles back press on the agreement dialog by sending null text, the same result as its exit
 * button.
 */
package com.drateto.auth;

import android.content.DialogInterface;

class DismissCancelListener2 implements DialogInterface.OnCancelListener {
	final AuthHandler owner;
	
	DismissCancelListener2(AuthHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		owner.owner.sendText(null);
	}
}
