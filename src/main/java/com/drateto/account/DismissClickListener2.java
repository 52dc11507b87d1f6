package com.drateto.account;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when its button is pressed.
 */
class DismissClickListener2 implements DialogInterface.OnClickListener {
	final AccountsHandler controller;

	DismissClickListener2(final AccountsHandler controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Closes the dialog for any button, whatever value which holds.
		dialog.dismiss();
	}
}
