/*
 * Builds and rebuilds a stock technical-analysis screen: a main price chart, a column of indicator
 * rows, a quote panel and a toolbar, arranged differently in portrait and landscape. The
 * constructor restores indicator formulas, chart period and refresh choice from per-product cached
 * settings, and starts a background looper that `worker` runs on. `refresh()` sends a chart query
 * for `currentStock`, and replies arrive through `onPacketReceived`, which posts them to `handler`
 * tagged with `loadState`. Touches on any chart pass through `dispatchChartTouch`, which mirrors
 * them to the other charts. Almost every state change ends in `recreateConnections()`, which reads
 * `currentStock`, so a stock must be selected before the layout is built.
 */
package com.drateto.finance.phone.chart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.phone.technical.Formula;
import com.drateto.finance.phone.core.DrawableResources;
import com.drateto.finance.phone.core.ItemListener;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.StringIds;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.securities.object.ACCInfo;

import java.util.Vector;

/**
 * Implements the touch, toggle, network, item and response callbacks, so chart rows, toolbar
 * listeners and the network layer all call back into this one screen object.
 */
public class AnalysisDiagramView extends BaseScreenView
		implements TouchCallback2, ToggleCallback, NetworkListener, ItemListener, ResponseListener {
	MiddleController controller;
	private LinearLayout contentLayout;
	private PageView host;
	TechnicalChartView mainView;
	private ACCInfo accInfo;
	private Looper looper;
	Context context;
	boolean chartOnly = false;
	/**
	 * Parallel to `refreshIntervals` and indexed by `rangeIndex`; both arrays must keep the same
	 * length and order.
	 */
	String[] refreshLabels = {"不更新", "5秒更新", "10秒更新", "20秒更新", "30秒更新"};
	/**
	 * Milliseconds between automatic refreshes, matching the labels (5000 pairs with the
	 * five-second label); -1 at index 0 pairs with the no-update label.
	 */
	int[] refreshIntervals = { -1, 5000, 10000, 20000, 30000 };
	boolean landscape = false;
	ValueFormatter storage;
	String[] periodNames;
	MobileInfo mobileInfo;
	/**
	 * Index into `Formula.codes` for chart requests; `getPeriodLabel` maps it to a different
	 * position in `periodNames`, so the default 4 shows the day-line label.
	 */
	int periodIndex;
	/**
	 * Index into both refresh arrays; the default 3 selects 20000 ms and its matching label.
	 */
	int rangeIndex;
	boolean initialized = false;
	SystemMessage messages;
	private RelativeLayout[] cellLayouts;
	int maxBars = 12;
	private RelativeLayout editLayout;
	Vector<IndicatorChartView> subViews;
	QuoteInfoView chartView;
	/**
	 * -1 shows every indicator row plus the edit overlay, -99 shows the overlay but no rows, and
	 * an index of 0 or more shows only that row stretched to fill the space.
	 */
	int activeIndex = -1;
	String[] indexLabels;
	String[] diagramLabels;
	String[] afterHoursLabels;
	String[] periodCodes = { "d", "w", "m" };
	StockInfo[] stocks;
	int stockIndex;
	StockInfo currentStock;
	/**
	 * Set by `onData` once a push update for the current stock has been parsed.
	 */
	boolean dataReceived = false;
	private Handler handler = new DataHandler(this);
	/**
	 * Reused across refreshes and emptied at the start of each `refresh()`, never reallocated
	 * after first use.
	 */
	StringBuffer dataBuffer;
	String errorMessage;
	/**
	 * Tag for the current load stage; `onPacketReceived` sends it as the message code, so
	 * `handler` can tell the stage each packet belongs to.
	 */
	int loadState;

	public AnalysisDiagramView(MiddleController controller, PageView host) {
		super(controller);

		this.controller = controller;
		this.host = host;
		context = controller.getActivity();
		storage = ValueFormatter.getInstance();
		messages = SystemMessage.getInstance();
		mobileInfo = MobileInfo.getInstance();
		accInfo = ACCInfo.getInstance();
		// One name for each row that ChartTypeClickListener maps to a period index.
		periodNames = new String[] { messages.getMessage("ONE_MINUTE_ITEM"), messages.getMessage("FIVE_MINUTE_ITEM"),
				messages.getMessage("FIFTEEN_MINUTE_ITEM"), messages.getMessage("THIRTY_MINUTE_ITEM"), messages.getMessage("ONE_HOUR_ITEM"),
				messages.getMessage("DAY_LINE"), messages.getMessage("WEEK_LINE"), messages.getMessage("MONTH_LINE") };
		indexLabels = new String[3];
		indexLabels[0] = messages.getMessage("ANALYSIS_INDEX");
		indexLabels[1] = messages.getMessage("DIAGRAM_VALUE_SETTING");
		indexLabels[2] = messages.getMessage("ANALYSIS_FULL_SCREEN_OPEN");
		diagramLabels = new String[2];
		diagramLabels[0] = messages.getMessage("DIAGRAM_VALUE_SETTING");
		diagramLabels[1] = messages.getMessage("ANALYSIS_FULL_SCREEN_OPEN");
		afterHoursLabels = new String[11];
		afterHoursLabels[0] = messages.getMessage("AFTER_HOURS_1");
		afterHoursLabels[1] = messages.getMessage("AFTER_HOURS_2");
		afterHoursLabels[2] = messages.getMessage("AFTER_HOURS_3");
		afterHoursLabels[3] = messages.getMessage("AFTER_HOURS_4");
		afterHoursLabels[4] = messages.getMessage("AFTER_HOURS_5");
		afterHoursLabels[5] = messages.getMessage("AFTER_HOURS_6");
		afterHoursLabels[6] = messages.getMessage("AFTER_HOURS_7");
		afterHoursLabels[7] = messages.getMessage("AFTER_HOURS_8");
		afterHoursLabels[8] = messages.getMessage("AFTER_HOURS_9");
		afterHoursLabels[9] = messages.getMessage("AFTER_HOURS_10");
		afterHoursLabels[10] = messages.getMessage("AFTER_HOURS_11");
		// A dedicated thread gives `worker` its own looper; `release()` removes `refreshTask` from
		// it and quits that looper, so each screen instance owns exactly one such thread.
		HandlerThread thread = new HandlerThread("Diagram");
		thread.start();
		looper = thread.getLooper();
		worker = new FlashTimerHandler(this, looper);
		subViews = new Vector();
		mainView = new TechnicalChartView(context, this);
		// The stored indicator setting names the rows' formulas, comma-separated as
		// AfterHoursListener saves them; with none stored, the two default rows are created.
		String storedIndications = loadData(getPreferenceKey(0));
		// Each stored name becomes one row; for example "AFTER_HOURS_3,AFTER_HOURS_5" gives two
		// rows. `cellLayouts` is sized to match, so row i, `cellLayouts[i]`, the listener's index
		// and the row's view ID i all line up, and `dispatchChartTouch` depends on that ID.
		String[] indications = storedIndications == null ? new String[] { "AFTER_HOURS_1", "AFTER_HOURS_2" }
				: storedIndications.split(",");
		cellLayouts = new RelativeLayout[indications.length];
		for (int i = 0; i < indications.length; i++) {
			IndicatorChartView chartView = new IndicatorChartView(context, new ChartTouchListener(this, i));
			chartView.setFormula(indications[i]);
			chartView.setTDViewID(i);
			subViews.add(chartView);
		}
		// Setting type 1 holds the period index as decimal text; `parseInt` throws
		// `NumberFormatException` if the stored text is not a number.
		String timePeriod = loadData(getPreferenceKey(1));
		if (timePeriod != null) {
			periodIndex = Integer.parseInt(timePeriod);
		} else {
			periodIndex = 4;
		}
		initialized = true;
		// Setting type 3 holds the refresh-choice index, which `onRefresh` uses directly to index
		// `refreshLabels`, so the stored value must be 0 to 4.
		String range = loadData(getPreferenceKey(3));
		if (range != null) {
			rangeIndex = Integer.parseInt(range);
		} else {
			rangeIndex = 3;
		}
	}

	@Override
	public boolean canHandle(int orientation) {
		// Pushes the new orientation into the main chart, every indicator row and the quote panel
		// before the layout is rebuilt. The method always returns true.
		mainView.setScreenType(orientation);
		for (int i = 0; i < subViews.size(); i++) {
			subViews.get(i).switchMode(orientation);
		}
		chartView.setRequestedOrientation(orientation);

		recreateConnections();
		return true;
	}

	@Override
	public void setMode(int mode) {
	}

	@Override
	public void refresh() {
		// Cleared on every call, so an error from an earlier stock does not carry over.
		errorMessage = null;
		if (currentStock == null) {
			return;
		}
		// The market key is `marketType` concatenated with `exchange`, so with either one missing
		// no query is sent and the stock's source text is shown as the error instead.
		if (currentStock.marketType == null || currentStock.exchange == null) {
			errorMessage = currentStock.source;
			recreateConnections();
		} else {
			if (dataBuffer == null) {
				dataBuffer = new StringBuffer();
			} else {
				dataBuffer.delete(0, dataBuffer.length());
			}
			controller.sendRequest(messages.getMessage("DATA_LOAD"));
			// Marks the first-page stage; replies to the request below are tagged with 1.
			loadState = 1;
			// An empty scroll index asks for the newest bars.
			requestData("");
		}
	}

	/**
	 * Requests up to 300 bars; periodIndex must be a valid index into Formula.codes. The
	 * market key is marketType followed by exchange.
	 */
	void requestData(String scrollIndex) {
		int count = 300;
		String request = RequestBuilder.getInstance().buildChartQuery(currentStock.code,
				currentStock.marketType + currentStock.exchange, Formula.codes[periodIndex], scrollIndex, "",
				count + "");
		// Passing this object as the listener routes replies to `onPacketReceived` and failures to
		// `onNetworkEvent`. The target server is chosen from the stock itself.
		controller.getNetworkHandle().sendCommand(this, request, "STK", 100000, PendingRequest.PRIORITY_HIGH, true,
		                                                                              Server.fromProductInfo(currentStock));
	}

	/**
	 * Tears down and rebuilds the whole screen on each call. Containers are cached, but each is
	 * emptied first because Android throws `IllegalStateException` when a view that already has a
	 * parent is added again.
	 */
	public void recreateConnections() {
		if (contentLayout == null) {
			contentLayout = getMainLayout();
		}
		contentLayout.removeAllViews();
		if (editLayout == null) {
			editLayout = new RelativeLayout(context);
		}
		for (int i = 0; i < cellLayouts.length; i++) {
			if (cellLayouts[i] == null) {
				cellLayouts[i] = new RelativeLayout(context);
			}
			cellLayouts[i].removeAllViews();
		}
		editLayout.removeAllViews();
		// One weighted parameter set is shared by the edit overlay and the error text, so either
		// one takes the space left over after fixed-size children.
		LinearLayout.LayoutParams matchParent1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		                                                                       LinearLayout.LayoutParams.WRAP_CONTENT);
		matchParent1.weight = 1;
		// Landscape has no header or bottom menu: toolbar, then the charts, then the quote panel
		// at its own reported height.
		if (true == landscape) {
			contentLayout.addView(onRefresh(),
			                      new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			                                                    LinearLayout.LayoutParams.WRAP_CONTENT));
			if (errorMessage == null) {
				if (activeIndex < 0) {
					addEditOverlay(matchParent1);
				}
				if (-99 != activeIndex) {
					layoutAdRows();
				}
				contentLayout.addView(chartView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				                                                               chartView.getViewHeight()));
			} else {
				contentLayout.addView(UIFace.createAutoSizedTextView(context, errorMessage, 18, true, 0, Color.RED, false, -999,
				                                                     Gravity.CENTER), matchParent1);
			}
		} else {
			// Previous and next buttons appear only when the stock list holds more than one item.
			if (stocks == null || stocks.length <= 1) {
				contentLayout.addView(createHeader(messages.getMessage("ANALYSIS_TITLE"), 5));
			} else {
				contentLayout.addView(
						createHeaderWithButtons(messages.getMessage("ANALYSIS_TITLE"), 7, null, buildPageButtons()));
			}
			contentLayout.addView(onRefresh(),
			                      new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			                                                    LinearLayout.LayoutParams.WRAP_CONTENT));
			if (errorMessage == null) {
				if (activeIndex < 0) {
					addEditOverlay(matchParent1);
				}
				if (-99 != activeIndex) {
					layoutAdRows();
				}
			} else {
				contentLayout.addView(UIFace.createTextView(context, errorMessage, Color.RED), matchParent1);
			}
			// `chartOnly` swaps the bottom menu for the quote panel, whose height comes from
			// dimension code 300003.
			if (true == chartOnly) {
				contentLayout.addView(chartView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				                                                               controller.getDimensionForCode(300003)));
			} else {
				contentLayout.addView(getBottomMenuView(null, currentStock));
			}
		}
	}

	@Override
	public void onItem(StockInfo stock) {
		selectStock(stock, true);
	}

	/**
	 * Sets the shown stock and, when asked and the host is a `ResponseListener`, reloads the list
	 * and records the position whose code matches, for paging. With zero or one item, or with no
	 * match, `stockIndex` keeps its old value; no data request is made here.
	 */
	void selectStock(StockInfo stock, boolean requestRefresh) {
		currentStock = stock;
		if (true == requestRefresh && host instanceof ResponseListener) {
			stocks = getAppInstance().getItems();
			if (stocks == null || stocks.length <= 1) {
				return;
			}
			for (int i = 0; i < stocks.length; i++) {
				if (stocks[i].code.equals(stock.code)) {
					stockIndex = i;
					return;
				}
			}
		}
	}

	/**
	 * Prefixed with the product ID so each product keeps its own settings; with an ID of "X", type
	 * 0 gives "XTechIndex_1". Type 0 holds indicator names, 1 the period index, 2 `TechValues`,
	 * and 3 the refresh index; any other type returns null.
	 */
	String getPreferenceKey(int type) {
		String key = null;
		if (type == 0) {
			key = accInfo.getTPProdID() + "TechIndex_" + 1;
		} else if (type == 1) {
			key = accInfo.getTPProdID() + "TechDataRange_" + 1;
		} else if (type == 2) {
			key = accInfo.getTPProdID() + "TechValues_" + 1;
		} else if (type == 3) {
			key = accInfo.getTPProdID() + "FlashIndex_" + 1;
		}
		return key;
	}

	/**
	 * Any failure, including a null `value`, is printed and swallowed, so callers get no signal
	 * that the save failed.
	 */
	void saveData(String key, String value) {
		try {
			storage.saveCacheBytesFor(key, storage.encodeString(value.toString()), controller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when nothing is stored or on any exception, which makes callers fall back to
	 * their defaults.
	 */
	String loadData(String key) {
		String data = null;
		try {
			byte[] bytes = storage.loadCacheBytesFor(key, controller);
			if (bytes != null) {
				data = storage.bytesToString(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		// Content is built into `getMainLayout()` by `recreateConnections()` rather than returned
		// here.
		return null;
	}

	@Override
	public void onTouchEvent(MotionEvent event, int position) {
		// A touch on the main chart uses -999 as its source, so every indicator row (IDs 0 and up)
		// gets the mirrored event and `mainView` is not sent it again.
		dispatchChartTouch(event, position, -999);
	}

	@Override
	public void onNetworkEvent(Server server, String queryId, String exceptionInfo) {
		// Reports the failure to the controller under code 3, joining the formatted timeout
		// message with the value extracted from the exception text.
		controller.sendObject(3, messages.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), queryId) + " == " + ValueFormatter.extractFunValue(exceptionInfo));
	}

	@Override
	public void onNetworkEventDetail(Server server, String queryId, String pushData, int exceptionCode,
			boolean isTimeout) {

	}

	@Override
	public void onData(String code, byte[] data) {
		// Push data for any stock other than the one shown is ignored.
		if (currentStock != null && currentStock.code.equals(code)) {
			QuoteDecoder.parsePush(currentStock, data);
			dataReceived = true;
		}
	}

	@Override
	public void onPacketReceived(NetworkPacket packet) {
		// The value of `loadState` is captured when the message is created, so a later stage
		// change does not relabel packets already queued.
		handler.sendMessage(handler.obtainMessage(loadState, packet));
	}

	boolean pending = false;

	@Override
	public boolean handleTouch(int id, View view, MotionEvent event, String[] hit) {
		// Both IDs act as back: in landscape they return to portrait and rebuild in place; in
		// portrait they hand control to the host. Unknown IDs return false so the caller can
		// handle them.
		if (id == 400009 || id == 400002) {
			if (true == landscape) {
				landscape = false;
				controller.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				mainView.setScreenType(1);
				chartView.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				recreateConnections();
			} else {
				controller.setListener(9, host);
			}
		} else if (id == 400011) {
			showPopupMenu(currentStock, host);
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void onToggle(boolean on) {
		// The layout is rebuilt whether the toggle turns on or off, so the quote panel or the
		// bottom menu replaces the other at once.
		if (true == on) {
			chartOnly = true;
			recreateConnections();
		} else {
			chartOnly = false;
		}
		recreateConnections();
	}

	@Override
	public void release() {
		// The pending refresh is removed before the looper is quit, then the controller is told to
		// clear all product data.
		worker.removeCallbacks(refreshTask);
		looper.quit();
		controller.sendProductData("ClearAll", null, false);
	}

	@Override
	public void setEditable(boolean enabled) {
	}

	/**
	 * Stacks the main chart with a half-transparent edit icon at the right. Zoom buttons sit at
	 * the top only in portrait, because in landscape `onRefresh` puts them in the toolbar.
	 */
	private void addEditOverlay(LinearLayout.LayoutParams actionBarParams) {
		editLayout.addView(mainView);
		if (!landscape) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			editLayout.addView(buildZoomButtons(true), params);
		}
		ImageView menuButton2 = new ImageView(context);
		menuButton2.setAlpha(120);
		menuButton2.setImageResource(DrawableResources.edit);
		menuButton2.setBackgroundResource(DrawableResources.phn_btn_selector_transparent);
		menuButton2.setOnClickListener(new AnalysisMenuClickListener(this));
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
		                                                                  RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		editLayout.addView(menuButton2, lp1);
		contentLayout.addView(editLayout, actionBarParams);
	}

	private void layoutAdRows() {
		RelativeLayout.LayoutParams lpForButton = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpForButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpForButton.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		if (activeIndex == -1) {
			int adRowHeight = 0;
			if (true == landscape) {
				// Integer division happens first, so the height grows in steps of 90 per full 800
				// px; a 1600 px width gives 2 * 90 = 180.
				adRowHeight = DeviceInfo.getScreenWidth(context) / 800 * 90;
			} else {
				adRowHeight = DeviceInfo.getScreenHeight(context) / 800 * 130;
			}
			for (int i = 0; i < subViews.size(); i++) {
				IndicatorChartView adRow = subViews.get(i);
				// Only the last row shows its footer and is made taller by a scaled 14; the
				// earlier rows keep the base height with the footer hidden.
				if (i == subViews.size() - 1) {
					adRowHeight += (int) UIFace.scaleByScreenWidth(context, (true == landscape) ? 0 : 1, 14);
					subViews.get(i).setFooterVisible(true);
				} else {
					subViews.get(i).setFooterVisible(false);
				}
				cellLayouts[i].addView(createEditButton(i, adRow), lpForButton);
				contentLayout.addView(cellLayouts[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				                                                                    adRowHeight));
			}
		} else {
			// A single chosen row fills the remaining space through weight 1 and always shows its
			// footer.
			IndicatorChartView adRow = subViews.get(activeIndex);
			adRow.setFooterVisible(true);
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			                                                                    LinearLayout.LayoutParams.WRAP_CONTENT);
			rowParams.weight = 1;
			cellLayouts[activeIndex].addView(createEditButton(activeIndex, adRow), lpForButton);
			contentLayout.addView(cellLayouts[activeIndex], rowParams);
		}
	}

	/**
	 * Adds the row to its cell first, so the button, added afterwards by the caller, is drawn on
	 * top of the chart in the `RelativeLayout`.
	 */
	private ImageView createEditButton(int index, IndicatorChartView row) {
		cellLayouts[index].addView(row);
		ImageView menuButton1 = new ImageView(context);
		menuButton1.setAlpha(120);
		menuButton1.setImageResource(DrawableResources.edit);
		menuButton1.setBackgroundResource(DrawableResources.phn_btn_selector_transparent);
		menuButton1.setOnClickListener(new IndexMenuClickListener(this, row, index));
		return menuButton1;
	}

	/**
	 * A null row means the main chart's formula. One single-line box is created per period and
	 * prefilled with its current value, and the same boxes and row are handed to the OK listener.
	 */
	void showFormulaDialog(IndicatorChartView row) {
		int count = 0;
		Formula data = null;
		if (row == null) {
			data = mainView.getFormula();
			count = data.getPeriods().length;
		} else {
			data = row.getFormula();
			count = data.getPeriods().length;
		}
		LinearLayout inputLayout = new LinearLayout(context);
		inputLayout.setOrientation(LinearLayout.VERTICAL);
		TextView valuesHint = new TextView(context);
		valuesHint.setTextColor(Color.WHITE);
		valuesHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((BaseScreenView) controller.getView()).getDimen(0));
		valuesHint.setText(messages.getMessage("PLEASE_CHANGE_ANALYSIS_CYCLE_VALUE"));
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		                                                                  LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.leftMargin = 4;
		inputLayout.addView(valuesHint, params1);
		EditText[] valueBoxes = new EditText[count];
		for (int i = 0; i < valueBoxes.length; i++) {
			valueBoxes[i] = new EditText(controller.getActivity());
			valueBoxes[i].setSingleLine();
			valueBoxes[i].setText(Integer.toString(data.getPeriods()[i]));
			valueBoxes[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, ((BaseScreenView) controller.getView()).getDimen(0));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) UIFace.scaleByScreen(
					controller.getActivity(), 200), LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 4;
			inputLayout.addView(valueBoxes[i], params);
		}
		new AlertDialog.Builder(context).setTitle(messages.getMessage("DIAGRAM_VALUE_SETTING"))
		                                 .setView(inputLayout).setPositiveButton(messages.getMessage("OK"), new ParamInputListener(this, valueBoxes, row))
		                                 .setNeutralButton(messages.getMessage("DEFAULT_NAME"), new FormulaSaveListener(this, row))
		                                 .setNegativeButton(messages.getMessage("CANCEL"), new NoOpClickListener(this)).show();
	}

	/**
	 * Buttons are a fixed 50 by 50 px; with `topMargin` set, the top margin is 4 plus a scaled 14.
	 */
	private LinearLayout buildZoomButtons(boolean topMargin) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		ImageView plus = new ImageView(context);
		plus.setImageResource(DrawableResources.plus);
		plus.setOnClickListener(new ZoomInListener(this));
		ImageView minus = new ImageView(context);
		minus.setImageResource(DrawableResources.minus);
		minus.setOnClickListener(new ZoomOutListener(this));
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(50, 50);
		if (true == topMargin) {
			buttonParams.setMargins(4, 4 + (int) UIFace.scaleByScreenWidth(context, (true == landscape ? 0 : 1), 14), 4, 4);
		}
		layout.addView(plus, buttonParams);
		layout.addView(minus, buttonParams);
		return layout;
	}

	private LinearLayout buildPageButtons() {
		// Each button takes half the width given by dimension code 300001.
		int buttonWidth = controller.getDimensionForCode(300001) / 2;
		LinearLayout titleBtnLayout = new LinearLayout(context);
		titleBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
		Button btnPre = new Button(context);
		applyButtonStyle(btnPre);
		btnPre.setWidth(buttonWidth);
		btnPre.setTextColor(Color.WHITE);
		btnPre.setText(StringIds.menu_header_pre);
		btnPre.setOnClickListener(new PreviousItemListener(this));
		Button btnNext = new Button(context);
		applyButtonStyle(btnNext);
		btnNext.setWidth(buttonWidth);
		btnNext.setTextColor(Color.WHITE);
		btnNext.setText(StringIds.menu_header_next);
		btnNext.setOnClickListener(new NextItemListener(this));
		titleBtnLayout.addView(btnPre);
		titleBtnLayout.addView(btnNext);
		return titleBtnLayout;
	}

	/**
	 * Translates `periodIndex`, which follows `Formula.codes`, into `periodNames` order; for
	 * example 2 gives the five-minute label, 8 the thirty-minute label and 4 the day line. Index 1
	 * and values not listed give an empty label.
	 */
	private String getPeriodLabel() {
		String period = "";
		if (periodIndex == 0) {
			period = periodNames[0];
		} else if (periodIndex == 2) {
			period = periodNames[1];
		} else if (periodIndex == 7) {
			period = periodNames[2];
		} else if (periodIndex == 8) {
			period = periodName(3);
		} else if (periodIndex == 3) {
			period = periodName(4);
		} else if (periodIndex == 4) {
			period = periodName(5);
		} else if (periodIndex == 5) {
			period = periodName(6);
		} else if (periodIndex == 6) {
			period = periodName(7);
		}
		return period;
	}

	private String periodName(int i) {
		// Out-of-range positions give an empty label instead of throwing.
		return i < periodNames.length ? periodNames[i] : "";
	}

	// Mirrors a touch to the other charts; -999 marks the main chart as the source.
	void dispatchChartTouch(MotionEvent event, int index, int sourceId) {
		// A press also turns on `chartOnly` and rebuilds the layout, so the quote panel appears
		// showing the touched position.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			chartOnly = true;
			chartView.setIndex(index);
			chartView.postInvalidate();
			for (int i = 0; i < subViews.size(); i++) {
				IndicatorChartView row = subViews.get(i);
				if (sourceId != row.getTDViewID()) {
					row.handleTouch(event, false);
				}
			}
			if (-999 != sourceId) {
				mainView.handleTouchEvent(event, false);
			}
			recreateConnections();
		} else if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() == MotionEvent.ACTION_MOVE) {
			chartView.setIndex(index);
			chartView.postInvalidate();
			for (int i = 0; i < subViews.size(); i++) {
				IndicatorChartView row = subViews.get(i);
				if (sourceId != row.getTDViewID()) {
					row.handleTouch(event, false);
				}
			}
			if (-999 != sourceId) {
				mainView.handleTouchEvent(event, false);
			}
		}
	}

	/**
	 * Builds the toolbar row. It reads `currentStock.name` and `code`, so `currentStock` must be
	 * set. The period, refresh and rotate controls appear only when there is no error.
	 */
	private LinearLayout onRefresh() {
		LinearLayout topLayout = new LinearLayout(context);
		topLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		                                                             LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		lp.weight = 1;
		topLayout.addView(
				UIFace.createAutoSizedTextView(context, currentStock.name + "(" + currentStock.code + ")", 18,
				                               true, landscape ? 0 : 1, Color.YELLOW, false, -999, Gravity.LEFT), lp);
		LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		                                                              LinearLayout.LayoutParams.WRAP_CONTENT);
		plp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		LinearLayout.LayoutParams elp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		                                                              LinearLayout.LayoutParams.WRAP_CONTENT);
		elp.gravity = Gravity.RIGHT;
		if (errorMessage == null) {
			Button btPeriod = new Button(context);
			btPeriod.setBackgroundResource(DrawableResources.phn_btn_selector_transparent);
			btPeriod.setTextColor(Color.WHITE);
			btPeriod.setText(getPeriodLabel());
			btPeriod.setOnClickListener(new CycleMenuClickListener(this));
			topLayout.addView(btPeriod, plp);
			Button btFlashIndex = new Button(context);
			btFlashIndex.setBackgroundResource(DrawableResources.phn_btn_selector_transparent);
			btFlashIndex.setTextColor(Color.WHITE);
			// Shows the saved refresh choice, so `rangeIndex` must stay within the refresh arrays.
			btFlashIndex.setText(refreshLabels[rangeIndex]);
			btFlashIndex.setOnClickListener(new PeriodDialogOpener(this));
			topLayout.addView(btFlashIndex, plp);
			ImageView compose = new ImageView(context);
			compose.setImageResource(DrawableResources.ic_screen_rotate);
			compose.setBackgroundResource(DrawableResources.phn_btn_selector_transparent);
			compose.setOnClickListener(new OrientationToggleListener(this));
			topLayout.addView(compose, elp);
			if (true == landscape) {
				topLayout.addView(buildZoomButtons(false), elp);
			}
		}
		// In landscape the header is omitted, so the paging buttons move into this row when there
		// are several stocks.
		if (true == landscape && stocks != null && stocks.length > 1) {
			topLayout.addView(buildPageButtons(), plp);
		}
		return topLayout;
	}

	/**
	 * Created in the constructor on the looper of the background thread; `release()` stops it.
	 */
	FlashTimerHandler worker;
	/**
	 * Built during field initialisation with this screen, and removed from `worker` in
	 * `release()`.
	 */
	Runnable refreshTask = new FlashTask(this);

	@Override
    public PageView getListener() {
        // The screen is its own page listener.
        return this;
    }

}
