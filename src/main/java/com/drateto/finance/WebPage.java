/*
 * A screen that shows a web page in the main layout, set up from a channel spec string. The
 * constructor parses "channel@showTitle@sendUserGroup". recreateConnections clears the layout,
 * adds an optional header and a new PageWebView, which reads parent, channel and sendUserGroup
 * back from this page. Back or close returns to the parent or reports 100002, and in both cases
 * clears ACCInfo's isCGIgnoreBase64 flag.
 */
package com.drateto.finance;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.widget.DratetoWebViewExt;

public class WebPage
        extends BaseScreenView {
    /**
     * Read by PageWebView.getPrevious. Null means there is no page to return to, and back reports
     * 100002 instead.
     */
    com.drateto.finance.phone.core.PageView parent;

    /**
     * Keeps "&channel=undefine" only when the channel argument is null or empty; otherwise it
     * holds the first "@" segment.
     */
    String channel;

    private boolean showTitle;
    boolean sendUserGroup;
    private StockInfo info;
    private String title;
    private MiddleController owner;
    private DratetoWebViewExt webView;

    public WebPage(MiddleController controller, String channel, String title,
                   com.drateto.finance.phone.core.PageView parent) {
        super(controller);
        this.owner = controller;
        this.parent = parent;

        showTitle = true;
        sendUserGroup = true;
        this.channel = "&channel=undefine";

        // Format: channel@showTitle(Y/N)@sendUserGroup(Y/N)
        if (!TextUtils.isEmpty(channel)) {
            // Example: "news@N@Y" gives channel "news", no title, and the user group sent.
            // "news@@N" keeps showTitle true because the segment is empty, and sets sendUserGroup
            // false. Any non-empty value other than Y, matched without case, counts as false.
            String[] temp = channel
                    .split("@");
            this.channel = temp[0];

            if (temp.length > 1) {
                if (!TextUtils.isEmpty(temp[1])) {
                    showTitle = temp[1].equalsIgnoreCase("Y");
                }
            }

            if (temp.length > 2) {
                if (!TextUtils.isEmpty(temp[2])) {
                    sendUserGroup =
                            temp[2].equalsIgnoreCase("Y");
                }
            }
        }

        this.title = title;
    }

    @Override
    public com.drateto.finance.phone.core.PageView getListener() {
        return this;
    }

    @Override
    public void refresh() {
        recreateConnections();
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public View createView(Context context, ViewGroup mainLayout) {
        return null;
    }

    public void recreateConnections() {
        LinearLayout mainLayout = getMainLayout();

        // Clearing first means each refresh replaces the header and web view instead of stacking
        // new ones.
        mainLayout.removeAllViews();
        if (showTitle) {
            mainLayout.addView(createHeader(title, 1));
        }
        // A new web view is built on each refresh, and the previous one goes with the removed
        // views.
        webView = new PageWebView(this, owner);
        webView.loadStartPage(true);

        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);

        lp.weight = 1.0F;

        mainLayout.addView(webView, lp);
    }

    @Override
    public boolean handleTouch(int viewCode, View v, MotionEvent event, String[] args) {
        boolean result = false;

        if ((viewCode == 400009) || (viewCode == 400002)) {

            if (parent == null)
                owner.onComplete(100002, null);
            else {
                owner.setListener(9, parent);
            }


            // Cleared after either branch, so the flag does not carry over past this page.
            ACCInfo.getInstance().isCGIgnoreBase64 = false;


            result = true;
        }

        return result;
    }

    @Override
    public boolean canHandle(int viewCode) {
        return false;
    }

    @Override
    public void setEditable(boolean value) {
    }

    /**
     * Only stored; no code in this class reads it.
     */
    public void setInfo(StockInfo info) {
        this.info = info;
    }
}
