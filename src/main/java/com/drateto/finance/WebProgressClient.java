/*
 * Ties the host's loading state to page progress. While progress is below 100 and the host is
 * offline, a data-loading request is sent. Once progress reaches 100 and the host is online, the
 * host disconnects.
 */
package com.drateto.finance;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drateto.finance.chart.SystemMessage2;

class WebProgressClient extends WebChromeClient {

    final WebContentView owner;

    WebProgressClient(WebContentView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (false == owner.host.isOnline() && progress < 100) {
            owner.host.sendRequest(SystemMessage2.getInstance().getMessage("DATA_LOAD"));
        } else if (true == owner.host.isOnline() && progress >= 100) {
            owner.host.disconnect();
        }

        super.onProgressChanged(view, progress);
    }

}
