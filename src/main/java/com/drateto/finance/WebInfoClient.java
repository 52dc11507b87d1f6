/*
 * Leaves URL loading to WebViewClient's default, which returns false so the WebView follows links
 * in place.
 */
package com.drateto.finance;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebInfoClient extends WebViewClient {
	final WebInfoView owner;

	WebInfoClient(WebInfoView trigger) {
		owner = trigger;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}

}
