/*
 * Screen that shows either an HTML string or a URL in a web view under a header. refresh builds
 * it: with page type 100150 the content is rendered as HTML and no bottom menu is added, otherwise
 * it is loaded as a URL and the menu follows. Back first walks the web view history, then returns
 * to the stored page, or refreshes the host when there is none.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.securities.widget.DratetoWebView;

public class WebContentView extends BaseScreenView {

    MiddleController host;

    private com.drateto.finance.phone.core.PageView listener;

    /**
     * Set through setMode: 100150 selects HTML content, any other value selects a URL.
     */
    private int pageType;

    private String title;

    private String content;

    private DratetoWebView webView;

    public WebContentView(MiddleController controller, String content, String title, com.drateto.finance.phone.core.PageView listener) {
        super(controller);
        this.host = controller;
        this.title = title;
        this.content = content; //html_text or url
        this.listener = listener;
    }

    @Override
    public void setMode(int mode) {
        this.pageType = mode;
    }

    @Override
    public boolean canHandle(int id) {
        return false;
    }

    @Override
    public View createView(Context context, ViewGroup root) {
        return null;
    }

    @Override
    public void refresh() {
        recreateConnections();
    }

    public void recreateConnections() {
        LinearLayout mainLayout = getMainLayout();

        mainLayout.setOrientation(LinearLayout.VERTICAL);

        mainLayout.addView(createHeader(title, 1));

        // WebUrlClient keeps link loads inside this view, and WebProgressClient ties the host's
        // loading state to page progress.
        webView = new DratetoWebView(host.getActivity());
        webView.setWebViewClient(new WebUrlClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));

        // HTML is rendered from the string as UTF-8 with about:blank as its base URL rather than
        // being fetched.
        if (pageType == 100150) {
            webView.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(content);
        }

        // Height 0 with weight 1 lets the web view fill the space between the header and the menu.
        mainLayout.addView(webView
                , new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT
                        , 0
                        , 1));

        if (pageType != 100150) {
            mainLayout.addView(getBottomMenuView(null, null));
        }
    }

    @Override
    public boolean handleTouch(int id, View view, MotionEvent event, String[] values) {
        boolean result = false;

        switch (id) {
            case 400002:
            case 400009:
                result = true;

                // webView is set only by refresh, so this branch needs refresh to have run first.
                if (true == webView.canGoBack()) {
                    webView.goBack();
                } else if (listener == null) {
                    host.refresh();
                } else {
                    host.setListener(9, listener);
                }

                break;
        }

        return result;
    }

    @Override
    public void setEditable(boolean editable) {

    }

    @Override
    public com.drateto.finance.phone.core.PageView getListener() {
        return this;
    }
}
