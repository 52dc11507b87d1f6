/*
 * Dialog button listener that dismisses the dialog whichever button was pressed, since the which
 * argument is ignored.
 */
package com.drateto.finance.phone.core.object;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
	
	final LoginFlow owner;
	
	DismissOnClickListener(LoginFlow owner) {
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
