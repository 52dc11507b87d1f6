/*
 * Shows one subscription offering from a QuoteItem and lets the user choose which of its alerts
 * are on. refresh copies the quote fields, rebuilds the view through recreateConnections and
 * requests the detail. onPacketReceived tells the replies apart only by the static
 * AppInfo.selectedSuffix, which is set just before each request. A detail reply stores
 * alertSettings and chains the alert-state query, whose reply AlertMessageCallback uses to mark
 * the alerts already on; handleTouch saves only when those marks changed. Errors and network
 * events drop the connection and show a notice task on the UI thread.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.QuoteItem;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.QueryOption;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.phone.network.object.RequestBundle;
import com.drateto.finance.phone.network.object.ResultHolder;
import com.drateto.finance.widget.SubscriptionCalendarView;
import com.drateto.finance.widget.SubscriptionCirclePieView;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

/**
 * Every request passes this page as its listener and getListener returns it, so every reply lands
 * in onPacketReceived.
 */
public class SubscriptionDetailPage extends BaseScreenView implements IProductType, NetworkListener {
    private final String logTag = "SubscriptionPrefectureDetail";
    private final boolean enabled = false;

    /**
     * Host used for requests, completion, disconnect and the activity; package-private so the
     * listener and callback classes can reach it.
     */
    MiddleController pageHost;

    /**
     * The host's activity, used by AlertMessageCallback for its toasts.
     */
    Context context;
    private MobileInfo mobileInfo;
    SystemMessage systemMessage;

    private SubscriptionCalendarView calendarView;

    private TextView headCodeView;
    private TextView headNameView;
    private TextView headBuyPriceView;
    private ImageView headImageView;
    private TextView buyView;
    private ImageView buyIconView;
    private LinearLayout buyLayout;
    private TextView canBuyCountView;
    private TextView rangeView;
    private TextView nowPriceView;
    private TextView sellTotalView;

    /**
     * Set by HeaderTouchListener on down and up; only their difference and touchUpX's side of the
     * screen matter.
     */
    int touchDownX = 0;
    int touchUpX = 0;

    private SubscriptionCirclePieView circlePieView;

    /**
     * Copied from detailData.code in refresh; it keys every request and the row match in
     * AlertMessageCallback.
     */
    String stockCode;
    private String stockName;
    private String sellPrice;
    private String dateRange;
    private String applyStatus;
    private String percentage;
    private String marketPrice;
    private String priceDiff;
    private String sellTotalCount;
    private String canBuyCount;

    /**
     * Text size in dp for the info rows and the buy label, scaled per device by TextFit.scaleDp.
     */
    private int textSizeDp = 14;

    private final int modeNormal = 0;
    private final int modeEdit = 1;
    private final int modeView = 2;
    private final int modeDetail = 3;

    /**
     * Created during construction with the constructor that takes no Looper, so it binds to the
     * constructing thread's looper and AlertMessageCallback runs there.
     */
    Handler messageHandler = new Handler(new AlertMessageCallback(this));

    private PageView callback;

    /**
     * The quote this page shows: refresh reads it and the order dialog receives it. handleTouch
     * treats null as nothing to save.
     */
    QuoteItem detailData;
    private ValueFormatter dataManager;

    /**
     * Created in recreateConnections with no detail; setDetail receives alertSettings once the
     * detail reply arrives.
     */
    DetailListAdapter listAdapter;
    /**
     * Rebuilt on every refresh and cleared by release, so the click listeners rely on refresh
     * having run.
     */
    SubscriptionActionHandler actionHandler;

    /**
     * Alert items from the detail reply. Its extras bundle holds the user's current on/off
     * choices, and type is how many items are labelled and compared.
     */
    RequestBundle alertSettings;
    /**
     * Current alert state from the alert query; its rows are nested lists of FunctionCodes.
     */
    ResultHolder stockAlertInfo;
    /**
     * Baseline of the alert flags as loaded. handleTouch compares extras against it to decide
     * whether to save.
     */
    Bundle originalSettings;

    /**
     * Matched by index to alertSettings.items. AlertMessageCallback labels item i with entry i for
     * every i below alertSettings.type, so count must not exceed these 11 entries.
     */
    String[] productLabels = new String[] {
            "暫定承銷價",
            "實際承銷價",
            "申購開始日",
            "申購截止日",
            "預扣款日",
            "抽籤日",
            "還款日",
            "撥券日",
            "中籤率",
            "發行市場",
            "主辦券商"
    };

    /**
     * Stores the host, callback and quote and takes the shared singletons; nothing is drawn or
     * requested until refresh runs.
     */
    public SubscriptionDetailPage(MiddleController pageHost, QuoteItem detailData, PageView callback) {
        super(pageHost);
        this.pageHost = pageHost;
        this.callback = callback;
        context = pageHost.getActivity();
        mobileInfo = MobileInfo.getInstance();
        systemMessage = SystemMessage.getInstance();
        dataManager = ValueFormatter.getInstance();
        this.detailData = detailData;
    }

    @Override
    public void refresh() {

        // Resets the baseline, which is filled again only when message 0 handles the alert reply.
        originalSettings = new Bundle();

        // These copies must exist before recreateConnections, which reads applyStatus, priceDiff
        // and percentage.
        stockCode               = detailData.code;
        stockName               = detailData.name;
        sellPrice            = detailData.underwritingPrice;
        canBuyCount          = detailData.availableLots;
        priceDiff            = detailData.priceDiff;
        marketPrice          = detailData.marketPrice;
        sellTotalCount       = detailData.totalLots;
        applyStatus          = detailData.status;
        dateRange            = detailData.date;
        percentage           = detailData.premiumRate;

        actionHandler = new SubscriptionActionHandler(this, pageHost);

        // Passes the DATA_LOAD message text to the host before the request goes out.
        pageHost.sendRequest(systemMessage
                .getMessage("DATA_LOAD"));

        // The suffix must be set before the request, because onPacketReceived picks the reply
        // branch from it.
        AppInfo.selectedSuffix = "SpPdaApplyStock_detail";

        // The view, and with it listAdapter, is built before the request so that the reply branch
        // can call listAdapter.setDetail.
        recreateConnections();
        pageHost.requestDataFull(this, RequestBuilder.getInstance().buildDetailQuery(stockCode), "STK",
                100000,
                NetworkHandle.Server.QUERY);
    }

    @Override
    public void setMode(int mode) {

    }

    /**
     * Returns no view; recreateConnections puts the content into the main layout instead.
     */
    @Override
    public View createView(Context context, ViewGroup group) {
        return null;
    }

    /**
     * Builds the whole page from the copied fields, so refresh must run first; applyStatus,
     * priceDiff and percentage must be non-null.
     */
    public void recreateConnections() {

        LinearLayout mainLayout = getMainLayout();
        // Clearing first lets the page be rebuilt without stacking a second copy.
        mainLayout.removeAllViews();

        // header
        mainLayout.addView(createHeader("申購通知設定", 1));

        // Header button 600001 gets the BACK text.
        setHeaderButtonText(600001, systemMessage
                .getMessage("BACK"));

        LayoutInflater inflater = pageHost.getActivity().getLayoutInflater();
        View root = inflater.inflate(LayoutIds.fragment_subscription_prefecture_detail_layout, null);
        root.setBackgroundColor(0xFF090A0B);

        LinearLayout topLayout = (LinearLayout) root.findViewById(ViewIds.top);
        // The tap-to-buy gesture on the top area is wired only while the status is STATUS_OPEN.
        if(applyStatus.equals(QueryOption.STATUS_OPEN))
            topLayout.setOnTouchListener(new HeaderTouchListener(this));
        LinearLayout headLayout = (LinearLayout) root.findViewById(ViewIds.head);
        headLayout.setOnClickListener(new HeadClickListener(this));

        headImageView = (ImageView) root.findViewById(ViewIds.head_img);
        headImageView.setBackgroundResource(DrawableIds.subscription_head_icon);
        // The head icon, buy icon and pie sizes are given in dp and scaled per device.
        headImageView.getLayoutParams().width = (int)(com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), 16));
        headImageView.getLayoutParams().height = (int)(com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), 16));

        headCodeView = (TextView) root.findViewById(ViewIds.head_code);
        headNameView = (TextView) root.findViewById(ViewIds.head_name);
        headBuyPriceView = (TextView) root.findViewById(ViewIds.head_buy_price);
        calendarView = (SubscriptionCalendarView) root.findViewById(ViewIds.calendar);
        canBuyCountView = (TextView) root.findViewById(ViewIds.canBuyCount);
        rangeView = (TextView) root.findViewById(ViewIds.range);
        nowPriceView = (TextView) root.findViewById(ViewIds.nowPrice);
        sellTotalView = (TextView) root.findViewById(ViewIds.sellTotal);
        circlePieView = (SubscriptionCirclePieView) root.findViewById(ViewIds.circle_pie);
        circlePieView.setViewSize((int)com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), 47), (int)com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), 47));
        buyView = (TextView) root.findViewById(ViewIds.buy);
        buyIconView = (ImageView) root.findViewById(ViewIds.buy_icon);
        buyIconView.getLayoutParams().width = (int)(com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), 14));
        buyIconView.getLayoutParams().height = (int)(com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), 14));

        buyLayout = (LinearLayout) root.findViewById(ViewIds.buy_layout);
        // Sized for four 14 dp icons with three 5 dp gaps: 14*4 + 5*3 = 71 dp wide. The height is
        // one icon plus two gaps, 14 + 5*2 = 24 dp.
        buyLayout.getLayoutParams().width = (int)(com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), 14)*4 + com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), 5)*3);
        buyLayout.getLayoutParams().height = (int)(com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), 14) + com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), 5)*2);

        // Code, name and price each fit into a third of the screen width at 16 dp text, less 5 dp
        // for the code and name and less 10 dp for the price.
        com.drateto.finance.widget.e.TextFit.fitTextWithColor(headCodeView, stockCode, (int)(com.drateto.finance.widget.e.TextFit.getScreenWidth(pageHost.getActivity())/(float)3-com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), 5)), com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), 16), Color.WHITE);
        com.drateto.finance.widget.e.TextFit.fitTextWithColor(headNameView, stockName, (int)(com.drateto.finance.widget.e.TextFit.getScreenWidth(pageHost.getActivity())/(float)3-com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), 5)), com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), 16), Color.WHITE);
        com.drateto.finance.widget.e.TextFit.fitTextWithColor(headBuyPriceView, "承銷價"+sellPrice, (int)(com.drateto.finance.widget.e.TextFit.getScreenWidth(pageHost.getActivity())/(float)3-com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), 10)), com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), 16), 0xFF0C8BCF);
        com.drateto.finance.widget.e.TextFit.fitTextWithColor(canBuyCountView, "可申購張"+canBuyCount, (int)com.drateto.finance.widget.e.TextFit.getScreenWidth(pageHost.getActivity()), com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), textSizeDp), Color.WHITE);
        // Green is the default. "--" gives white, a positive difference gives red, and zero or a
        // negative value stays green; for example, "1.5" is red and "-0.3" is green. Any value
        // other than "--" must parse as a float.
        int priceDiffColor = Color.GREEN;
        if(priceDiff.equals("--")) {
            priceDiffColor = Color.WHITE;
        } else {
            if(Float.parseFloat(priceDiff) > 0) {
                priceDiffColor = Color.RED;
            }
        }
        com.drateto.finance.widget.e.TextFit.fitTextWithColor(rangeView, "價差"+priceDiff, (int)com.drateto.finance.widget.e.TextFit.getScreenWidth(pageHost.getActivity()), com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), textSizeDp), priceDiffColor);
        com.drateto.finance.widget.e.TextFit.fitTextWithColor(nowPriceView, "市價"+marketPrice, (int)com.drateto.finance.widget.e.TextFit.getScreenWidth(pageHost.getActivity()), com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), textSizeDp), Color.WHITE);
        com.drateto.finance.widget.e.TextFit.fitTextWithColor(sellTotalView, "總申購張 "+sellTotalCount, (int)com.drateto.finance.widget.e.TextFit.getScreenWidth(pageHost.getActivity()), com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), textSizeDp), Color.WHITE);
        // The defaults match the upcoming case; the last branch covers every status that is
        // neither upcoming nor open.
        int buyLayoutColor = 0xFF35323E;
        int buyLayoutIcon = DrawableIds.menu_stop;
        String buyText = "未開始";
        if(applyStatus.equals(QueryOption.STATUS_UPCOMING)) {
            buyLayoutColor = 0xFF35323E;
            buyLayoutIcon = DrawableIds.menu_stop;
            buyText = "未開始";
        } else if(applyStatus.equals(QueryOption.STATUS_OPEN)) {
            buyLayoutColor = 0xFFE84D3D;
            buyLayoutIcon = DrawableIds.menu_go;
            buyText = "申購";
        } else {
            buyLayoutColor = 0xFF1A2125;
            buyLayoutIcon = DrawableIds.menu_stop;
            buyText = "已截止";
        }
        buyLayout.setBackgroundColor(buyLayoutColor);
        com.drateto.finance.widget.e.TextFit.fitTextWithColor(buyView, buyText, (int)com.drateto.finance.widget.e.TextFit.getScreenWidth(pageHost.getActivity()), com.drateto.finance.widget.e.TextFit.scaleDp(pageHost.getActivity(), textSizeDp), Color.WHITE);
        buyIconView.setImageResource(buyLayoutIcon);

        // The buy label is clickable only when mobileInfo.isSecVersion() is true.
        if (mobileInfo.isSecVersion()) {
            buyView.setOnClickListener(new BuyMenuClickListener(this));
        }

        // "--" shows no percentage text. Otherwise a percent sign is appended, so "12.5" becomes
        // "12.5%".
        String percentageText = "";
        if(!percentage.equals("--")) {
            percentageText = percentage+"%";
        }
        // The ring turns blue only for a positive price difference, the same test that colours the
        // text red above.
        int circlePieColor = SubscriptionCirclePieView.COLOR_GREEN;
        if(!priceDiff.equals("--")) {
            if(Float.parseFloat(priceDiff) > 0)
                circlePieColor = SubscriptionCirclePieView.COLOR_BLUE;
        }

        // The raw percentage string is passed as the last argument, alongside the formatted label.
        circlePieView.setData(percentageText, 10, Color.WHITE, "溢價差", 8, Color.WHITE, SubscriptionCirclePieView.COLOR_WHITE, circlePieColor, 0xFF090A0B, percentage);

        // The calendar colour and style follow the same three-way status split as the buy button.
        int startDateColorCode = 0xFF34213E;
        int startDateStyle = SubscriptionCalendarView.STYLE_START;
        if(applyStatus.equals(QueryOption.STATUS_UPCOMING)) {
            startDateColorCode = 0xFF34213E;
            startDateStyle = SubscriptionCalendarView.STYLE_START;
        } else if(applyStatus.equals(QueryOption.STATUS_OPEN)) {
            startDateColorCode = 0xFFE84D3C;
            startDateStyle = SubscriptionCalendarView.STYLE_PURCHASE;
        } else {
            startDateColorCode = 0xFF192024;
            startDateStyle = SubscriptionCalendarView.STYLE_END;
        }

        calendarView.setLayoutAndText(64, 72, dateRange, 20, startDateColorCode, 12, startDateStyle);

        ListView listView = (ListView) root.findViewById(ViewIds.listView);
        // A transparent cache colour hint keeps the list's scrolling cache from painting a solid
        // fill over the dark background.
        listView.setCacheColorHint(0);

        listAdapter = new DetailListAdapter(this);
        // Starts with no detail; the list fills once the detail reply supplies alertSettings.
        listAdapter.setDetail(null);
        listView.setAdapter(listAdapter);

        mainLayout.addView(root);
    }

    /**
     * Second request in the chain, sent only after a successful detail reply; asks for the stored
     * alert state of this stock.
     */
    private void onRefresh() {
        AppInfo.selectedSuffix = "SpPushApplySet_getOneStockAlert";
        pageHost.requestDataFull(this, RequestBuilder.getInstance().buildAlertQuery(stockCode),
                "STK", 100000,
                NetworkHandle.Server.QUERY);
    }

    /**
     * Sends alertSettings, including the edited extras, as this stock's new alert setting; the
     * setAlert branch of onPacketReceived handles the reply.
     */
    private void saveAlert() {
        pageHost.sendRequest(systemMessage
                .getMessage("DATA_LOAD"));

        AppInfo.selectedSuffix = "SpPushApplySet_setAlert";
        pageHost.requestDataFull(this,
                RequestBuilder.getInstance().buildSetAlertQuery(stockCode, alertSettings), "STK",
                100000,
                NetworkHandle.Server.QUERY);
    }

    @Override
    public boolean handleTouch(int id, View view, MotionEvent motion,
                               String[] message) {

        boolean isHandled = false;

        // Both ids take the same exit path: complete at once if nothing has loaded, otherwise save
        // first when any flag changed.
        switch(id) {
            case 400009:
            case 400002:
                // Without the detail or the alert state there is nothing to compare, so the page
                // completes with 100196 without saving.
                if (detailData == null || stockAlertInfo == null) {
                    pageHost.onComplete(100196, (PageView) null);
                } else {
                    boolean dataCheckFlag = false;
                    // Compares the first type flags by FUNCTION_IDS key. Bundle.getBoolean returns
                    // false for absent keys, so a flag that was never set counts as off. For
                    // example, with baseline {A on} and edit {A on, B on}, B differs and the alert
                    // is saved.
                    for(int i=0;i<alertSettings.type;i++) {
                        if(alertSettings.extras.getBoolean(RequestBundle.FUNCTION_IDS[i]) !=
                                originalSettings.getBoolean(RequestBundle.FUNCTION_IDS[i])) {
                            dataCheckFlag = true;
                        }
                    }
                    if(dataCheckFlag) {
                        // saveAlert does not complete the page; the setAlert reply does, through
                        // message 3.
                        saveAlert();
                    } else {
                        pageHost.onComplete(100196, (PageView) null);
                    }
                }
                isHandled = true;
                break;
        }

        return isHandled;
    }

    @Override
    public void setEditable(boolean editable) {
    }

    @Override
    public boolean canHandle(int id) {
        return false;
    }

    /**
     * Success means errorCode and serverCode are both 0. In each branch a failure disconnects and
     * shows a notice task on the UI thread.
     */
    @Override
    public void onPacketReceived(NetworkPacket packet) {
        // Which reply this is comes only from the suffix set before the last request, not from the
        // packet.
        if (AppInfo.selectedSuffix.equals("SpPdaApplyStock_detail")) {
            if (packet.errorCode == 0 && packet.serverCode==0) {
                // On detail success the page keeps the alert items, shows them, then chains the
                // alert-state query, which changes the suffix.
                alertSettings = packet.requestBundle;
                listAdapter.setDetail(alertSettings);

                onRefresh();
            } else {
                pageHost.disconnect();
                Activity activity = pageHost.getActivity();
                activity.runOnUiThread(new ResultNoticeTask(this, packet));
            }
        } else if(AppInfo.selectedSuffix.equals("SpPushApplySet_getOneStockAlert")) {
            if (packet.errorCode == 0 && packet.serverCode==0) {
                stockAlertInfo = packet.resultHolder;
                // Names "200" and "255" count as success and move on to message 0; any other name
                // has its value text shown through message 3.
                if(stockAlertInfo.name.equals("200") || stockAlertInfo.name.equals("255")) {
                    messageHandler.sendEmptyMessage(0);
                } else {
                    Message tMsg = Message.obtain();
                    tMsg.what = 3;
                    tMsg.obj = stockAlertInfo.value;
                    messageHandler.sendMessage(tMsg);
                    pageHost.onComplete(100196, (PageView) null);
                }
            } else {
                pageHost.disconnect();
                Activity activity = pageHost.getActivity();
                activity.runOnUiThread(new AlertQueryNoticeTask(this, packet));
            }
        } else if(AppInfo.selectedSuffix.equals("SpPushApplySet_setAlert")) {
            // On save success, message 3 toasts the server's result text and completes the page.
            if (packet.errorCode == 0 && packet.serverCode==0) {
                Message tMsg = Message.obtain();
                tMsg.what = 3;
                tMsg.obj = packet.alertResultMessage;
                messageHandler.sendMessage(tMsg);
            } else {
                pageHost.disconnect();
                Activity activity = pageHost.getActivity();
                activity.runOnUiThread(new AlertSaveNoticeTask(this, packet));
            }
        }
    }

    /**
     * Drops the action handler after the base release; a later refresh creates a new one.
     */
    @Override
    public void release() {
        super.release();

        actionHandler = null;
    }

    /**
     * Every network event is handled as an error: disconnect, then show TimeoutErrorTask on the UI
     * thread with the server, text and code.
     */
    @Override
    public void onNetworkEvent(NetworkHandle.Server pServer, String pMessage,
                               String errorCode) {
        pageHost.disconnect();
        Activity activity = pageHost.getActivity();
        activity.runOnUiThread(new TimeoutErrorTask(this, pServer, pMessage,
                errorCode));
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server pServer,
                                     String pMessage, String errorCode, int code, boolean deleteQueue) {

    }

    @Override
    public PageView getListener() {
        return this;
    }

    /**
     * Always reports the TW product type; setProductType ignores its argument.
     */
    @Override
    public ProductType getProductType() {
        return ProductType.TW;
    }

    @Override
    public void setProductType(ProductType type) {
    }

    // Returns 0 while the given date (yyyy/MM/dd) is still open until 08:30 on that day, otherwise 4.
    int getAlertVisibility(String applyDate) {
        // 4 is the result once the cutoff has passed; the branches below return 0 for any earlier
        // moment.
        int applyStatus = 4;

        String nowDate;
        int nowYear;
        int nowMonth;
        int nowDay;
        int nowHour;
        int nowMinute;

        // Server time is formatted as digits that are read by position as yyyyMMddHHmm, so the
        // string needs at least 12 digits.
        nowDate     = dataManager.formatDateTimeCompact(MobileInfo.getInstance().getServerTime());
        nowYear     = Integer.parseInt(nowDate.substring(0, 4));
        nowMonth    = Integer.parseInt(nowDate.substring(4, 6));
        nowDay      = Integer.parseInt(nowDate.substring(6, 8));
        nowHour     = Integer.parseInt(nowDate.substring(8, 10));
        nowMinute   = Integer.parseInt(nowDate.substring(10, 12));

        int applyYear;
        int applyMonth;
        int applyDay;

        // The apply date needs three slash-separated integers; parseInt also accepts unpadded
        // parts such as 5 for the month.
        applyYear   = Integer.parseInt(applyDate.split("/")[0]);
        applyMonth  = Integer.parseInt(applyDate.split("/")[1]);
        applyDay    = Integer.parseInt(applyDate.split("/")[2]);

        // Compares year, then month, then day, then hour and minute, and returns at the first
        // field that differs.
        if(nowYear>applyYear) {
            return applyStatus;
        } else if(nowYear <applyYear) {
            return 0;
        } else if(nowYear == applyYear) {
            if(nowMonth>applyMonth) {
                return applyStatus;
            } else if(nowMonth<applyMonth) {
                return 0;
            } else if(nowMonth == applyMonth) {
                if(nowDay>applyDay) {
                    return applyStatus;
                } else if(nowDay<applyDay) {
                    return 0;
                } else if(nowDay == applyDay) {
                    // On the day itself the cutoff includes 08:30: 07:59 and 08:30 return 0, while
                    // 08:31 and 09:00 return 4.
                    if(nowHour>8) {
                        return applyStatus;
                    } else if(nowHour<8) {
                        return 0;
                    } else {
                        if(nowMinute>30) {
                            return applyStatus;
                        } else {
                            return 0;
                        }
                    }
                }
            }
        }
        return applyStatus;
    }

}
