/*
 * Handles the OK button of the charge prompt: it marks the charge as accepted on the shared
 * LoginFlow, then loads the URL with any "free;" marker removed.
 */
package com.drateto.finance.phone.core.object;

import android.content.DialogInterface;
import android.webkit.WebView;

class ChargeConfirmListener
	implements DialogInterface.OnClickListener
{
	final FreeUrlWebViewClient client;
	final WebView view;
	final String url;

	ChargeConfirmListener(FreeUrlWebViewClient client, WebView view, String url)
	{
		this.client = client;
		this.view = view;
		this.url = url;
	}

	public void onClick(DialogInterface dialog, int which) {
		client.flow.chargeConfirmed = true;
		view.loadUrl(client.stripFreePrefix(url));
	}
}
