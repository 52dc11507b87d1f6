/*
 * Decline button of the save-password warning. It unchecks the box, undoing the click, and cancels
 * the dialog.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class SavePwdCancelListener implements android.content.DialogInterface.OnClickListener {
	final SavePwdBoxListener parent;

	SavePwdCancelListener(SavePwdBoxListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int id) {
		parent.savePwdBox.setChecked(false);
		dialog.cancel();
	}
}
