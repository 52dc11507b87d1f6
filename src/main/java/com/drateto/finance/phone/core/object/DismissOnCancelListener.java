/*
 * Dialog cancel listener that dismisses the dialog whenever it is cancelled, keeping a reference
 * to its LoginFlow.
 */
package com.drateto.finance.phone.core.object;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener {
	
	final LoginFlow owner;
	
	DismissOnCancelListener(LoginFlow owner) {
		this.owner = owner;
	}
	
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
