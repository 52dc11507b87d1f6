package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * Cancel of the TCS renewal birthday dialog: closes it.
 */
class ExpiryCancelListener implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;

	ExpiryCancelListener(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
