/*
 * Back-out listener of WebPageViewClient's charge prompt; it only dismisses, leaving
 * chargeConfirmed unset and the intercepted url unloaded.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DismissChargeCancelListener implements DialogInterface.OnCancelListener
{
	final WebPageViewClient client;

	DismissChargeCancelListener(WebPageViewClient owner)
	{
		client = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		dialog.dismiss();
	}
}
