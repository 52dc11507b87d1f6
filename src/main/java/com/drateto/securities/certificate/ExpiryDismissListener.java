package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * Back on the TCS renewal birthday dialog: closes it.
 */
class ExpiryDismissListener implements DialogInterface.OnCancelListener {
	final TwcaCertManager owner;

	ExpiryDismissListener(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
