/*
 * Shows an intraday diagram page for one selected product and answers the touches, network replies
 * and quote taps made on it. applyStock sets the current StockInfo, its product type and
 * isSpecialProduct. refresh then sends a data request or rebuilds the screen at once, and
 * recreateConnections builds the layout from whichever of listView or chartView exists, or from
 * errorMsg. Network callbacks do not build views; onPacketReceived and onData post messages to
 * handler instead. isLandscape picks between the landscape and portrait layouts, and
 * needsOrientationSwitch makes the first refresh ask for portrait before anything is built.
 * onItemClick turns a tapped quote field into an order request, with the route chosen by the
 * stock's market type code.
 */
package com.drateto.finance.diagram;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.R;
import com.drateto.account.OrderGoView;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.ItemHolder;
import com.drateto.finance.phone.core.ItemListener;
import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.dialog.VideoManager;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.HistoryData;
import com.drateto.finance.phone.core.object.MarketUtils;
import com.drateto.finance.phone.core.object.PriceData;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.BehaviorUtility;
import com.drateto.utility.OrderHelper;
import com.drateto.view.ItemClickListener;
import com.drateto.view.ProductItemView;

public class ProductPage extends BaseScreenView implements DiagramListener,
        IProductType, NetworkListener, ItemListener, ResponseListener,
        ItemClickListener {

    /**
     * Set to true only by onData, and only for special products whose pushed data
     * QuoteDecoder.parsePush accepted.
     */
    boolean dataReceived;

    /**
     * Diagram used when isSpecialProduct is true. refresh sets it to null, and recreateConnections
     * adds it to the layout only while it is non-null.
     */
    MinuteDiagramView listView;
    /**
     * Created on the first recreateConnections that needs an overlay, then reused with its
     * children removed; release sets it back to null.
     */
    private FrameLayout overlayLayout;
    /**
     * When true, recreateConnections wraps the diagram in overlayLayout together with a video
     * button.
     */
    private boolean showVideoButton = false;

    HistoryData quoteData;

    boolean hasPendingLoad;
    private IProductType.ProductType productType;

    /**
     * Static, so one value is shared by every page. recreateConnections shows the trading-pause
     * dialog only while it is true and sets it to false when it does.
     */
    public static boolean enabled = true;

    PriceData detailInfo;

    StockInfo[] stockList;

    StockInfo stockInfo;

    /**
     * The what code that onPacketReceived puts on each packet message; -1 until refresh sets it to
     * 0.
     */
    int messageWhat = -1;

    /**
     * Receives packet messages from onPacketReceived and the empty message 2 from onData.
     */
    private Handler handler = new QuoteDataHandler(this);

    /**
     * When non-null, recreateConnections shows this text in red in place of the diagram; refresh
     * clears it and may set it from stockInfo.source.
     */
    String errorMsg;

    /**
     * Reused buffer holding the second time argument of the minute request, rebuilt on each
     * requestStockData call.
     */
    private StringBuffer secondParams = new StringBuffer();

    /**
     * Reused buffer holding the first time argument of the minute request, rebuilt on each
     * requestStockData call.
     */
    private StringBuffer firstParams = new StringBuffer();

    boolean refreshing;

    private PageView productCallback;

    /**
     * Holds the last flag passed to setEditable.
     */
    private boolean paused = false;

    Thread refreshThread;

    long lastRequestTime;

    /**
     * onData drops every push while this is false; refresh sets it to false.
     */
    boolean waitingForResponse = false;

    MiddleController activityWrapper;

    SystemMessage systemMessage;
    LinearLayout contentLayout;

    ProductItemView rtChart;

    private Context context;

    /**
     * Push delay in milliseconds, taken from the first entry of the RTDiagram_Push_Delay_Time
     * config times 1000; set only for market types 05 and 10.
     */
    int pushDelayMs;

    /**
     * Computed by applyStock; picks listView over chartView and the diagram request over the other
     * two request shapes.
     */
    boolean isSpecialProduct;

    boolean isLandscape;

    boolean overlayEnabled;

    /**
     * Set in refresh from config; while false the diagram is replaced by a message and no data
     * request is sent.
     */
    private boolean topPopupEnabled;

    /**
     * True when the constructor got a non-null extra; refresh then asks for portrait first, and
     * canHandle clears the flag before calling refresh again.
     */
    private boolean needsOrientationSwitch;

    PriceVolumeChart chartView;

    /**
     * Position of the current stock in stockList, updated by applyStock when it finds a matching
     * code.
     */
    int currentIndex;

    /**
     * Only the nullness of extra is used; the object itself is not kept.
     */
    public ProductPage(MiddleController controller, Object extra, PageView callback) {
        super(controller);
        activityWrapper = controller;
        productCallback = callback;
        context = controller.getActivity();
        systemMessage = SystemMessage.getInstance();
        if (extra != null) {
            needsOrientationSwitch = true;
        } else {
            needsOrientationSwitch = false;
        }
    }

    /**
     * Returns null; the page's views are added to getMainLayout() by recreateConnections instead.
     */
    @Override
    public View createView(Context context, ViewGroup layout) {


        return (View)null;
    }

    /**
     * Stores the flag in paused. When the flag is false, it redraws the visible diagram now and
     * again after 1500 ms. listView is used for special products whose stockInfo and market type
     * are set, otherwise chartView. Any exception is shown through showError, which also forces
     * portrait.
     */
    @Override
    public void setEditable(boolean editable) {


        try {
            this.paused = editable;

            if ((null != this.stockInfo)
                    && (null != this.stockInfo.marketType)
                    && ((true == isSpecialProduct) && (!editable))
                    && (null != this.listView)) {

                listView.postInvalidate();
                listView.postInvalidateDelayed(1500);

            } else if ((!editable) && (null != chartView)) {

                chartView.postInvalidate();
                chartView.postInvalidateDelayed(1500);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showError(systemMessage.getMessage("GET_DATA_ERROR"));
        }

    }

    /**
     * keyCode is compared with the Configuration orientation constants, so it is treated as the
     * new orientation. Returns true in every case.
     */
    @Override
    public boolean canHandle(int keyCode) {

        if (keyCode == Configuration.ORIENTATION_LANDSCAPE) {
            this.isLandscape = true;

        } else {
            this.isLandscape = false;
        }

        // The first call after a constructor that got an extra only clears the flag and runs
        // refresh. Later calls pass keyCode to the diagram and rebuild the layout. The else branch
        // reads stockInfo.marketType without a null check, so stockInfo must be set by then.
        if (true == needsOrientationSwitch) {
            needsOrientationSwitch = false;
            refresh();
        } else {

            if ((null != stockInfo.marketType) && isSpecialProduct
                    && (null != listView)) {

                listView.setTouchMode(keyCode);

            } else if (null != chartView) {

                chartView.setSelectMode(keyCode);
            }

            recreateConnections();
            if (null != rtChart) {
                // The item view is recreated by recreateConnections, so flashing is started again
                // on the new instance.
                rtChart.startFlash();
            }
        }

        return true;
    }

    /**
     * Dispatches on the numeric control id and returns whether the touch was consumed; ids not
     * listed here return false.
     */
    @Override
    public boolean handleTouch(int id, View view, MotionEvent event, String[] extraData) {
        boolean isHandled = false;
        // This id is consumed without any other action.
        if (id == 400008) {
            isHandled = true;

        } else if ((id == 400009) || (id == 400002)) {

            if (true == isLandscape) {
                activityWrapper.getActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                activityWrapper.onComplete(9, productCallback);
            }

            isHandled = true;

        } else if (id == 400011) {

            // The popup menu is offered only in portrait; in landscape the touch is left
            // unhandled.
            if (!isLandscape) {
                showPopupMenu(stockInfo, productCallback);
                isHandled = true;
            }
        } else if (id == 400003) {

            if (isSpecialProduct) {

                if (null != listView) {
                    isHandled = listView.selectPrevious();
                }
            } else if (null != chartView) {
                isHandled = chartView.selectPrevious();
            }
        } else if (id == 400004) {

            if (isSpecialProduct) {

                if (null != listView) {
                    isHandled = listView.selectNext();
                }
            } else if (null != chartView) {
                isHandled = chartView.selectNext();
            }
        }
        return isHandled;
    }


    @Override
    public void setMode(int keyCode) {

    }

    /**
     * Turns pubCode into a packet and passes it to onPacketReceived, so detailed events take the
     * same handler route as normal replies.
     */
    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String pubCode,
                        String msg, int responseType, boolean isDetailed) {
        onPacketReceived(NetworkPacket.parseFunction(pubCode));
    }

    /**
     * Shows a type 3 message: the publish-timeout text, filled with the server and pubCode, then "
     * == " and the value extracted from msg.
     */
    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String pubCode, String msg) {

        msg = ValueFormatter.extractFunValue(msg);

        activityWrapper
                .showMessage(
                        3,
                        systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT",
                                server.toString(), pubCode)
                                + " == " + msg);
    }

    /**
     * A push is used only while waitingForResponse is true and its code equals the current stock's
     * code. When QuoteDecoder.parsePush returns true for it, empty message 2 is sent to handler so
     * the display work happens there.
     */
    @Override
    public void onData(String stockCode, byte[] data) {

        if (true == waitingForResponse) {

            if ((null != this.stockInfo) && this.stockInfo.code.equals(stockCode)) {

                if (true == QuoteDecoder.parsePush(this.stockInfo, data)) {

                    if (isSpecialProduct) {
                        this.dataReceived = true;
                    }
                    handler.sendEmptyMessage(2);
                }
            }
        }
    }

    /**
     * Forces portrait first when in landscape, then shows the message as type 3.
     */
    private void showError(String message) {
        if (true == isLandscape)
            activityWrapper.getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activityWrapper.showMessage(3, message);
    }

    /**
     * After the base release, it drops the overlay, clears the refreshing flag, sends ClearAll to
     * the controller and clears its requests.
     */
    @Override
    public void release() {
        super.release();
        overlayLayout = null;
        refreshing = false;
        activityWrapper.sendProductData("ClearAll", null, false);
        activityWrapper.clearRequests();
    }

    /**
     * Resets the per-load state, including both diagrams, so views from an earlier load are never
     * reused.
     */
    @Override
    public void refresh() {
        waitingForResponse = false;

        messageWhat = 0;

        errorMsg = null;

        chartView = null;

        listView = null;

        refreshing = false;

        // While the flag is set and the activity is not locked to portrait, this call only
        // requests portrait and builds nothing. The layout is built when a later canHandle call
        // clears the flag and calls refresh again.
        if ((true == needsOrientationSwitch)
                && (activityWrapper.getActivity().getRequestedOrientation()
                != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {

            activityWrapper.getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            needsOrientationSwitch = false;

            // If the config lookup throws, market type 10 still enables the diagram, and every
            // other case disables it.
            try {
                this.topPopupEnabled = OrderHelper.containsCodeValue(
                        activityWrapper, stockInfo, "TOP_POPUP_MENU_Code",
                        100024);
            } catch (Exception e) {
                e.printStackTrace();
                if ((null != stockInfo) && (null != stockInfo.marketType)
                        && (stockInfo.marketType.equals("10"))) {
                    this.topPopupEnabled = true;
                } else {
                    this.topPopupEnabled = false;
                }
            }
            if (null != this.stockInfo) {

                // Data is requested only when the diagram is enabled and the stock has no source
                // text; otherwise the source text, if any, becomes errorMsg and the layout is
                // rebuilt right away.
                if ((this.topPopupEnabled == true)
                        && (this.stockInfo.source == null)) {
                    // Example: a config value of "3" gives pushDelayMs = 3000. The delay is read
                    // only for market types 05 and 10, and an empty or missing array leaves the
                    // old value.
                    if ((this.stockInfo.marketType != null)
                            && ((this.stockInfo.marketType.equals("05")) || (this.stockInfo.marketType
                            .equals("10")))) {

                        String[] pushTime = OrderHelper.getStringArrayConfig(
                                activityWrapper, stockInfo,
                                "RTDiagram_Push_Delay_Time");
                        if ((null != pushTime) && (pushTime.length > 0)) {
                            this.pushDelayMs = 1000
                                    * Integer.parseInt(pushTime[0]);
                        }
                    }

                    this.activityWrapper.sendRequest(this.systemMessage
                            .getMessage("DATA_LOAD"));// 顯示資料下載中

                    // The reply comes back through the NetworkListener callbacks, and the server
                    // is chosen from the current product type.
                    this.activityWrapper
                            .getNetworkHandle()
                            .sendCommand(
                                    this,
                                    RequestBuilder.getInstance()
                                            .build(this.stockInfo.code),
                                    "STK",
                                    100000,
                                    PendingRequest.PRIORITY_HIGH,
                                    NetworkHandle.Server
                                            .queryFromProductType(getProductType()));

                } else {

                    if (null != stockInfo.source) {
                        errorMsg = stockInfo.source;
                    }

                    recreateConnections();
                }

            } else {
                recreateConnections();
            }
        }
    }

    /**
     * Same as requestStockData with isContinuing false.
     */
    void reloadStockData(boolean hasState) {
        requestStockData(hasState, false);
    }

    /**
     * Sends one of three request shapes for the current stock. stockInfo and, outside the special
     * branch, its marketType are read without null checks, so applyStock must have run first.
     */
    void requestStockData(boolean hasState, boolean isContinuing) {

        // Stored as a static default on the decoder before any request is sent.
        QuoteDecoder.defaultCode = this.stockInfo.code;

        if (true == isSpecialProduct) {
            String optStartIndex = "0";
            String optCode;
            String optComm;
            String optScale = "";

            optCode = "";
            optComm = "";

            // With an existing listView and hasState false, the request continues from listView's
            // next index, code, commodity and scale. Otherwise it starts at index "0" with empty
            // options.
            if ((null != this.listView) && (false == hasState)) {
                optStartIndex = Integer.toString(this.listView
                        .getNextIDX());
                optCode = this.listView.getData().code;
                optComm = this.listView.getData().commodity;
                optScale = Integer.toString(this.listView.getData().scale);
            }

            String requestTxt;

            requestTxt = RequestBuilder.getInstance()
                    .getDiagramRequest(this.stockInfo.code, this.stockInfo.marketType, true,
                            optStartIndex, optComm, optCode, optScale);

            // A continuing request gets the extra TEST=Y; pair added at the end.
            if (false != isContinuing) {
                requestTxt += "TEST=Y;";
            }

            this.activityWrapper.getNetworkHandle().sendCommand(this, requestTxt,
                    "STK", 100000,
                    PendingRequest.PRIORITY_HIGH, true,
                    NetworkHandle.Server
                            .queryFromProductType(getProductType()));

        } else

            if ((this.stockInfo.marketType.equals("11"))
                    || (this.stockInfo.marketType.equals("12"))
                    || (this.stockInfo.marketType.equals("13"))) {

                String optStartIndex = "0";
                String optCode;
                String optComm;
                String optScale = "";

                optCode = "";
                optComm = "";

                if ((null != this.listView) && (false == hasState)) {
                    optStartIndex = Integer.toString(this.listView
                            .getNextIDX());
                    optCode = this.listView.getData().code;
                    optComm = this.listView.getData().commodity;
                    optScale = Integer.toString(this.listView.getData().scale);
                }

                String requestTxt;

                requestTxt = RequestBuilder.getInstance()
                        .getFuturesDiagramRequest(this.stockInfo.code, this.stockInfo.marketType,
                                true, optStartIndex, optComm, optCode,
                                optScale);

                this.activityWrapper.getNetworkHandle().sendCommand(this, requestTxt,
                        "STK", 100000,
                        PendingRequest.PRIORITY_HIGH, true,
                        NetworkHandle.Server
                                .queryFromProductType(getProductType()));
            } else {

                // Both buffers are cleared and refilled on every call. The prefix is lot + pinyin
                // + ticker, and six digits are added to it: with prefix P and market 01, the two
                // arguments are P090000 and P200000.
                this.firstParams.delete(0, this.firstParams.length());
                this.firstParams.append(this.stockInfo.lot);
                this.firstParams.append(this.stockInfo.pinyin);
                this.firstParams.append(this.stockInfo.ticker);

                this.secondParams.delete(0, this.secondParams.length());
                this.secondParams.append(this.firstParams.toString());

                // Market types 01, 02 and 06 start from 090000; every other market type starts
                // from 080000; both end at 200000.
                if ((this.stockInfo.marketType.equals("01"))
                        || (this.stockInfo.marketType.equals("02"))
                        || (this.stockInfo.marketType.equals("06"))) {
                    this.firstParams.append("090000");
                    this.secondParams.append("200000");
                } else {
                    this.firstParams.append("080000");
                    this.secondParams.append("200000");
                }

                // The market argument joins the market type and the exchange, and the fixed values
                // "1" and "270" are passed unchanged.
                this.activityWrapper
                        .getNetworkHandle()
                        .sendCommand(this,
                                RequestBuilder
                                        .getInstance()
                                        .getMinuteRequest(this.stockInfo.code,
                                                this.stockInfo.marketType
                                                        + this.stockInfo.exchange,
                                                "1", firstParams.toString(),
                                                secondParams.toString(), "270"),
                                "STK", 100000,
                                PendingRequest.PRIORITY_HIGH, true,
                                NetworkHandle.Server
                                        .queryFromProductType(getProductType()));
            }
    }

    /**
     * Rebuilds the page into getMainLayout(): an optional pause dialog, an optional delay notice,
     * the title row, then the diagram or an error text. Portrait adds a header, an item view and a
     * bottom menu as well.
     */
    public void recreateConnections() {
        // The pause dialog needs bit 0 of flags, a subtype and the static enabled flag. Example:
        // subtype "093000" becomes 09:30:00. subtype must have at least four characters for the
        // substring calls.
        if ((null != this.stockInfo) && (enabled == true)
                && ((this.stockInfo.flags & (long)1) == (long)1) && (this.stockInfo.subtype != null)) {
            enabled = false;
            String interruptStarttime = this.stockInfo.subtype.substring(0, 2)
                    + ":" + this.stockInfo.subtype.substring(2, 4) + ":"
                    + this.stockInfo.subtype.substring(4);

            String interruptEndtime = "未定";
            try {
                // group is formatted the same way. "999999" or a null group keeps the default end
                // text, and a format exception is swallowed so the default stays.
                if ((this.stockInfo.group != null)
                        && (!this.stockInfo.group.equals("999999"))) {

                    interruptEndtime = this.stockInfo.group.substring(0, 2)
                            + ":" + this.stockInfo.group.substring(2, 4) + ":"
                            + this.stockInfo.group.substring(4);

                } else if ((this.stockInfo.group != null)
                        && (this.stockInfo.group.equals("999999"))) {
                    interruptEndtime = "未定";
                }
            } catch (Exception e) {
            }

            StringBuffer resumeMsg = new StringBuffer();

            resumeMsg.append("暫停時間：").append(interruptStarttime).append('\n');
            resumeMsg.append("恢復時間：").append(interruptEndtime).append('\n');

            // The cancel listener dismisses the dialog when it is cancelled.
            new AlertDialog.Builder(activityWrapper.getActivity())
                    .setIcon(activityWrapper.getIconResource(200001))
                    .setTitle("此商品暫停交易").setMessage(resumeMsg.toString())
                    .setPositiveButton("確定", new DialogDismissListener(this))
                    .setOnCancelListener(new CancelDismissListener(this))
                    .show();
        }

        this.contentLayout = getMainLayout();

        // The overlay container is created only when an overlay is wanted; reusing it means
        // removing its old children first.
        if ((true == overlayEnabled) || (true == showVideoButton)) {
            if (null == overlayLayout) {
                this.overlayLayout = new FrameLayout(
                        activityWrapper.getActivity());
                this.overlayLayout
                        .setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                overlayLayout.removeAllViews();
            }
        }
        // View ids handed out from here start at 90001, and the title row takes the first one.
        int currIdx = 90001;
        LinearLayout headerLayout = new LinearLayout(context);

        headerLayout.setOrientation(LinearLayout.HORIZONTAL);

        headerLayout.setId(currIdx++);

        addStockTitle(headerLayout);

        LinearLayout.LayoutParams lpContent;

        lpContent = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Weight 1 lets the diagram take the space left over in the vertical content layout.
        lpContent.weight = 1;

        if (true == isLandscape) {
            boolean isShowDelayMsg = false;
            // The delay notice appears for a HK stock in server mode A or a US stock in server
            // mode C; this rule is repeated in the portrait branch.
            if ((true == StockInfo.isHkStock(stockInfo))
                    && (AppInfo.isServerModeA() == true)) {
                isShowDelayMsg = true;
            } else if ((true == StockInfo.isUsStock(stockInfo))
                    && (AppInfo.isServerModeC() == true)) {
                isShowDelayMsg = true;
            }
            if (isShowDelayMsg == true) {

                LayoutInflater inflater = getLayoutInflater2();
                View textContainLayout = inflater
                        .inflate(R.layout.finance_list_delay_msg, null);
                ((TextView) textContainLayout
                        .findViewById(R.id.delay_text_msg))
                        .setText(SystemMessage.getInstance().getMessage(
                                "HK_DELAY_TEXT_MSG"));
                contentLayout.addView(textContainLayout);
            }

            contentLayout.addView(headerLayout);

            // The diagram is shown only with no error text, a known stock and market type, and
            // topPopupEnabled; otherwise an error text is shown.
            if ((null == errorMsg) && (null != stockInfo) && (null != stockInfo.marketType)
                    && (true == topPopupEnabled)) {

                if (true == isSpecialProduct) {

                    if (null != listView) {

                        contentLayout.addView(listView, lpContent);
                    }
                } else if (null != chartView) {

                    // The info-button overlay takes precedence over the video-button overlay; with
                    // neither, the chart is added directly.
                    if (true == overlayEnabled) {
                        overlayLayout.addView(chartView);
                        addInfoButton(overlayLayout);
                        contentLayout.addView(overlayLayout, lpContent);
                    } else if (true == showVideoButton) {
                        overlayLayout.addView(chartView);
                        addVideoButton(overlayLayout);
                        contentLayout.addView(overlayLayout, lpContent);
                    } else {
                        contentLayout.addView(chartView, lpContent);
                    }
                }
            } else {
                LinearLayout.LayoutParams lpCenter = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lpCenter.weight = 1;
                lpCenter.gravity = Gravity.CENTER;
                TextView errorTextView;

                // A special product with the diagram disabled shows the unsupported-function
                // message; any other case shows errorMsg.
                if ((null != stockInfo) && (null != stockInfo.marketType) && (isSpecialProduct)
                        && (!topPopupEnabled)) {
                    errorTextView = UIFace
                            .createAutoSizedTextView(
                                    context,
                                    systemMessage
                                            .getMessage("NO_SUPPORT_PRODUCT_FUNCTION"),
                                    18, true, 2, Color.RED, false, -999,
                                    Gravity.CENTER);
                    contentLayout.addView(errorTextView, lpCenter);
                } else {
                    errorTextView = UIFace.createAutoSizedTextView(context,
                            errorMsg, 18, true, 2, Color.RED, false, -999,
                            Gravity.CENTER);
                    contentLayout.addView(errorTextView, lpContent);
                }
            }
        } else {

            // Prev and next buttons go into the header only when more than one stock is in the
            // list.
            if ((null != stockList) && (stockList.length > 1)) {
                contentLayout.addView(createHeaderWithButtons(systemMessage
                                .getMessage("RT_DIAGRAM_TITLE"),
                        7, null,
                        onRefresh()));
            } else {
                contentLayout.addView(createHeader(systemMessage
                        .getMessage("RT_DIAGRAM_TITLE"), 5));
            }

            boolean isShowDelayMsg = false;
            if ((true == StockInfo.isHkStock(stockInfo))
                    && (AppInfo.isServerModeA() == true)) {
                isShowDelayMsg = true;
            } else if ((true == StockInfo.isUsStock(stockInfo))
                    && (AppInfo.isServerModeC() == true)) {
                isShowDelayMsg = true;
            }
            if (isShowDelayMsg == true) {

                LayoutInflater inflater = getLayoutInflater2();
                View textContainLayout = inflater
                        .inflate(R.layout.finance_list_delay_msg, null);
                ((TextView) textContainLayout
                        .findViewById(R.id.delay_text_msg))
                        .setText(SystemMessage.getInstance().getMessage(
                                "HK_DELAY_TEXT_MSG"));
                contentLayout.addView(textContainLayout);
            }

            contentLayout.addView(headerLayout);

            // Unlike the landscape branch, this test reads stockInfo.marketType without checking
            // stockInfo, so portrait needs a stock set.
            if ((null == errorMsg) && (null != stockInfo.marketType)
                    && (true == topPopupEnabled)) {

                if (isSpecialProduct) {

                    if (null != listView) {
                        contentLayout.addView(listView, lpContent);
                    }
                } else if (null != chartView) {
                    contentLayout.addView(chartView, lpContent);
                }
            } else {
                lpContent = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lpContent.weight = 1;
                lpContent.gravity = Gravity.CENTER;

                if ((null != stockInfo.marketType) && (isSpecialProduct)
                        && (!topPopupEnabled)) {

                    contentLayout.addView(UIFace.createTextView(context,
                            systemMessage
                                    .getMessage("NO_SUPPORT_PRODUCT_FUNCTION"),
                            Color.RED), lpContent);
                } else {
                    contentLayout.addView(UIFace.createTextView(context,
                            errorMsg, Color.RED), lpContent);
                }
            }

            // The item view is sized to its own reported width and height. Only non-special
            // products get the info overlay, while the video overlay applies to any product.
            if ((null == errorMsg) && (null != stockInfo.marketType)
                    && (true == topPopupEnabled)) {
                rtChart = new ProductItemView(
                        activityWrapper.getActivity(), stockInfo, this);
                LinearLayout.LayoutParams lpButton;

                if ((overlayEnabled == true) && (!isSpecialProduct)) {
                    overlayLayout.addView(rtChart);
                    addInfoButton(overlayLayout);

                    lpButton = new LinearLayout.LayoutParams(
                            rtChart.getViewWidth(), rtChart.getViewHeight());
                    contentLayout.addView(overlayLayout, lpButton);
                } else if (true == showVideoButton) {
                    overlayLayout.addView(rtChart);
                    addVideoButton(overlayLayout);

                    lpButton = new LinearLayout.LayoutParams(
                            rtChart.getViewWidth(), rtChart.getViewHeight());
                    contentLayout.addView(overlayLayout, lpButton);
                } else {
                    lpButton = new LinearLayout.LayoutParams(
                            rtChart.getViewWidth(), rtChart.getViewHeight());
                    contentLayout.addView(rtChart, lpButton);
                }
            }

            contentLayout.addView(getBottomMenuView(null,
                    stockInfo));
            // AppInfo.pushEnabled works as a one-shot: it is cleared here and bottom menu item
            // 100133 is selected once.
            if ((AppInfo.pushEnabled == true)) {
                AppInfo.pushEnabled = false;
                selectBottomMenuItem(100133);
            }

            // The overseas-futures view is switched from the product type derived from the stock
            // code, the same way applyStock does it.
            if (IProductType.ProductType.fromName(stockInfo.code) == IProductType.ProductType.OSF) {
                setOverseasFuturesView(true);
            } else {
                setOverseasFuturesView(false);
            }
        }
    }

    /**
     * Fills the title row with the name, a right-aligned status text and, in landscape with
     * several stocks, the prev and next buttons.
     */
    void addStockTitle(LinearLayout stockTitleLayout) {
        if (stockInfo != null) {

            // canvas width
            String mPriceStatus = "";
            int mAvailableWidth = DeviceInfo.getScreenWidth(context);

            // The status text sector2:status:quote is built only when all three are non-null. Its
            // measured width is taken from the screen width to give the name's width: a 720 px
            // screen and a 200 px status leave 520.
            if ((null != stockInfo.sector2) && (null != stockInfo.status)
                    && (null != stockInfo.quote)) {
                mPriceStatus = stockInfo.sector2 + ":" + stockInfo.status + ":"
                        + stockInfo.quote;

                int textWidth2 = OrderHelper.measureTextWidth(mPriceStatus,
                        UIFace.scaleByScreenWidth(context, 1, 18));
                mAvailableWidth = DeviceInfo.getScreenWidth(context) - textWidth2;
            }

            boolean overSea = false;
            // Room for the prev and next buttons is taken off. Integer division is used, so with
            // dimension 101 each button gets 50 and 100 is subtracted.
            if (true == isLandscape && stockList != null
                    && stockList.length > 1) {// 橫向 增加左右鍵
                mAvailableWidth -= (activityWrapper
                        .getDimensionForCode(300001) / 2) * 2;
                overSea = true;
            }

            int color = ValueFormatter.getPriceColor(stockInfo);
            // Overseas-futures stocks show only the name; others show name(code).
            if (StockInfo.isOsfStock(stockInfo))
                stockTitleLayout.addView(UIFace.createFittedTextView(context, stockInfo.name, 18, color, false, -999, Gravity.CENTER, mAvailableWidth));
            else
                stockTitleLayout.addView(UIFace.createFittedTextView(context, stockInfo.name + "(" + stockInfo.code + ")", 18, color, false, -999, Gravity.CENTER, mAvailableWidth));

            LinearLayout.LayoutParams lpParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lpParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            lpParams.weight = 1.0f;
            stockTitleLayout.addView(UIFace.createAutoSizedTextView(context, mPriceStatus, 18, true, 2, Color.WHITE, false, -999, Gravity.RIGHT), lpParams);
            if (overSea) {
                stockTitleLayout.addView(onRefresh());
            }
        }
    }

    /**
     * Puts a translucent info button at the bottom-right corner of the overlay;
     * ProductActionListener handles its clicks.
     */
    private void addInfoButton(FrameLayout overlayLayout) {
        LinearLayout floatingLayout;
        ImageButton detailInfoButton;
        LinearLayout.LayoutParams lpDetailButton;

        floatingLayout = new LinearLayout(activityWrapper.getActivity());

        detailInfoButton = new ImageButton(activityWrapper.getActivity());
        detailInfoButton.setImageResource(R.drawable.tendy_info);
///////////////////// 透明
        detailInfoButton.setBackgroundColor(0x70000000);
        detailInfoButton.setAlpha(120);
        detailInfoButton.setOnClickListener(new ProductActionListener(this));

        floatingLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

        lpDetailButton = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        floatingLayout.addView(detailInfoButton, lpDetailButton);
        overlayLayout.addView(floatingLayout);
    }

    /**
     * Puts a translucent video button at the bottom-right corner; it starts hidden while
     * VideoManager reports an active video.
     */
    private void addVideoButton(FrameLayout overlayLayout) {
        LinearLayout floatingLayout;
        ImageButton revealButton;
        LinearLayout.LayoutParams lpDetailButton;

        floatingLayout = new LinearLayout(activityWrapper.getActivity());
        revealButton = new ImageButton(activityWrapper.getActivity());
        revealButton.setImageResource(R.drawable.video_icon);
        revealButton.setBackgroundColor(0x70000000);
        revealButton.setAlpha(120);
        revealButton.setOnClickListener(new PageButtonClickListener(this, revealButton));

        if (VideoManager.getInstance().isVideoActive()) {
            revealButton.setVisibility(View.GONE);
        } else {
            revealButton.setVisibility(View.VISIBLE);
        }

        floatingLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

        lpDetailButton = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        floatingLayout.addView(revealButton, lpDetailButton);
        overlayLayout.addView(floatingLayout);
    }

    /**
     * Builds the prev and next button pair; each button is half of dimension 300001 wide, and the
     * two click listeners move between products.
     */
    private LinearLayout onRefresh() {
        int itemWidth = activityWrapper.getDimensionForCode(300001) / 2;
        LinearLayout menuContainer = new LinearLayout(context);
        menuContainer.setOrientation(LinearLayout.HORIZONTAL);
        Button menuItem = new Button(context);

        applyButtonStyle(menuItem);
        menuItem.setWidth(itemWidth);
        menuItem.setTextColor(Color.WHITE);


        menuItem.setText(R.string.menu_header_pre);
        menuItem.setOnClickListener(new PrevProductClickListener(this));
        menuContainer.addView(menuItem);

        menuItem = new Button(context);

        applyButtonStyle(menuItem);
        menuItem.setWidth(itemWidth);
        menuItem.setTextColor(Color.WHITE);
        menuItem.setText(R.string.menu_header_next);
        menuItem.setOnClickListener(new NextProductClickListener(this));
        menuContainer.addView(menuItem);

        return menuContainer;
    }

    /**
     * A chosen stock always goes through applyStock with list filtering on.
     */
    @Override
    public void onItem(StockInfo selectedStock) {
        applyStock(selectedStock, true);
    }

    /**
     * Makes newStock current and records the selection event. It sends no request and rebuilds no
     * view, so refresh is needed afterwards.
     */
    void applyStock(StockInfo newStock, boolean filterList) {
        stockInfo = newStock;
        BehaviorUtility.getInstance().recordEventWithValue("100024A",
                "stk_id;" + newStock.code);

        // When filtering is on and the callback is a ResponseListener, stockList is reloaded from
        // the app instance. The first entry with the same code sets currentIndex and the app item;
        // if no entry matches, currentIndex keeps its old value.
        if ((true == filterList) && (productCallback instanceof ResponseListener)) {

            stockList = getAppInstance().getItems();

            if ((null != stockList) && (stockList.length > 1)) {

                for (int i = 0; i < stockList.length; i++) {

                    if (stockList[i].code.equals(newStock.code)) {
                        currentIndex = i;
                        getAppInstance().setItem(stockList[currentIndex]);
                        break;
                    }
                }
            }
        }

        IProductType.ProductType productType = IProductType.ProductType
                .fromName(newStock.code);

        if (productType == IProductType.ProductType.OSF) {
            setOverseasFuturesView(true);
        } else {
            setOverseasFuturesView(false);
        }

        setProductType(productType);

        // Market types 05, 10, 11, 12 and 13, or a code containing a futures suffix token, make
        // the product special; anything else does not.
        if ((null != stockInfo.marketType)
                && ((stockInfo.marketType.equals("05"))
                || (stockInfo.marketType.equals("10"))
                || (stockInfo.marketType.equals("11"))
                || (stockInfo.marketType.equals("12")) || (stockInfo.marketType
                .equals("13")))) {
            isSpecialProduct = true;
        } else if (ValueFormatter.containsAnyToken(newStock.code,
                MarketSuffix.FUTURES_SUFFIX)) {
            isSpecialProduct = true;
        } else {
            isSpecialProduct = false;
        }
    }

    /**
     * Maps the tapped quote field type to a price string and a side: type 2 gives prevClose as a
     * sell, types 3, 4, 5, 6, 9 and 24 give other fields as buys, and any other type gives an
     * empty price. Nothing is ordered unless ValueFormatter.isTpOrderAllowed is true.
     */
    @Override
    public void onItemClick(int type) {
        String price;
        boolean isSell;

        isSell = false;

        if (ValueFormatter.isTpOrderAllowed(stockInfo)) {

            if (4 == type) {
                price = stockInfo.bidPrice;
                isSell = false;
            } else if (24 == type) {
                price = stockInfo.change;
                isSell = false;
            } else if (3 == type) {
                price = stockInfo.lastPrice;
                isSell = false;
            } else if (2 == type) {
                price = stockInfo.prevClose;
                isSell = true;
            } else if (5 == type) {
                price = stockInfo.askPrice;
                isSell = false;
            } else if (6 == type) {
                price = stockInfo.volume;
                isSell = false;
            } else if (9 == type) {
                price = stockInfo.cap;
                isSell = false;
            } else {
                price = "";
            }

            // stockInfo.marketType is compared without a null check here. Market types 03 and 10
            // order only for group one or group three members, and an empty or "--" price stops
            // the tap.
            if ((stockInfo.marketType.equals("03"))
                    || (stockInfo.marketType.equals("10"))) {
                if ((ValueFormatter.isGroupOneMember(stockInfo))
                        || (ValueFormatter.isGroupThreeMember(stockInfo))) {

                    if ((price.equals("")) || (price.equals("--"))) {
                        return;
                    }

                    TPParameters.getInstance().setFivePrice(price);

                    // Market type 10 stores the stock as the application item and places a futures
                    // order with side S or B.
                    if ((null != stockInfo.marketType)
                            && (stockInfo.marketType.equals("10"))) {

                        ((ItemHolder) activityWrapper.getActivity().getApplicationContext())
                                .setItem(stockInfo);
                        OrderHelper.placeFuturesOrder(activityWrapper,
                                stockInfo, (true == isSell) ? "S" : "B", price,
                                this);
                    } else {
                        // For codes containing "/", the 11-slot order array fills slots 6 and 7
                        // with the side. In BS mode "0" both stay empty; otherwise slot 6 holds
                        // the opposite side and slot 7 the tapped side. For example, a sell gives
                        // B then S.
                        if (stockInfo.code.indexOf("/") > -1) {
                            String[] order = {
                                    "",
                                    stockInfo.code,
                                    "",
                                    "",
                                    "",
                                    "",

                                    ACCInfo.getInstance().getBSMode()
                                            .equals("0") ? ""
                                            : ((isSell == true) ? "S" : "B"),

                                    ACCInfo.getInstance().getBSMode()
                                            .equals("0") ? ""
                                            : ((isSell == true) ? "S" : "B"),
                                    "", "", "1" };

                            if (ACCInfo.getInstance().getBSMode().equals("0")) {
                                order = new String[] {
                                        "",
                                        stockInfo.code,
                                        "",
                                        "",
                                        "",
                                        "",
                                        ACCInfo.getInstance().getBSMode()
                                                .equals("0") ? "" : ((isSell == true) ? "S"
                                                : "B"),
                                        ACCInfo.getInstance().getBSMode()
                                                .equals("0") ? "" : ((isSell == true) ? "S"
                                                : "B"), "", "", "1" };
                            } else {
                                order = new String[] { "", stockInfo.code, "",
                                        "", "", "",
                                        (isSell == false) ? "S" : "B",
                                        (isSell == true) ? "S" : "B", "", "", "1" };
                            }

                            // The order is sent as completion 100109 only for a known,
                            // non-overseas-futures product; if trading is no longer allowed, the
                            // second status string is shown instead.
                            if ((null != productType)
                                    && (productType != IProductType.ProductType.OSF)) {

                                if (ValueFormatter.isTpOrderAllowed(stockInfo)) {
                                    activityWrapper.onCompleteWithData(
                                            100109, null, order,
                                            this);
                                } else {

                                    String[] statusInfo = ValueFormatter
                                            .getOrderStatus(stockInfo);
                                    DialogHelper.showMessage(
                                            activityWrapper.getActivity(),
                                            statusInfo[1]);
                                }
                            }
                        } else {
                            // Other codes fill only slot 6 with the side, left empty in BS mode
                            // "0"; the same product-type and permission checks follow.
                            String[] order = {
                                    "",
                                    stockInfo.code,
                                    "",
                                    "",
                                    "",
                                    "",
                                    ACCInfo.getInstance().getBSMode()
                                            .equals("0") ? ""
                                            : (isSell == true ? "S" : "B"),
                                    "", "", "", "1" };

                            if ((null != productType)
                                    && (productType != IProductType.ProductType.OSF)) {

                                if (ValueFormatter.isTpOrderAllowed(stockInfo)) {
                                    activityWrapper.onCompleteWithData(
                                            100109, null, order,
                                            this);
                                } else {

                                    String[] statusInfo = ValueFormatter
                                            .getOrderStatus(stockInfo);
                                    DialogHelper.showMessage(
                                            activityWrapper.getActivity(),
                                            statusInfo[1]);
                                }
                            }

                        }
                    }
                }
            } else if (stockInfo.marketType.equals("04")) {
                // Market type 04 needs at least one type 1 account and a real price. The last
                // character of the name, compared with the BUY_NAME and SELL_NAME messages, sets
                // call/put to C or P, or leaves it empty.
                if ((UserGroup.getInstance().getAccountList(activityWrapper.getActivity(), 1)
                        .size() > 0)
                        && (!price.equals("")) && (!price.equals("--"))) {
                    String callPut = "";
                    String tmpName = "";
                    String sp = "B";

                    tmpName = stockInfo.name.substring(stockInfo.name.length() - 1,
                            stockInfo.name.length());
                    if (tmpName.equals(systemMessage
                            .getMessage("BUY_NAME"))) {
                        callPut = "C";
                    } else if (tmpName.equals(systemMessage
                            .getMessage("SELL_NAME"))) {
                        callPut = "P";
                    }

                    TPParameters.getInstance().setFivePrice(price);

                    // The strike volume is depthPrices[1] without its last character, so a
                    // 4-character value gives its first 3; depthPrices needs at least two entries.
                    String strikeVolume = stockInfo.depthPrices[1].substring(0,
                            stockInfo.depthPrices[1].length() - 1);

                    sp = (isSell == true) ? "S" : "B";

                    String[] order = { "", stockInfo.code,
                            stockInfo.lot + stockInfo.pinyin, "",
                            strikeVolume, "",
                            ACCInfo.getInstance().getBSMode().equals("0") ? ""

                                    : sp, "", callPut, "", "1" };


                    activityWrapper.onCompleteWithData(
                            100109, null, order,
                            this);
                }
            } else if ((stockInfo.marketType.equals("01"))
                    || (stockInfo.marketType.equals("02"))
                    || (stockInfo.marketType.equals("06"))) {
                // Market types 01, 02 and 06 need at least one type 0 account, and the side is
                // left empty in BS mode "0".
                if (UserGroup.getInstance().getAccountList(activityWrapper.getActivity(), 0)
                        .size() > 0) {
                    String sp = "B";
                    sp = (isSell == true) ? "S" : "B";

                    OrderHelper.placeOptionOrder(activityWrapper,
                            stockInfo,
                            ACCInfo.getInstance().getBSMode().equals("0")

                                    ? ""
                                    : sp, price,
                            this);
                }
            } else if ((!stockInfo.exchange.equals("ZZ"))
                    && ((stockInfo.marketType.equals("09"))
                    || (MarketUtils.isUsCode(stockInfo.marketType)) || (MarketUtils
                    .isAShareCode(stockInfo.marketType)))) {

                OrderGoView.setPendingAction(99);

                OrderHelper.placeStockOrder(activityWrapper, stockInfo,
                        isSell == true ? "S" : "B", price, this);
            }
        } else {

            ValueFormatter.isTpOrderAllowed(stockInfo);
        }
    }

    /**
     * Packets that arrive while the page is exiting are dropped. Others are sent to handler
     * carrying the current messageWhat, 0 after refresh, with the packet as the message object.
     */
    @Override
    public void onPacketReceived(NetworkPacket item) {
        if (!isExiting()) {
            Message message = handler.obtainMessage();
            message.what = messageWhat;
            message.obj = item;
            handler.sendMessage(message);
        }
    }

    /**
     * Passes the requested orientation straight to the activity; any rebuild happens when
     * canHandle is called.
     */
    @Override
    public void onTouched(int orientation) {
        activityWrapper.getActivity().setRequestedOrientation(orientation);
    }

    @Override
    public IProductType.ProductType getProductType() {
        return productType;
    }

    @Override
    public void setProductType(IProductType.ProductType productType) {
        this.productType = productType;
    }

    /**
     * Only records the flag; the layout follows it on the next recreateConnections.
     */
    public void setLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;

    }

    /**
     * The page returns itself as its own PageView listener.
     */
    @Override
    public PageView getListener() {
        return this;
    }

}
