/*
 * Runs web view actions on the thread of the given Looper. Message what 0 loads msg.obj as a URL,
 * 1 shows it as an error message, and 2 passes it to processExtra; other codes are ignored.
 */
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
                // msg.obj must be a String, otherwise this cast throws ClassCastException.
                text = (String) msg.obj;
                this.webView.loadUrl(text);
                return;
            case 1:
                text = (String) msg.obj;
                this.webView.showErrorMessage(text);
                return;
            case 2:
                text = (String) msg.obj;
                this.webView.processExtra(text);
                return;
            default:
                return;
        }
    }
}
