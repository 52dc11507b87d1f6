/*
 * Screen that shows a stock's technical-analysis charts: a full-screen price chart, a list of
 * indicator charts and a quote panel. Its buttons set the interval, the auto-refresh rate, the
 * number of visible indicators, rotation and zoom, and page through a stock list. Settings are
 * read and written through loadFormula and saveFormula under product-prefixed cache keys. onItem
 * builds the indicator views and selects the stock, and refresh starts a data request.
 * recreateConnections rebuilds the whole layout from the fields landscape, selectedIndex,
 * chartShown and errorMessage after each change. Touches on any chart come back through
 * handleTouch so every chart and the quote panel show the same index, and a HandlerThread
 * restarted by onRefresh carries the timed refresh messages.
 */
package com.drateto.finance.analysis;

import android.app.AlertDialog;
import android.content.Context;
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
import com.drateto.finance.phone.core.ItemListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.INetworkStatusListener;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.StringResources;

import java.util.Vector;

public class DiagramPage extends BaseScreenView implements ToggleCallback, TouchCallback2, ItemListener, ResponseListener, INetworkStatusListener
{
	/**
	 * True while the quote panel (chartView) replaces the bottom menu in portrait. A touch-down
	 * sets it, and refresh and onToggle clear it.
	 */
	boolean chartShown = false;
	StockInfo currentStock;
	StockInfo[] stocks;
	int stockIndex;
	/**
	 * Indexed by updateIndex; its five entries line up with the five update-button labels built in
	 * createTitleBar, and the first entry is -1.
	 */
	int[] updateIntervals = new int[] {-1, 5000, 10000, 20000, 30000};
	boolean landscape = false;
	boolean initialized = false;
	int textSize = 12;
	/**
	 * -1 shows the full-screen chart plus visibleCount indicator charts, -99 shows the full-screen
	 * chart alone, and 0 or more shows only that indicator chart, stretched.
	 */
	int selectedIndex = -1;
	/**
	 * Number of indicator charts listed at once. It indexes viewIndexLabels as visibleCount - 1,
	 * so it stays within 1 to 3, and formulaViews must hold at least this many views.
	 */
	int visibleCount = 1;
	boolean dataReceived = false;
	boolean refreshPending = false;
	FlashRefreshHandler handler;
	Runnable flashRunnable = new FlashRunnable(this);
	ChartRequestHandler dataLoader = null;
	MiddleController activity;
	ValueFormatter storage;
	SystemMessage messages;
	MobileInfo mobileInfo;
	String[] viewIndexLabels;
	String[] intervalLabels;
	String[] pointAnalysisOptions;
	String[] diagramOptions;
	Context context;
	QuoteInfoView chartView;
	/**
	 * When non-null, the layout shows this text in red instead of the charts, and the title bar
	 * drops its setting buttons.
	 */
	String errorMessage;
	/**
	 * IndicatorChartView instances in TD view ID order. handleTouch indexes this list by view ID,
	 * so a view's position and its ID must agree.
	 */
	Vector formulaViews;
	TechnicalChartView fullScreenView;
	private LinearLayout rootLayout;
	private RelativeLayout chartContainer;
	private Looper looper;
	private PageView parentHost;
	/**
	 * Chart interval code. getIntervalLabel maps it to a label, and it forms the suffix of each
	 * formula's saved-period key.
	 */
	int formulaType;
	int updateIndex;

	public DiagramPage(MiddleController activity, PageView parentHost)
	{
		super(activity);
		this.activity = activity;
		this.parentHost = parentHost;
		this.context = activity.getActivity();
		this.storage = ValueFormatter.getInstance();
		this.messages = SystemMessage.getInstance();
		this.mobileInfo = MobileInfo.getInstance();
		this.viewIndexLabels = new String[] {"1" + this.messages.getMessage("TD_UNIT"), "2" + this.messages.getMessage("TD_UNIT"), this.messages.getMessage("BACK")};
		this.intervalLabels = new String[] {this.messages.getMessage("ONE_MINUTE_ITEM"), this.messages.getMessage("FIVE_MINUTE_ITEM"), this.messages.getMessage("FIFTEEN_MINUTE_ITEM"), this.messages.getMessage("THIRTY_MINUTE_ITEM"), this.messages.getMessage("ONE_HOUR_ITEM"), this.messages.getMessage("DAY_LINE"), this.messages.getMessage("WEEK_LINE"), this.messages.getMessage("MONTH_LINE"), this.messages.getMessage("BACK")};
		this.pointAnalysisOptions = new String[] {this.messages.getMessage("ANALYSIS_INDEX"), this.messages.getMessage("ANALYSIS_FULL_SCREEN_OPEN"), this.messages.getMessage("BACK")};
		this.diagramOptions = new String[] {this.messages.getMessage("DIAGRAM_VALUE_SETTING"), this.messages.getMessage("ANALYSIS_FULL_SCREEN_OPEN"), this.messages.getMessage("BACK")};
		this.formulaViews = new Vector();
		this.fullScreenView = new TechnicalChartView(this.context, this);
		this.fullScreenView.setShowBottomBar(true);
		String analysisType = this.loadFormula(this.getConfigKey(1));
		if (null != analysisType)
		{
			// A non-numeric saved value throws here. An interval whose Formula.codes entry is
			// "2" falls back to type 2.
			this.formulaType = Integer.parseInt(analysisType);
			if (Formula.codes[this.formulaType].equals("2"))
			{
				this.formulaType = 2;
			}
		}
		else
		{
			this.formulaType = 4;
		}
		this.initialized = true;
		String tmp = this.loadFormula(this.getConfigKey(3));
		if (null != tmp)
		{
			this.updateIndex = Integer.parseInt(tmp);
		}
		else
		{
			// The default picks the fourth entry of updateIntervals and of the update-button
			// labels.
			this.updateIndex = 3;
		}
		// If no count is saved, visibleCount keeps its field default of 1; a saved value is used
		// exactly as stored.
		tmp = this.loadFormula(this.getConfigKey(4));
		if (null != tmp)
		{
			this.visibleCount = Integer.parseInt(tmp);
		}
		// Starts the background handler thread; release relies on handler and looper existing,
		// which this call ensures.
		this.onRefresh();
	}

	/**
	 * Applies a new screen type to every chart and rebuilds the layout; it always reports true.
	 */
	@Override
	public boolean canHandle(int screenType)
	{
		this.fullScreenView.setScreenType(screenType);
		this.fullScreenView.initDiagram();
		for (int i = 0; i < this.formulaViews.size(); ++i)
		{
			IndicatorChartView formulaView = (IndicatorChartView)this.formulaViews.get(i);
			formulaView.switchMode(screenType);
			formulaView.updateRange();
		}
		this.chartView.setRequestedOrientation(screenType);
		this.recreateConnections();
		return true;
	}

	@Override
	public void onItem(StockInfo stock)
	{
		String savedFormulas;
		String[] formulaTypes;
		int n;
		// Market types "03" and "04" read the saved indicator list under the TechIndexInvestment
		// key with suffix "2"; all other markets use suffix "1".
		if (stock.marketType.equals("03") || stock.marketType.equals("04"))
		{
			formulaTypes = new String[] {"LEGAL", "INVESTORS", "BargainingChip1", "BargainingChip2"};
			savedFormulas = this.loadFormula(this.getConfigKey(0) + "2");
		}
		else
		{
			formulaTypes = new String[] {"LEGAL", "INVESTORS", "LongTerm"};
			savedFormulas = this.loadFormula(this.getConfigKey(0) + "1");
		}
		int i = 0;
		// With no saved list, two default indicator charts are built and wired through
		// DiagramTouchListener.
		if (null == savedFormulas)
		{
			formulaTypes = new String[] {"LEGAL", "INVESTORS"};
			while (i < 2)
			{
				IndicatorChartView formulaView = new IndicatorChartView(this.context, new DiagramTouchListener(this, i));
				formulaView.setFormula(formulaTypes[i]);
				formulaView.setTDViewID(i);
				this.formulaViews.add(formulaView);
				++i;
			}
		}
		else
		{
			// A saved list is comma-separated formula names; for example, "A,B" gives two charts
			// with TD IDs 0 and 1, wired through TouchForwarder. Views are appended to
			// formulaViews, which is not cleared first.
			formulaTypes = savedFormulas.split(",");
			n = 0;
			while (true)
			{
				if (n >= formulaTypes.length) break;
				IndicatorChartView formulaView = new IndicatorChartView(this.context, new TouchForwarder(this, n));
				formulaView.setFormula(formulaTypes[n]);
				formulaView.setTDViewID(n);
				this.formulaViews.add(formulaView);
				++n;
			}
		}
		// Passing isList true lets selectStock locate the stock inside the host's item list.
		this.selectStock(stock, true);
	}

	/**
	 * Replaces the background handler thread. Pending flash callbacks are removed before the old
	 * looper quits, then a fresh HandlerThread and FlashRefreshHandler are created, so later reads
	 * of handler target the new thread.
	 */
	private void onRefresh()
	{
		if (null != this.looper)
		{
			this.handler.removeCallbacks(this.flashRunnable);
			this.looper.quit();
			this.handler = null;
			this.looper = null;
		}
		HandlerThread thread = new HandlerThread("Diagram");
		thread.start();
		this.looper = thread.getLooper();
		this.handler = new FlashRefreshHandler(this, this.looper);
	}

	@Override
	public void onStateChanged(INetworkStatusListener.NetworkState state)
	{
		// Only a reconnect restarts the handler thread and re-requests data; other states are
		// ignored.
		if (state == INetworkStatusListener.NetworkState.RECONNECT)
		{
			this.onRefresh();
			this.refresh();
		}
	}

	void selectStock(StockInfo stock, boolean isList)
	{
		this.currentStock = stock;
		// The list lookup runs only for a list selection with a ResponseListener host. With one
		// stock or none, or with no code match, stockIndex keeps its previous value.
		if (true == isList && this.parentHost instanceof ResponseListener)
		{
			this.stocks = this.getAppInstance().getItems();
			if (null != this.stocks && this.stocks.length > 1)
			{
				for (int i = 0; i < this.stocks.length; ++i)
				{
					if (!this.stocks[i].code.equals(stock.code)) continue;
					this.stockIndex = i;
					break;
				}
			}
		}
	}

	@Override
	public void setMode(int mode)
	{
	}

	@Override
	public void refresh()
	{
		// Resets per-request state so a previous error or an open quote panel does not carry into
		// the new load.
		this.errorMessage = null;
		this.chartShown = false;
		// Nothing to request or show until a stock has been selected.
		if (null == this.currentStock)
		{
			return;
		}
		// A stock missing its market type or exchange cannot be requested. Its status text becomes
		// the on-screen error and the layout is rebuilt at once.
		if (this.currentStock.marketType == null || this.currentStock.exchange == null)
		{
			this.errorMessage = this.currentStock.status;
			this.recreateConnections();
		}
		else
		{
			// Shows the loading message, then creates a new ChartRequestHandler and resets it;
			// this path does not rebuild the layout itself.
			this.activity.sendRequest(this.messages.getMessage("DATA_LOAD"));
			this.dataLoader = new ChartRequestHandler(this);
			this.dataLoader.reset();
		}
	}

	/**
	 * Rebuilds the page from landscape, errorMessage, selectedIndex, chartShown and the stock
	 * list. The two containers are created once and emptied on each call, because an Android view
	 * can have only one parent and re-adding attached charts would throw.
	 */
	public void recreateConnections()
	{
		if (null == this.rootLayout)
		{
			this.rootLayout = new LinearLayout(this.context);
			this.rootLayout.setOrientation(1);
		}
		this.rootLayout.removeAllViews();
		if (null == this.chartContainer)
		{
			this.chartContainer = new RelativeLayout(this.context);
		}
		this.chartContainer.removeAllViews();
		// MATCH_PARENT by WRAP_CONTENT with weight 1, so the full-screen chart, or the error text,
		// takes the height left over by the fixed-size rows.
		LinearLayout.LayoutParams formulaLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		formulaLayoutParams.weight = 1.0f;
		// Landscape order is the title bar, then the charts or the error, then the quote panel at
		// its own height; there is no header and no bottom menu.
		if (true == this.landscape)
		{
			this.rootLayout.addView(this.createTitleBar(), new LinearLayout.LayoutParams(-1, -2));
			if (null == this.errorMessage)
			{
				if (this.selectedIndex < 0)
				{
					this.addFullScreenView(formulaLayoutParams);
				}
				// -99 hides the indicator charts; any other value either lists them or shows the
				// selected one.
				if (-99 != this.selectedIndex)
				{
					this.addFormulaViews();
				}
				this.rootLayout.addView(this.chartView, new LinearLayout.LayoutParams(-1, this.chartView.getViewHeight()));
			}
			else
			{
				this.rootLayout.addView(UIFace.createAutoSizedTextView(this.context, this.errorMessage, 18, true, 0, -65536, false, -999, 17), formulaLayoutParams);
			}
		}
		else
		{
			// Portrait adds a header, with previous and next buttons only when the list holds more
			// than one stock.
			if (null == this.stocks || this.stocks.length <= 1)
			{
				this.rootLayout.addView(this.createHeader(this.messages.getMessage("FINANICAL_INDEX_TITLE"), 5));
			}
			else
			{
				this.rootLayout.addView(this.createHeaderWithButtons(this.messages.getMessage("FINANICAL_INDEX_TITLE"), 7, null, this.createPageButtons()));
			}
			this.rootLayout.addView(this.createTitleBar(), new LinearLayout.LayoutParams(-1, -2));
			if (null == this.errorMessage)
			{
				if (this.selectedIndex < 0)
				{
					this.addFullScreenView(formulaLayoutParams);
				}
				if (-99 != this.selectedIndex)
				{
					this.addFormulaViews();
				}
			}
			else
			{
				this.rootLayout.addView(UIFace.createTextView(this.context, this.errorMessage, -65536), formulaLayoutParams);
			}
			// Portrait ends with either the quote panel, at the height given by dimension code
			// 300003, or the bottom menu.
			if (true == this.chartShown)
			{
				this.rootLayout.addView(this.chartView, new LinearLayout.LayoutParams(-2, this.activity.getDimensionForCode(300003)));
			}
			else
			{
				this.rootLayout.addView(this.getBottomMenuView(null, this.currentStock));
			}
		}
		this.setMainView(this.rootLayout);
	}

	/**
	 * Builds the horizontal title row. A scrollable yellow "name(code)" label takes the spare
	 * width. When there is no error, it is followed by the interval, update-rate, visible-count
	 * and rotate controls, plus zoom buttons in landscape. Requires currentStock to be non-null.
	 */
	private LinearLayout createTitleBar()
	{
		LinearLayout subLayout = new LinearLayout(this.context);
		subLayout.setOrientation(0);
		LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(-2, -2);
		// Gravity 19 is CENTER_VERTICAL plus LEFT; the 21 used below is CENTER_VERTICAL plus
		// RIGHT.
		subParams.gravity = 19;
		subParams.weight = 1.0f;
		HorizontalScrollView subPanel = new HorizontalScrollView(this.context);
		subPanel.setHorizontalScrollBarEnabled(false);
		TextView sTitle = UIFace.createAutoSizedTextView(this.context, this.currentStock.name + "(" + this.currentStock.code + ")", 18, true, this.landscape ? 0 : 1, -256, false, -999, 3);
		subPanel.addView(sTitle);
		subLayout.addView(subPanel, subParams);
		LinearLayout.LayoutParams subParams2 = new LinearLayout.LayoutParams(-2, -2);
		subParams2.gravity = 21;
		if (null == this.errorMessage)
		{
			Button setIntervalButton = new Button(this.context);
			this.applyButtonStyle(setIntervalButton);
			setIntervalButton.setTextColor(-1);
			setIntervalButton.setText(this.getIntervalLabel());
			setIntervalButton.setOnClickListener(new CycleMenuListener(this));
			subLayout.addView(setIntervalButton, subParams2);
			// Five labels indexed by updateIndex, one per updateIntervals entry; an updateIndex
			// outside 0 to 4 throws here.
			String[] timeString = new String[] {"\u4e0d\u66f4\u65b0", "5\u79d2", "10\u79d2", "20\u79d2", "30\u79d2"};
			Button setUpdateButton = new Button(this.context);
			this.applyButtonStyle(setUpdateButton);
			setUpdateButton.setTextColor(-1);
			setUpdateButton.setText(timeString[this.updateIndex]);
			setUpdateButton.setOnClickListener(new FlashMenuListener(this));
			subLayout.addView(setUpdateButton, subParams2);
			Button viewIndexButton = new Button(this.context);
			this.applyButtonStyle(viewIndexButton);
			viewIndexButton.setTextColor(-1);
			// The label index is visibleCount - 1; for example, two visible charts show the second
			// label.
			viewIndexButton.setText(this.viewIndexLabels[this.visibleCount - 1]);
			viewIndexButton.setOnClickListener(new CountMenuListener(this));
			subLayout.addView(viewIndexButton, subParams2);
			ImageView screenOrientationView = new ImageView(this.context);
			screenOrientationView.setImageResource(DrawableIds.ic_screen_rotate);
			if (true == this.isTabletLayout())
			{
				screenOrientationView.setBackgroundResource(DrawableIds.phn_btn_selector_transparent_img);
			}
			else
			{
				screenOrientationView.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
			}
			screenOrientationView.setOnClickListener(new ScreenRotateListener(this));
			// The rotate icon is half the width given by dimension code 300001 and fills the row
			// height.
			subLayout.addView(screenOrientationView, new ViewGroup.LayoutParams(this.activity.getDimensionForCode(300001) / 2, -1));
			if (true == this.landscape)
			{
				subLayout.addView(this.createZoomButtons(false), subParams2);
			}
		}
		// In landscape the paging buttons move into the title row, because landscape has no
		// header.
		if (true == this.landscape && null != this.stocks && this.stocks.length > 1)
		{
			subLayout.addView(this.createPageButtons(), subParams2);
		}
		return subLayout;
	}

	/**
	 * Plus and minus buttons at 50 by 50 pixels. With fullScreen true they get margins whose
	 * bottom is the width-scaled size 14 plus 4.
	 */
	private LinearLayout createZoomButtons(boolean fullScreen)
	{
		LinearLayout buttonLayout = new LinearLayout(this.context);
		buttonLayout.setOrientation(0);
		int buttonWidth = 50;
		int buttonHeight = 50;
		ImageView plusImageView = new ImageView(this.context);
		plusImageView.setImageResource(DrawableIds.plus);
		plusImageView.setOnClickListener(new ZoomInListener(this));
		ImageView minusImageView = new ImageView(this.context);
		minusImageView.setImageResource(DrawableIds.minus);
		minusImageView.setOnClickListener(new ZoomOutListener(this));
		LinearLayout.LayoutParams plusParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		if (true == fullScreen)
		{
			plusParams.setMargins(40, 2, 10, (int)UIFace.scaleByScreenWidth(this.context, this.landscape ? 0 : 1, 14) + 4);
		}
		buttonLayout.addView(plusImageView, plusParams);
		LinearLayout.LayoutParams minusParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		if (true == fullScreen)
		{
			minusParams.setMargins(10, 2, 10, (int)UIFace.scaleByScreenWidth(this.context, this.landscape ? 0 : 1, 14) + 4);
		}
		buttonLayout.addView(minusImageView, minusParams);
		return buttonLayout;
	}

	/**
	 * Previous and next stock buttons, each half the width from dimension code 300001; the first
	 * button is wired to PrevStockListener.
	 */
	private LinearLayout createPageButtons()
	{
		int w = this.activity.getDimensionForCode(300001) / 2;
		LinearLayout subLayout = new LinearLayout(this.context);
		subLayout.setOrientation(0);
		Button setDiagramTypeBtn = new Button(this.context);
		this.applyButtonStyle(setDiagramTypeBtn);
		setDiagramTypeBtn.setWidth(w);
		setDiagramTypeBtn.setTextColor(-1);
		setDiagramTypeBtn.setText(StringResources.menu_header_pre);
		setDiagramTypeBtn.setOnClickListener(new PrevStockListener(this));
		Button setFlashBtn = new Button(this.context);
		this.applyButtonStyle(setFlashBtn);
		setFlashBtn.setWidth(w);
		setFlashBtn.setTextColor(-1);
		setFlashBtn.setText(StringResources.menu_header_next);
		setFlashBtn.setOnClickListener(new NextStockListener(this));
		subLayout.addView(setDiagramTypeBtn);
		subLayout.addView(setFlashBtn);
		return subLayout;
	}

	/**
	 * Header action handler. IDs 400009 and 400002 act as back: in landscape they restore
	 * portrait, and in portrait they switch the host to view 9. ID 400011 opens the popup menu,
	 * and any other ID returns false so the caller handles it.
	 */
	@Override
	public boolean handleTouch(int actionId, View v, MotionEvent event, String[] viewQuoteSetting)
	{
		boolean success = true;
		if (actionId == 400009 || actionId == 400002)
		{
			// Going back from landscape restores portrait in place, resetting the orientation on
			// the activity and on both charts before rebuilding.
			if (true == this.landscape)
			{
				this.landscape = false;
				this.activity.getActivity().setRequestedOrientation(1);
				this.fullScreenView.setScreenType(1);
				this.chartView.setRequestedOrientation(1);
				this.recreateConnections();
			}
			else
			{
				this.activity.changeView(9, this.parentHost);
			}
		}
		else if (actionId == 400011)
		{
			this.showPopupMenu(this.currentStock, this.parentHost);
		}
		else
		{
			success = false;
		}
		return success;
	}

	/**
	 * Stops the timed flash task and quits the handler thread, then asks the controller to clear
	 * all product data; handler and looper must exist.
	 */
	@Override
	public void release()
	{
		super.release();
		this.handler.removeCallbacks(this.flashRunnable);
		this.looper.quit();
		this.activity.sendProductData("ClearAll", null, false);
	}

	@Override
	public void setEditable(boolean editable)
	{
	}

	/**
	 * Maps a setting type to a cache key prefixed by getProdId(1); for example, type 3 gives
	 * prefix + "FlashIndex". onItem reads key 0 as the indicator list, and the constructor reads 1
	 * as formulaType, 3 as updateIndex and 4 as visibleCount. Any type other than 0 to 4 returns
	 * null.
	 */
	String getConfigKey(int type)
	{
		String param = null;
		if (0 == type)
		{
			param = this.mobileInfo.getProdId(1) + "TechIndexInvestment";
		}
		else if (1 == type)
		{
			param = this.mobileInfo.getProdId(1) + "TechDataRange";
		}
		else if (2 == type)
		{
			param = this.mobileInfo.getProdId(1) + "TechValues";
		}
		else if (3 == type)
		{
			param = this.mobileInfo.getProdId(1) + "FlashIndex";
		}
		else if (4 == type)
		{
			param = this.mobileInfo.getProdId(1) + "TDViewIndex";
		}
		return param;
	}

	/**
	 * Encodes the text through ValueFormatter and stores it under key. Any exception, including
	 * one from a null formula, is only printed and is not reported to the caller.
	 */
	void saveFormula(String key, String formula)
	{
		try
		{
			byte[] data = this.storage.encodeString(formula.toString());
			this.storage.saveCacheBytesFor(key, data, this.activity);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the decoded text for key, or null when nothing is stored or reading fails; every
	 * caller here treats null as "use the default".
	 */
	String loadFormula(String key)
	{
		String item = null;
		try
		{
			byte[] retval = this.storage.loadCacheBytesFor(key, this.activity);
			if (null != retval)
			{
				item = this.storage.bytesToString(retval);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * Touch callback from the full-screen chart. Its int argument goes in as the chart index, and
	 * -999 marks the full-screen chart as the source, so handleTouch does not echo the event back
	 * to it.
	 */
	@Override
	public void onTouchEvent(MotionEvent event, int viewID)
	{
		this.handleTouch(event, viewID, -999);
	}

	/**
	 * Closing full screen in portrait hides the quote panel, turns off every chart's search line
	 * and rebuilds. In landscape, or when opening full screen, nothing happens.
	 */
	@Override
	public void onToggle(boolean fullScreen)
	{
		if (true != fullScreen && true != this.landscape)
		{
			this.chartShown = false;
			for (int i = 0; i < this.formulaViews.size(); ++i)
			{
				((IndicatorChartView)this.formulaViews.get(i)).setSearchLineStatus(false);
			}
			this.fullScreenView.setSearchLineStatus(false);
			this.recreateConnections();
		}
	}

	/**
	 * The container holds the full-screen chart and, in portrait only, zoom buttons aligned to its
	 * bottom (rule 12 is ALIGN_PARENT_BOTTOM). The container then fills the weighted space in
	 * rootLayout.
	 */
	private void addFullScreenView(LinearLayout.LayoutParams formulaLayoutParams)
	{
		this.chartContainer.addView(this.fullScreenView);
		if (true != this.landscape)
		{
			RelativeLayout.LayoutParams zoomLayout1Params = new RelativeLayout.LayoutParams(-2, -2);
			zoomLayout1Params.addRule(12);
			this.chartContainer.addView(this.createZoomButtons(true), zoomLayout1Params);
		}
		this.rootLayout.addView(this.chartContainer, formulaLayoutParams);
	}

	/**
	 * With selectedIndex -1, the first visibleCount charts are listed at fixed heights with
	 * footers hidden. Otherwise the selected chart alone fills the remaining space with its footer
	 * shown.
	 */
	private void addFormulaViews()
	{
		if (this.selectedIndex == -1)
		{
			// One chart gets a quarter of the screen height, and more charts get 15 percent each;
			// for example, a 1920-pixel screen gives 480 for one chart, or 288 each for two.
			int height = this.visibleCount == 1 ? (int)(DeviceInfo.getScreenHeight(this.context) * 0.25) : (int)(DeviceInfo.getScreenHeight(this.context) * 0.15);
			for (int i = 0; i < this.visibleCount; ++i)
			{
				IndicatorChartView formulaView = (IndicatorChartView)this.formulaViews.get(i);
				formulaView.setFooterVisible(false);
				this.rootLayout.addView(formulaView, new LinearLayout.LayoutParams(-1, height));
			}
		}
		else
		{
			IndicatorChartView formulaView = (IndicatorChartView)this.formulaViews.get(this.selectedIndex);
			formulaView.setFooterVisible(true);
			LinearLayout.LayoutParams formulaLayoutParams = new LinearLayout.LayoutParams(-1, -2);
			formulaLayoutParams.weight = 1.0f;
			this.rootLayout.addView(formulaView, formulaLayoutParams);
		}
	}

	/**
	 * Opens the period editor for an indicator chart, or for the full-screen chart when view is
	 * null, with one single-line field per period prefilled with its current value. OK hands the
	 * fields and the view to ParamsConfirmListener, the neutral button restores defaults, and
	 * Cancel does nothing.
	 */
	void showFormulaDialog(IndicatorChartView view)
	{
		int length;
		Formula formula;
		if (null == view)
		{
			formula = this.fullScreenView.getFormula();
			length = formula.getPeriods().length;
		}
		else
		{
			formula = view.getFormula();
			length = formula.getPeriods().length;
		}
		LinearLayout subLayout = new LinearLayout(this.context);
		subLayout.setOrientation(1);
		LinearLayout.LayoutParams subParams;
		TextView description = UIFace.createAutoSizedTextView(this.context, this.messages.getMessage("PLEASE_CHANGE_ANALYSIS_CYCLE_VALUE"), 18, true, this.landscape ? 0 : 1, -1, false, -999, 3);
		subParams = new LinearLayout.LayoutParams(-2, -2);
		subParams.leftMargin = 4;
		subLayout.addView(description, subParams);
		EditText[] editTexts = new EditText[length];
		for (int i = 0; i < editTexts.length; ++i)
		{
			editTexts[i] = new EditText(this.activity.getActivity());
			editTexts[i].setSingleLine();
			editTexts[i].setText(Integer.toString(formula.getPeriods()[i]));
			editTexts[i].setTextSize(0, UIFace.scaleByScreenWidth(this.context, this.landscape ? 0 : 1, 18));
			subParams = new LinearLayout.LayoutParams((int)UIFace.scaleByScreen(this.activity.getActivity(), 200), -2);
			subParams.leftMargin = 4;
			subLayout.addView(editTexts[i], subParams);
		}
		ScrollView holder = new ScrollView(this.context);
		holder.addView(subLayout);
		new AlertDialog.Builder(this.context).setTitle(this.messages.getMessage("DIAGRAM_VALUE_SETTING")).setView(holder).setPositiveButton(this.messages.getMessage("OK"), new ParamsConfirmListener(this, editTexts, view)).setNeutralButton(this.messages.getMessage("DEFAULT_NAME"), new DefaultDialogListener(this, view)).setNegativeButton(this.messages.getMessage("CANCEL"), new CancelDialogListener(this)).show();
	}

	/**
	 * Returns the interval label for formulaType: types 0, 2, 7, 8, 3, 4, 5 and 6 map in that
	 * order to labels 0 to 7, so formulaType 7 gives intervalLabels[2]. Any other type yields an
	 * empty string.
	 */
	private String getIntervalLabel()
	{
		String item = "";
		if (this.formulaType == 0)
		{
			item = this.intervalLabels[0];
		}
		else if (this.formulaType == 2)
		{
			item = this.intervalLabels[1];
		}
		else if (this.formulaType == 7)
		{
			item = this.intervalLabels[2];
		}
		else if (this.formulaType == 8)
		{
			item = this.intervalLabels[3];
		}
		else if (this.formulaType == 3)
		{
			item = this.intervalLabels[4];
		}
		else if (this.formulaType == 4)
		{
			item = this.intervalLabels[5];
		}
		else if (this.formulaType == 5)
		{
			item = this.intervalLabels[6];
		}
		else if (this.formulaType == 6)
		{
			item = this.intervalLabels[7];
		}
		return item;
	}

	private void showAnalysisDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(this.messages.getMessage("DIALOG_ANALYSIS_TITLE"));
		builder.setItems(this.diagramOptions, new FullScreenToggleListener(this));
		builder.show();
	}

	/**
	 * Loads the periods saved under formula name, underscore, formulaType; for example, "5,10"
	 * becomes {5, 10}. With nothing saved the chart gets null, meaning its defaults. A non-numeric
	 * entry throws NumberFormatException out of this method.
	 */
	void applyFormulaValues(IndicatorChartView formulaView)
	{
		String setting = this.loadFormula(formulaView.getFormula().getName() + "_" + this.formulaType);
		if (null != setting)
		{
			String[] settings = setting.split(",");
			int[] values = new int[settings.length];
			for (int j = 0; j < values.length; ++j)
			{
				values[j] = Integer.parseInt(settings[j]);
			}
			formulaView.setFormulaParam(this.formulaType, values);
		}
		else
		{
			formulaView.setFormulaParam(this.formulaType, null);
		}
	}

	/**
	 * Redraws after a parameter change. It reinitializes the full-screen chart, recomputes every
	 * indicator range, keeps the quote panel on the latest index if it is shown, then rebuilds the
	 * layout.
	 */
	final void refreshAll()
	{
		this.fullScreenView.initDiagram();
		int size = this.formulaViews.size();
		for (int i = 0; i < size; ++i)
		{
			((IndicatorChartView)this.formulaViews.get(i)).updateRange();
		}
		if (true == this.chartShown)
		{
			this.chartView.selectLatestIndex();
		}
		this.recreateConnections();
	}

	/**
	 * Central touch router. viewId is the source chart's TD view ID, or -999 for the full-screen
	 * chart, and it also serves as the position in formulaViews for the option menu.
	 */
	void handleTouch(MotionEvent event, int index, int viewId)
	{
		// Special index values request the option menus instead of moving the cursor.
		if (-99999 == index)
		{
			this.showAnalysisOptions(viewId, (IndicatorChartView)this.formulaViews.get(viewId));
		}
		else if (-88888 == index)
		{
			this.showAnalysisDialog();
		}
		else if (event.getAction() == 0)
		{
			// On ACTION_DOWN the quote panel opens at the touched index. The event is mirrored to
			// every other listed chart, and to the full-screen chart when it is visible and not
			// the source. The rebuild is needed because chartShown changes the portrait layout.
			this.chartShown = true;
			this.chartView.setIndex(index);
			this.chartView.postInvalidate();
			if (this.selectedIndex == -1)
			{
				for (int i = 0; i < this.formulaViews.size(); ++i)
				{
					IndicatorChartView formulaView = (IndicatorChartView)this.formulaViews.get(i);
					if (viewId == formulaView.getTDViewID()) continue;
					formulaView.handleTouch(event, false);
				}
			}
			if (-999 != viewId && this.selectedIndex < 0)
			{
				this.fullScreenView.handleTouchEvent(event, false);
			}
			this.recreateConnections();
		}
		else if (event.getAction() != 1)
		{
			if (event.getAction() == 2)
			{
				this.chartView.setIndex(index);
				this.chartView.postInvalidate();
				if (this.selectedIndex == -1)
				{
					for (int i = 0; i < this.formulaViews.size(); ++i)
					{
						IndicatorChartView formulaView = (IndicatorChartView)this.formulaViews.get(i);
						if (viewId == formulaView.getTDViewID()) continue;
						formulaView.handleTouch(event, false);
					}
				}
				if (-999 != viewId && this.selectedIndex < 0)
				{
					this.fullScreenView.handleTouchEvent(event, false);
				}
			}
		}
	}

	/**
	 * Push data is decoded into currentStock only when its code matches the stock on screen. No
	 * redraw happens here; only the dataReceived flag is set.
	 */
	@Override
	public void onData(String code, byte[] data)
	{
		if (null != this.currentStock && this.currentStock.code.equals(code))
		{
			QuoteDecoder.parsePush(this.currentStock, data);
			this.dataReceived = true;
		}
	}

	/**
	 * Opens the point menu for one indicator chart; IndexMenuListener gets the chart and its view
	 * ID.
	 */
	private void showAnalysisOptions(int viewId, final IndicatorChartView formulaView)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(this.messages.getMessage("DIALOG_ANALYSIS_TITLE"));
		builder.setItems(this.pointAnalysisOptions, new IndexMenuListener(this, formulaView, viewId));
		builder.show();
	}

	@Override
	public PageView getListener()
	{
		return this;
	}

	/**
	 * No separate view is produced; the page supplies its layout through setMainView in
	 * recreateConnections.
	 */
	@Override
	public View createView(Context context, ViewGroup root)
	{
		return null;
	}

}
