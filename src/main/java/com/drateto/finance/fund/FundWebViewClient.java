package com.drateto.finance.fund;

import android.webkit.WebViewClient;

/**
 * Keeps the fund site's links inside the page's WebView instead of handing them to a browser.
 */
class FundWebViewClient extends WebViewClient {

	final FundWebView owner;

	FundWebViewClient(FundWebView owner) {
		this.owner = owner;
	}
}
