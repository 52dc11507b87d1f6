package com.drateto.finance;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drateto.auth.AppSettings;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.securities.object.ACCInfo;

class NewsWebViewClient extends WebViewClient {
	NewsWebViewClient(NewsView newsview) {
		super();
		host = newsview;
	}

	// URLs marked with "free;" are loaded without the charge confirmation
	private boolean isFreeUrl(String url) {
		boolean free = false;
		if (url.length() > 5 && url.indexOf("free;") > -1)
			free = true;
		return free;
	}

	/**
	 * Returns the text after the first "free;". For example, "free;abc" gives "abc", and other
	 * URLs come back unchanged.
	 */
	final String stripFreePrefix(String url) {
		String stripped = null;
		if (true == isFreeUrl(url))
			stripped = url.substring(5 + url.indexOf("free;"));
		else
			stripped = url;
		return stripped;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		boolean handled = true;
		MobileInfo.getInstance();
		boolean needsConfirm = false;
		// A charge confirmation is needed for URLs longer than 5 characters without "free;", on
		// carrier types other than 0 and 5, unless already confirmed.
		if (url.length() > 5 && url.indexOf("free;") < 0
				&& AppSettings.getCarrierType() != 0
				&& AppSettings.getCarrierType() != 5 && !host.chargeConfirmed)
			needsConfirm = true;
		else
			needsConfirm = false;
		if (!needsConfirm) {
			if (true == isFreeUrl(url))
				webview.loadUrl(stripFreePrefix(url));
			// The confirmation flag is one-shot and is cleared on every load that goes through.
			host.chargeConfirmed = false;
			handled = isFreeUrl(url);
		} else {
			(new AlertDialog.Builder(host.pageHost.getActivity()))
					.setIcon(host.pageHost.getIconResource(0x30d41))
					.setTitle(host.systemMessage.getMessage("MSG_NOTIFICATION"))
					.setMessage(ACCInfo.getInstance().getMessage("TO_SAY_CHARGE"))
					.setPositiveButton(host.systemMessage.getMessage("OK"),
							new UrlLoadClickListener(this, webview, url))
					.setNegativeButton(host.systemMessage.getMessage("CANCEL"),
							new ChargeDialogNegativeListener(this))
					.setOnCancelListener(new ChargeDialogCancelListener(this)).show();
		}
		// false lets the WebView handle the URL. true blocks it while the charge dialog is open
		// or after the unmarked form of a free URL has been loaded here.
		return handled;
	}

	final NewsView host;
}
