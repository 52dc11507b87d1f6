/*
 * Dismisses the charge prompt on cancel without setting chargeConfirmed, so the held-back URL
 * stays unloaded.
 */
package com.drateto.finance.phone.core.object;

import android.content.DialogInterface;

class ChargeCancelListener
	implements DialogInterface.OnCancelListener
{
	final FreeUrlWebViewClient client;

	ChargeCancelListener(FreeUrlWebViewClient client)
	{
		this.client = client;
	}

	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
