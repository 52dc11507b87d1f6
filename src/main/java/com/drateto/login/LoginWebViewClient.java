/*
 * Tracks each load in the login web view. It records whether the page has the login URL's scheme,
 * host and port, and flags load errors. When a page on that origin finishes without error, it runs
 * script that passes the page's html element content to the HTMLOUT bridge.
 */
package com.drateto.login;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoginWebViewClient extends WebViewClient {
	/**
	 * Reset at each page start and set by onReceivedError, so an error only blanks the page where
	 * it happened.
	 */
	boolean hasError;
	final WebLoginView host;
	
	LoginWebViewClient(WebLoginView host) {
		this.host = host;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.hasError = false;
		this.host.onLoginOrigin = isLoginOrigin(url);
		super.onPageStarted(view, url, favicon);
	}

	private boolean isLoginOrigin(String url) {
		String loginUrl = this.host.loginSource.getUrl();
		if (null == url || null == loginUrl) {
			return false;
		}
		Uri page = Uri.parse(url);
		Uri login = Uri.parse(loginUrl);
		return page.getScheme() != null && page.getScheme().equalsIgnoreCase(login.getScheme())
				&& page.getHost() != null && page.getHost().equalsIgnoreCase(login.getHost())
				&& page.getPort() == login.getPort();
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		this.hasError = true;
		this.host.host.showMessage(0, "連線到網路失敗,請稍後再試一次!");
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onPageFinished(WebView view, String url) {
		if (true == this.hasError) {
			view.clearView();
		} else if (isLoginOrigin(url)) {
			this.host.onLoginOrigin = true;
			view.loadUrl("javascript:window.HTMLOUT.getContent(document.getElementsByTagName('html')[0].innerHTML);");
		}
	}
}
