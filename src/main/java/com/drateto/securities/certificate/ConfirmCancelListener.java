package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * Cancel of the TWCA order dialog: closes it.
 */
class ConfirmCancelListener implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;

	ConfirmCancelListener(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
