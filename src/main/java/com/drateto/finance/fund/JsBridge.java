/*
 * Exposes notify to page scripts and queues each message on the screen's handler as a
 * JsCommandTask.
 */
package com.drateto.finance.fund;

import android.webkit.JavascriptInterface;

final class JsBridge {

    final FundWebView owner;

    JsBridge(FundWebView main) {
        this.owner = main;
    }

    /**
     * 与js交互时用到的方法，在js里直接调用的
     */
    @JavascriptInterface
    public void notify(String param) {
        owner.handler.post(new JsCommandTask(this,param));
    }
    
}
