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
	private boolean isFreeUrl(String s) {
		boolean flag = false;
		if (s.length() > 5 && s.indexOf("free;") > -1)
			flag = true;
		return flag;
	}

	/**
	 * Returns the text after the first "free;". For example, "free;abc" gives "abc", and other
	 * URLs come back unchanged.
	 */
	final String stripFreePrefix(String s) {
		String s1 = null;
		if (true == isFreeUrl(s))
			s1 = s.substring(5 + s.indexOf("free;"));
		else
			s1 = s;
		return s1;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String s) {
		boolean flag = true;
		MobileInfo.getInstance();
		boolean flag1 = false;
		// A charge confirmation is needed for URLs longer than 5 characters without "free;", on
		// carrier types other than 0 and 5, unless already confirmed.
		if (s.length() > 5 && s.indexOf("free;") < 0
				&& AppSettings.getCarrierType() != 0
				&& AppSettings.getCarrierType() != 5 && !host.chargeConfirmed)
			flag1 = true;
		else
			flag1 = false;
		if (!flag1) {
			if (true == isFreeUrl(s))
				webview.loadUrl(stripFreePrefix(s));
			// The confirmation flag is one-shot and is cleared on every load that goes through.
			host.chargeConfirmed = false;
			flag = isFreeUrl(s);
		} else {
			(new AlertDialog.Builder(host.pageHost.getActivity()))
					.setIcon(host.pageHost.getIconResource(0x30d41))
					.setTitle(host.systemMessage.getMessage("MSG_NOTIFICATION"))
					.setMessage(ACCInfo.getInstance().getMessage("TO_SAY_CHARGE"))
					.setPositiveButton(host.systemMessage.getMessage("OK"),
							new UrlLoadClickListener(this, webview, s))
					.setNegativeButton(host.systemMessage.getMessage("CANCEL"),
							new ChargeDialogNegativeListener(this))
					.setOnCancelListener(new ChargeDialogCancelListener(this)).show();
		}
		// false lets the WebView handle the URL. true blocks it while the charge dialog is open
		// or after the unmarked form of a free URL has been loaded here.
		return flag;
	}

	final NewsView host;
}
