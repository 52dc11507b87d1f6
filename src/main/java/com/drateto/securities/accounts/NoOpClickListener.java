/*
 * Gives a dialog button a listener whose onClick has no effect, so the dialog's default button
 * handling is the only thing that happens.
 */
package com.drateto.securities.accounts;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {

	final AccountDialogHost owner;

	NoOpClickListener(AccountDialogHost owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
