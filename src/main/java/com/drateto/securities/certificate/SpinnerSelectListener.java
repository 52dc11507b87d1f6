package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * Back on the TWCA password check: closes it.
 */
class SpinnerSelectListener implements DialogInterface.OnCancelListener {
	final TwcaCertManager owner;

	SpinnerSelectListener(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
