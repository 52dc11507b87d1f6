package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * Cancel of the TWCA password input: closes it.
 */
class PasswordCancelListener implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;

	PasswordCancelListener(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
