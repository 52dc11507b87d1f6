/*
 * Handles link taps in the login notice web views: telephone links open the dialer through the
 * owning activity, http and https links load in the same view, and any other link is ignored.
 */
package com.drateto.login;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient extends WebViewClient {
    final LoginManager owner;

    LinkWebViewClient(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // indexOf finds "tel:" anywhere in the URL, not only at its start.
        if (url.indexOf("tel:") > -1) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            owner.host.getActivity().startActivity(intent);
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            view.loadUrl(url);
        }
        // Returning true stops the WebView from navigating by itself, so only the loadUrl above
        // moves it.
        return true;
    }
}
