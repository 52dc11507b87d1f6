package com.drateto.finance.alert;

import android.content.DialogInterface;

/**
 * The cancel button only dismisses; the selection is unchanged.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
	final SwitchDialogListener owner;

	DialogDismissListener(SwitchDialogListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
