/*
 * Shows the tick-by-tick trade detail for the currently selected stock. refresh picks the stock,
 * loads the cached column setting, builds a TransactionDetailView, and onRefresh requests one page
 * of ticks. Query responses arrive in onPacketReceived and pushes in onData, and both post to
 * DetailDataHandler so that view work runs on the Looper thread. recreateConnections lays out the
 * header, title bar, detail rows and bottom menu in the main layout. The package-private fields
 * are shared with the listener classes, which change paging, the stock index, orientation and the
 * requesting flag.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.ItemListener;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.INetworkStatusListener;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.StringResources;
import com.drateto.view.TransactionDetailView;
import com.drateto.view.QuotePanel;

/**
 * 成交明細頁面
 */
public class TransactionDetailPage extends BaseScreenView implements IProductType, NetworkListener, ItemListener, ResponseListener, INetworkStatusListener {
    /**
     * Called when another stock is chosen. notify is true, so stockList and stockIndex are synced
     * to it.
     */
    @Override
    public void onItem(StockInfo stock) {
        this.applyStock(stock, true);
    }

    /**
     * Sets the current stock and, for a ResponseListener callback with more than one stock, finds
     * its position by code. The overseas-futures state is cleared before it is re-evaluated so
     * that it does not carry over from the previous stock. The product type comes from
     * ProductType.fromName on the stock code. requesting is cleared so the next data request can
     * go out.
     */
    private void applyStock(StockInfo stock, boolean notify) {
        this.currentStock = stock;

        if (true == notify && this.callback instanceof ResponseListener) {
            this.stockList = this.getAppInstance().getItems();

            if (this.stockList != null && this.stockList.length > 1) {
                for (int i = 0; i < this.stockList.length; i++) {
                    if (this.stockList[i].code.equals(stock.code)) {
                        this.stockIndex = i;
                        this.getAppInstance().setItem(this.stockList[this.stockIndex]);
                        break;
                    }
                }
            }
        }

        this.osfFlag = false;
        this.setOverseasFuturesView(false);

        // productType is null until this runs. onRefresh and onStateChanged pass it to
        // Server.queryFromProductType.
        IProductType.ProductType type = IProductType.ProductType.fromName(stock.code);
        this.setProductType(type);

        if (type == IProductType.ProductType.OSF) {
            this.osfFlag = ValueFormatter.isAvailableForOrder(stock);
            this.setOverseasFuturesView(true);
        }

        this.requesting = false;
    }

    /**
     * Rebuilds the layout for any code and always reports that it is handled.
     */
    @Override
    public boolean canHandle(int code) {
        this.contentLayout.requestLayout();
        this.recreateConnections();
        return true;
    }

    /**
     * pageType is compared with 100027 and 100028 to choose the header text, the page button and
     * push handling.
     */
    @Override
    public void setMode(int mode) {
        this.pageType = mode;
    }

    @Override
    public View createView(Context context, ViewGroup group) {
        return null;
    }

    @Override
    public PageView getListener() {
        return this;
    }

    /**
     * Set by the rotate button and by handleTouch, and re-read from the activity's requested
     * orientation in refresh.
     */
    boolean bLandscape = false;
    private IProductType.ProductType productType = null;

    private Context context;
    StockInfo currentStock = null;
    MiddleController host;
    private LinearLayout contentLayout;
    SystemMessage messages;
    private boolean osfFlag;
    PageView callback;
    StockInfo[] stockList;
    int stockIndex;
    /**
     * The first request uses -1. PageMenuItemListener changes this value before it requests
     * another page.
     */
    int startIndex = -1;
    /**
     * Stays -1 until a response sets it from packet.loginFlagF.
     */
    int totalCount = -1;
    /**
     * Rows per request, and the maximum number of rows kept from one response.
     */
    int pageSize = 50;

    int dataOffset;
    /**
     * Number of rows currently in detailView. It is reset to 0 on refresh and grows as pushed
     * ticks are added.
     */
    int loadedCount;
    int pageType;

    /**
     * Chooses the GETETICK command and column 6 for push comparison. When false, GETTICK and
     * column 4 are used.
     */
    boolean useExtendedTick;
    /**
     * Guards DetailRefreshListener against sending another request before a reset.
     */
    boolean requesting;

    QuotePanel headerView;
    TransactionDetailView detailView;


    private boolean loadingFlag;
    private boolean showDetailHeader;

    /**
     * Created when the page is constructed, so its messages run on that thread's Looper.
     */
    private Handler handler = new DetailDataHandler(this);

    /**
     * Reloads tick data only for a stock without a source and whose marketType is not "05". Other
     * stocks just rebuild the layout, and a null stock does nothing. Landscape is detected from a
     * requested orientation of 0.
     */
    @Override
    public void refresh() {
        this.requesting = false;
        this.bLandscape = this.getActivity().getRequestedOrientation() == 0;

        if (this.currentStock == null) {
            this.currentStock = this.getAppInstance().getItem();
        }

        if (this.stockList == null) {
            this.stockList = this.getAppInstance().getItems();
        }

        if (this.currentStock != null && null == this.currentStock.source && !this.currentStock.marketType.equals("05")) {
            this.host.sendRequest(this.messages.getMessage("DATA_LOAD"));

            // Paging state is reset so the first request starts again at -1 with nothing loaded.
            this.loadingFlag = false;
            this.startIndex = -1;
            this.totalCount = -1;
            this.loadedCount = 0;
            this.dataOffset = 0;

            ValueFormatter util = ValueFormatter.getInstance();

            String[] selectedFields = null;
            byte[] cached = null;

            // Exchange "ZZ" with market "01" or "02" uses extended ticks and a separate cached
            // column-setting key.
            if (this.currentStock.exchange.equals("ZZ") && (this.currentStock.marketType.equals("01") || this.currentStock.marketType.equals("02"))) {
                this.useExtendedTick = true;
                cached = util.loadCacheBytesFor(MobileInfo.getInstance().getProdId(2) + "_I_TransactionDetailColumnSetting",
                        this.host);
            } else {
                this.useExtendedTick = false;
                cached = util.loadCacheBytesFor(MobileInfo.getInstance().getProdId(2) + "_TransactionDetailColumnSetting",
                        this.host);
            }

            // The cached setting is a comma-separated field list. If it is absent, null is passed
            // to setFields.
            if (cached != null) {
                String[] fieldTokens = util.bytesToString(cached).split(",");
                selectedFields = new String[fieldTokens.length];

                for (int i = 0; i < fieldTokens.length; ++i) {
                    selectedFields[i] = fieldTokens[i];
                }
            }

            // Orientation code 2 is used in landscape and 1 in portrait, as elsewhere in this
            // page.
            this.detailView = new TransactionDetailView(this.host.getActivity(), this.bLandscape ? 2 : 1);
            this.detailView.setFields(selectedFields, this.currentStock.marketType, this.currentStock.exchange);
            this.detailView.setProductInfo(this.currentStock);
            this.detailView.setPageSize(this.pageSize);
            this.detailView.setListener(new DetailRefreshListener(this));

            this.onRefresh();
        } else if (this.currentStock != null) {
            this.recreateConnections();
        }
    }

    /**
     * Requests pageSize ticks from startIndex, with this page as the response listener.
     * QuoteDecoder.defaultCode is a static value and is set to the current code before each
     * request.
     */
    final void onRefresh() {
        String command = true == this.useExtendedTick ? "GETETICK" : "GETTICK";
        QuoteDecoder.defaultCode = this.currentStock.code;
        this.host.requestDataFull(this, RequestBuilder.getInstance().build(command,
                this.currentStock.marketType, this.currentStock.code,
                this.startIndex, this.pageSize),
                "STK", 100000,
                NetworkHandle.Server.queryFromProductType(this.getProductType()));
    }

    /**
     * Adds views to the main layout in order: a portrait header, the title bar, the quote header
     * and detail rows or a notice, then a portrait bottom menu. currentStock must be set. The
     * detail branch also needs detailView, and headerView when showDetailHeader is true.
     */
    public void recreateConnections() {
        String header;
        this.contentLayout = this.getMainLayout();

        if (false == this.bLandscape) {
            // With more than one stock, the portrait header carries prev/next buttons. In
            // landscape, buildTitleBar adds those buttons instead.
            if (null != this.stockList && 1 < this.stockList.length) {
                header = this.pageType == 100027 ? this.messages.getMessage("RT_NOTE_TITLE") : this.messages.getMessage("TODAY_NOTE_TITLE");
                LinearLayout buttons = this.buildPageButtons();
                this.contentLayout.addView(this.createHeaderWithButtons(header, 7, null, buttons));
            } else {
                header = this.pageType == 100027 ? this.messages.getMessage("RT_NOTE_TITLE") : this.messages.getMessage("TODAY_NOTE_TITLE");
                this.contentLayout.addView(this.createHeader(header, 5));
            }
        }

        this.contentLayout.addView(this.buildTitleBar());

        // A non-null source replaces the data with that text in red, or with an
        // unsupported-function notice for market "05".
        if (null == this.currentStock.source) {
            if (!this.currentStock.marketType.equals("05")) {
                if (true == this.showDetailHeader) {
                    this.headerView.updateSize(this.bLandscape ? 2 : 1);
                    this.contentLayout.addView(this.headerView.buildView(), new LinearLayout.LayoutParams(-1, this.headerView.getRowHeight()));
                }

                this.detailView.initFontSize(this.bLandscape ? 2 : 1);
                this.detailView.initViews(this.contentLayout, this.loadedCount);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                params.weight = 1.0F;
                this.contentLayout.addView(UIFace.createTextView(this.context, this.messages.getMessage("NO_SUPPORT_PRODUCT_FUNCTION"), Color.RED), params);
            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.weight = 1.0F;
            if (null != this.currentStock.marketType && this.currentStock.marketType.equals("05")) {
                this.contentLayout.addView(UIFace.createTextView(this.context, this.messages.getMessage("NO_SUPPORT_PRODUCT_FUNCTION"), Color.RED), params);
            } else {
                this.contentLayout.addView(UIFace.createTextView(this.context, this.currentStock.source, Color.RED), params);
            }
        }

        if (false == this.bLandscape) {
            this.contentLayout.addView(this.getBottomMenuView(null, this.currentStock));
        }
    }

    /**
     * Title text is the name, followed by "(code)" unless marketType is "10". For example, name
     * "A" with code "1234" gives "A(1234)". The text colour comes from getPriceColor.
     */
    private LinearLayout buildTitleBar() {
        LinearLayout container = new LinearLayout(this.context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        params.weight = 1.0F;

        StringBuffer title = new StringBuffer();

        title.append(this.currentStock.name);

        if (!this.currentStock.marketType.equals("10")) {
            title.append("(").append(this.currentStock.code).append(")");
        }

        int buttonBg = ValueFormatter.getPriceColor(this.currentStock);
        container.addView(UIFace.createAutoSizedTextView(this.context, title.toString(), 18, true, this.bLandscape ? 2 : 1, buttonBg, false, -999, 3), params);

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(-2, -2);
        btnParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        // The settings, paging and rotate buttons appear only when the stock has no source. The
        // page button is also limited to pageType 100028 and markets other than "05".
        if (null == this.currentStock.source) {
            Button settingBtn = new Button(this.context);
            settingBtn.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
            settingBtn.setTextColor(Color.WHITE);
            settingBtn.setText(this.messages.getMessage("SETTING"));
            this.applyButtonStyle(settingBtn);
            settingBtn.setOnClickListener(new SettingButtonListener(this));
            container.addView(settingBtn, btnParams);

            if (this.pageType == 100028 && !this.currentStock.marketType.equals("05")) {
                Button pageBtn = new Button(this.context);
                pageBtn.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
                pageBtn.setTextColor(Color.WHITE);
                pageBtn.setText(this.messages.getMessage("PAGE"));
                this.applyButtonStyle(pageBtn);
                pageBtn.setOnClickListener(new PageMenuListener(this));
                container.addView(pageBtn, btnParams);
            }

            ImageView rotateBtn = new ImageView(this.context);
            rotateBtn.setImageResource(DrawableIds.ic_screen_rotate);
            rotateBtn.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
            rotateBtn.setOnClickListener(new RotateButtonListener(this));
            // The rotate button is half the width given by dimension code 300001 and fills the
            // bar's height, since -1 is MATCH_PARENT.
            container.addView(rotateBtn, new ViewGroup.LayoutParams(this.host.getDimensionForCode(300001) / 2, -1));
        }

        if (true == this.bLandscape && null != this.stockList && 1 < this.stockList.length) {
            container.addView(this.buildPageButtons());
        }

        return container;
    }

    /**
     * Both buttons share half of the width given by dimension code 300001. The listeners change
     * stockIndex and reopen the page.
     */
    private LinearLayout buildPageButtons() {
        int width = this.host.getDimensionForCode(300001) / 2;
        LinearLayout container = new LinearLayout(this.host.getActivity());
        container.setOrientation(LinearLayout.HORIZONTAL);

        Button prevButton = new Button(this.host.getActivity());
        this.applyButtonStyle(prevButton);
        prevButton.setWidth(width);
        prevButton.setTextColor(Color.WHITE);
        prevButton.setText(StringResources.menu_header_pre);
        prevButton.setOnClickListener(new PrevStockListener(this));

        Button nextButton = new Button(this.host.getActivity());
        this.applyButtonStyle(nextButton);
        nextButton.setWidth(width);
        nextButton.setTextColor(Color.WHITE);
        nextButton.setText(StringResources.menu_header_next);
        nextButton.setOnClickListener(new NextStockListener(this));

        container.addView(prevButton);
        container.addView(nextButton);

        return container;
    }

    /**
     * Actions 400009 and 400002 leave landscape by switching to portrait and rebuilding, or
     * otherwise call host.onComplete with 9. Action 400011 opens the popup menu. Any other action
     * returns false.
     */
    @Override
    public boolean handleTouch(int action, View view, MotionEvent event, String[] args) {
        boolean handled = true;
        if (action != 400009 && action != 400002) {
            if (action == 400011) {
                this.showPopupMenu(this.currentStock, this.callback);
            } else {
                handled = false;
            }
        } else if (true == this.bLandscape) {
            this.bLandscape = false;
            this.host.getActivity().setRequestedOrientation(1);
            this.recreateConnections();
        } else {
            this.host.onComplete(9, this.callback);
        }
        return handled;
    }

    /**
     * Clears product data and drops the views and stock references. A later refresh then takes the
     * stock and list from the app instance again.
     */
    @Override
    public void release() {
        super.release();
        this.host.sendProductData("ClearAll", null, true);
        this.requesting = false;

        if (this.detailView != null) {
            this.detailView = null;
        }

        if (this.headerView != null) {
            this.headerView = null;
        }

        this.currentStock = null;
        this.stockList = null;
    }

    /**
     * The timeout text combines the server, the function, and the value taken from the message.
     */
    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String func, String message) {
        this.host.showMessage(3, this.messages.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), func)
                + " == " + ValueFormatter.extractFunValue(message));
    }

    /**
     * The func string is parsed into a packet and handled like a normal response. reqId and flag
     * are not used.
     */
    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String func, String message, int reqId, boolean flag) {
        this.onPacketReceived(NetworkPacket.parseFunction(func));
    }

    /**
     * Success requires both serverCode and errorCode to be 0. headerView is built before the
     * message is posted so that DetailDataHandler can refresh it. Errors show packet.errorText.
     */
    @Override
    public void onPacketReceived(NetworkPacket packet) {
        if (0 == packet.serverCode && 0 == packet.errorCode) {
            try {
                int orientation = this.bLandscape ? 2 : 1;

                if (this.showDetailHeader) {
                    this.headerView = new QuotePanel(this.host.getActivity(), orientation);
                    this.headerView.setItem(this.currentStock);
                    this.headerView.setExpanded(false);
                }

                Message message = Message.obtain();
                message.what = 0;
                message.obj = packet;
                this.handler.sendMessage(message);
            } catch (Exception ex) {
                ex.printStackTrace();
                this.host.showMessage(3, this.messages.getMessage("GET_DATA_ERROR"));
            }
        } else {
            this.host.showMessage(3, packet.errorText);
        }
    }

    /**
     * Pushes for other codes are ignored. parsePush updates currentStock in place, and only a true
     * result posts message 1.
     */
    @Override
    public void onData(String code, byte[] payload) {
        if (null != this.currentStock && this.currentStock.code.equals(code)) {
            if (true == QuoteDecoder.parsePush(this.currentStock, payload)) {
                this.handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void setEditable(boolean editable) {
    }

    /**
     * After a reconnect, a high-priority quote request for the current code goes out, and its
     * reply is handled by QuoteRetryListener.
     */
    @Override
    public void onStateChanged(INetworkStatusListener.NetworkState state) {
        if (INetworkStatusListener.NetworkState.RECONNECT == state) {
            this.host.getNetworkHandle().sendCommand(new QuoteRetryListener(this),
                    RequestBuilder.getInstance().build(this.currentStock.code), "STK", 100000,
                    PendingRequest.PRIORITY_HIGH, NetworkHandle.Server.queryFromProductType(this.getProductType()));
        }
    }

    /**
     * showDetailHeader is fixed here from the host and decides whether a QuotePanel is built for
     * each response.
     */
    public TransactionDetailPage(MiddleController host, PageView callback) {
        super(host);
        this.host = host;
        this.context = host.getActivity();
        this.callback = callback;
        this.messages = SystemMessage.getInstance();
        this.showDetailHeader = host.showProductBaseInfo();
    }

    @Override
    public ProductType getProductType() {
        return this.productType;
    }

    @Override
    public void setProductType(ProductType productType) {
        this.productType = productType;
    }
}
