/*
 * Confirm handler used by NewsWebViewClient. It marks chargeConfirmed on the client's host, then
 * loads the given URL in the web view after passing it through the client's stripFreePrefix.
 */
package com.drateto.finance;

import android.content.DialogInterface;
import android.webkit.WebView;

class UrlLoadClickListener implements DialogInterface.OnClickListener {
    final NewsWebViewClient owner;
    final WebView webView;
    final String url;

    UrlLoadClickListener(NewsWebViewClient owner, WebView webView, String url) {
        this.owner = owner;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is set before loading, so it is already true when the page load starts.
        owner.host.chargeConfirmed = true;
        webView.loadUrl(owner.stripFreePrefix(url));
    }
}
