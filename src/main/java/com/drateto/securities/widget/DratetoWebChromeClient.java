/*
 * Sends WebView alert and progress events to DratetoWebViewExt first. When its handler returns
 * false, the default WebChromeClient behaviour runs instead.
 */
package com.drateto.securities.widget;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DratetoWebChromeClient extends WebChromeClient {
    final DratetoWebViewExt webView;

    DratetoWebChromeClient(DratetoWebViewExt webView) {
        this.webView = webView;
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true tells WebView that the alert was handled, so the handler must then
        // confirm or cancel the JsResult.
        return this.webView.handleJsAlert(view, url, message, result) ? true : super.onJsAlert(view, url, message, result);
    }

    public void onProgressChanged(WebView view, int newProgress) {
        if (!this.webView.handleProgressChanged(view, newProgress)) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
