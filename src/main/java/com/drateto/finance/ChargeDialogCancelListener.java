/*
 * Dismisses the charge confirmation dialog when it is cancelled, so the URL waiting on that dialog
 * is not loaded.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class ChargeDialogCancelListener implements DialogInterface.OnCancelListener {
	ChargeDialogCancelListener(NewsWebViewClient newswebviewclient) {
		super();
		host = newswebviewclient;
	}

	@Override
	public void onCancel(DialogInterface dialoginterface) {
		dialoginterface.dismiss();
	}

	final NewsWebViewClient host;
}
