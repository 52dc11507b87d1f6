package com.drateto.securities.widget;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drateto.securities.certificate.CertInfo;
import com.drateto.securities.model.NavigationListener;
import com.drateto.securities.utility.AccountPrefs;

/**
 * A web view whose page asks for the user's certificate and signatures: the page's "external"
 * script calls go to the NavigationListener, which answers with getCertResponse or
 * getSignResponse.
 */
public class CertWebView extends WebView {
    public NavigationListener listener;

    public CertWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
        addJavascriptInterface(new Bridge(), "external");
    }

    /** The user's certificate, "" when none is stored. */
    public String getCertResponse(Context context, CertInfo cert) {
        return cert == null || cert.certificate == null ? "" : cert.certificate;
    }

    /** data signed with the user's stored certificate, "" when it can't be signed. */
    public String getSignResponse(Context context, CertInfo cert, String data) {
        return cert == null ? "" : AccountPrefs.sign(context, cert.brokerId, cert.userId, data);
    }

    private class Bridge {
        @JavascriptInterface
        public void navigate(String url) {
            if (listener != null) listener.onNavigate(url);
        }

        @JavascriptInterface
        public void navigatePair(String data, String argument) {
            if (listener != null) listener.onNavigatePair(data, argument);
        }

        @JavascriptInterface
        public void openPage(String argument) {
            if (listener != null) listener.onOpenPage(argument);
        }

        @JavascriptInterface
        public void closePage(String argument) {
            if (listener != null) listener.onClosePage(argument);
        }

        @JavascriptInterface
        public void refreshPage(String url) {
            if (listener != null) listener.onRefreshPage(url);
        }
    }
}
