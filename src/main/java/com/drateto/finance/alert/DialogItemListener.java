/*
 * Makes the tapped dialog entry the panel's current group and rebuilds the list; which matches the
 * group index because the dialog items are built in conditions order.
 */
package com.drateto.finance.alert;

import android.content.DialogInterface;

class DialogItemListener implements DialogInterface.OnClickListener {
	final SwitchDialogListener owner;

	DialogItemListener(SwitchDialogListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.panel.selectedIndex = which;
		owner.panel.refreshConditionList();
	}
}
