package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * OK of the TWCA revocation notice: goes on to the certificate password dialog.
 */
class LogoutOkListener implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;

	LogoutOkListener(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.showOrderDialog();
	}
}
