/*
 * Handles the dialog's negative button by turning the push switch back on, so switching off is
 * undone.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class AlertNegativeListener implements DialogInterface.OnClickListener{
	final AlertSwitchListener parent;
	AlertNegativeListener(AlertSwitchListener parent){
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.switchButton.switchOn();
	}
}
