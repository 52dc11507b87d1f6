package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * Back on the TWCA birthday check: closes it.
 */
class ServerIpCreator implements DialogInterface.OnCancelListener {
	final TwcaCertManager owner;

	ServerIpCreator(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
