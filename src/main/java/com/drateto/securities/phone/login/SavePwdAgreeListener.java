/*
 * Agree button of the save-password warning. It sets the check box to checked, confirming the
 * choice the user just made.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class SavePwdAgreeListener implements android.content.DialogInterface.OnClickListener {
	final SavePwdBoxListener parent;

	SavePwdAgreeListener(SavePwdBoxListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int id) {
		parent.savePwdBox.setChecked(true);
	}
}
