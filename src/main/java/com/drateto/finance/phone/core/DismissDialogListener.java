/*
 * Dialog button handler that dismisses the dialog, whichever button was pressed.
 */
package com.drateto.finance.phone.core;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final MiddleController controller;

	DismissDialogListener(MiddleController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
};
