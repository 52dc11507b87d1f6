/*
 * Handles the flow-break dialog's button with the same flag rule as its cancel listener: null text
 * when the close flag is set, otherwise flowStep 66005.
 */
package com.drateto.auth;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
	final AuthHandler outer;
	final boolean exitOnClick;
	
	ExitOnClickListener(AuthHandler outer, boolean exitOnCancel) {
		this.outer = outer;
		this.exitOnClick = exitOnCancel;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (exitOnClick){
            outer.owner.sendText(null);
		} else {
			outer.owner.flowStep = 66005;
		}
	}
}
