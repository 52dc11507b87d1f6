/*
 * Runs a technical-analysis chart screen for one stock. It shows a main price chart with an
 * overlay indicator, up to three sub-indicator charts, an optional full-range chart, a time axis,
 * a value-label strip and a data bar for one bar's open, high, low, close and volume. refresh()
 * loads saved settings, inflates and wires the layout in recreateConnections() and builds the
 * indicator layers; rebuildView() then starts a fresh data request, the static parseChartData()
 * turns a quote reply into bars, and applyWidthScale() hands the bars to every chart and aligns
 * their value columns. Static fields hold the current stock, the main layers and the decimal count
 * so the static parser can reach them, so setStock() and setMainChartTypes() must have run before
 * a reply is parsed. Clicks, popup results and chart events all go through setFrequency(),
 * dispatchAction(), setSubChartMode() and setSelectedIndex(), which keep the sub charts on the
 * main chart's time scale.
 */
package com.drateto.finance.analysis;

import com.drateto.securities.object.ACCInfo;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.ChartView;
import com.drateto.finance.chart.ChartViewDrawable;
import com.drateto.finance.chart.FuturesNumberChartView;
import com.drateto.finance.chart.IndicatorFactory;
import com.drateto.finance.chart.OnChartEventListener;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.indicator2.CandlestickIndicator2;
import com.drateto.finance.chart.indicator2.IndicatorBase;
import com.drateto.finance.chart.indicator2.IndicatorParams;
import com.drateto.finance.chart.series.OhlcChartData;
import com.drateto.finance.chart.widget.OnTouchListenerImp1;
import com.drateto.finance.chart.widget.OnValuesChangedListener;
import com.drateto.finance.chart.widget.SegmentedRadioGroup;
import com.drateto.finance.phone.core.ItemListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.resources.DimenRes;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.utility.BehaviorUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The class is its own click, segment-change, chart-event, value-change and list-item listener, so
 * every control wired in recreateConnections() reports back to methods below.
 */
public class TechChartView extends BaseScreenView implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        OnChartEventListener, OnValuesChangedListener, ItemListener {

    /**
     * Values from the setup dialog and the selection popups arrive here and take the same route as
     * every other message, through dispatchAction().
     */
    @Override
    public void onValuesChanged(int nMsgId, int... params) {
        dispatchAction(nMsgId, false, params);
    }

    /**
     * Shared by all instances. parseChartData() sets its decimal count after each data block, so
     * setMainChartTypes() must have assigned it before any reply is parsed.
     */
    static IndicatorBase mainChartLayer;
    /**
     * Overlay indicator on the main chart and the source of the main value labels;
     * refreshValueLabels() reads it without a null check.
     */
    static IndicatorBase mainPointLayer;
    /**
     * Stock being charted. setStock() replaces it, and parseChartData() and countDecimals() read
     * its code and market type.
     */
    static StockInfo currentStock;
    /**
     * When true, the data bar shows prices in the FuturesNumberChartView fields instead of the
     * plain text views; setStock() recomputes it for each stock.
     */
    static boolean fractionMode = false;
    /**
     * Largest number of decimal places seen in parsed prices. It only grows across parses and is
     * reset to zero by the constructor and setStock().
     */
    private static int maxDecimals = 0;
    private TechniqueGestureListener chartListener = new TechniqueGestureListener(this);

    int subChartCounter;

    /**
     * Full-range chart; it stays null when the inflated layout has no pnl_chart_full panel, so
     * every use checks for null.
     */
    ChartView fullChart = null;
    CandlestickIndicator2 fullChartLayer;
    /**
     * Whether the full-range panel is shown. refresh() and message 0 load it from
     * chartConfig.hasFull, and the panel's close control clears it and saves it.
     */
    private boolean fullChartVisible = true;

    ChartView mainChart = null;

    /** 子線圖副圖型態 0:不使用; 1:縮小隱藏; 2:一般顯示; 3:放大滿版 */
    int[] subChartMode = {2, 0, 0};
    /**
     * Indexed by sub slot 0 to 2, like subChartMode and subChartLayers; a slot stays null when the
     * layout has no view for it.
     */
    ChartView[] subCharts = {null, null, null};
    IndicatorBase[] subChartLayers = {null, null, null};

    /**
     * Separate data fetch for each sub slot. Null means the slot draws the main chartData, which
     * is how applyWidthScale() decides where each slot gets its bars.
     */
    private KlineDataListener[] subChartTasks = {null, null, null};

    private OnTouchListenerImp1 touchListener = new OnTouchListenerImp1();

    /** 本視窗內容句柄 */
    Context context = null;

    /** 線圖資訊資料 */
    OhlcChartData chartData = null;

    /**
     * Watch list and the current stock's position in it, filled by setStock(); with fewer than two
     * entries recreateConnections() hides the previous, list and next controls.
     */
    StockInfo[] stockList;
    int stockIndex;

    /**
     * Fetches the main bars. rebuildView() replaces it on each call, and the frequency handlers
     * call its requestData() directly, so it must exist before those controls are used.
     */
    TechniqueDataListener dataRefresher = null;
    TechniqueEventHandler quoteLoader = null;

    /** 本view依附容器 */
    LinearLayout rootView = null;

    /** 線圖看盤週期狀態 */
    FrequencySetting periodState = new FrequencySetting(this);

    long[] refreshIntervalsMs = {5000, 10000, 20000, 30000, Long.MAX_VALUE};

    /**
     * Refresh poll handler; onClick() extends its timeout on every click and stopUpdate() ends the
     * poll.
     */
    RefreshHandler eventLogger = new RefreshHandler(this);

    /** 商品列表展開狀態 */
    boolean stockPanelOpen = false;

    /** 是否關閉本畫面 */
    boolean isDestroyed = false;

    /** 使用者線圖參數設定 */
    IndicatorSet chartConfig = null;

    /** 資料工具列 */
    private LinearLayout dataBar = null;
    /**
     * List inside pnl_stock; its adapter is attached only when stockList is non-null.
     */
    ListView stockListView = null;

    /** 線圖設定工具列 */
    private View setupBar = null;

    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddkkmmss");

    // The x-scale drawable on chart layer.
    private ChartViewDrawable timeScaleDrawable = null;

    // The text views of the data bar.
    private TextView timeText = null;
    private TextView openText = null;
    private TextView highText = null;
    private TextView lowText = null;
    private TextView closeText = null;
    private TextView volumeText = null;

    private FuturesNumberChartView openFractionView = null;
    private FuturesNumberChartView highFractionView = null;
    private FuturesNumberChartView lowFractionView = null;
    private FuturesNumberChartView closeFractionView = null;

    /**
     * Persistent store for single-byte settings, screen orientation and the client id;
     * IndicatorSet instances are built on it.
     */
    ActivityBridge preferences = null;

    /** 線圖資訊工具列顯示狀態 0:不顯示; 1:隱藏; 2:顯示最後一筆資料; 3:顯示選取的資料 */
    int dataBarMode = 0;

    private StockListAdapter stockListAdapter = null;
    /**
     * Set when the orientation toggle is pressed. The next setSubChartType() for an indicator with
     * its own data source then skips its fetch once and clears the flag.
     */
    private boolean selectmain = false;

    // Up/down icons, indexed by the value's color index.
    int[][] valueIconRes = {
            {DrawableIds.img_ico_value_up1, DrawableIds.img_ico_value_dn1},
            {DrawableIds.img_ico_value_up2, DrawableIds.img_ico_value_dn2},
            {DrawableIds.img_ico_value_up3, DrawableIds.img_ico_value_dn3},
            {DrawableIds.img_ico_value_up4, DrawableIds.img_ico_value_dn4},
            {DrawableIds.img_ico_value_up5, DrawableIds.img_ico_value_dn5},
            {DrawableIds.img_ico_value_up6, DrawableIds.img_ico_value_dn6}
    };

    Calendar calendar = Calendar.getInstance();

    /**
     * These five id arrays are parallel and indexed by sub slot 0 to 2, matching subCharts,
     * subChartMode and subChartLayers.
     */
    int[] subChartIds = {
            ViewIds.chart_sub1, ViewIds.chart_sub2, ViewIds.chart_sub3
    };

    int[] subValueIds = {
            ViewIds.pnl_chart_sub1_value, ViewIds.pnl_chart_sub2_value, ViewIds.pnl_chart_sub3_value
    };

    int[] subZoomIds = {
            ViewIds.btn_chart_sub1_zoom, ViewIds.btn_chart_sub2_zoom, ViewIds.btn_chart_sub3_zoom
    };

    int[] subButtonIds = {
            ViewIds.btn_chart_sub1, ViewIds.btn_chart_sub2, ViewIds.btn_chart_sub3
    };

    int[] subCtrlIds = {
            ViewIds.pnl_chart_sub1_ctrl, ViewIds.pnl_chart_sub2_ctrl, ViewIds.pnl_chart_sub3_ctrl
    };

    /**
     * Copy of the main time scale taken by canHandle(); onChartEvent() restores it on the next
     * data change and then sets it back to null.
     */
    private SelectionState savedTimeScale = null;

    MiddleController activity;
    private PageView host;
    SystemMessage messages;
    /**
     * Suffix of every saved-setting key. The constructor builds it from product id and user id;
     * refresh() later replaces it with the client id.
     */
    String chartKey;

    private MobileInfo mobileInfo;

    private ValueFormatter numberFormatter;
	/**
	 * Picks the pad or the phone dimension set when adjustChartHeights() computes minimum heights.
	 */
	private boolean isPad = true;
	private boolean isHtcOneMax = false;

    /** 最後選取的資料位置 */
    private int selectedPosition;

    /**
     * Sets up collaborators and keys only; no view exists until refresh() calls
     * recreateConnections().
     */
    public TechChartView(MiddleController activity, PageView host) {
        super(activity);
        this.activity = activity;
        this.preferences = new ActivityBridge(activity);
        this.host = host;
        context = activity.getActivity();

        numberFormatter = ValueFormatter.getInstance();

        messages = SystemMessage.getInstance();
        mobileInfo = MobileInfo.getInstance();
        // Key format is "<product id>_<user id>".
        chartKey = mobileInfo.getProdId(2) + "_" + ACCInfo.getInstance().getInputUserID();

		isHtcOneMax = Build.MODEL.equals("HTC_One_max");
        // The decimal count is static, so a new screen starts it from zero again.
        maxDecimals = 0;
    }

    /**
     * Parses one quote reply into chartData. The bytes are decoded to text and split on character
     * 3 into packages, each package on character 2 into fields, and each field on "=" into key and
     * value. Only key D with a value carries bars; keys S, T and C are read and dropped, and any
     * other key reaches the assert.
     */
    public static void parseChartData(String nType, FrequencySetting periodState, OhlcChartData chartData, byte[] btData) {
        String C_DATA = String.valueOf((char) 2);
        String S_DATA = String.valueOf((char) 3);

        final String content = ValueFormatter.getInstance().decodeBytesRange(btData, 0, btData.length);
        DebugLog.debug("即時線圖資料==" + content);
        // Frequency indices 0 and 4 to 7 use stamps with hour and minute ("yyyyMMddHHmm"); every
        // other index uses date-only stamps. A stamp that doesn't fit the chosen pattern throws
        // inside the per-line try, so that bar is skipped.
        SimpleDateFormat dataTimeFormat = (periodState.frequencyIndex == 0 || periodState.frequencyIndex == 4 ||
                periodState.frequencyIndex == 5 || periodState.frequencyIndex == 6 || periodState.frequencyIndex == 7)
                ? new SimpleDateFormat("yyyyMMddHHmm") : new SimpleDateFormat("yyyyMMdd");

        // An empty reply adds no bars and leaves the decimal settings untouched.
        if (content.length() > 0) {

            String[] subPackages = content.split(S_DATA);

            for (int i = 0; i < subPackages.length; i++) {

                String[] subPackagesData = subPackages[i].split(C_DATA);

                for (int j = 0; j < subPackagesData.length; j++) {
                    String[] subValue = subPackagesData[j].split("=");
                    if (subValue[0].equalsIgnoreCase("S")) {

                    } else if (subValue[0].equalsIgnoreCase("T")) {

                    } else if (subValue[0].equalsIgnoreCase("C")) {

                    } else if (subValue[0].equalsIgnoreCase("D") && subValue.length > 1) {//線圖資料
                        // 每行: 時間,開,高,低,收,量
                        String[] dataArray = subValue[1].split("\n");
                        // The lookup result, when it parses above 1, scales every price; a rate of
                        // 4.5 turns an open of 10 into 45. This parse is outside the per-line try,
                        // so a non-numeric value ends the whole call with an exception.
                        String exRate = QuoteDecoder.lookupSymbolName(currentStock.code);
                        boolean isExchangRate = (exRate != null && !exRate.trim().equals("") && Float.parseFloat(exRate) > 1.0f);

                        float rate = (isExchangRate) ? Float.parseFloat(exRate) : 1.0f;

                        // Each line is "time,open,high,low,close,volume". A line with too few
                        // fields or a bad number throws, is logged by the catch and skipped, so
                        // one bad row does not drop the others.
                        for (int num = 0; num < dataArray.length; num++) {
                            try {
                                String[] values = dataArray[num].split(",");
                                long dateMs = dataTimeFormat.parse(values[0]).getTime();

                                float open = Float.parseFloat(values[1]);
                                float hi = Float.parseFloat(values[2]);
                                float low = Float.parseFloat(values[3]);
                                float close = Float.parseFloat(values[4]);

                                if (isExchangRate) {
                                    open = MathUtil.multiplyFloats(open, rate);
                                    hi = MathUtil.multiplyFloats(hi, rate);
                                    low = MathUtil.multiplyFloats(low, rate);
                                    close = MathUtil.multiplyFloats(close, rate);
                                }

                                // The decimal count is the running maximum over all four prices of
                                // every row; rows containing 12.5 and 12.25 give 2.
                                maxDecimals = Math.max(countDecimals(open, maxDecimals), countDecimals(hi, maxDecimals));
                                maxDecimals = Math.max(maxDecimals, countDecimals(low, maxDecimals));
                                maxDecimals = Math.max(maxDecimals, countDecimals(close, maxDecimals));
                                // Volume is parsed as a double and truncated to a long, so
                                // "1234.9" becomes 1234.
                                long volume = (long) Double.parseDouble(values[5]);
                                // For reply type "ZZ" volume is divided by 1,000,000 in integer
                                // arithmetic: 2,500,000 becomes 2 and anything under a million
                                // becomes 0.
                                if (nType.equals("ZZ"))
                                    volume /= 1000000;
                                chartData.addBar(dateMs, open, hi, low, close, volume);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // Decimals are applied after each D block, so chart labels and both main
                        // layers format with the widest precision seen so far; mainPointLayer and
                        // mainChartLayer must already be set.
                        chartData.setDecimalPlaces(maxDecimals);

                        mainPointLayer.setDecimals(maxDecimals);
                        mainChartLayer.setDecimals(maxDecimals);

                    } else {
                        // The assert fires only when assertions are enabled; otherwise unknown
                        // keys are silently ignored.
                        assert (false);
                    }
                }

            }
        }
    }

    /**
     * Ends the once-a-second refresh poll; the hub calls it before release.
     */
    public void stopUpdate() {
        // Clears the handler's running flag and drops any queued message with what 0, so no
        // pending poll is delivered.
        eventLogger.running = false;
        eventLogger.removeMessages(0);
    }

    @Override
    public void release() {
        // Sends "ClearAll" through the activity, saves indicator settings, cancels the main fetch
        // and every sub fetch, then marks the screen destroyed. chartConfig must already have been
        // created by refresh().
        super.release();
        activity.sendProductData("ClearAll", null, false);
        this.chartConfig.save();
        if (dataRefresher != null)
            dataRefresher.cancel();
        for (final KlineDataListener task : subChartTasks)
            if (task != null) task.cancel();
        isDestroyed = true;

    }

    /**
     * Inflates a new layout on every call and re-reads every view field from it. The new root is
     * added to the main layout only at the end, after all listeners and widths are set;
     * canHandle() relies on this to rebuild the screen.
     */
    public void recreateConnections() {
        ViewGroup pnlContainer = getMainLayout();

        // 載入線圖
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.tech_diagram_chart, null);

        TextView txtTitle = (TextView) rootView.findViewById(ViewIds.diagram_setting);
        if (txtTitle != null) {
            txtTitle.setText(messages.getMessage("SETTING"));
        }

        TextView txt = (TextView) rootView.findViewById(ViewIds.search_line);
        if (txt != null) {
            txt.setText(messages.getMessage("SEARCH_LINE"));
        }
        // 回前頁
        Button btn = (Button) rootView.findViewById(ViewIds.btn_close);
        if (btn != null) {
            btn.setOnClickListener(this);
            btn.setText("\u8fd4\u56de");
        }
        // With fewer than two stocks there is nothing to step through, so the previous, list and
        // next controls are hidden. Otherwise the arrows get click handling and the header joins
        // the shared touch listener.
        if (stockList == null || stockList.length < 2) {

            View moveView = rootView.findViewById(ViewIds.btn_move_prev);
            if (moveView != null) {
                moveView.setVisibility(View.GONE);
            }
            moveView = rootView.findViewById(ViewIds.btn_stock_list);
            if (moveView != null) {
                moveView.setVisibility(View.GONE);
            }
            moveView = rootView.findViewById(ViewIds.btn_move_next);
            if (moveView != null) {
                moveView.setVisibility(View.GONE);
            }
        } else {
            View moveView = rootView.findViewById(ViewIds.btn_move_prev);
            if (moveView != null) {
                moveView.setOnClickListener(this);
            }
            View headerBtn = rootView.findViewById(ViewIds.pnl_header);
            if (headerBtn != null)
                headerBtn.setOnTouchListener(this.touchListener);
            moveView = rootView.findViewById(ViewIds.btn_move_next);
            if (moveView != null) {
                moveView.setOnClickListener(this);
            }
        }
        // 預約/委託
        btn = (Button) rootView.findViewById(ViewIds.btn_order);
        if (btn != null) {
            btn.setOnClickListener(this);
            btn.setText("\u4e0b\u55ae");
        }
        // 功能
        btn = (Button) rootView.findViewById(ViewIds.btn_function);
        if (btn != null) {
            btn.setOnClickListener(this);
            btn.setText("\u529f\u80fd");
        }
        // 股票列表
        stockListView = (ListView) rootView.findViewById(ViewIds.lst_stock);
        if (stockList != null) {
            stockListAdapter = new StockListAdapter(this);
            stockListAdapter.replaceItems(stockList);
            this.stockListView.setAdapter(stockListAdapter);
            this.stockListView.setOnItemClickListener(stockListAdapter);
        }

        // 資料工具列
        dataBar = (LinearLayout) rootView.findViewById(ViewIds.panel_data_bar);
        // The data bar and its text views are looked up without null checks, so every layout used
        // here must contain them.
        timeText = (TextView) dataBar.findViewById(ViewIds.txt_time);
        openText = (TextView) dataBar.findViewById(ViewIds.txt_open);
        closeText = (TextView) dataBar.findViewById(ViewIds.txt_close);
        highText = (TextView) dataBar.findViewById(ViewIds.txt_hi);
        lowText = (TextView) dataBar.findViewById(ViewIds.txt_low);
        volumeText = (TextView) dataBar.findViewById(ViewIds.txt_vol);

        openFractionView = (FuturesNumberChartView) dataBar.findViewById(ViewIds.txt_open_fraction);
        closeFractionView = (FuturesNumberChartView) dataBar.findViewById(ViewIds.txt_close_fraction);
        highFractionView = (FuturesNumberChartView) dataBar.findViewById(ViewIds.txt_hi_fraction);
        lowFractionView = (FuturesNumberChartView) dataBar.findViewById(ViewIds.txt_low_fraction);

        dataBar.findViewById(ViewIds.pnl_data_bar_hide).setOnClickListener(this);
        dataBar.findViewById(ViewIds.pnl_data_bar_close).setOnClickListener(this);

        setupBar = rootView.findViewById(ViewIds.panel_setup_bar);

        rootView.findViewById(ViewIds.btn_chart_main).setOnClickListener(this);

        // 指標圖表設定
        SegmentedRadioGroup rgp = (SegmentedRadioGroup) rootView.findViewById(ViewIds.srg_frequency);
        // Layouts with the segmented group show the base period as periodIndex mod 8, so 13
        // selects segment 5. Layouts without it use a single button labelled with the period name
        // that opens a period popup.
        if (rgp != null) {
            rgp.setSelection(periodState.periodIndex % 8);
            rgp.setOnCheckedChangeListener(this);
            View pnl = rootView.findViewById(ViewIds.pnl_revert);
            pnl.setOnClickListener(this);
        } else {
            btn = (Button) rootView.findViewById(ViewIds.btn_frequency);
            btn.setOnClickListener(this);
            btn.setText(periodState.periodName);
        }

        rootView.findViewById(ViewIds.pnl_inquiry).setOnClickListener(this);

        rootView.findViewById(ViewIds.pnl_setup).setOnClickListener(this);

        View view = rootView.findViewById(ViewIds.pnl_rotate);
        if (view != null)
            view.setOnClickListener(this);
        // 主圖相關設定
        mainChart = (ChartView) rootView.findViewById(ViewIds.chart_main);
        mainChart.setOnChartEventListener(this);
        mainChart.setOnTouchListener(touchListener);
        timeScaleDrawable = mainChart.getTimeScaleDrawable();

        rootView.findViewById(ViewIds.img_move_left).setOnClickListener(this);
        rootView.findViewById(ViewIds.zoom_in).setOnClickListener(this);
        rootView.findViewById(ViewIds.zoom_out).setOnClickListener(this);
        rootView.findViewById(ViewIds.img_move_right).setOnClickListener(this);

        rootView.findViewById(ViewIds.btn_chart_main_point).setOnClickListener(this);

        rootView.findViewById(ViewIds.pnl_space).setOnTouchListener(touchListener);
        rootView.findViewById(ViewIds.pnl_time).setOnTouchListener(touchListener);

        View dnlScale = rootView.findViewById(ViewIds.pnl_time_scale);
        // API level 15 and below lack setBackground(), so the older setter is used there.
        if (Build.VERSION.SDK_INT <= 15) {
            dnlScale.setBackgroundDrawable(timeScaleDrawable);
        } else {
            dnlScale.setBackground(timeScaleDrawable);
        }
        // The host view lets the time-axis drawable redraw the panel it paints.
        timeScaleDrawable.setHostView(dnlScale);
        // 子線圖相關設定
        for (int i = 0; i < 3; i++) {
            subCharts[i] = (ChartView) rootView.findViewById(subChartIds[i]);

            // Only slots present in the layout get touch and click wiring; absent slots keep a
            // null chart.
            if (subCharts[i] != null) {
                subCharts[i].setOnTouchListener(touchListener);
                rootView.findViewById(subButtonIds[i]).setOnClickListener(this);
                rootView.findViewById(subCtrlIds[i]).setOnClickListener(this);
            }
        }

        View pnl = rootView.findViewById(ViewIds.pnl_chart_full);

        // Without the full-range panel fullChart stays null; when present but switched off, the
        // panel is hidden at once.
        if (pnl != null) {
            fullChart = (ChartView) pnl.findViewById(ViewIds.chart_full);
            fullChart.setOnTouchListener(touchListener);
            pnl.findViewById(ViewIds.pnl_chart_full_ctrl).setOnClickListener(this);
            if (!fullChartVisible) {
                pnl.setVisibility(View.GONE);
            }
        }

        // A saved unit width of 3 or less is ignored and the charts keep their default; zoomOut()
        // never saves a width below 4.
        int nLastWidth = chartConfig.getUnitWidth();
        // 依使用者上次設定的 x 軸刻度寬度設定
        if (nLastWidth > 3) {
            mainChart.setUnitWidth(nLastWidth);
            for (int i = 0; i < 3; i++)
                if (subCharts[i] != null) subCharts[i].setUnitWidth(nLastWidth);
        }

        // rootView now exists, so the delay notice can be shown or hidden.
        updateDelayMessage();

        pnlContainer.addView(rootView);
    }

    @Override
    public void refresh() {

        // Settings are reloaded first because recreateConnections() reads chartConfig's unit
        // width. The saved frequency defaults to 5 when nothing was stored.
        this.chartConfig = new IndicatorSet(preferences);
        this.chartConfig.loadExtras();
        this.fullChartVisible = chartConfig.hasFull;
        chartKey = preferences.getClientId();

        byte btFreq = this.loadByteSetting("TechParam_Frequency_" + chartKey, (byte) 5);
        periodState.setPeriod(btFreq);

        // Without a stock, market type and exchange no chart is built; the stock's source text, if
        // any, is shown as a red info line and the method returns before any view is inflated.
        if (currentStock == null || currentStock.marketType == null || currentStock.exchange == null) {
            if (currentStock != null) this.addInfoText(currentStock.source);
            return;
        }

        activity.sendRequest(messages.getMessage("DATA_LOAD"));

        // Order matters: the views must exist before updateSubChartVisibility() builds layers into
        // them, and the touch listener is set up before rebuildView() starts the fetch.
        recreateConnections();

        updateSubChartVisibility(true);

        touchListener.init(context, chartListener);

        quoteLoader = new TechniqueEventHandler(this);

        rebuildView();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A tap keeps the current set: with periodIndex 13 (above 7), segment 2 selects 10; with
        // periodIndex 3 it selects 2. Data is requested right away because setFrequency() only
        // clears chartData.
        if (group.getId() == ViewIds.srg_frequency) {

            int periodBase = periodState.periodIndex % 8;
            boolean renko = periodState.periodIndex > 7;
            int selectId = group.indexOfChild(group.findViewById(checkedId));
            setFrequency(renko ? selectId + 8 : selectId);
            dataRefresher.requestData();
        }
    }

    @Override
    public void onClick(View view) {
        // Any click extends the refresh handler's timeout before its own handling.
        eventLogger.extendTimeout();

        if (view.getId() == ViewIds.btn_close) {
            activity.changeView(9, host);
        } else if (view.getId() == ViewIds.btn_function) {
            showPopupMenu(currentStock, host);
        } else if (view.getId() == ViewIds.btn_order) {
        } else if (view.getId() == ViewIds.pnl_revert) {// 還原切換
            // This control flips between index n and n+8 with the same base, for example 5 and 13,
            // and the panel's selected state shows which set is active.
            boolean renko = periodState.periodIndex > 7;
            int periodBase = periodState.periodIndex % 8;
            renko = !renko;
            view.setSelected(renko);
            setFrequency(renko ? periodBase + 8 : periodBase);
            dataRefresher.requestData();
        } else if (view.getId() == ViewIds.pnl_data_bar_hide) {
            // Both the hide and the close control leave selection mode through
            // setSelectedIndex(-1).
            setSelectedIndex(-1);
        } else if (view.getId() == ViewIds.pnl_data_bar_close) {
            setSelectedIndex(-1);
        } else if (view.getId() == ViewIds.btn_frequency) {// 時間週期
            // Each option carries the period index that comes back through message 1; the three
            // revert entries use 13 to 15, the +8 counterparts of day, week and month at 5 to 7.
            String[] titles = {""};
            LayerItem[][] popupContents = new LayerItem[1][11];
            popupContents[0][0] = new ChartOption(this, 0, messages.getMessage("TIME_MINUTE"));
            popupContents[0][1] = new ChartOption(this, 1, messages.getMessage("TIME_FIVE_MINUTE"));
            popupContents[0][2] = new ChartOption(this, 2, messages.getMessage("TIME_QUARTER"));
            popupContents[0][3] = new ChartOption(this, 3, messages.getMessage("TIME_HALF_HOUR"));
            popupContents[0][4] = new ChartOption(this, 4, messages.getMessage("TIME_HOUR"));
            popupContents[0][5] = new ChartOption(this, 5, messages.getMessage("TIME_DAY"));
            popupContents[0][6] = new ChartOption(this, 6, messages.getMessage("TIME_WEEK"));
            popupContents[0][7] = new ChartOption(this, 7, messages.getMessage("TIME_MONTH"));
            popupContents[0][8] = new ChartOption(this, 13, messages.getMessage("TIME_REVERT_DAY"));
            popupContents[0][9] = new ChartOption(this, 14, messages.getMessage("TIME_REVERT_WEEK"));
            popupContents[0][10] = new ChartOption(this, 15, messages.getMessage("TIME_REVERT_MONTH"));

            LayerSelectPopup popup = new LayerSelectPopup(context, this, 1, messages.getMessage("TIME_CYCLE"), periodState.periodIndex, titles, popupContents);
            // When the layout has pnl_popup_window the popup is attached inline there; otherwise
            // it floats over the tapped view at 95% of the root width and 80% of its height.
            View windowView = rootView.findViewById(ViewIds.pnl_popup_window);
            if (windowView != null) {
                popup.attachTo(windowView);
            } else {
                popup.show(view, (int) (rootView.getWidth() * 0.95), (int) (rootView.getHeight() * 0.8));
            }
        } else if (view.getId() == ViewIds.pnl_setup) {// 設定
            // Settings are saved before the setup dialog opens, so the dialog starts from the
            // current state.
            this.chartConfig.save();

            new TechniqueDiagramSetupDialog(preferences, false, periodState.frequencyIndex, this, 0)
                    .show(rootView, rootView.getWidth(), rootView.getHeight());

        } else if (view.getId() == ViewIds.pnl_inquiry) {// 查詢線
            // Toggles selection mode. When it is on, the tap turns it off; when off, it reselects
            // the last position if still visible, else the last visible bar. With offset 20,
            // length 60 and a last position of 10, bar 60 is selected.
            if (this.dataBarMode == 3) {
                setSelectedIndex(-1);
            } else {
                final SelectionState state = mainChart.getTimeScale();
                if (state.offset <= selectedPosition && selectedPosition <= state.length) {
                    this.setSelectedIndex(selectedPosition);
                } else {
                    this.setSelectedIndex(state.length);
                }
            }
        } else if (view.getId() == ViewIds.pnl_rotate) {//橫/直
            // 更改螢幕姿態變數
            selectmain = true;
            // Only the saved orientation changes here; selectmain makes the next separately
            // fetched sub indicator skip its request once.
            if (preferences.getOrientation() == 0) {
                this.preferences.setOrientation(1);
            } else {
                this.preferences.setOrientation(0);
            }

        } else if (view.getId() == ViewIds.btn_chart_main) {// 主圖選擇
            String[] titles = {""};
            // The chosen main type returns as message 2 to dispatchAction().
            ParamItem[][] popupContents = {IndicatorSet.ITEM_GROUPS[0][0]};

            LayerSelectPopup popup = new LayerSelectPopup(context, this, 2, messages.getMessage("MAIN_TYPE"), chartConfig.chartMain, titles, popupContents);
            View windowView = rootView.findViewById(ViewIds.pnl_popup_window);
            if (windowView != null) {
                popup.attachTo(windowView);
            } else {
                popup.show(view, (int) (rootView.getWidth() * 0.7), (int) (rootView.getHeight() * 0.8));
            }
        } else if (view.getId() == ViewIds.btn_chart_main_point) {// 主圖指標

            // Two tabs, the user's preferred main indicators and the full list; the choice returns
            // as message 3.
            String[] groupNames = {
                    "\u5e38\u7528",
                    "\u5168\u90e8"};
            ParamItem[][] popupContents = {
                    chartConfig.preferred[0].toArray(new ParamItem[0]),
                    IndicatorSet.ITEM_GROUPS[1][0]
            };

            LayerSelectPopup popup = new LayerSelectPopup(context, this, 3, messages.getMessage("MAIN_DIAGRAM_INDEX"), chartConfig.chartMainPoint, groupNames, popupContents);
            View windowView = rootView.findViewById(ViewIds.pnl_popup_window);
            if (windowView != null) {
                popup.attachTo(windowView);
            } else {
                popup.show(view, (int) (rootView.getWidth() * 0.7), (int) (rootView.getHeight() * 0.8));
            }

        } else if (view.getId() == ViewIds.btn_chart_sub1) {// 子圖1選單
            // The ids 4, 5 and 9 match the sub slot cases in dispatchAction(), so a choice lands
            // in the right slot.
            showSubChartMenu(rootView, 4, chartConfig.chartSub1);
        } else if (view.getId() == ViewIds.btn_chart_sub2) {// 子圖2選單
            showSubChartMenu(rootView, 5, chartConfig.chartSub2);
        } else if (view.getId() == ViewIds.btn_chart_sub3) {// 子圖3選單
            showSubChartMenu(rootView, 9, chartConfig.chartSub3);
        } else if (view.getId() == ViewIds.zoom_in) {// 放大
            zoomIn();
        } else if (view.getId() == ViewIds.zoom_out) {// 縮小
            zoomOut();
        } else if (view.getId() == ViewIds.img_move_left) {  // 向前選個交易日
            // Steps one bar at a time and stops at the first or last bar; setSelectedIndex()
            // scrolls when the new bar leaves the view.
            final int nPos = mainChart.getSelect();
            setSelectedIndex(nPos > 0 ? nPos - 1 : nPos);
        } else if (view.getId() == ViewIds.img_move_right) { // 向後選個交易日
            final int nPos = mainChart.getSelect();
            setSelectedIndex(nPos < chartData.getCount() - 1 ? nPos + 1 : nPos);
        } else if (view.getId() == ViewIds.pnl_chart_sub1_ctrl) {// 子圖1線圖模式

            // The control cycles the slot: hidden (1) shows it (2), normal (2) hides it (1), full
            // (3) returns it to normal (2); an unused slot (0) ignores the tap.
            switch (subChartMode[0]) {
                case 1:
                    setSubChartMode(0, 2);
                    break;
                case 2:
                    setSubChartMode(0, 1);
                    break;
                case 3:
                    setSubChartMode(0, 2);
                    break;
            }
        } else if (view.getId() == ViewIds.pnl_chart_sub2_ctrl) {// 子圖2線圖模式
            switch (subChartMode[1]) {
                case 1:
                    setSubChartMode(1, 2);
                    break;
                case 2:
                    setSubChartMode(1, 1);
                    break;
                case 3:
                    setSubChartMode(1, 2);
                    break;
            }
        } else if (view.getId() == ViewIds.pnl_chart_sub3_ctrl) {// 子圖3線圖模式
            switch (subChartMode[2]) {
                case 1:
                    setSubChartMode(2, 2);
                    break;
                case 2:
                    setSubChartMode(2, 1);
                    break;
                case 3:
                    setSubChartMode(2, 2);
                    break;
            }

        } else if (view.getId() == ViewIds.pnl_chart_full_ctrl) {// 區間線圖
            // Hides the full chart, gives its space back by recomputing heights from the lower
            // panel's current height, and saves the flag as a single byte, here 0.
            fullChartVisible = false;
            rootView.findViewById(ViewIds.pnl_chart_full).setVisibility(View.GONE);

            ViewGroup pnl_chart_dn = (ViewGroup) (rootView.findViewById(ViewIds.pnl_chart_dn));
            adjustChartHeights(pnl_chart_dn.getHeight());
            this.preferences.saveBytes("TechParam_HasFull_" + chartKey, new byte[]{(byte) (fullChartVisible ? 1 : 0)});
        }
    }

    /**
     * The AppInfo.biometricEnabled flag chooses four tabs (common, price and volume, bargaining,
     * finance) or two (common, price and volume). subId travels with the popup so dispatchAction()
     * knows which slot to change.
     */
    private void showSubChartMenu(View view, int subId, byte indicatorId) {
        LayerSelectPopup popup;

        if (AppInfo.biometricEnabled) {
            String[] groupNames = {
                    messages.getMessage("COMMON"), // 一般
                    messages.getMessage("PRICE_AND_VOLUME"),//量價
                    messages.getMessage("BARGAINING"),  // 籌碼
                    messages.getMessage("FINANCE")  // 財務
            };

            ParamItem[][] popupContents = {
                    chartConfig.preferred[1].toArray(new ParamItem[0]),
                    IndicatorSet.ITEM_GROUPS[2][0],
                    IndicatorSet.ITEM_GROUPS[2][1],
                    IndicatorSet.ITEM_GROUPS[2][2]
            };
            popup = new LayerSelectPopup(context, this, subId, messages.getMessage("SUB_DIAGRAM_INDEX"), indicatorId, groupNames, popupContents);
        } else {
            String[] groupNames = {
                    messages.getMessage("COMMON"), // 一般
                    messages.getMessage("PRICE_AND_VOLUME")};//量價

            ParamItem[][] popupContents = {
                    chartConfig.preferred[1].toArray(new ParamItem[0]),
                    IndicatorSet.ITEM_GROUPS[2][0]
            };
            popup = new LayerSelectPopup(context, this, subId, messages.getMessage("SUB_DIAGRAM_INDEX"), indicatorId, groupNames, popupContents);
        }

        View windowView = rootView.findViewById(ViewIds.pnl_popup_window);
        if (windowView != null) {
            popup.attachTo(windowView);
        } else {
            popup.show(view, (int) (rootView.getWidth() * 0.7), (int) (rootView.getHeight() * 0.8));
        }
    }

    /**
     * Widens each bar by one unit up to 89; from 89 a further zoom does nothing. The width is
     * saved so recreateConnections() restores it, and the selection is read before syncing and
     * reapplied so it stays in view.
     */
    final void zoomIn() {
        int nNewValue = mainChart.getUnitWidth() + 1;

        // 太寬不給用
        if (nNewValue < 90) {
            chartConfig.setUnitWidth(nNewValue);
            mainChart.setUnitWidth(nNewValue);
            int nPos = mainChart.getTimeScale().selectedIndex;
            syncTimeScale();
            if (nPos != -1) setSelectedIndex(nPos);
        }
    }

    /**
     * Narrows each bar by one unit down to a floor of 4, which matches the lower bound
     * recreateConnections() accepts from saved settings.
     */
    final void zoomOut() {
        int nNewValue = mainChart.getUnitWidth() - 1;

        // 太小不給用
        if (nNewValue > 3) {
            chartConfig.setUnitWidth(nNewValue);
            mainChart.setUnitWidth(nNewValue);
            int nPos = mainChart.getTimeScale().selectedIndex;
            syncTimeScale();
            if (nPos != -1) setSelectedIndex(nPos);
        }

    }

    /**
     * 子訊息委派管理
     *
     * @param nMsgId 0: 重新載入設定; 1: 看盤週期; 2: 主圖; 3: 主圖指標; 4/5/9: 副圖1/2/3 指標;
     *               6: 主圖參數; 7/8/10: 副圖1/2/3 操作
     */
    public void dispatchAction(int nMsgId, boolean forceRefresh, int... params) {
        // Message 0 reloads everything from saved settings after the setup dialog: layers are
        // rebuilt, the stock panel closes, a new fetch starts and heights are recomputed from the
        // lower panel.
        if (nMsgId == 0) {

            this.chartConfig = new IndicatorSet(preferences);
            this.chartConfig.loadExtras();
            this.fullChartVisible = chartConfig.hasFull;
            updateSubChartVisibility(true);
            stockPanelOpen = false;
            rebuildView();
            final ViewGroup pnl_sub = (ViewGroup) (rootView.findViewById(ViewIds.pnl_chart_dn));
            adjustChartHeights(pnl_sub.getHeight());
        } else if (nMsgId == 1) {
            // Message 1 carries a period index from the period popup; the fetch is requested here
            // because setFrequency() only clears the old bars.
            setFrequency(params[0]);
            dataRefresher.requestData();
        } else if (nMsgId == 2) {
            chartConfig.chartMain = (byte) params[0];
            setMainChartTypes(chartConfig.chartMain, chartConfig.chartMainPoint);
        } else if (nMsgId == 3) {
            chartConfig.chartMainPoint = (byte) params[0];
            setMainChartTypes(chartConfig.chartMain, chartConfig.chartMainPoint);
            refreshValueLabels();
        } else if (nMsgId == 4) {
            chartConfig.chartSub1 = (byte) params[0];
            setSubChartType(0, chartConfig.chartSub1);
            refreshValueLabels();
        } else if (nMsgId == 5) {
            chartConfig.chartSub2 = (byte) params[0];
            setSubChartType(1, chartConfig.chartSub2);
            refreshValueLabels();
        } else if (nMsgId == 9) {
            chartConfig.chartSub3 = (byte) params[0];
            setSubChartType(2, chartConfig.chartSub3);
            refreshValueLabels();
        } else if (nMsgId == 6) {
            // Saved parameters are keyed by params class name, frequency index and chartKey; for
            // frequency 5 and key "K" the key is the class's simple name followed by "5_K".
            IndicatorParams mainParams = mainPointLayer.getParams();
            chartConfig.loadParams(mainParams.getClass().getSimpleName() + String.valueOf(periodState.frequencyIndex
            ) + "_" + this.chartKey, mainParams);
            mainPointLayer.setParams(mainParams);

            refreshValueLabels();
        } else if (nMsgId == 7) {
            // Messages 7, 8 and 10 route sub chart actions to slots 0, 1 and 2; params[0] selects
            // the action.
            applySubChartAction(params[0], 0, chartConfig.chartSub1);
        } else if (nMsgId == 8) {
            applySubChartAction(params[0], 1, chartConfig.chartSub1);
        } else if (nMsgId == 10) {
            applySubChartAction(params[0], 2, chartConfig.chartSub1);

        } else {
            assert (false);
        }
    }

    /**
     * Action 0 reloads the slot's saved parameters the same way message 6 does for the overlay;
     * actions 1, 2 and 3 switch the slot to full, hidden and normal mode.
     */
    private void applySubChartAction(int mode, int subId, byte indicatorId) {
        switch (mode) {
            case 0: { /** 副圖參數設定 */
                IndicatorParams subParams = subChartLayers[subId].getParams();

                chartConfig.loadParams(subParams.getClass().getSimpleName() + String.valueOf(periodState.frequencyIndex) + "_" + this.chartKey, subParams);
                subChartLayers[subId].setParams(subParams);
                refreshValueLabels();
                break;
            }
            case 1:
                setSubChartMode(subId, 3 /** 放大到滿版 */);
                break;
            case 2:
                setSubChartMode(subId, 1 /** 縮小至隱藏 */);
                break;
            case 3:
                setSubChartMode(subId, 2 /** 恢復一般顯示 */);
                break;
        }
    }

    /**
     * Absent slots and slots in mode 0 are skipped, so their visibility stays as
     * updateSubChartVisibility() left it. Modes 2 and 3 differ here only in the icon; no size is
     * changed.
     */
    private void updateSubChartIcons() {
        for (int nIndex = 0; nIndex < 3; ++nIndex) {
            if (subCharts[nIndex] != null) {
                ImageView imgZoom = (ImageView) rootView.findViewById(subZoomIds[nIndex]);
                switch (subChartMode[nIndex]) {
                    case 1: {
                        imgZoom.setImageResource(DrawableIds.slt_ico_extend);
                        imgZoom.invalidate();
                        subCharts[nIndex].setVisibility(View.GONE);
                        subCharts[nIndex].requestLayout();
                        break;
                    }
                    case 2: {
                        imgZoom.setImageResource(DrawableIds.slt_ico_mini);
                        imgZoom.invalidate();
                        subCharts[nIndex].setVisibility(View.VISIBLE);
                        subCharts[nIndex].requestLayout();
                        break;
                    }
                    case 3: {
                        imgZoom.setImageResource(DrawableIds.slt_ico_shrink);
                        imgZoom.invalidate();
                        subCharts[nIndex].setVisibility(View.VISIBLE);
                        subCharts[nIndex].requestLayout();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 設定副圖線圖模式(1:縮小隱藏; 2:放大還原; 3:放大滿版)
     */
    void setSubChartMode(int nSubId, int newStatus) {
        // Mode 3 makes nSubId the only full slot and collapses every other active slot to 1;
        // unused slots (0) are never turned on.
        if (newStatus == 3 /** 放大全版 */) {

            for (int j = 0; j < 3; j++)
                if (subChartMode[j] != 0) {
                    if (nSubId == j) {
                        subChartMode[j] = 3;
                    } else {
                        subChartMode[j] = 1;
                    }
                }

        } else if (newStatus == 2/** 縮小復原 */) {

            // Restoring a slot that isn't full sets it to 2 and brings the first full slot, if
            // any, back to 2; restoring the full slot itself returns every active slot to 2.
            if (subChartMode[nSubId] != 3 /** 放大全版 */) {
                subChartMode[nSubId] = 2;
                // 將放大全版的子圖復原
                for (int j = 0; j < 3; j++)
                    if (subChartMode[j] == 3 /**放大全版 */) {
                        subChartMode[j] = 2;
                        break;
                    }
            } else { /** 副圖放大滿版時, 再次點選此圖代表使此圖縮小復還 */
                // 其他使用中的子圖都復原
                for (int j = 0; j < 3; j++)
                    if (subChartMode[j] != 0) {
                        subChartMode[j] = 2;
                    }
            }
        } else if (newStatus == 1/** 縮小隱藏 */) {
            // Hiding a slot may leave one shown: modes {2,2,0} with slot 0 hidden become {1,2,0},
            // one slot at 2, which is promoted to {1,3,0}. With zero or two slots left at 2
            // nothing is promoted.
            subChartMode[nSubId] = 1;
            int nLastId = 0;
            for (int j = 0; j < 3; ++j) {
                if (subChartMode[j] == 2) {
                    ++nLastId;

                }
            }
            if (nLastId == 1) {
                for (int j = 0; j < 3; j++)
                    if (subChartMode[j] == 2/** 只剩一個顯示中的子圖時自動放大 */) {
                        subChartMode[j] = 3;
                        break;
                    }
            }
        }
        updateSubChartIcons();
    }

    /**
     * Rebuilds both main layers from the factory on every call, which also replaces the static
     * references parseChartData() uses. Saved parameters and the stock code are applied only when
     * loadParams() finds saved values; otherwise the overlay keeps the factory defaults.
     */
    private void setMainChartTypes(byte mainConfig, byte mainPointConfig) {
        ParamItem mainType = chartConfig.findItem(mainConfig);
        ParamItem mainPointType = chartConfig.findItem(mainPointConfig);
        mainChartLayer = IndicatorFactory.createIndicator(mainType.code);
        mainPointLayer = IndicatorFactory.createIndicator(mainPointType.code);
        if (mainPointLayer != null) {
            mainPointLayer.setDecimals(maxDecimals);
            // The base layer's decimals are set only when an overlay layer was created.
            mainChartLayer.setDecimals(maxDecimals);

            final IndicatorParams params = mainPointLayer.getParams();

            if (params != null) {

                if (chartConfig.loadParams(params.getClass().getSimpleName() + String.valueOf(periodState.frequencyIndex
                ) + "_" + this.chartKey, params)) {

                    mainPointLayer.setParams(params);
                    mainPointLayer.setStockCode(currentStock.code);
                }

            }
        }

        // The base layer is listed first and the overlay second.
        final ArrayList<IndicatorBase> mainLayers = new ArrayList<IndicatorBase>();
        mainLayers.add(mainChartLayer);
        mainLayers.add(mainPointLayer);
        mainChart.setLayers(mainLayers);
        mainChart.updateLayers();
        mainChart.invalidate();

        Button btn = (Button) rootView.findViewById(ViewIds.btn_chart_main);
        btn.setText(mainChartLayer.getName());

        btn = (Button) rootView.findViewById(ViewIds.btn_chart_main_point);
        btn.setText(mainPointLayer.getName());

    }

    /**
     * 設定副圖指標樣式(slot 0:副圖1 1:副圖2 2:副圖3)
     */
    void setSubChartType(int slot, byte config) {
        // Slots without a view are left untouched, including their layer and any running fetch.
        if (subCharts[slot] == null) {
            return;
        }
        // Old data is cleared before the layer changes; it is set again below only for indicators
        // that draw from the main bars.
        subCharts[slot].setData((ChartData) null);

        ParamItem subset = chartConfig.findItem(config);
        subChartLayers[slot] = IndicatorFactory.createIndicator(subset.code);

        if (subChartLayers[slot] != null) {
            final IndicatorParams params = subChartLayers[slot].getParams();

            if (params != null) {

                if (chartConfig.loadParams(params.getClass().getSimpleName() + String.valueOf(periodState.frequencyIndex) + "_" + this.chartKey, params)) {
                    subChartLayers[slot].setParams(params);
                    subChartLayers[slot].setStockCode(currentStock.code);
                }
            }
        }

        final ArrayList<IndicatorBase> layerList = new ArrayList<IndicatorBase>();
        layerList.add(subChartLayers[slot]);
        subCharts[slot].setLayers(layerList);

        // Option 0 means the indicator draws from the main bars, so any separate fetch is
        // cancelled. Otherwise a KlineDataListener fetches the indicator's own series into the
        // chart, unless selectmain asks to skip once.
        if (subset.option == 0/** 使用畫線圖的資料 */) {
            if (subChartTasks[slot] != null) subChartTasks[slot].cancel();
            subChartTasks[slot] = null;
            subCharts[slot].setData(chartData);
        } else if (!selectmain) {
            // 另外查詢此指標的資料
            subCharts[slot].setData((ChartData) null);
            subChartTasks[slot] = new KlineDataListener(this, currentStock, subCharts[slot], subset);
            subChartTasks[slot].requestData();
        } else {
            selectmain = false;
        }

        // The sub chart takes the main chart's time scale so both show the same bars.
        SelectionState state = mainChart.getTimeScale();
        subCharts[slot].setTimeScale(state);
        subCharts[slot].invalidate();

        Button btn = (Button) rootView.findViewById(subButtonIds[slot]);
        btn.setText(subset.name);
    }

    /**
     * Acts only when periodState.setPeriod() reports true. The new index is saved, chartData is
     * dropped and every layer is rebuilt, because saved parameters are keyed by frequency index;
     * callers request new data afterwards.
     */
    private void setFrequency(int frequency) {
        boolean renko = true;
        if (periodState.setPeriod(frequency)) {

            saveByteSetting("TechParam_Frequency_" + chartKey, (byte) periodState.periodIndex);
            chartData = null;

            setMainChartTypes(chartConfig.chartMain, chartConfig.chartMainPoint);
            setSubChartType(0, chartConfig.chartSub1);
            setSubChartType(1, chartConfig.chartSub2);
            setSubChartType(2, chartConfig.chartSub3);
            refreshValueLabels();
            // The period control is updated to match the new index, as the segment plus the revert
            // panel's selected state, or as the button text.
            SegmentedRadioGroup rgp = (SegmentedRadioGroup) rootView.findViewById(ViewIds.srg_frequency);
            if (rgp != null) {
                int periodBase = periodState.periodIndex % 8;
                renko = periodState.periodIndex > 7;
                rgp.setSelection(periodBase);
                View pnl = rootView.findViewById(ViewIds.pnl_revert);
                pnl.setSelected(renko);
            } else {
                TextView txtFrequency = (TextView) rootView.findViewById(ViewIds.btn_frequency);
                txtFrequency.setText(this.periodState.periodName);
            }
        }
    }

    /**
     * Compares a price with the previous close: below it gives green, above it red, equal yellow.
     * A previous close of 10.0 and an open of 10.5 gives red.
     */
    private int pickColor(double yesterdayClose, double targetValue) {
        return (yesterdayClose > targetValue) ? Color.GREEN : ((yesterdayClose < targetValue) ? Color.RED : Color.YELLOW);
    }

    /**
     * 更新副圖顯示狀態
     */
    void updateSubChartVisibility(boolean isUpdate) {
        // With isUpdate true every shown slot starts in normal mode 2; with false, as from
        // canHandle(), current modes are kept and only hidden slots are forced to 0.
        if (isUpdate)
            this.subChartMode[0] = 2/** 副圖1顯示 */;
        // A layout value above 0 shows slot 1 and above 1 also slot 2. subCharts[1] is used
        // without a null check, so every layout must contain chart_sub2.
        if (this.chartConfig.layout > 0) {
            subCharts[1].setVisibility(View.VISIBLE);
            rootView.findViewById(ViewIds.pnl_chart_sub1_ctrl).setOnTouchListener(null);
            rootView.findViewById(ViewIds.btn_chart_sub1_zoom).setVisibility(View.VISIBLE);
            rootView.findViewById(ViewIds.pnl_chart_sub2).setVisibility(View.VISIBLE);
            if (isUpdate) this.subChartMode[1] = 2/** 副圖2顯示 */;
        } else {
            subCharts[1].setVisibility(View.GONE);
            rootView.findViewById(ViewIds.pnl_chart_sub1_ctrl).setOnTouchListener(touchListener);
            rootView.findViewById(ViewIds.btn_chart_sub1_zoom).setVisibility(View.GONE);
            rootView.findViewById(ViewIds.pnl_chart_sub2).setVisibility(View.GONE);
            this.subChartMode[1] = 0/** 副圖2隱藏 */;
        }

        if (subCharts[2] == null) {
            this.subChartMode[2] = 0/** 副圖3隱藏 */;
        } else {
            if (this.chartConfig.layout > 1) {
                subCharts[2].setVisibility(View.VISIBLE);
                rootView.findViewById(ViewIds.pnl_chart_sub3).setVisibility(View.VISIBLE);
                if (isUpdate) this.subChartMode[2] = 2/** 副圖3顯示 */;
            } else {
                subCharts[2].setVisibility(View.GONE);
                rootView.findViewById(ViewIds.pnl_chart_sub3).setVisibility(View.GONE);
                this.subChartMode[2] = 0/** 副圖3隱藏 */;
            }
        }
        // After the modes settle, every layer is rebuilt so each slot gets its indicator and data
        // source, and the value labels are refreshed.
        updateSubChartIcons();
        setMainChartTypes(chartConfig.chartMain, chartConfig.chartMainPoint);
        setSubChartType(0, chartConfig.chartSub1);
        setSubChartType(1, chartConfig.chartSub2);
        setSubChartType(2, chartConfig.chartSub3);

        refreshValueLabels();

        final View pnl_full = rootView.findViewById(ViewIds.pnl_chart_full);
        if (pnl_full != null) {
            // A new candlestick layer is created for the full chart each time; its bars are set
            // later by applyWidthScale().
            if (fullChartVisible) {
                ArrayList layerList = new ArrayList();
                fullChartLayer = new CandlestickIndicator2();
                layerList.add(fullChartLayer);
                fullChart.setLayers(layerList);

                pnl_full.setVisibility(View.VISIBLE);
            } else {
                pnl_full.setVisibility(View.GONE);
            }
        }
        rootView.findViewById(ViewIds.pnl_chart).requestLayout();
    }

    /**
     * Returns the first saved byte, or defaultValue when nothing is saved, the stored array is
     * empty or the read throws.
     */
    private byte loadByteSetting(String key, byte defaultValue) {
        try {
            byte[] saved = preferences.loadBytes(key);
            if (saved != null && saved.length >= 1) {
                return saved[0];
            }
        } catch (Exception ex) {
        }
        return defaultValue;
    }

    /**
     * Settings are stored as a one-byte array, the form loadByteSetting() reads back.
     */
    private void saveByteSetting(String key, byte value) {
        final byte[] buffer = {value};
        preferences.saveBytes(key, buffer);
    }

    /**
     * 更新時間軸資訊(for 主副圖一致性)
     */
    final void syncTimeScale() {
        // Pushes the main time scale to each active sub slot, then pulls a selection that left the
        // view back to the nearest edge: with offset 20 and length 60, a selection at 15 moves to
        // 20 and one at 70 moves to 60. The full chart highlights the same range.
        SelectionState state = mainChart.getTimeScale();

        for (int i = 0; i < 3; i++)
            if (subChartMode[i] != 0 && subCharts[i] != null)
                subCharts[i].setTimeScale(state);
        if (state.selectedIndex != -1) {

            if (state.selectedIndex < state.offset) {
                setSelectedIndex(state.offset);
            } else if (state.selectedIndex > state.length) {
                setSelectedIndex(state.length);
            }
        }
        if (fullChartLayer != null) {
            fullChartLayer.setHighlight(state.offset, state.length);
        }

        refreshValueLabels();
    }

    /**
     * 更新主副圖選取位置
     */
    final void setSelectedIndex(int position) {
        // -1 表示退出查詢檢視, 其他值表示進入檢視
        if (position == -1) {
            // -1 leaves selection mode and hides the step controls; mode 0 makes updateDataBar()
            // show the setup bar again.
            dataBarMode = 0;
            rootView.findViewById(ViewIds.pnl_chart_ctrl).setVisibility(View.GONE);
        } else {
            // Any other position is clamped to the bars present: with 100 bars, 150 becomes 99 and
            // -5 becomes 0. chartData must be loaded on this path.
            position = Math.min(chartData.getCount() - 1, Math.max(0, position));

            dataBarMode = 3;
            rootView.findViewById(ViewIds.pnl_chart_ctrl).setVisibility(View.VISIBLE);
        }

        // -1 is also passed on to the charts, so they clear their selection marks.
        mainChart.setSelect(position);

        for (int i = 0; i < 3; i++)
            if (subChartMode[i] != 0 && subCharts[i] != null)
                subCharts[i].setSelect(position);

        if (position != -1) {
            // Selecting a bar closes the stock list panel.
            stockPanelOpen = false;
            rootView.findViewById(ViewIds.pnl_stock).setVisibility(stockPanelOpen ? View.VISIBLE : View.GONE);
            rootView.findViewById(ViewIds.pnl_header).setSelected(stockPanelOpen);

            selectedPosition = position;
            SelectionState minTime = mainChart.getTimeScale();
            // The scroll amount is how far the bar lies outside the view: with offset 20 and
            // length 60, position 65 scrolls by 5 and position 12 by -8.
            int nOffset;
            if (position < minTime.offset) {
                nOffset = position - minTime.offset;
            } else if (position > minTime.length) {
                nOffset = position - minTime.length;
            } else {
                nOffset = 0;
            }

            if (nOffset != 0 /** 需要滑動時 */) {
                mainChart.scrollBy(nOffset);
                for (int i = 0; i < 3; i++)
                    if (subChartMode[i] != 0 && subCharts[i] != null)
                        subCharts[i].setTimeScale(minTime);
                if (fullChartLayer != null) {
                    fullChartLayer.setHighlight(minTime.offset, minTime.length);
                }
            }
        }

        // The data bar and labels are updated for both entering and leaving selection.
        updateDataBar();
        refreshValueLabels();
    }

    /**
     * Invalidates the main chart and then each sub slot; a null slot raises an exception that the
     * catch absorbs, which also ends the loop at that slot.
     */
    public void onRefresh() {
        try {
            mainChart.invalidate();

            for (ChartView chart : subCharts)
                chart.invalidate();
        } catch (Exception ex) {
            //ignore exception for uncreated layer component
        }
    }

    /**
     * Fills the value strips of the main chart and each active sub chart from the current time
     * scale. Each strip holds up to six pairs of children, a TextView at 2i and an ImageView at
     * 2i+1 for value i; three values fill children 0 to 5 and hide 6 to 11. mainPointLayer must be
     * set and report at most six values.
     */
    public void refreshValueLabels() {
        rootView.invalidate();
        rootView.findViewById(ViewIds.pnl_time_scale).invalidate();
        rootView.findViewById(ViewIds.chart_full).invalidate();
        onRefresh();

        final SelectionState dateState = mainChart.getTimeScale();
        // The number of maximum main value labels.
        final int MAIN_VALUE_SIZE = 6;

        // The panel for main value labels.
        final ViewGroup mainPanel = (ViewGroup) rootView.findViewById(ViewIds.pnl_chart_main_value);
        int i;
        for (i = 0; i < mainPointLayer.getValueCount(); i++) {
            // The color index picks both the text color and the row of valueIconRes, so it must be
            // between 0 and 5.
            int colorIndex = mainPointLayer.getColorIndex(i);
            int color = ChartDrawUtils.getColor(colorIndex);

            final String valueText = mainPointLayer.getValueText(i, dateState);
            int direction = mainPointLayer.getDirection(i, dateState);

            final TextView txtValue = (TextView) mainPanel.getChildAt(i * 2);
            final ImageView imgValue = (ImageView) mainPanel.getChildAt(i * 2 + 1);

            txtValue.setText(valueText);
            txtValue.setTextColor(color);
            txtValue.setVisibility(View.VISIBLE);

            // Direction 1 picks the up icon and -1 the down icon; any other value clears the
            // image.
            if (direction == 1/** 上升 */) {
                imgValue.setImageResource(valueIconRes[colorIndex][0]);
            } else if (direction == -1/** 下降 */) {
                imgValue.setImageResource(valueIconRes[colorIndex][1]);
            } else {
                imgValue.setImageDrawable(null);
            }
            imgValue.setVisibility(View.VISIBLE);
        }

        for (; i < MAIN_VALUE_SIZE; i++) {
            final TextView txtValue = (TextView) mainPanel.getChildAt(i * 2);
            final ImageView imgValue = (ImageView) mainPanel.getChildAt(i * 2 + 1);
            txtValue.setVisibility(View.GONE);
            imgValue.setVisibility(View.GONE);
        }

        // The number of maximum sub value labels.
        final int SUB_VALUE_SIZE = 6;

        // Slots in mode 0 are skipped, so their strips keep whatever they last showed.
        for (int k = 0; k < subChartLayers.length; k++) {
            if (subChartMode[k] != 0/** 需要顯示標籤 */) {
                // The panel for sub value labels.
                final ViewGroup subPanel = (ViewGroup) rootView.findViewById(subValueIds[k]);
                final IndicatorBase subLayer = subChartLayers[k];

                int j;
                for (j = 0; j < subLayer.getValueCount(); ++j) {
                    int colorIndex = subLayer.getColorIndex(j);
                    int nColor = ChartDrawUtils.getColor(colorIndex);

                    final String text = subLayer.getValueText(j, dateState);
                    int direction = subLayer.getDirection(j, dateState);

                    final TextView txtValue = (TextView) subPanel.getChildAt(j * 2);
                    final ImageView imgValue = (ImageView) subPanel.getChildAt(j * 2 + 1);

                    txtValue.setText(text);
                    txtValue.setTextColor(nColor);
                    txtValue.setVisibility(View.VISIBLE);

                    if (direction == 1/** 上升 */) {
                        imgValue.setImageResource(valueIconRes[colorIndex][0]);
                    } else if (direction == -1/** 下降 */) {
                        imgValue.setImageResource(valueIconRes[colorIndex][1]);
                    } else {
                        imgValue.setImageDrawable(null);
                    }
                    imgValue.setVisibility(View.VISIBLE);
                }

                for (; j < SUB_VALUE_SIZE; j++) {
                    final TextView textView = (TextView) subPanel.getChildAt(j * 2);
                    final ImageView imgView = (ImageView) subPanel.getChildAt(j * 2 + 1);

                    textView.setVisibility(View.GONE);
                    imgView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 更新功能工具列(主副圖位置變更時)
     */
    protected void updateDataBar() {
        // Modes 0 and 1 show the setup bar instead of the data bar. Mode 2 shows the last bar with
        // a hide control and mode 3 the selected bar with a close control.
        if (dataBarMode == 0 || dataBarMode == 1) {
            dataBar.setVisibility(View.GONE);
            if (setupBar != null) setupBar.setVisibility(View.VISIBLE);
        } else {
            if (setupBar != null) setupBar.setVisibility(View.GONE);
            dataBar.setVisibility(View.VISIBLE);
            int nIndex = 0;
            if (dataBarMode == 2) {
                nIndex = chartData.getCount() - 1;
                dataBar.findViewById(ViewIds.pnl_data_bar_hide).setVisibility(View.VISIBLE);
                dataBar.findViewById(ViewIds.pnl_data_bar_close).setVisibility(View.GONE);
            } else if (dataBarMode == 3) {
                nIndex = mainChart.getSelect();
                dataBar.findViewById(ViewIds.pnl_data_bar_hide).setVisibility(View.GONE);
                dataBar.findViewById(ViewIds.pnl_data_bar_close).setVisibility(View.VISIBLE);
            }
			/* 上一交易日收盤價 */
            int nPrevious = nIndex - 1 > -1 ? nIndex - 1 : 0;
            double yesterdayClose = chartData.getClose(nPrevious);
            timeText.setTextColor(Color.YELLOW);
            timeText.setText(chartData.getTimeText(nIndex));

            if (nIndex == 0) {
                openText.setTextColor(Color.YELLOW);
                openFractionView.setTextColor(Color.YELLOW);
            } else {
                openText.setTextColor(pickColor(yesterdayClose, chartData.getOpen(nIndex)));
                openFractionView.setTextColor(pickColor(yesterdayClose, chartData.getOpen(nIndex)));
            }

            // In fraction mode each price is formatted by UIFace.roundValue with the stock's
            // openPrice and shown in the fraction view; otherwise the chart data's own text is
            // used.
            if (fractionMode) {
                openText.setVisibility(View.GONE);
                openFractionView.setVisibility(View.VISIBLE);

                openFractionView.setText(UIFace.roundValue(String.valueOf(chartData.getOpen(nIndex)), currentStock.openPrice, -1, null));
            } else {
                openFractionView.setVisibility(View.GONE);
                openText.setVisibility(View.VISIBLE);
                openText.setText(chartData.getOpenText(nIndex));
            }

            if (nIndex == 0) {
                closeText.setTextColor(Color.YELLOW);
                closeFractionView.setTextColor(Color.YELLOW);
            } else {
                closeText.setTextColor(pickColor(yesterdayClose, chartData.getClose(nIndex)));
                closeFractionView.setTextColor(pickColor(yesterdayClose, chartData.getClose(nIndex)));
            }
            if (fractionMode) {
                closeText.setVisibility(View.GONE);
                closeFractionView.setVisibility(View.VISIBLE);
                closeFractionView.setText(UIFace.roundValue(String.valueOf(chartData.getClose(nIndex)), currentStock.openPrice, -1, null));
            } else {
                closeFractionView.setVisibility(View.GONE);
                closeText.setVisibility(View.VISIBLE);
                closeText.setText(chartData.getCloseText(nIndex));
            }

            if (nIndex == 0) {
                highText.setTextColor(Color.YELLOW);
                highFractionView.setTextColor(Color.YELLOW);
            } else {
                highText.setTextColor(pickColor(yesterdayClose, chartData.getHigh(nIndex)));
                highFractionView.setTextColor(pickColor(yesterdayClose, chartData.getHigh(nIndex)));
            }

            if (fractionMode) {
                highText.setVisibility(View.GONE);
                highFractionView.setVisibility(View.VISIBLE);
                highFractionView.setText(UIFace.roundValue(String.valueOf(chartData.getHigh(nIndex)), currentStock.openPrice, -1, null));
            } else {
                highFractionView.setVisibility(View.GONE);
                highText.setVisibility(View.VISIBLE);
                highText.setText(chartData.getHighText(nIndex));
            }

            if (nIndex == 0) {
                lowText.setTextColor(Color.YELLOW);
                lowFractionView.setTextColor(Color.YELLOW);
            } else {
                lowText.setTextColor(pickColor(yesterdayClose, chartData.getLow(nIndex)));
                lowFractionView.setTextColor(pickColor(yesterdayClose, chartData.getLow(nIndex)));
            }

            if (fractionMode) {
                lowText.setVisibility(View.GONE);
                lowFractionView.setVisibility(View.VISIBLE);
                lowFractionView.setText(UIFace.roundValue(String.valueOf(chartData.getLow(nIndex)), currentStock.openPrice, -1, null));
            } else {
                lowFractionView.setVisibility(View.GONE);
                lowText.setVisibility(View.VISIBLE);
                lowText.setText(chartData.getLowText(nIndex));
            }

            // Volume is always yellow and formatted with volume units.
            volumeText.setTextColor(Color.YELLOW);
            volumeText.setText(numberFormatter.formatVolumeUnits(Long.toString(chartData.getVolume(nIndex))));
        }
    }

    /**
     * 查詢最新線圖資訊, 並重新配置相關對應綁定
     */
    final void rebuildView() {
        // Clears every chart, creates a new main fetcher and sets up the header, then starts the
        // fetch unless the stock carries a source message, which is then shown in place of the
        // chart.
        updateDelayMessage();
        mainChart.setData((ChartData) null);
        if (fullChart != null) fullChart.setData((ChartData) null);
        dataRefresher = new TechniqueDataListener(this);

        // For each active slot with a separate fetch, the old task is cancelled and a new one is
        // built for the slot's current indicator; it isn't started here, since applyWidthScale()
        // calls its requestData().
        for (int i = 0; i < 3; ++i) {
            if (subCharts[i] != null) {
                subCharts[i].setData((ChartData) null);
                if (subChartMode[i] != 0/** 需取資料 */)
                    if (subChartTasks[i] != null) {
                        subChartTasks[i].cancel();

                        ParamItem subset;
                        switch (i) {
                            case 0:
                                subset = chartConfig.findItem(chartConfig.chartSub1);
                                break;
                            case 1:
                                subset = chartConfig.findItem(chartConfig.chartSub2);
                                break;
                            case 2:
                                subset = chartConfig.findItem(chartConfig.chartSub3);
                                break;
                            default:
                                subset = null;
                                break;
                        }

                        subChartTasks[i] = new KlineDataListener(this, currentStock, subCharts[i], subset);
                    }
            }
        }

        TextView txtName = (TextView) (rootView.findViewById(ViewIds.txt_header));
        txtName.setGravity(Gravity.CENTER);

        LinearLayout pnlName2 = (LinearLayout) rootView.findViewById(ViewIds.pnl_name2);
        // With no depthPrices, market types "11", "12" and "13" show the code and all others the
        // name; with depthPrices the two-line header shows its first two entries.
        if (currentStock.depthPrices == null) {
            if (currentStock.marketType != null && (currentStock.marketType.equals("11") || currentStock.marketType.equals("12")
                    || currentStock.marketType.equals("13"))) {
                txtName.setText(currentStock.code);
            } else {
                txtName.setText(currentStock.name);
            }
            txtName.setVisibility(View.VISIBLE);
            pnlName2.setVisibility(View.GONE);
        } else {
            TextView txt2_1 = (TextView) rootView.findViewById(ViewIds.txt_name2_1);
            TextView txt2_2 = (TextView) rootView.findViewById(ViewIds.txt_name2_2);
            txt2_1.setText(currentStock.depthPrices[0]);
            txt2_2.setText(currentStock.depthPrices[1]);

            txtName.setVisibility(View.GONE);
            pnlName2.setVisibility(View.VISIBLE);
        }

        rootView.findViewById(ViewIds.pnl_stock).setVisibility(stockPanelOpen ? View.VISIBLE : View.GONE);
        rootView.findViewById(ViewIds.pnl_header).setSelected(stockPanelOpen);

        // A null source means the stock can be charted, so the fetch starts and the error panel is
        // hidden.
        if (currentStock.source == null) {
            dataRefresher.requestData();
            rootView.findViewById(ViewIds.pnl_chart).setVisibility(View.VISIBLE);
            rootView.findViewById(ViewIds.pnl_error).setVisibility(View.GONE);
        } else {
            // Old bars are dropped so nothing from a previous stock is drawn behind the error.
            chartData = null;
            TextView txtErrorInfo = (TextView) rootView.findViewById(ViewIds.txt_error);
            txtErrorInfo.setText(currentStock.source);
            rootView.findViewById(ViewIds.pnl_chart).setVisibility(View.GONE);
            rootView.findViewById(ViewIds.pnl_error).setVisibility(View.VISIBLE);
        }

        if (stockListAdapter != null) stockListAdapter.notifyDataSetChanged();
    }

    /**
     * 主副圖大小配置
     */
    final void adjustChartHeights(int maxChartHeight) {
        // Sizes the lower chart panel. The target is half of pnl_chart's height, capped by
        // maxChartHeight, but never below the time axis plus one sub height per active slot plus
        // the full chart if shown; pnl_chart 1000, cap 400 and minimum 450 give 450.
        Resources resources = activity.getActivity().getResources();

        ViewGroup pnl_chart = (ViewGroup) rootView.findViewById(ViewIds.pnl_chart);
        ViewGroup pnl_chart_dn = (ViewGroup) pnl_chart.findViewById(ViewIds.pnl_chart_dn);

        final int nNewMainHeight = pnl_chart.getHeight() / 2;

        // 最小高度: 時間軸 + 顯示中的副圖 + 區間線圖
        int minHeight = isPad
                ? resources.getDimensionPixelSize(DimenRes.dmn_pad_pnl_time_height)
                : resources.getDimensionPixelSize(DimenRes.dmn_pnl_time_height);

        for (int j = 0; j < subChartMode.length; j++)
            if (subChartMode[j] != 0) {
                minHeight += isPad
                        ? resources.getDimensionPixelSize(DimenRes.dmn_pad_pnl_chart_sub_height)
                        : resources.getDimensionPixelSize(DimenRes.dmn_pnl_chart_sub_height);
            }

        if (fullChartVisible) {
            minHeight += isPad
                    ? resources.getDimensionPixelSize(DimenRes.dmn_pad_pnl_chart_full_height)
                    : resources.getDimensionPixelSize(DimenRes.dmn_pnl_chart_full_height);
        }

        // 主副圖設定新高度
        int height = Math.min(nNewMainHeight, maxChartHeight /** 最大可設定高度 */);
        height = Math.max(minHeight, height);

        // At exactly the minimum the sub charts get weight 0; above it each gets weight 1, so they
        // share the panel height equally.
        LinearLayout.LayoutParams params = height == minHeight
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);

        for (int j = 0; j < subChartMode.length; j++) {
            if (subCharts[j] != null) {
                subCharts[j].setLayoutParams(params);
            }
        }

        pnl_chart_dn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0));

        // The height is saved for the current orientation, 0 being portrait.
        if (this.preferences.getOrientation() == 0/** 直向 */)
            chartConfig.setHeightDnV(height);
        else
            chartConfig.setHeightDnH(height);

    }

    /**
     * 設定顯示寬度值
     */
    final void applyWidthScale() {

        // Hands chartData to the main chart, to active sub charts that use it and to the full
        // chart, then aligns every value-scale column to the widest one, clears the selection and
        // scrolls to the newest bar. It first calls activity.disconnect().
        activity.disconnect();
        mainChart.setData(chartData);

        // The width starts at the main chart's and grows with each active sub chart's; 72 and 80
        // give 80.
        int widthScale = mainChart.getValueScaleWidth();
        for (int i = 0; i < 3; i++) {
            if (subChartMode[i] != 0/** 需要顯示的分頁 */
                    && subCharts[i] != null) {
                // A null task means the slot draws the main chart's data. Otherwise the old task is
                // cancelled and a new fetch is built from the slot's current indicator setting. If
                // that throws, the exception is logged and the existing task is asked for data
                // instead.
                if (subChartTasks[i] == null) { /*  使用主圖資料 */
                    subCharts[i].setData(chartData);
                } else {
                    try {
                        subChartTasks[i].cancel();
                        final ParamItem subset = chartConfig.findItem(i == 0 ? chartConfig.chartSub1
                                : (i == 1 ? chartConfig.chartSub2 : chartConfig.chartSub3));

                        subCharts[i].setData((ChartData) null);
                        subChartTasks[i] = new KlineDataListener(this, currentStock, subCharts[i], subset);
                    } catch (Exception ex) {
                        DebugLog.debug("首次進入線圖");
                    }
                    subChartTasks[i].requestData();
                }
                widthScale = Math.max(widthScale, subCharts[i].getValueScaleWidth());
            }
        }
        if (fullChart != null) fullChart.setData(chartData);
        setSelectedIndex(-1);

        // Every chart gets the same value-scale width, so their plot areas line up.
        mainChart.setWidthValueScale(widthScale);
        mainChart.scrollTo(Integer.MAX_VALUE/** 滑到最後一根 bar */);

        View pnl_data_bar_ctrl = rootView.findViewById(ViewIds.pnl_chart_ctrl);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pnl_data_bar_ctrl.getLayoutParams();
        // The step controls sit clear of the value column: a width of 80 gives a right margin of
        // 90.
        layoutParams.rightMargin = widthScale + 10;
        pnl_data_bar_ctrl.setLayoutParams(layoutParams);

        // The spacer, the time-axis control and each active sub control take the same width, so
        // the time axis lines up with the plot areas.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthScale, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.findViewById(ViewIds.pnl_space).setLayoutParams(params);
        rootView.findViewById(ViewIds.pnl_time_scale_ctrl).setLayoutParams(params);

        for (int i = 0; i < 3; i++) {
            if (subChartMode[i] != 0/** 需要顯示的分頁 */
                    && subCharts[i] != null) {
                rootView.findViewById(subCtrlIds[i]).setLayoutParams(params);
                subCharts[i].setWidthValueScale(widthScale);
            }
        }

        // Syncing after the scroll makes the sub charts copy the time scale that ends at the
        // newest bar.
        syncTimeScale();
        if (fullChartVisible)

            rootView.findViewById(ViewIds.pnl_chart_full_ctrl).setLayoutParams(params);
        else
            rootView.findViewById(ViewIds.pnl_chart_full).setVisibility(View.GONE);
        rootView.findViewById(ViewIds.pnl_time_scale).refreshDrawableState();
        updateDataBar();
        refreshValueLabels();
    }

    @Override
    public boolean handleTouch(int id, View view, MotionEvent ev, String[] params) {

        // Handles three ids and returns false for any other so the caller can deal with it. 400009
        // and 400002 request portrait when the saved orientation is 0 and otherwise leave through
        // changeView(9); 400011 opens the function menu.
        switch (id) {
            case 400009:
            case 400002:
                if (this.preferences.getOrientation() == 0/** 直向 */) {
                    activity.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    activity.changeView(9, host);
                }
                break;
            case 400011: {
                this.showPopupMenu(currentStock, host);
                break;
            }
            default:
                return false;
        }

        return true;

    }

    /**
     * 保留時間軸後重建畫面
     */
    @Override
    public boolean canHandle(int id) {

        // The time scale is copied before the views are rebuilt, since recreateConnections()
        // creates new charts; onChartEvent() restores it when data comes in again.
        this.savedTimeScale = mainChart.getTimeScale().copy();

        recreateConnections();

        // id 1 leaves fullscreen and any other id enters it.
        if (id == 1) {
            disableFullscreen();
        } else {
            enableFullscreen();
        }

        // 表頭資料
        TextView txtName = (TextView) rootView.findViewById(ViewIds.txt_header);
        LinearLayout pnlName2 = (LinearLayout) rootView.findViewById(ViewIds.pnl_name2);

        // Unlike rebuildView(), the header here shows the name whenever depthPrices is null,
        // whatever the market type.
        if (currentStock.depthPrices == null) {
            txtName.setText(currentStock.name);
            txtName.setVisibility(View.VISIBLE);
            pnlName2.setVisibility(View.GONE);
        } else {
            TextView txtCode2 = (TextView) rootView.findViewById(ViewIds.txt_name2_1);
            TextView txtName2 = (TextView) rootView.findViewById(ViewIds.txt_name2_2);

            txtCode2.setText(currentStock.depthPrices[0]);
            txtName2.setText(currentStock.depthPrices[1]);

            txtName.setVisibility(View.GONE);
            pnlName2.setVisibility(View.VISIBLE);
        }

        // Passing false keeps the user's current sub chart modes.
        this.updateSubChartVisibility(false);
        // applyWidthScale() runs on the bars still held in chartData before the new request;
        // dataRefresher must exist from an earlier rebuildView().
        applyWidthScale();

        if (currentStock.source == null) {
            dataRefresher.requestData();
            rootView.findViewById(ViewIds.pnl_chart).setVisibility(View.VISIBLE);
            rootView.findViewById(ViewIds.pnl_error).setVisibility(View.GONE);
        } else {
            chartData = null;
            TextView txtErrorInfo = (TextView) rootView.findViewById(ViewIds.txt_error);
            txtErrorInfo.setText(currentStock.source);
            rootView.findViewById(ViewIds.pnl_chart).setVisibility(View.GONE);
            rootView.findViewById(ViewIds.pnl_error).setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public void setEditable(boolean isEditable) {
    }

    @Override
    public void setMode(int mode) {
    }

    /**
     * 商品列異動
     */
    @Override
    public void onItem(StockInfo item) {
        // A stock picked from the list becomes current with supportTech true, so stockIndex is
        // looked up again.
        setStock(item, true);
    }

    /**
     * Adds a red message that fills the rest of the main layout, auto-sized in portrait
     * (orientation 0) and a plain text view otherwise.
     */
    public void addInfoText(String strSource) {
        ViewGroup pnlMain = getMainLayout();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        if (preferences.getOrientation() == 0/** 直向 */) {
            pnlMain.addView(
                    UIFace.createAutoSizedTextView(context, strSource, 0x12, true, 0, Color.RED, false, -999, Gravity.CENTER),
                    params);
        } else {
            TextView txtView = UIFace.createTextView(context, strSource, Color.RED);
            pnlMain.addView(txtView, params);
        }

    }

    /**
     * Sets one fullscreen flag and clears its opposite, so the two never apply together;
     * disableFullscreen() does the reverse.
     */
    public void enableFullscreen() {
        activity.getActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getActivity().getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    public void disableFullscreen() {
        activity.getActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        activity.getActivity().getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 設定目前的商品
     */
    void setStock(StockInfo stock, boolean supportTech) {
        // The stock is stored first because the delay notice reads it. Precision restarts at zero,
        // and fraction mode and ChartTextUtil's raw mode follow the new stock. When the host is a
        // ResponseListener and supportTech is true, stockList is reloaded and stockIndex set to
        // the first entry with the same code; with one entry or none, stockIndex is left as it
        // was.
        currentStock = stock;
        BehaviorUtility.getInstance().recordEventWithValue("100025A", "stk_id;" + stock.code);
        updateDelayMessage();
        maxDecimals = 0;
        fractionMode = ValueFormatter.isAvailableForOrder(stock);
        ChartTextUtil.configureRawMode(fractionMode, stock.openPrice);
        if (true == supportTech && this.host instanceof ResponseListener) {
            stockList = getAppInstance().getItems();
            if (stockList != null && stockList.length > 1) {
                for (int i = 0; i < stockList.length; i++) {
                    if (stockList[i].code.equals(stock.code)) {
                        stockIndex = i;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onValueScaleWidthChanged(int nSelect) {
    }

    @Override
    public void onChartEvent(int nChangeMode) {
        // Acts only on change mode 0 with a saved scale: the chart scrolls to the saved offset,
        // the sub charts follow, the saved selection is reapplied (-1 clears it) and the copy is
        // dropped, so it applies once.
        if (nChangeMode == 0/** 資料異動 */
                && this.savedTimeScale != null/** 曾經回復過此圖時, 須重新設定查詢位置 */) {
            mainChart.scrollTo(this.savedTimeScale.offset);
            syncTimeScale();
            setSelectedIndex(this.savedTimeScale.selectedIndex);
            this.savedTimeScale = null;
        }
    }

    @Override
    public View createView(Context context, ViewGroup group) {
        return null;
    }

    @Override
    public PageView getListener() {
        return this;
    }

    // Count the number of digits after the decimal point.
    private static int countDecimals(Float value, int nDefault) {
        // Market types "01" and "02" always give 2. Otherwise trailing zeros are stripped from the
        // float's string form and the digits after the dot are counted: 12.50f prints "12.5" and
        // gives 1, 12.0f strips to "12." and gives 0. The result is never below nDefault.
        if (currentStock.marketType.equals("01") || currentStock.marketType.equals("02")) {
            return 2;
        }
        final String priceText = String.valueOf(value);
        final int dotIndex = priceText.indexOf(".");
        if (dotIndex > -1) {
            String newPrice = priceText;
            while (newPrice.endsWith("0")) {
                newPrice = newPrice.substring(0, newPrice.length() - 1);
            }
            nDefault = Math.max(nDefault, newPrice.length() - newPrice.indexOf(".") - 1);
        }
        return nDefault;
    }

    final void updateDelayMessage() {

        // The delay notice shows for a Hong Kong stock in server mode A or a US stock in server
        // mode C; before rootView exists the call does nothing.
        boolean needDelayMessage = (StockInfo.isHkStock(currentStock) && AppInfo.isServerModeA()) ||
                (StockInfo.isUsStock(currentStock) && AppInfo.isServerModeC());

        if (rootView != null) {
            if (needDelayMessage) {
                rootView.findViewById(ViewIds.delay_msg).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(ViewIds.delay_msg).setVisibility(View.GONE);
            }
        }
    }

}
