package com.drateto.auth;

import android.content.DialogInterface;

/**
 * Sets the owner's flowStep to 66002, which in FlowManagerRdx starts again from the network check.
 */
class SkipClickListener implements DialogInterface.OnClickListener {
	final AuthHandler owner;
	
	SkipClickListener(AuthHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.flowStep = 66002;
	}
}
