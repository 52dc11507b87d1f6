/*
 * Handles the Cancel button of the charge prompt by dismissing it; chargeConfirmed stays false, so
 * the URL is not loaded.
 */
package com.drateto.finance.phone.core.object;

import android.content.DialogInterface;

class ChargeDeclineListener
	implements DialogInterface.OnClickListener
{
	final FreeUrlWebViewClient client;

	ChargeDeclineListener(FreeUrlWebViewClient client)
	{
		this.client = client;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
