/*
 * Negative button of the voice-order call confirmation. Cancelling closes the dialog and also
 * fires any cancel listener the dialog has.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class CallCancelListener implements android.content.DialogInterface.OnClickListener {
	final HelpLinkClickListener parent;

	CallCancelListener(HelpLinkClickListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
