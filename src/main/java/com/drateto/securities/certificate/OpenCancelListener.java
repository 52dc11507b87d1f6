package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * Cancel of the TWCA open notice: closes it.
 */
class OpenCancelListener implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;

	OpenCancelListener(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
