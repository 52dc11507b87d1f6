/*
 * A WebView client that returns false for every URL, so the WebView loads each link itself; the
 * ShowWebView reference is only stored.
 */
package com.drateto.finance;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BlankWebViewClient extends WebViewClient{

    final ShowWebView showWebView;

    BlankWebViewClient(ShowWebView showWebView){
        this.showWebView = showWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url){
        return false;
    }
}
