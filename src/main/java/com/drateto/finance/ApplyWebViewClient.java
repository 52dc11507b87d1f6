package com.drateto.finance;

import android.webkit.WebViewClient;

/**
 * Keeps the links of apply.htm inside the page's WebView instead of handing them to a browser.
 */
class ApplyWebViewClient extends WebViewClient {

	final ApplyPageView page;

	ApplyWebViewClient(ApplyPageView page) {
		this.page = page;
	}
}
