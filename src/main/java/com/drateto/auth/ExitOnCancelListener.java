/*
 * Handles back press on the flow-break dialog: when the close flag captured at creation is set, it
 * sends null text; otherwise it only sets the owner's flowStep to 66005, mirroring
 * ExitOnClickListener.
 */
package com.drateto.auth;

import android.content.DialogInterface;

class ExitOnCancelListener implements DialogInterface.OnCancelListener {
	final AuthHandler outer;
	final boolean exitOnCancel;
	
	ExitOnCancelListener(AuthHandler outer, boolean exitOnCancel) {
		this.outer = outer;
		this.exitOnCancel = exitOnCancel;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		if (exitOnCancel){
            outer.owner.sendText(null);
		} else {
			outer.owner.flowStep = 66005;
		}
	}
}
