package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * Cancel of the TWCA birthday check: closes it.
 */
class DateCancelListener implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;

	DateCancelListener(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
