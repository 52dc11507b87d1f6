/*
 * Button listener for the TWCA notice dialog that closes the dialog on click, whichever button
 * index it receives.
 */
package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * Cancel of the TWCA notice: closes it.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;

	CancelClickListener(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
