/*
 * Shows one server response as an HTML page built from a local template, inside a WebView that is
 * moved between a portrait and a landscape layout. refresh reads CSS.lst, sends the query with
 * this view as listener and builds both layouts. onPacketReceived stores the packet and posts to
 * WebPageHandler, which calls parseVariables to fill the key-value map, loadPage to render the
 * template and refreshLayout to place the WebView. Actions that need portrait are stored as
 * pendingAction and replayed by canHandle, and pushes for the current product update it through
 * onData.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.ItemListener;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;
import com.drateto.securities.widget.DratetoWebView;

import java.util.HashMap;

public class WebPageView3 extends BaseScreenView implements IProductType, NetworkListener, ItemListener, ResponseListener {
    /**
     * A static id given to every WebView this class creates. The remove methods look it up to tell
     * whether a container currently holds the WebView.
     */
    private static int webViewId = 1;
    private final String mimeType;
    private final String encoding;
    private ValueFormatter fileStore;
    MiddleController host;
    SystemMessage messages;
    PageView navigator;
    /**
     * Template variables, key to value, filled by parseVariables and read by renderTemplate. A
     * missing or empty value is stored as "--".
     */
    private HashMap variables;
    private DratetoWebView webView;
    private RelativeLayout portraitLayout;
    private RelativeLayout landscapeLayout;
    NetworkPacket response;
    StockInfo product;
    private Handler handler;
    /**
     * -1 means nothing is pending, 1 opens pendingProductCode and 2 replays popup item
     * pendingMessage. It is set before a switch to portrait and cleared by canHandle.
     */
    int pendingAction;
    int pendingMessage;
    String pendingProductCode;
    private String cssContent;
    String stockCode;
    private String extraParam;
    private int pageType;
    /**
     * Extras from the host: index 0 names the template file, 1 goes into the request, 2 into the
     * headers, and an optional 3 gives the stock code.
     */
    private String[] params;

    public WebPageView3(MiddleController host, PageView navigator) {
        super(host);
        this.mimeType = "text/html";
        this.encoding = "utf-8";
        this.stockCode = "";
        this.extraParam = "";
        this.cssContent = "";
        this.variables = new HashMap();
        this.pendingAction = -1;
        // WebPageHandler is built here, so its messages run on the thread that constructed this
        // view.
        this.handler = new WebPageHandler(this);
        this.host = host;
        this.navigator = navigator;
        this.messages = SystemMessage.getInstance();
        this.params = host.getExtras();
        this.fileStore = ValueFormatter.getInstance();
    }

    @Override
    public void setMode(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public boolean canHandle(int code) {
        // Both layouts must exist, so refresh must have built them, since the remove calls
        // dereference them. The WebView is detached from both layouts before being attached to the
        // one for the current orientation, because a view that still has a parent can't be added
        // again.
        this.removePortraitWebView();
        this.removeLandscapeWebView();
        if(this.isPortrait()) {
            this.showInLayout(this.portraitLayout);
            this.portraitLayout.requestLayout();
            this.addPortraitWebView();
        } else {
            this.showInLayout(this.landscapeLayout);
            this.landscapeLayout.requestLayout();
            this.addLandscapeWebView();
        }

        // A pending action runs once here and is then cleared. For example, a "02" link tapped in
        // landscape stored action 1, so once in portrait the stock page opens with that code.
        if(this.pendingAction > -1) {
            StockInfo item;
            if(1 == this.pendingAction) {
                item = new StockInfo();
                item.code = this.pendingProductCode;
                this.host.onCompleteWithData(100024, item, null, this);
            } else if(2 == this.pendingAction) {
                this.handlePopupMenuItem(this.product, this.pendingMessage, this.navigator);
            }

            this.pendingAction = -1;
        }

        return true;
    }

    @Override
    public void refresh() {
        this.host.sendRequest(this.messages.getMessage("DATA_LOAD"));
        // A fourth extra overrides the stock code; otherwise it stays empty.
        if(this.params.length > 3) {
            this.stockCode = this.params[3];
        }

        this.webView = new DratetoWebView(this.host.getActivity());
        this.webView.setWebViewClient(new WebPageClient2(this));
        this.webView.setId(webViewId);
        byte[] css = this.fileStore.readFileBytes(this.host.getActivity(), "CSS.lst");
        // Without CSS.lst only an error is shown: no request is sent and neither layout is built.
        if(css == null) {
            this.host.showMessage(3, Integer.valueOf(StringResources.no_find_css_file));
        } else {
            this.cssContent = new String(css);
            String request = RequestBuilder.getInstance().build(this.stockCode, this.extraParam, "00000000000000", "", this.params[1], "Y");
            // Replies come back through onPacketReceived or this class's network-event methods.
            this.host.requestDataFull(this, request, "TDATA", 100000, NetworkHandle.Server.QUERY);
            this.recreateConnections();
            this.onRefresh();
        }
    }

    public void recreateConnections() {
        this.portraitLayout = (RelativeLayout)this.host.getActivity().getLayoutInflater().inflate(LayoutIds.web_after_layout, null);
        LinearLayout header = (LinearLayout)this.portraitLayout.findViewById(ViewIds.web_after_header);
        LinearLayout buttons = (LinearLayout)this.portraitLayout.findViewById(ViewIds.web_after_down_buttons);
        // Header style 5 is used for page types 100029, 100050 and 100096, and style 1 otherwise.
        // The bottom menu is built from the product as it is at this moment, which may still be
        // null.
        ViewGroup headerView = this.pageType == 100029 || this.pageType == 100050 || this.pageType == 100096?(ViewGroup)this.createHeader(this.params[2], 5):(ViewGroup)this.createHeader(this.params[2], 1);
        header.addView(headerView, new LinearLayout.LayoutParams(-1, -1));
        buttons.addView(this.getBottomMenuView(null, this.product));
    }

    public void onRefresh() {
        this.landscapeLayout = (RelativeLayout)this.host.getActivity().getLayoutInflater().inflate(LayoutIds.web_after_layout_land, null);
        LinearLayout header = (LinearLayout)this.landscapeLayout.findViewById(ViewIds.web_after_header_land);
        // In landscape, style 5 covers only 100029 and 100050, and no bottom menu is added.
        ViewGroup headerView = this.pageType != 100029 && this.pageType != 100050?(ViewGroup)this.createHeader(this.params[2], 1):(ViewGroup)this.createHeader(this.params[2], 5);
        header.setOrientation(0);
        header.addView(headerView, new LinearLayout.LayoutParams(-1, -1));
    }

    private void removePortraitWebView() {
        LinearLayout container = (LinearLayout)this.portraitLayout.findViewById(ViewIds.web_after_webview_layout);
        // removeView is called only when the container holds a view with webViewId.
        if(container.findViewById(webViewId) != null) {
            container.removeView(this.webView);
        }

    }

    private void removeLandscapeWebView() {
        LinearLayout container = (LinearLayout)this.landscapeLayout.findViewById(ViewIds.web_after_webview_layout_land);
        if(container.findViewById(webViewId) != null) {
            container.removeView(this.webView);
        }

    }

    private void addPortraitWebView() {
        LinearLayout container = (LinearLayout)this.portraitLayout.findViewById(ViewIds.web_after_webview_layout);
        container.addView(this.webView, new LinearLayout.LayoutParams(-1, -1));
    }

    private void addLandscapeWebView() {
        LinearLayout container = (LinearLayout)this.landscapeLayout.findViewById(ViewIds.web_after_webview_layout_land);
        container.addView(this.webView, new LinearLayout.LayoutParams(-1, -1));
    }

    public void refreshLayout() {
        // Lets the sensor choose the orientation (Android value 4) once the content is ready.
        this.setSensorOrientation();
        this.removePortraitWebView();
        this.removeLandscapeWebView();
        if(this.isPortrait()) {
            this.showInLayout(this.portraitLayout);
            this.portraitLayout.requestLayout();
            this.addPortraitWebView();
        } else {
            this.showInLayout(this.landscapeLayout);
            this.landscapeLayout.requestLayout();
            this.addLandscapeWebView();
        }

    }

    private void showInLayout(View view) {
        this.setMainView(view);
    }

    final boolean loadPage() {
        // The template file is params[0] plus ".lst". The method returns false when that file
        // can't be read, which WebPageHandler reports.
        String body = this.renderTemplate(this.params[0] + ".lst");
        if(body != null) {
            String path = this.host.getActivity().getFilesDir().getPath();
            // The app's files directory is the base URL, so relative links in the page resolve
            // against it.
            this.webView.loadDataWithBaseURL("file://" + path, this.getHTML(body), "text/html", "utf-8", null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The page is built as "<html>", then the CSS text, then the body, then "</body></html>"; e.g.
     * CSS "C" and body "B" give "<html>CB</body></html>".
     */
    private String getHTML(String body) {
        return (new StringBuffer()).append("<html>").append(this.cssContent).append(body).append("</body></html>").toString();
    }

    // Replaces each key enclosed in 0x1F markers with its HTML-encoded parsed value.
    private String renderTemplate(String fileName) {
        byte[] data = this.fileStore.readFileBytes(this.host.getActivity(), fileName);
        if(data == null) {
            return null;
        } else {
            StringBuffer buffer = new StringBuffer();
            // Every '#' is removed before markers are searched, so '#' never reaches the output or
            // a key.
            String template = (new String(data)).replaceAll("#", "");
            String[] parts = new String[2];
            int start = template.indexOf(31);
            int position = 0;

            // Walks the markers in pairs. Text before a pair is copied as is, and the key between
            // the markers is replaced by its value, or by an empty string when unknown. E.g.
            // "Price: ", marker, "P", marker, "!" with P=10 gives "Price: 10!".
            for(int count = 0; start != -1; count++) {
                int end = template.indexOf(31, start + 1);
                if(end != -1) {
                    parts[0] = template.substring(position, start);
                    parts[1] = template.substring(start + 1, end);
                    if(this.variables.containsKey(parts[1])) {
                        parts[1] = ((String)this.variables.get(parts[1])).toString();
                    } else {
                        parts[1] = "";
                    }

                    buffer.append(parts[0]);
                    // Values are HTML-encoded, and each '%' becomes the full-width '％'. E.g. a
                    // value "5%<" is written as "5％&lt;".
                    buffer.append(TextUtils.htmlEncode(parts[1]).replaceAll("%", "％"));
                    position = end + 1;
                    start = template.indexOf(31, position);
                } else {
                    // A final unmatched marker is dropped, and everything after it is copied
                    // without encoding.
                    parts[0] = template.substring(position, start);
                    parts[1] = template.substring(start + 1);
                    buffer.append(parts[0]);
                    buffer.append(parts[1]);
                    position = template.length();
                    start = -1;
                }
            }

            // Text after the last pair is copied unchanged.
            if(position < template.length()) {
                buffer.append(template.substring(position));
            }

            String result = buffer.toString();
            return result;
        }
    }

    @Override
    public boolean handleTouch(int action, View view, MotionEvent event, String[] args) {
        boolean handled = true;
        // Actions 400009 and 400002 complete with code 9 on the navigator. 400011 opens the popup
        // menu only for page types 100029, 100050 and 100096, yet still returns true for other
        // types. Any other action returns false.
        if(action != 400009 && action != 400002) {
            if(action == 400011) {
                if(this.pageType == 100029 || this.pageType == 100050 || this.pageType == 100096) {
                    if(!this.isPortrait()) {
                        // In landscape the menu choice is deferred through
                        // OrientationResetListener, so it is handled after the switch to portrait.
                        this.showPopupMenuWithListener(this.product, this.navigator, new OrientationResetListener(this));
                    } else {
                        this.showPopupMenu(this.product, this.navigator);
                    }
                }
            } else {
                handled = false;
            }
        } else if(this.pageType == 100029) {
            this.host.onComplete(9, this.navigator);
        } else {
            this.host.onComplete(9, this.navigator);
        }

        return handled;
    }

    public void setSensorOrientation() {
        this.host.getActivity().setRequestedOrientation(4);
    }

    private void setPortraitOrientation() {
        this.host.getActivity().setRequestedOrientation(1);
    }

    final boolean isPortrait() {
        // 1 is Android's portrait configuration value.
        return this.host.getActivity().getResources().getConfiguration().orientation == 1;
    }

    @Override
    public void release() {
        super.release();
        // Leaves the activity locked to portrait and sends "ClearAll" to the host.
        this.setPortraitOrientation();
        this.host.sendProductData("ClearAll", null, false);
    }

    void parseVariables(String text) {
        // Each line is read as key=value. Text up to and including the last NUL character is cut
        // off, the line is trimmed, and only the first '=' splits it. E.g. "A = 1" gives key "A "
        // and value " 1", and "X=a=b" maps X to "a=b".
        String[] lines = text.split(String.valueOf('\n'));

        for(int index = 0; index < lines.length; ++index) {
            String line;
            if(lines[index].lastIndexOf(0) != -1) {
                line = lines[index].substring(lines[index].lastIndexOf(0) + 1);
            } else {
                line = lines[index];
            }

            DebugLog.debug(line);
            String[] pair = line.trim().split("=", 2);
            // A line with no '=' or with an empty value stores "--". A blank line therefore maps
            // the empty key to "--", and a repeated key keeps its last value.
            if(pair.length < 2) {
                this.variables.put(pair[0], "--");
            } else {
                if(pair[1].equals("")) {
                    pair[1] = "--";
                }

                this.variables.put(pair[0], pair[1]);
            }
        }

    }

    @Override
    public void onData(String code, byte[] data) {
        // Pushes for other codes, or pushes arriving before a product is set, are ignored.
        if(this.product != null && this.product.code.equals(code)) {
            QuoteDecoder.parsePush(this.product, data);
        }

    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String function, String data) {
        this.host.showMessage(3, this.messages.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), function) + " == " + ValueFormatter.extractFunValue(data));
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        // The packet is shared through this field. The handler reads the field when it runs, so it
        // handles the latest packet stored.
        this.response = packet;
        this.handler.sendEmptyMessage(0);
    }

    @Override
    public IProductType.ProductType getProductType() {
        // Without a product the type defaults to TW.
        return this.product == null?ProductType.TW:ProductType.fromName(this.product.code);
    }

    @Override
    public void setProductType(ProductType type) {
    }

    @Override
    public void onItem(StockInfo item) {
        this.product = item;
    }

    @Override
    public void setEditable(boolean editable) {
    }

    @Override
    public PageView getListener() {
        return this;
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String function, String data, int status, boolean flag) {
        // A failed query becomes a packet built from the function name, carrying the no-connection
        // text. It then goes through the same handler path as a reply.
        NetworkPacket packet = NetworkPacket.parseFunction(function);
        packet.errorText = this.messages.getMessage("ERROR_NO_QUERY_CONNECTION");
        this.onPacketReceived(packet);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return null;
    }
}
