/*
 * Handles back press on the wifi-not-allowed dialog by sending null text, like its OK button.
 */
package com.drateto.auth;

import android.content.DialogInterface;

class ReturnCancelListener implements DialogInterface.OnCancelListener {
	final AuthHandler owner;
	
	ReturnCancelListener(AuthHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
        owner.owner.sendText(null);
	}
}
