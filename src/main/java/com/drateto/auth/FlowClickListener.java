package com.drateto.auth;

import android.content.DialogInterface;

/**
 * On a dialog button click, passes null straight to the flow manager's sendText.
 */
class FlowClickListener implements DialogInterface.OnClickListener {
	final AuthFlowManager owner;
	
	FlowClickListener(AuthFlowManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.sendText(null);
	}
}
