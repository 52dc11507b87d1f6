package com.drateto.auth;

import android.content.DialogInterface;

/**
 * On a dialog button click, passes null to the owning flow's sendText, so no message text is
 * reported.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	final AuthHandler owner;
	
	DismissClickListener(AuthHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.sendText(null);
	}
}
