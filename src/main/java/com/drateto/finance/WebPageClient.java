/*
 * Routes link loads in the owner page's web view. tel: links open the dialer. http links whose URL
 * contains "stockdog" in any case and a $STOCK(...) marker become a stock lookup handed to the
 * host, and every other link is loaded in the same view. The method always returns true, so the
 * web view never loads a link on its own.
 */
package com.drateto.finance;

import android.content.Intent;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.securities.object.ACCInfo;

class WebPageClient extends WebViewClient {

    final WebPageView2 owner;

    WebPageClient(WebPageView2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base class cancels the load on an SSL error. The host's request handler then gets
        // code 7 with a message that carries the failing URL.
        super.onReceivedSslError(view, handler, error);

        owner.host.getRequestHandler().onData(7
                , ACCInfo.getInstance().getMessageWithParam("SSL_ERROR", error.getUrl()));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String _url) {
        if (_url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(_url));
            owner.host.getActivity().startActivity(intent);
        } else if (_url.startsWith("http") && _url.toLowerCase().contains("stockdog")) {
            int codeKeyIndex = _url.indexOf("$STOCK");

            if (codeKeyIndex != - 1) {
                // Example: a URL ending "?a=$STOCK(1234)" gives the key "$STOCK(1234)"; removing
                // "$STOCK(" and every ")" leaves 1234. Any text after the marker stays in the
                // code.
                String key = _url.substring(codeKeyIndex);
                String code = key.replace("$STOCK(", "");
                code = code.replace(")", "");

                // When the query server is not reachable, nothing happens and the page stays where
                // it is.
                if (ValueFormatter.isServerReachable(owner.getActivity(), NetworkHandle.Server.QUERY)) {
                    StockInfo info = new StockInfo();
                    info.code = code;
                    ((com.drateto.finance.phone.core.ItemHolder) owner.host.getActivity().getApplication())
                            .setItems((StockInfo[]) null);
                    owner.host.onCompleteWithData(100024, info, null, owner);
                }
            } else {
                view.loadUrl(_url);
            }
        } else {
            view.loadUrl(_url);
        }

        return true;
    }

}
