/*
 * Closes the charge confirmation dialog from its Cancel button, so the waiting URL is not loaded
 * and chargeConfirmed is left as it was.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class ChargeDialogNegativeListener implements DialogInterface.OnClickListener {
	ChargeDialogNegativeListener(NewsWebViewClient newswebviewclient) {
		super();
		host = newswebviewclient;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}

	final NewsWebViewClient host;
}
