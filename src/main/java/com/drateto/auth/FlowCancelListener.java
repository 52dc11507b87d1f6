package com.drateto.auth;

import android.content.DialogInterface;

/**
 * On dialog cancel, passes null straight to the flow manager's sendText.
 */
class FlowCancelListener implements DialogInterface.OnCancelListener {
	final AuthFlowManager owner;
	
	FlowCancelListener(AuthFlowManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {		
		owner.sendText(null);
	}
}
