/*
 * Shows a technical-analysis page for one stock: a main price chart, a set number of indicator
 * charts under it, a title bar with cycle, refresh-interval and layout buttons, and a value
 * readout that follows the finger. refresh() rebuilds the chart views from per-product settings
 * read through loadSetting and restarts a background draw thread. It then sends a chart query, and
 * the replies come back through onPacketReceived into the handler, tagged with messageWhat.
 * recreateConnections() lays out the whole page again from the current state (fullScreen,
 * selectedView, message, diagramTouched), and many user actions end by calling it. Touches on one
 * chart go through handleTouch to the other charts so their cross-lines move together, and
 * release() stops the draw thread and drops the views.
 */
package com.drateto.finance.analysis;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.chart.IndicatorChartView;
import com.drateto.finance.phone.chart.QuoteInfoView;
import com.drateto.finance.phone.chart.TechnicalChartView;
import com.drateto.finance.phone.chart.ToggleCallback;
import com.drateto.finance.phone.chart.TouchCallback2;
import com.drateto.finance.phone.technical.Formula;
import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.ItemListener;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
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
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;
import com.drateto.utility.BehaviorUtility;

import java.util.Vector;

/**
 * Acts as its own listener for toggles, chart touches, item picks, network replies and connection
 * state, so chart views and the network layer all call back into this one object.
 */
public class AnalysisPage
  extends BaseScreenView
  implements ToggleCallback, TouchCallback2, IProductType, NetworkListener, ItemListener, ResponseListener, INetworkStatusListener
{
  /**
   * Index into Formula.codes giving the chart period sent with each query; getCycleName turns it
   * into a label, for example 4 gives the day-line label.
   */
  int cycleIndex;
  /**
   * Receives each network reply as a message whose what is messageWhat; see onPacketReceived.
   */
  private Handler handler = new DataHandler(this);
  /**
   * Looper of the Diagram HandlerThread that drawHandler runs on; it is set by restartDrawThread
   * and cleared by release.
   */
  private Looper looper;
  /**
   * Tag put on reply messages; refresh sets it to 0 before sending its query.
   */
  int messageWhat;
  int refreshIndex;
  boolean refreshing = false;
  /**
   * Task posted to drawHandler; it is removed before the draw thread's looper quits, so a queued
   * run is dropped along with the thread.
   */
  Runnable pendingTask = new FlashRunnable2(this);
  StockInfo stock;
  /**
   * -1 shows the main chart plus the first visibleCount indicator views, 0 or more shows only the
   * indicator view at that position with its footer, and -99 shows the main chart without
   * indicators; see recreateConnections and addFormulaViews.
   */
  int selectedView = -1;
  /**
   * Number of indicator views stacked under the main chart when selectedView is -1; it also picks
   * the unit button label as unitNames[visibleCount - 1], so 1 and 2 select the two unit labels.
   */
  int visibleCount = 1;
  /**
   * Set by a finger-down on a chart; while true, the normal layout shows diagramView in place of
   * the bottom menu.
   */
  boolean diagramTouched = false;
  /**
   * Refresh periods in milliseconds, indexed by refreshIndex in the same order as the labels built
   * in createTitleBar; -1 at index 0 lines up with the no-update label.
   */
  int[] updateIntervals = { -1, 5000, 10000, 20000, 30000 };
  boolean osfSupported;
  /**
   * Chooses between the two layouts built in recreateConnections, and is passed as the 0/1 flag
   * (fullScreen ? 0 : 1) to the UIFace sizing calls.
   */
  boolean fullScreen = false;
  private IProductType.ProductType productType;
  MiddleController host;
  private PageView callback;
  private int typeCode;
  private LinearLayout rootLayout;
  private RelativeLayout chartContainer;
  Context context;
  ValueFormatter dataCenter;
  SystemMessage messages;
  private MobileInfo mobileInfo;
  boolean initialized = false;
  /**
   * Items taken from the app's list when the page is opened from it; with more than one entry the
   * previous and next buttons are shown.
   */
  StockInfo[] stockList;
  int stockIndex;
  String[] unitNames;
  String[] cycleNames;
  String[] valueMenu;
  String[] basicMenu;
  String[] dialogMenu;
  String[] lineNames;
  TechnicalChartView mainView;
  QuoteInfoView diagramView;
  int visibleBars = 12;
  Vector formulaViews;
  /**
   * Set once a push packet for the current stock has been parsed in onData.
   */
  boolean dataReceived = false;
  /**
   * Reused across refreshes: it is emptied, not reallocated, before each new query.
   */
  StringBuffer textBuilder;
  /**
   * When non-null, recreateConnections shows this red text in place of the charts and
   * createTitleBar leaves out its buttons; refresh sets it to the stock's source when market type
   * or exchange is missing.
   */
  String message;
  /**
   * Handler bound to the Diagram background thread; it is always recreated together with looper.
   */
  FlashHandler drawHandler;
  
  /**
   * Builds every menu label array once from SystemMessage; the last entry of each is the back
   * label, and unitNames puts 1 and 2 in front of the unit text.
   */
  public AnalysisPage(MiddleController host, PageView callback)
  {
    super(host);
    this.host = host;
    this.callback = callback;
    this.context = host.getActivity();
    
    this.dataCenter = ValueFormatter.getInstance();
    this.messages = SystemMessage.getInstance();
    this.mobileInfo = MobileInfo.getInstance();
    
    this.unitNames = new String[] { "1" + this.messages.getMessage("TD_UNIT"), "2" + this.messages.getMessage("TD_UNIT"), this.messages.getMessage("BACK") };
    
    this.cycleNames = new String[] { this.messages.getMessage("ONE_MINUTE_ITEM"), this.messages.getMessage("FIVE_MINUTE_ITEM"), this.messages.getMessage("FIFTEEN_MINUTE_ITEM"), this.messages.getMessage("THIRTY_MINUTE_ITEM"), this.messages.getMessage("ONE_HOUR_ITEM"), this.messages.getMessage("DAY_LINE"), this.messages.getMessage("WEEK_LINE"), this.messages.getMessage("MONTH_LINE"), this.messages.getMessage("BACK") };
    
    this.valueMenu = new String[] { this.messages.getMessage("ANALYSIS_INDEX"), this.messages.getMessage("DIAGRAM_VALUE_SETTING"), this.messages.getMessage("ANALYSIS_FULL_SCREEN_OPEN"), this.messages.getMessage("BACK") };
    
    this.basicMenu = new String[] { this.messages.getMessage("ANALYSIS_INDEX"), this.messages.getMessage("ANALYSIS_FULL_SCREEN_OPEN"), this.messages.getMessage("BACK") };
    
    this.dialogMenu = new String[] { this.messages.getMessage("DIAGRAM_VALUE_SETTING"), this.messages.getMessage("ANALYSIS_FULL_SCREEN_OPEN"), this.messages.getMessage("BACK") };
    
    this.lineNames = new String[] { this.messages.getMessage("ADV_LINE"), this.messages.getMessage("RSI_LINE"), this.messages.getMessage("AR_LINE"), this.messages.getMessage("KDJ_LINE"), this.messages.getMessage("MTM_LINE"), this.messages.getMessage("MACD_LINE"), this.messages.getMessage("PSY_LINE"), this.messages.getMessage("VR_LINE"), this.messages.getMessage("WMSR_LINE"), this.messages.getMessage("BR_LINE"), this.messages.getMessage("BIAS_LINE"), this.messages.getMessage("DMI_LINE"), this.messages.getMessage("EOM_LINE"), this.messages.getMessage("BBI_LINE"), this.messages.getMessage("AD_LINE"), this.messages.getMessage("PVI_LINE"), this.messages.getMessage("NVI_LINE"), this.messages.getMessage("OBV_LINE"), this.messages.getMessage("CDP_LINE"), this.messages.getMessage("KD_LINE"), this.messages.getMessage("WC_LINE"), this.messages.getMessage("CCI_LINE"), this.messages.getMessage("ROC_LINE"), this.messages.getMessage("VAO_LINE"), this.messages.getMessage("BACK") };
  }
  
  /**
   * Rebuilds the chart views and reloads the stored settings, then starts a fresh draw thread. It
   * must run before any layout or touch method, since those use mainView and formulaViews without
   * null checks.
   */
  private void onRefresh()
  {
    this.formulaViews = new Vector();
    this.mainView = new TechnicalChartView(this.context, this);
    this.mainView.setShowBottomBar(true);
    this.typeCode = getTypeCode();
    
    String key = getIndexKey(0);
    String index = loadSetting(key);
    String[] lineArray;
    int i;
    // With no stored indicator list, VOL and MACD views are created with PageIndexCallback
    // listeners; a stored list gets ChartTouchListener listeners instead.
    if (index == null)
    {
      lineArray = new String[] { "VOL", "MACD" };
      for (i = 0; i < 2; i++)
      {
        IndicatorChartView view = new IndicatorChartView(this.context, new PageIndexCallback(this, i));
        
        view.setFormula(lineArray[i]);
        view.setTDViewID(i);
        this.formulaViews.add(view);
      }
    }
    else
    {
      lineArray = index.split(",");
      int first = 0;
      if (lineArray.length == 1)
      {
        // A single stored entry is an index into this list of formulas
        String[] langLineNames = { "VOL", "RSI", "AR", "KDJ", "MTM", "MACD", "PSY", "VR", "WMSR", "BR", "BIAS", "DMI", "BBI", "OBV" };
        
        // Fallback pair used when the single entry is not a number; a stored "5" gives "MACD,VOL"
        // and a stored "3" gives "KDJ,VOL".
        String defaultIndex = "KDJ,VOL";
        try
        {
          defaultIndex = langLineNames[Integer.parseInt(lineArray[0])] + "," + "VOL";
        }
        catch (NumberFormatException ignored) {}
        lineArray = defaultIndex.split(",");
      }
      // first stays 0, so every entry becomes a view whose TD view id equals its position;
      // handleTouch relies on these ids to skip the view a touch came from.
      for (i = first; i < lineArray.length; i++)
      {
        IndicatorChartView v = new IndicatorChartView(this.context, new ChartTouchListener(this, i));
        
        v.setFormula(lineArray[i]);
        v.setTDViewID(i);
        this.formulaViews.add(v);
      }
    }
    key = getIndexKey(1);
    index = loadSetting(key);
    if (index != null)
    {
      // A stored cycle index whose Formula code is "2" is normalized to index 2; with nothing
      // stored the cycle starts at 4, the day line.
      this.cycleIndex = Integer.parseInt(index);
      if (Formula.codes[this.cycleIndex].equals("2")) {
        this.cycleIndex = 2;
      }
    }
    else
    {
      this.cycleIndex = 4;
    }
    this.initialized = true;
    
    key = getIndexKey(3);
    index = loadSetting(key);
    if (index != null) {
      // The default of 3 picks 20000 ms in updateIntervals and the 20-second label in the title
      // bar.
      this.refreshIndex = Integer.parseInt(index);
    } else {
      this.refreshIndex = 3;
    }
    key = getIndexKey(4);
    index = loadSetting(key);
    // With nothing stored, visibleCount keeps its current value, which is 1 on a new page.
    if (index != null) {
      this.visibleCount = Integer.parseInt(index);
    }
    restartDrawThread();
  }
  
  /**
   * Returns the stock's maximum decimal digits from ValueFormatter. With no stock it returns 2; if
   * the lookup throws it returns 6 for an overseas-futures stock and 2 otherwise.
   */
  final int getTypeCode()
  {
    int typeCode = 2;
    if (this.stock != null) {
      try
      {
        typeCode = ValueFormatter.getInstance().maxDecimalDigits(this.stock);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        if (StockInfo.isOsfStock(this.stock)) {
          typeCode = 6;
        }
      }
    }
    return typeCode;
  }
  
  /**
   * Applies a screen mode to the main chart, every indicator view and diagramView, then rebuilds
   * the layout. On any failure it reports a screen-handling error through host.sendObject(6, ...)
   * and forces portrait orientation. It returns true in both cases.
   */
  @Override
  public boolean canHandle(int mode)
  {
    try
    {
      this.mainView.setScreenType(mode);
      this.mainView.initDiagram();
      
      int cnt = this.formulaViews.size();
      for (int i = 0; i < cnt; i++)
      {
        IndicatorChartView v = (IndicatorChartView)this.formulaViews.get(i);
        
        v.switchMode(mode);
        v.updateRange();
      }
      this.diagramView.setRequestedOrientation(mode);
      
      recreateConnections();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      
      Object[] param = { "畫面處理異常。", this.callback };
      
      this.host.sendObject(6, param);
      
      // 1 is the platform's portrait orientation constant.
      this.host.getActivity().setRequestedOrientation(1);
    }
    return true;
  }
  
  @Override
  public void onItem(StockInfo stock)
  {
    selectStock(stock, true);
  }
  
  /**
   * Quits any earlier Diagram thread after dropping its queued pendingTask, then starts a new
   * HandlerThread. getLooper waits until the thread has prepared its looper, so drawHandler is
   * always bound to a live looper.
   */
  private void restartDrawThread()
  {
    if (this.looper != null)
    {
      this.drawHandler.removeCallbacks(this.pendingTask);
      this.looper.quit();
      
      this.drawHandler = null;
      this.looper = null;
    }
    HandlerThread thread = new HandlerThread("Diagram");
    thread.start();
    this.looper = thread.getLooper();
    this.drawHandler = new FlashHandler(this, this.looper);
  }
  
  /**
   * After a reconnect, the draw thread and all views are rebuilt and the chart is requested again;
   * other states are ignored.
   */
  @Override
  public void onStateChanged(INetworkStatusListener.NetworkState state)
  {
    if (state == INetworkStatusListener.NetworkState.RECONNECT)
    {
      restartDrawThread();
      refresh();
    }
  }
  
  /**
   * Makes stock current and logs a behavior event with its code. When isList is true and the
   * callback is a ResponseListener, it finds the stock by code in the app's item list and makes
   * that entry the app's current item; lists of one entry are skipped. The product type then comes
   * from the code.
   */
  void selectStock(StockInfo stock, boolean isList)
  {
    this.stock = stock;
    
    BehaviorUtility.getInstance().recordEventWithValue("100025B", "stk_id;" + stock.code);
    if ((true == isList) && ((this.callback instanceof ResponseListener)))
    {
      this.stockList = getAppInstance().getItems();
      if ((this.stockList != null) && (this.stockList.length > 1)) {
        for (int i = 0; i < this.stockList.length; i++) {
          if (this.stockList[i].code.equals(stock.code))
          {
            this.stockIndex = i;
            getAppInstance().setItem(this.stockList[this.stockIndex]);
            break;
          }
        }
      }
    }
    // Reset first so the flag from an earlier overseas stock does not carry over; only OSF stocks
    // get the order-availability check below.
    this.osfSupported = false;
    IProductType.ProductType t = IProductType.ProductType.fromName(stock.code);
    setProductType(t);
    setOverseasFuturesView(t == IProductType.ProductType.OSF ? true : false);
    
    if (t == IProductType.ProductType.OSF) {
      this.osfSupported = ValueFormatter.isAvailableForOrder(stock);
    }
  }
  
  @Override
  public void setMode(int mode) {}
  
  @Override
  public void refresh()
  {
    // Touch and message state are cleared and the views rebuilt before the null-stock check, so
    // the chart objects exist even without a stock.
    this.message = null;
    this.diagramTouched = false;
    
    onRefresh();
    if (this.stock == null) {
      return;
    }
    // A stock missing its market type or exchange is not queried; its source text is shown in
    // place of the charts.
    if ((this.stock.marketType == null) || (this.stock.exchange == null))
    {
      this.message = this.stock.source;
      recreateConnections();
    }
    else
    {
      if (this.textBuilder == null) {
        this.textBuilder = new StringBuffer();
      } else {
        this.textBuilder.delete(0, this.textBuilder.length());
      }
      // The loading notice goes out before the query, and messageWhat 0 tags the replies to this
      // request.
      this.host.sendRequest(this.messages.getMessage("DATA_LOAD"));
      
      this.messageWhat = 0;
      
      requestData("");
    }
  }
  
  /**
   * Sets QuoteDecoder's static default code, then builds a chart query from the stock code, market
   * type plus exchange, the period code at cycleIndex, the given date and the value 300. The query
   * goes out at high priority with 100000 as its timeout, to the server chosen from the product
   * type.
   */
  void requestData(String date)
  {
    QuoteDecoder.defaultCode = this.stock.code;
    
    String command = RequestBuilder.getInstance().buildChartQuery(this.stock.code, this.stock.marketType + this.stock.exchange, Formula.codes[this.cycleIndex], date, "", "300");
    
    this.host.getNetworkHandle().sendCommand(this, command, "STK", 100000, PendingRequest.PRIORITY_HIGH, true, NetworkHandle.Server.queryFromProductType(getProductType()));
  }
  
  /**
   * Rebuilds the whole page into the main layout from the current state. chartContainer is kept
   * across calls but emptied first, because adding mainView while it still had a parent would
   * throw.
   */
  public void recreateConnections()
  {
    this.rootLayout = getMainLayout();
    LinearLayout rootLayout = this.rootLayout;
    if (this.chartContainer == null) {
      this.chartContainer = new RelativeLayout(this.context);
    }
    this.chartContainer.removeAllViews();
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; weight 1 lets the chart area take the space
    // left by the fixed-height rows.
    LinearLayout.LayoutParams fullLayout = new LinearLayout.LayoutParams(-1, -2);
    
    fullLayout.weight = 1.0F;
    boolean delayNotice;
    if (true == this.fullScreen)
    {
      boolean delay = false;
      // A delay notice is shown for Hong Kong stocks in server mode A and for US stocks in mode C;
      // the normal layout below runs the same check.
      if ((StockInfo.isHkStock(this.stock)) && (AppInfo.isServerModeA())) {
        delay = true;
      } else if ((StockInfo.isUsStock(this.stock)) && (AppInfo.isServerModeC())) {
        delay = true;
      }
      if (true == delay)
      {
        View view = getLayoutInflater2().inflate(LayoutIds.finance_list_delay_msg, null);
        ((TextView)view.findViewById(ViewIds.delay_text_msg)).setText(SystemMessage.getInstance().getMessage("HK_DELAY_TEXT_MSG"));
        
        rootLayout.addView(view);
      }
      rootLayout.addView(createTitleBar(), new LinearLayout.LayoutParams(-1, -2));
      if (this.message == null)
      {
        // selectedView below 0 adds the main chart; -99 then leaves out the indicators, while 0 or
        // more shows only that one indicator.
        if (this.selectedView < 0) {
          addChartViews(fullLayout);
        }
        if (-99 != this.selectedView) {
          addFormulaViews();
        }
        // In full screen, diagramView follows the charts at its own height whatever diagramTouched
        // is.
        rootLayout.addView(this.diagramView, new LinearLayout.LayoutParams(-1, this.diagramView.getViewHeight()));
      }
      else
      {
        // -65536 is opaque red, and gravity 17 centers the text.
        rootLayout.addView(UIFace.createAutoSizedTextView(this.context, this.message, 18, true, 0, -65536, false, -999, 17), fullLayout);
      }
    }
    else
    {
      // Outside full screen the previous and next buttons sit in the header; full screen puts them
      // in the title bar.
      if ((this.stockList != null) && (this.stockList.length > 1))
      {
        rootLayout.addView(createHeaderWithButtons(this.messages.getMessage("ANALYSIS_TITLE"), 7, null, createPageButtons()));
      }
      else
      {
        rootLayout.addView(createHeader(this.messages.getMessage("ANALYSIS_TITLE"), 5));
      }
      delayNotice = false;
      if ((StockInfo.isHkStock(this.stock)) && (AppInfo.isServerModeA())) {
        delayNotice = true;
      } else if ((StockInfo.isUsStock(this.stock)) && (AppInfo.isServerModeC())) {
        delayNotice = true;
      }
      if (true == delayNotice)
      {
        View view = getLayoutInflater2().inflate(LayoutIds.finance_list_delay_msg, null);
        ((TextView)view.findViewById(ViewIds.delay_text_msg)).setText(SystemMessage.getInstance().getMessage("HK_DELAY_TEXT_MSG"));
        
        rootLayout.addView(view);
      }
      rootLayout.addView(createTitleBar(), new LinearLayout.LayoutParams(-1, -2));
      if (this.message == null)
      {
        if (this.selectedView < 0) {
          addChartViews(fullLayout);
        }
        if (-99 != this.selectedView) {
          addFormulaViews();
        }
      }
      else
      {
        rootLayout.addView(UIFace.createTextView(this.context, this.message, -65536), fullLayout);
      }
      // A touch replaces the bottom menu with diagramView until onToggle clears diagramTouched.
      if (true == this.diagramTouched) {
        rootLayout.addView(this.diagramView, new LinearLayout.LayoutParams(-2, this.host.getDimensionForCode(300003)));
      } else {
        rootLayout.addView(getBottomMenuView(null, this.stock));
      }
    }
  }
  
  /**
   * Push data is applied only when its code matches the current stock; packets for other codes are
   * dropped.
   */
  @Override
  public void onData(String code, byte[] data)
  {
    if ((this.stock != null) && (this.stock.code.equals(code)))
    {
      QuoteDecoder.parsePush(this.stock, data);
      this.dataReceived = true;
    }
  }
  
  /**
   * Builds one horizontal row: the stock name in its price color, scrollable when long, then the
   * cycle, refresh-interval and indicator-count buttons and a rotate icon, which appear only when
   * no message is shown. Full screen adds zoom buttons, and page buttons when there is more than
   * one stock.
   */
  private LinearLayout createTitleBar()
  {
    LinearLayout parent = new LinearLayout(this.context);
    parent.setOrientation(0);
    
    LinearLayout.LayoutParams fullLayout = new LinearLayout.LayoutParams(-2, -2);
    // 19 and 21 are left and right gravity, each combined with vertical centering.
    fullLayout.gravity = 19;
    fullLayout.weight = 1.0F;
    
    HorizontalScrollView hsv = new HorizontalScrollView(this.context);
    hsv.setHorizontalScrollBarEnabled(false);
    
    int color = ValueFormatter.getPriceColor(this.stock);
    if (!StockInfo.isOsfStock(this.stock))
    {
      // Overseas futures show only the name; other stocks add the code in parentheses.
      hsv.addView(UIFace.createAutoSizedTextView(this.context, this.stock.name + "(" + this.stock.code + ")", 18, true, this.fullScreen ? 0 : 1, color, false, -999, 3));
    }
    else
    {
      hsv.addView(UIFace.createAutoSizedTextView(this.context, this.stock.name, 18, true, this.fullScreen ? 0 : 1, color, false, -999, 3));
    }
    parent.addView(hsv, fullLayout);
    
    fullLayout = new LinearLayout.LayoutParams(-2, -2);
    fullLayout.gravity = 21;
    if (this.message == null)
    {
      Button button = new Button(this.context);
      applyButtonStyle(button);
      button.setTextColor(-1);
      button.setText(getCycleName());
      
      button.setOnClickListener(new CycleMenuListener2(this));
      
      parent.addView(button, fullLayout);
      
      // Labels are indexed by refreshIndex in the same order as updateIntervals, with index 0
      // meaning no update.
      String[] times = { "不更新", "5秒", "10秒", "20秒", "30秒" };
      
      button = new Button(this.context);
      applyButtonStyle(button);
      button.setTextColor(-1);
      button.setText(times[this.refreshIndex]);
      
      button.setOnClickListener(new RefreshDialogOpener(this));
      
      parent.addView(button, fullLayout);
      
      button = new Button(this.context);
      applyButtonStyle(button);
      button.setTextColor(-1);
      button.setText(this.unitNames[(this.visibleCount - 1)]);
      
      button.setOnClickListener(new AnalysisCountDialogOpener(this));
      
      parent.addView(button, fullLayout);
      
      ImageView imageView = new ImageView(this.context);
      imageView.setImageResource(DrawableIds.ic_screen_rotate);
      
      imageView.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
      
      imageView.setOnClickListener(new OrientationToggleListener(this));
      
      // The icon is half as wide as host dimension 300001, the same width used for the page and
      // zoom buttons.
      parent.addView(imageView, new LinearLayout.LayoutParams(this.host.getDimensionForCode(300001) / 2, -1));
      if (true == this.fullScreen) {
        parent.addView(createZoomButtons(false), new LinearLayout.LayoutParams(-2, -1));
      }
    }
    if ((true == this.fullScreen) && (this.stockList != null) && (this.stockList.length > 1)) {
      parent.addView(createPageButtons(), fullLayout);
    }
    return parent;
  }
  
  /**
   * With vertical true it builds the fixed-size pair laid over the chart's bottom edge, sized from
   * a scaled 40-unit width and given margins. With false it builds transparent buttons, each half
   * of dimension 300001 wide, for the full-screen title bar. In both cases the two buttons sit
   * side by side.
   */
  private LinearLayout createZoomButtons(boolean vertical)
  {
    LinearLayout parent = new LinearLayout(this.context);
    parent.setOrientation(0);
    
    ImageView plusButton = new ImageView(this.context);
    plusButton.setImageResource(DrawableIds.plus);
    plusButton.setOnClickListener(new BarSizeIncreaseListener(this));
    ImageView minusButton = new ImageView(this.context);
    minusButton.setImageResource(DrawableIds.minus);
    minusButton.setOnClickListener(new BarSizeDecreaseListener(this));
    
    int btnSize = (int)UIFace.scaleByScreenWidth(this.context, this.fullScreen ? 0 : 1, 40);
    if (true == vertical)
    {
      LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(btnSize, btnSize);
      
      // The bottom margin is the scaled 14-unit size plus 4 pixels.
      layout.setMargins(40, 2, 10, (int)UIFace.scaleByScreenWidth(this.context, true == this.fullScreen ? 0 : 1, 14) + 4);
      
      parent.addView(plusButton, layout);
      
      layout = new LinearLayout.LayoutParams(btnSize, btnSize);
      
      // true != fullScreen ? 1 : 0 gives the same flag as fullScreen ? 0 : 1 above.
      layout.setMargins(10, 2, 10, (int)UIFace.scaleByScreenWidth(this.context, true != this.fullScreen ? 1 : 0, 14) + 4);
      
      parent.addView(minusButton, layout);
    }
    else
    {
      plusButton.setBackgroundResource(DrawableIds.button_transparent);
      minusButton.setBackgroundResource(DrawableIds.button_transparent);
      
      LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(this.host.getDimensionForCode(300001) / 2, -1);
      
      parent.addView(plusButton, l);
      parent.addView(minusButton, l);
    }
    return parent;
  }
  
  /**
   * Builds the previous and next buttons, each half of host dimension 300001 wide, for moving
   * through stockList.
   */
  private LinearLayout createPageButtons()
  {
    int width = this.host.getDimensionForCode(300001) / 2;
    
    LinearLayout container = new LinearLayout(this.context);
    container.setOrientation(0);
    
    Button prevButton = new Button(this.context);
    applyButtonStyle(prevButton);
    prevButton.setWidth(width);
    prevButton.setTextColor(-1);
    prevButton.setText(StringResources.menu_header_pre);
    prevButton.setOnClickListener(new PreviousPageListener(this));
    
    Button nextButton = new Button(this.context);
    applyButtonStyle(nextButton);
    nextButton.setWidth(width);
    nextButton.setTextColor(-1);
    nextButton.setText(StringResources.menu_header_next);
    nextButton.setOnClickListener(new NextPeriodClickListener(this));
    
    container.addView(prevButton);
    container.addView(nextButton);
    
    return container;
  }
  
  /**
   * Reports a publish timeout to the host as object type 3, naming the server and socket and
   * adding the value ValueFormatter extracts from info.
   */
  @Override
  public void onNetworkEvent(NetworkHandle.Server server, String socket, String info)
  {
    this.host.sendObject(3, this.messages.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), socket) + " == " + ValueFormatter.extractFunValue(info));
  }
  
  @Override
  public void onNetworkEventDetail(NetworkHandle.Server server, String socket, String type, int which, boolean retry)
  {
    // The socket string is parsed into a packet and then handled like any received packet.
    onPacketReceived(NetworkPacket.parseFunction(socket));
  }
  
  /**
   * Passes the packet to handler as the message object, tagged with messageWhat, so it is
   * processed on the handler's thread instead of the caller's.
   */
  @Override
  public void onPacketReceived(NetworkPacket p)
  {
    this.handler.sendMessage(this.handler.obtainMessage(this.messageWhat, p));
  }
  
  /**
   * Ids 400009 and 400002 act as back: in full screen they return to portrait and rebuild the
   * page, otherwise they tell the host to leave with code 9. 400011 opens the popup menu for the
   * stock. Any other id returns false so the caller can handle it.
   */
  @Override
  public boolean handleTouch(int actionId, View view, MotionEvent event, String[] extra)
  {
    boolean handled = true;
    if ((actionId == 400009) || (actionId == 400002))
    {
      if (true == this.fullScreen)
      {
        this.fullScreen = false;
        
        this.host.getActivity().setRequestedOrientation(1);
        this.mainView.setScreenType(1);
        this.diagramView.setRequestedOrientation(1);
        
        recreateConnections();
      }
      else
      {
        this.host.onComplete(9, this.callback);
      }
    }
    else if (actionId == 400011) {
      showPopupMenu(this.stock, this.callback);
    } else {
      handled = false;
    }
    return handled;
  }
  
  /**
   * Relies on onRefresh having started the draw thread, since drawHandler and looper are used
   * without checks. It also asks the host to clear all product data and drops the view references.
   */
  @Override
  public void release()
  {
    super.release();
    
    this.drawHandler.removeCallbacks(this.pendingTask);
    this.looper.quit();
    
    this.drawHandler = null;
    this.looper = null;
    
    this.host.sendProductData("ClearAll", null, false);
    
    this.chartContainer = null;
    this.rootLayout = null;
    this.mainView = null;
    this.formulaViews = null;
  }
  
  @Override
  public void setEditable(boolean editable) {}
  
  /**
   * Keys each setting per product by putting the product id in front: types 0 to 4 give the
   * TechIndex, TechDataRange, TechValues, FlashIndex and TDViewIndex suffixes, and any other type
   * gives null. onRefresh reads types 0, 1, 3 and 4.
   */
  String getIndexKey(int type)
  {
    String key = null;
    if (type == 0) {
      key = this.mobileInfo.getProdId(1) + "TechIndex";
    } else if (type == 1) {
      key = this.mobileInfo.getProdId(1) + "TechDataRange";
    } else if (type == 2) {
      key = this.mobileInfo.getProdId(1) + "TechValues";
    } else if (type == 3) {
      key = this.mobileInfo.getProdId(1) + "FlashIndex";
    } else if (type == 4) {
      key = this.mobileInfo.getProdId(1) + "TDViewIndex";
    }
    return key;
  }
  
  /**
   * Encodes the value through ValueFormatter and stores it in the host's cache under key. A
   * failure is printed and otherwise ignored, so a caller cannot tell that a save failed.
   */
  void saveSetting(String key, String value)
  {
    try
    {
      byte[] data = this.dataCenter.encodeString(value.toString());
      
      this.dataCenter.saveCacheBytesFor(key, data, this.host);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * Returns null both when nothing is stored and when loading fails; callers treat null as a cue
   * to use their default.
   */
  String loadSetting(String key)
  {
    String value = null;
    try
    {
      byte[] data = this.dataCenter.loadCacheBytesFor(key, this.host);
      if (data != null) {
        value = this.dataCenter.bytesToString(data);
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return value;
  }
  
  /**
   * Main-chart touches arrive here. height is passed on as the diagram location and -999 as the
   * source, so handleTouch feeds the event to every indicator view but not back to the main chart.
   */
  @Override
  public void onTouchEvent(MotionEvent event, int height)
  {
    handleTouch(event, height, -999);
  }
  
  /**
   * Only switching off outside full screen matters: it clears diagramTouched and the search lines
   * on every chart, then rebuilds so the bottom menu returns.
   */
  @Override
  public void onToggle(boolean checked)
  {
    if ((false == checked) && (false == this.fullScreen))
    {
      this.diagramTouched = false;
      
      int cnt = this.formulaViews.size();
      for (int i = 0; i < cnt; i++)
      {
        IndicatorChartView v = (IndicatorChartView)this.formulaViews.get(i);
        
        v.setSearchLineStatus(false);
      }
      this.mainView.setSearchLineStatus(false);
      
      recreateConnections();
    }
  }
  
  private void addChartViews(LinearLayout.LayoutParams fullLayout)
  {
    this.chartContainer.addView(this.mainView);
    if (false == this.fullScreen)
    {
      RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(-2, -2);
      
      // 12 is ALIGN_PARENT_BOTTOM, which pins the zoom buttons to the chart's bottom edge; they
      // are overlaid only outside full screen, where the title bar has none.
      rl.addRule(12);
      
      this.chartContainer.addView(createZoomButtons(true), rl);
    }
    this.rootLayout.addView(this.chartContainer, fullLayout);
  }
  
  /**
   * With selectedView -1, each of the first visibleCount views gets 25% of the screen height when
   * only one is shown and 15% otherwise; on a 1920-pixel screen that is 480 or 288 pixels.
   * visibleCount must not exceed the number of views built in onRefresh. Otherwise only the
   * selected view is shown, with its footer, and it takes the remaining space.
   */
  private void addFormulaViews()
  {
    if (this.selectedView == -1)
    {
      int viewHeight = this.visibleCount == 1 ? (int)(DeviceInfo.getScreenHeight(this.context) * 0.25D) : (int)(DeviceInfo.getScreenHeight(this.context) * 0.15D);
      for (int i = 0; i < this.visibleCount; i++)
      {
        IndicatorChartView v = (IndicatorChartView)this.formulaViews.get(i);
        
        v.setFooterVisible(false);
        this.rootLayout.addView(v, new LinearLayout.LayoutParams(-1, viewHeight));
      }
    }
    else
    {
      IndicatorChartView v = (IndicatorChartView)this.formulaViews.get(this.selectedView);
      
      v.setFooterVisible(true);
      
      LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(-1, -2);
      
      layout.weight = 1.0F;
      
      this.rootLayout.addView(v, layout);
    }
  }
  
  /**
   * Opens a dialog with one prefilled field per period of the formula, which comes from the main
   * chart when view is null. OK passes the fields and view to ParamInputListener, and the default
   * button passes view to ResetDialogListener.
   */
  void showValueDialog(IndicatorChartView view)
  {
    Formula formula;
    int lastIndex;
    if (view == null)
    {
      formula = this.mainView.getFormula();
      lastIndex = formula.getPeriods().length;
    }
    else
    {
      formula = view.getFormula();
      lastIndex = formula.getPeriods().length;
    }
    LinearLayout layout = new LinearLayout(this.context);
    layout.setOrientation(1);
    
    TextView tv = UIFace.createAutoSizedTextView(this.context, this.messages.getMessage("PLEASE_CHANGE_ANALYSIS_CYCLE_VALUE"), 18, true, this.fullScreen ? 0 : 1, -1, false, -999, 3);
    
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
    
    params.leftMargin = 4;
    layout.addView(tv, params);
    
    EditText[] edits = new EditText[lastIndex];
    for (int i = 0; i < edits.length; i++)
    {
      edits[i] = new EditText(this.host.getActivity());
      edits[i].setSingleLine();
      edits[i].setText(Integer.toString(formula.getPeriods()[i]));
      edits[i].setTextSize(0, UIFace.scaleByScreenWidth(this.context, this.fullScreen ? 0 : 1, 18));
      
      params = new LinearLayout.LayoutParams((int)UIFace.scaleByScreen(this.host.getActivity(), 200), -2);
      
      params.leftMargin = 4;
      layout.addView(edits[i], params);
    }
    ScrollView scroll = new ScrollView(this.context);
    scroll.addView(layout);
    
    new AlertDialog.Builder(this.context).setTitle(this.messages.getMessage("DIAGRAM_VALUE_SETTING")).setView(scroll).setPositiveButton(this.messages.getMessage("OK"), new ParamInputListener(this, edits, view)).setNeutralButton(this.messages.getMessage("DEFAULT_NAME"), new ResetDialogListener(this, view)).setNegativeButton(this.messages.getMessage("CANCEL"), new NoOpDialogListener(this)).show();
  }
  
  /**
   * Maps cycleIndex to a label: 0, 2, 7, 8, 3, 4, 5 and 6 give cycleNames entries 0 to 7 in that
   * order, so 4 shows the day-line label; any other index gives an empty string.
   */
  private String getCycleName()
  {
    return this.cycleIndex == 0 ? this.cycleNames[0] : this.cycleIndex == 2 ? this.cycleNames[1] : this.cycleIndex == 7 ? this.cycleNames[2] : this.cycleIndex == 8 ? this.cycleNames[3] : this.cycleIndex == 3 ? this.cycleNames[4] : this.cycleIndex == 4 ? this.cycleNames[5] : this.cycleIndex == 5 ? this.cycleNames[6] : this.cycleIndex == 6 ? this.cycleNames[7] : "";
  }
  
  /**
   * Opens the analysis dialog built from dialogMenu, with FullScreenDialogListener handling the
   * picks.
   */
  private void showAnalysisMenu()
  {
    AlertDialog.Builder b = new AlertDialog.Builder(this.context);
    
    b.setTitle(this.messages.getMessage("DIALOG_ANALYSIS_TITLE"));
    
    b.setItems(this.dialogMenu, new FullScreenDialogListener(this));
    
    b.show();
  }
  
  /**
   * Looks up periods stored per formula and cycle (for example key MACD_4 for MACD on cycle 4),
   * parses the comma-separated integers and hands them to the view. With nothing stored it passes
   * null. A non-numeric entry makes parseInt throw, and this method does not catch it.
   */
  void loadFormulaValues(IndicatorChartView view)
  {
    String key = view.getFormula().getName() + "_" + this.cycleIndex;
    String value = loadSetting(key);
    if (value != null)
    {
      String[] texts = value.split(",");
      int[] values = new int[texts.length];
      for (int i = 0; i < values.length; i++) {
        values[i] = Integer.parseInt(texts[i]);
      }
      view.setFormulaParam(this.cycleIndex, values);
    }
    else
    {
      view.setFormulaParam(this.cycleIndex, null);
    }
  }
  
  /**
   * Formulas with no periods get basicMenu, which has no value-setting entry; the others get
   * valueMenu.
   */
  private void showIndexMenu(int position, IndicatorChartView view)
  {
    String[] lines = null;
    if (view.getFormula().getPeriods() == null) {
      lines = this.basicMenu;
    } else {
      lines = this.valueMenu;
    }
    AlertDialog.Builder b = new AlertDialog.Builder(this.context);
    
    b.setTitle(this.messages.getMessage("DIALOG_ANALYSIS_TITLE"));
    
    b.setItems(lines, new AnalysisMenuListener(this, lines, view, position));
    
    b.show();
  }
  
  /**
   * Recomputes the main chart and the range of every indicator view, moves diagramView to the
   * latest index while a touch is active, then rebuilds the layout.
   */
  final void refreshAll()
  {
    this.mainView.initDiagram();
    
    int cnt = this.formulaViews.size();
    for (int i = 0; i < cnt; i++)
    {
      IndicatorChartView v = (IndicatorChartView)this.formulaViews.get(i);
      
      v.updateRange();
    }
    if (true == this.diagramTouched) {
      this.diagramView.selectLatestIndex();
    }
    recreateConnections();
  }
  
  // location -99999 opens the menu of the indicator view at offset, -88888 the analysis menu
  void handleTouch(MotionEvent event, int location, int offset)
  {
    if (-99999 == location)
    {
      showIndexMenu(offset, (IndicatorChartView)this.formulaViews.get(offset));
    }
    else if (-88888 == location)
    {
      showAnalysisMenu();
    }
    else if (event.getAction() == 0)
    {
      // A finger-down (action 0) marks the diagram as touched and rebuilds the layout at the end
      // so diagramView appears; a move (action 2) only updates positions, and other actions such
      // as up are ignored.
      this.diagramTouched = true;
      this.diagramView.setIndex(location);
      this.diagramView.postInvalidate();
      if (this.selectedView == -1)
      {
        int cnt = this.formulaViews.size();
        for (int i = 0; i < cnt; i++)
        {
          IndicatorChartView v = (IndicatorChartView)this.formulaViews.get(i);
          // offset names the view the event came from by its TD view id; that view is skipped, so
          // only the other indicator views are fed the event and move their cross-lines.
          if (offset != v.getTDViewID()) {
            v.handleTouch(event, false);
          }
        }
      }
      // The main chart gets the event only when it came from an indicator view (offset not -999)
      // and the chart is on screen (selectedView below 0).
      if ((-999 != offset) && (this.selectedView < 0)) {
        this.mainView.handleTouchEvent(event, false);
      }
      recreateConnections();
    }
    else if ((event.getAction() != 1) && (event.getAction() == 2))
    {
      // The branch condition comes down to action 2, a move; it skips the rebuild, which already
      // ran on the finger-down.
      this.diagramView.setIndex(location);
      this.diagramView.postInvalidate();
      if (this.selectedView == -1)
      {
        int cnt = this.formulaViews.size();
        for (int i = 0; i < cnt; i++)
        {
          IndicatorChartView v = (IndicatorChartView)this.formulaViews.get(i);
          if (offset != v.getTDViewID()) {
            v.handleTouch(event, false);
          }
        }
      }
      if ((-999 != offset) && (this.selectedView < 0)) {
        this.mainView.handleTouchEvent(event, false);
      }
    }
  }
  
  /**
   * Returns no view; the page puts its content into the main layout through recreateConnections.
   */
  @Override
  public View createView(Context context, ViewGroup container)
  {
    return null;
  }
  
  @Override
  public PageView getListener()
  {
    return this;
  }
  
  @Override
  public IProductType.ProductType getProductType()
  {
    return this.productType;
  }
  
  @Override
  public void setProductType(IProductType.ProductType productType)
  {
    this.productType = productType;
  }
}
