package com.drateto.securities.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * The app's web view: JavaScript on, and the links a page follows stay in it. A page that needs
 * the login first gives its address to initForward; it is the one loaded after the login.
 */
public class DratetoWebView extends WebView {
    private Object forwardAssistance;
    private String forwardUrl;

    public DratetoWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public DratetoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /** The back key goes back in the view's history while there is one. */
    public void setBackListener(Context context) {
        setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && canGoBack()) {
                    goBack();
                    return true;
                }
                return false;
            }
        });
    }

    /** The page that shows this view and handles what it forwards. */
    public void setForwardAssistance(Object owner) {
        forwardAssistance = owner;
    }

    public Object getForwardAssistance() {
        return forwardAssistance;
    }

    public void initForward(Context context, String url) {
        forwardUrl = url;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    /** Loads a link that nothing else opened here; false for an empty one. */
    public boolean handleForwardUrl(String url) {
        if (url == null || url.length() == 0)
            return false;
        loadUrl(url);
        return true;
    }
}
