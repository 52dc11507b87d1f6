package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * Cancel of the TWCA password check: closes it.
 */
class RenewCancelListener implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;

	RenewCancelListener(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
