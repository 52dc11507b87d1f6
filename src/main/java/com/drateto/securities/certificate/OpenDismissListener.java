package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * Back on the TWCA open notice: closes it.
 */
class OpenDismissListener implements DialogInterface.OnCancelListener {
	final TwcaCertManager owner;

	OpenDismissListener(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
