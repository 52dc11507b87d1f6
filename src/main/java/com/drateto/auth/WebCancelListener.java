/*
 * Handles back press on the tele WebView dialog by sending null text through the flow manager.
 */
package com.drateto.auth;

import android.content.DialogInterface;

class WebCancelListener implements DialogInterface.OnCancelListener {
	final AuthHandler owner;
	
	WebCancelListener(AuthHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog){
        owner.owner.sendText(null);
    }
}
