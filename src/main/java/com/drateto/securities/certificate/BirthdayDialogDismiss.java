package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * Back on the YTS birthday dialog: closes it.
 */
class BirthdayDialogDismiss implements DialogInterface.OnCancelListener {
	final TwcaCertManager owner;

	BirthdayDialogDismiss(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
