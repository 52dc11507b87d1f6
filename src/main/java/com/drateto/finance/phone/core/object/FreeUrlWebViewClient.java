/*
 * Screens link navigation inside the page opened by LoginFlow.showWebPage. URLs carrying "free;"
 * load with the marker stripped. Other URLs raise a charge prompt unless the carrier type is 0 or
 * 5 or the user already accepted. ChargeConfirmListener records that acceptance in
 * flow.chargeConfirmed and loads the URL.
 */
package com.drateto.finance.phone.core.object;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drateto.auth.AppSettings;
import com.drateto.securities.object.ACCInfo;

class FreeUrlWebViewClient extends WebViewClient
{
	final LoginFlow flow;

	FreeUrlWebViewClient(LoginFlow flow)
	{
		this.flow = flow;
	}

	private boolean isFreeUrl(String url) {
		return (url.length() > 5) && (url.indexOf("free;") > -1);
	}

	/**
	 * Keeps only the text after the first "free;", e.g. "free;page.htm" becomes "page.htm"; other
	 * URLs come back unchanged.
	 */
	final String stripFreePrefix(String url) {
		return true == isFreeUrl(url) ? url.substring(url.indexOf("free;") + 5) : url;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		MobileInfo.getInstance();
		// URLs of five characters or fewer never prompt and are left for the WebView to load.
		boolean showDialog = (url.length() > 5) && (url.indexOf("free;") < 0);

		if (true == showDialog) {
			showDialog = AppSettings.getCarrierType() != 0;
		}

		if (true == showDialog) {
			showDialog = AppSettings.getCarrierType() != 5;
		}

		if ((true == showDialog) && (true != flow.chargeConfirmed)) {
			String message = ACCInfo.getInstance().getMessage("TO_SAY_CHARGE");

			new AlertDialog.Builder(flow.controller.getActivity()).setIcon(flow.controller.getIconResource(200001)).setTitle(flow.systemMessage.getMessage("MSG_NOTIFICATION")).setMessage(message).setPositiveButton(flow.systemMessage.getMessage("OK"), new ChargeConfirmListener(this, view, url))
			.setNegativeButton(flow.systemMessage.getMessage("CANCEL"), new ChargeDeclineListener(this))
			.setOnCancelListener(new ChargeCancelListener(this)).show();
			return true;
		}
		if (true == isFreeUrl(url)) {
			view.loadUrl(stripFreePrefix(url));
		}
		// One confirmation covers one navigation, so it is cleared once a URL gets through;
		// returning true for free URLs keeps the WebView from loading the marked form itself.
		this.flow.chargeConfirmed = false;
		return isFreeUrl(url);
	}
}
