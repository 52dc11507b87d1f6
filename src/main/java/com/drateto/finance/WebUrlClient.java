/*
 * Returning false lets the web view load every link itself, inside the same view.
 */
package com.drateto.finance;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebUrlClient extends WebViewClient {

    final WebContentView owner;

    WebUrlClient(WebContentView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String _url) {
        return false;
    }

}
