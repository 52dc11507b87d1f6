/*
 * Keeps links followed in the tele dialog's WebView inside it, loading each URL there and
 * returning true.
 */
package com.drateto.auth;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthWebViewClient extends WebViewClient {
	final AuthHandler owner;
	
	AuthWebViewClient(AuthHandler owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
