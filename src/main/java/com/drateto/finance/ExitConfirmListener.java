package com.drateto.finance;

import android.content.DialogInterface;

/**
 * OK on the exit dialog: the program closes.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
	final Middle owner;

	ExitConfirmListener(Middle owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		owner.exitProgram();
	}
}
