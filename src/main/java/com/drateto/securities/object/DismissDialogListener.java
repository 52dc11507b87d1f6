/*
 * Dialog button listener whose click simply dismisses the dialog it belongs to.
 */
package com.drateto.securities.object;

import android.content.DialogInterface;

final class DismissDialogListener implements
		android.content.DialogInterface.OnClickListener {

	DismissDialogListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
	}

}
