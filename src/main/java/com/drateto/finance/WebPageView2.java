/*
 * Screen that opens a web page under a header, either by GET or by POST. Callers set the title,
 * URL and optional POST body before refresh. refresh builds the header, a JavaScript-enabled web
 * view with its link, key and download handlers, and the bottom menu. Values set after refresh
 * take effect only on the next refresh. With product id SKIS, the header carries a Close button.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.securities.widget.DratetoWebView;

import org.apache.http.protocol.HTTP;
import org.apache.http.util.EncodingUtils;

public class WebPageView2 extends BaseScreenView {

    MiddleController host;

    private MobileInfo mobileInfo;

    private com.drateto.finance.phone.core.PageView listener;

    private String title;

    /**
     * Address used when setUrl is never called.
     */
    private String url = "http://securities.example/mobile/";

    private DratetoWebView webView;

    /**
     * When true, refresh posts postBody to url instead of loading it.
     */
    private boolean postMode = false;

    private String postBody = "";

    public WebPageView2(MiddleController controller, com.drateto.finance.phone.core.PageView listener) {
        super(controller);
        this.host = controller;
        this.mobileInfo = MobileInfo.getInstance();
        this.listener = listener;
    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public boolean canHandle(int type) {
        return false;
    }

    @Override
    public void setEditable(boolean editable) {

    }

    @Override
    public View createView(Context context, ViewGroup root) {
        return null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Both values are read only in recreateConnections, so they must be set before refresh.
     */
    public void setPost(boolean isPost, String body) {
        postMode = isPost;
        postBody = body;
    }

    @Override
    public void refresh() {
        recreateConnections();
    }

    public void recreateConnections() {
        LinearLayout mainLayout = getMainLayout();

        // getProdId(1) must not be null here. Only SKIS, in any case, gets the header with a Close
        // button.
        if (! mobileInfo.getProdId(1).equalsIgnoreCase("SKIS")) {
            mainLayout.addView(createHeader(title, 1));
        } else {
            Button closeButton = new Button(host.getActivity());
            applyButtonStyle(closeButton);
            closeButton.setTextColor(Color.WHITE);
            closeButton.setText(SystemMessage.getInstance().getMessage("CLOSE"));
            // The Close button first offers a back event to handleTouch, and calls host.onComplete
            // only if that event is not handled.
            closeButton.setOnClickListener(new ReturnClickListener(this));

            mainLayout.addView(createHeaderWithButtons(title, 1, closeButton, null));
        }

        webView = new DratetoWebView(host.getActivity());
        // WebPageClient decides which links stay in this view, and the plain WebChromeClient
        // supplies the default browser-side handling.
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Page script may open windows without a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // The body is turned into bytes as UTF-8 for every product id.
        if (postMode) {
            webView.postUrl(url, EncodingUtils.getBytes(postBody, HTTP.UTF_8));
        } else {
            webView.loadUrl(url);
        }

        // The back key steps through page history first; with no history, the key is passed on.
        webView.setOnKeyListener(new WebBackKeyListener(this, webView));
        webView.setDownloadListener(new WebDownloadListener(this));

        // Height 0 with weight 1 lets the web view fill the space between the header and the menu.
        mainLayout.addView(webView
                , new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT
                        , 0
                        , 1));

        mainLayout.addView(getBottomMenuView(null, null));
    }

    /**
     * Ids 400002 and 400009 both return the host to the stored listener in slot 9 and consume the
     * event.
     */
    @Override
    public boolean handleTouch(int id, View view, MotionEvent event, String[] values) {
        boolean result = false;

        switch (id) {
            case 400002:
            case 400009:
                result = true;

                host.setListener(9, listener);

                break;
        }

        return result;
    }

    @Override
    public void release() {
        super.release();

    }

    /**
     * Returns this screen itself, not the stored listener.
     */
    @Override
    public com.drateto.finance.phone.core.PageView getListener() {
        return this;
    }

}
