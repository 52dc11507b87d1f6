/*
 * Ties the host's loading state to page progress. Below 100, with the host not connected, it calls
 * sendRequest with the loading message. At 100, with the host connected, it calls disconnect.
 */
package com.drateto.finance;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drateto.finance.phone.core.object.SystemMessage;

class ProgressWebChromeClient extends WebChromeClient{

    final ShowWebView showWebView;

    ProgressWebChromeClient(final ShowWebView showWebView){
        this.showWebView = showWebView;
    }

    @Override
    public void onProgressChanged(final WebView view, final int progress){
        if(!this.showWebView.host.isConnected() && progress < 100)
            this.showWebView.host.sendRequest(SystemMessage.getInstance().getMessage("DATA_LOAD"));
        else if(true == this.showWebView.host.isConnected() && progress >= 100)
            this.showWebView.host.disconnect();
        super.onProgressChanged(view, progress);
    }
}
