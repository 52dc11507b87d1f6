/*
 * Lets DratetoWebViewExt decide on URL loading and on finished pages, and logs cookies for each
 * finished page it does not intercept. Every SSL error becomes a localized message, shown by the
 * web view, and the load is then cancelled.
 */
package com.drateto.securities.widget;

import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drateto.securities.object.ACCInfo;
import com.drateto.finance.sqlite.util.Logger;

class DratetoWebViewClient extends WebViewClient {
    final DratetoWebViewExt webView;

    DratetoWebViewClient(DratetoWebViewExt webView) {
        this.webView = webView;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL itself.
        return this.webView.shouldOverrideUrl(view, url) ? true : super.shouldOverrideUrlLoading(view, url);
    }

    public void onPageFinished(WebView view, String url) {
        if (!this.webView.shouldInterceptUrl(view, url)) {
            CookieManager cookieMgr = CookieManager.getInstance();
            Logger.log("onPageFinished cookies = " + cookieMgr.getCookie(url));
        }
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handleSslError(handler, error);
    }

    private void handleSslError(SslErrorHandler handler, SslError error) {
        String msg = ACCInfo.getInstance().getMessageWithParam("SSL_ERROR", error.getUrl());
        this.webView.showErrorMessage(msg);
        // cancel makes the WebView abort the request instead of going on with the failing
        // certificate.
        handler.cancel();
    }
}
