package com.drateto.securities.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WebViewHandler extends Handler {
    final DratetoWebViewExt webView;

    public WebViewHandler(DratetoWebViewExt webView, Looper looper) {
        super(looper);
        this.webView = webView;
    }

    public void handleMessage(Message msg) {
        String text;
        switch (msg.what) {
            case 0:
                text = (String) msg.obj;
                this.webView.loadPage(text);
                return;
            case 1:
                text = (String) msg.obj;
                this.webView.closePage(text);
                return;
            case 2:
                text = (String) msg.obj;
                this.webView.openPage(text);
                return;
            default:
                return;
        }
    }
}
