package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * Cancel of the TWCA login-password dialog: closes it.
 */
class IpDialogListener implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;

	IpDialogListener(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
