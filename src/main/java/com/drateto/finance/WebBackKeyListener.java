/*
 * Makes the back key step back in the web view's history. Only the down event of the back key is
 * acted on, and it is consumed only when there is a page to return to. Every other key or action
 * returns false, so it is passed on.
 */
package com.drateto.finance;

import android.view.KeyEvent;
import android.view.View;

import com.drateto.securities.widget.DratetoWebView;

class WebBackKeyListener implements View.OnKeyListener {

    final WebPageView2 owner;

    final DratetoWebView webView;

    WebBackKeyListener(WebPageView2 owner, DratetoWebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean isBackKeyHandled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    isBackKeyHandled = true;
                }
            }
        }
        return isBackKeyHandled;
    }

}
