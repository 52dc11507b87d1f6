/*
 * Handles a cancelled confirmation dialog by turning the push switch back on, so switching off is
 * undone.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class AlertCancelListener implements DialogInterface.OnCancelListener{
	final AlertSwitchListener parent;
	AlertCancelListener(AlertSwitchListener parent){
		this.parent = parent;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		parent.switchButton.switchOn();
	}
}
