package com.drateto.auth;

import android.content.DialogInterface;

/**
 * On dialog cancel, passes null to the owning flow's sendText, so no message text is reported.
 */
class CancelListener implements DialogInterface.OnCancelListener {
	final AuthHandler owner;
	
	CancelListener(AuthHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {		
		owner.owner.sendText(null);
	}
}
