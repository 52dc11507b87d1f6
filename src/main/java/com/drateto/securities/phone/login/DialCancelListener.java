/*
 * Negative button of the service-line call confirmation. Cancelling closes the dialog and fires
 * any cancel listener set on it.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class DialCancelListener implements android.content.DialogInterface.OnClickListener {
	final ServiceDialogClickListener parent;

	DialCancelListener(ServiceDialogClickListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
