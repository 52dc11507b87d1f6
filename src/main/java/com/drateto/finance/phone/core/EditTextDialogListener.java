/*
 * Dialog button handler for a dialog holding an EditText: it asks the controller to hide the soft
 * keyboard for that field, then dismisses the dialog.
 */
package com.drateto.finance.phone.core;

import android.content.DialogInterface;
import android.widget.EditText;

class EditTextDialogListener implements DialogInterface.OnClickListener {
	final EditText input;
	final MiddleController controller;

	EditTextDialogListener(MiddleController controller, EditText input) {
		this.controller = controller;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		controller.hideKeyboard(input);
		dialog.dismiss();
	}
};
