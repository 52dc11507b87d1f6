/*
 * Button handler that only dismisses the dialog. Unlike cancel, a dismiss does not fire the
 * dialog's cancel listener.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class DismissListener implements android.content.DialogInterface.OnClickListener {
	final LoginDialogHelper owner;

	DismissListener(LoginDialogHelper owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
