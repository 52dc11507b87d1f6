package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * Cancel of the YTS birthday dialog: closes it.
 */
class BirthdayDialogCancel implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;

	BirthdayDialogCancel(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
