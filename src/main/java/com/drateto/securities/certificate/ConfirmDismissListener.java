package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * Back on the TWCA order dialog: closes it.
 */
class ConfirmDismissListener implements DialogInterface.OnCancelListener {
	final TwcaCertManager owner;

	ConfirmDismissListener(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
