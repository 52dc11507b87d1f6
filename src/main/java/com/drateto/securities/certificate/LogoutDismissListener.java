package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * Back on the TWCA revocation notice: closes it.
 */
class LogoutDismissListener implements DialogInterface.OnCancelListener {
	final TwcaCertManager owner;

	LogoutDismissListener(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
