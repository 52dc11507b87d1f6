/*
 * Handles a dialog button press by dismissing the dialog; it serves as the cancel button of the
 * common-use order count dialog.
 */
package com.drateto.account.speedorder;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
	final CommonUseOrderClickListener owner;

	CancelDialogListener2(CommonUseOrderClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
