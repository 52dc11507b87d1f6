/*
 * Models a stock profit-and-loss calculator screen whose records live in a local SQLite table of
 * positions and a one-row table of fee settings. refresh opens the database, loads the fee row,
 * builds the bottom action dialog and then either shows a one-time disclaimer or calls
 * recreateConnections. When open positions exist, recreateConnections asks the server for current
 * quotes, and replies come back through onPacketReceived to a Handler. Otherwise it goes straight
 * to onRefresh, which builds two tabs of swipeable list pages from openProfits (tab 0) and
 * closedProfits (tab 1). computeProfit, calculateFee and saveRecord recompute each position and
 * write it back to both the table and the in-memory lists.
 */
package com.drateto.finance.invest;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drateto.cupcake.widget.TabHost;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.alert.item.Quote;
import com.drateto.finance.helper.ContentViewHelper;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.sqlite.encrypt.DatabaseUpgrader;
import com.drateto.finance.sqlite.record.FeeSettings;
import com.drateto.finance.sqlite.record.InvestProductDataObject;
import com.drateto.finance.sqlite.table.CursorListReader;
import com.drateto.finance.sqlite.table.CursorRecordReader;
import com.drateto.finance.sqlite.util.DbManager;
import com.drateto.resources.Colors;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StyleIds;
import com.drateto.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Serves as its own touch listener for every list page, its own network listener for quote
 * requests, and the upgrade callback that DbManager receives in refresh.
 */
public class InvestCalculatingView extends BaseScreenView implements
		View.OnTouchListener, NetworkListener, DatabaseUpgrader {
	/**
	 * Width in pixels of each of the first three list header columns; it is set in onRefresh
	 * before any page is created by createListPage.
	 */
	private int columnWidth;
	MiddleController host;
	PageContorller pageIndicator;
	TabHost tabHost;
	ViewFlipper currentFlipper;
	PageView listener;
	private Button closeStockButton;
	private Button adjustStockButton;
	private Button deleteStockButton;
	private Button deleteAllButton;
	private Button confirmButton;
	private TextView titleTextView;
	Dialog bottomDialog;
	DbManager database;
	/**
	 * Both lists are rebuilt by loadProfitRecords, so a list index is only valid until the next
	 * reload; showDetail, saveRecord and findRecordIndex all index into them.
	 */
	ArrayList<InvestProductDataObject> closedProfits, openProfits; // for multiple record show
	Quote currentQuote;
	FeeSettings chargeInfo;
	ContentViewHelper viewHelper;
	private GestureDetector gestureDetector;
	/**
	 * currentTab is 0 for open positions and 1 for closed ones, tab1Position and tab2Position are
	 * the pages each flipper is slid to on rebuild, and currentIndicatorIndex is the page shown in
	 * the current tab.
	 */
	int currentTab, tab1Position, tab2Position, currentIndicatorIndex;
	int spareIndexD, spareIndexE; // for tab D, E
	int selectedIndex;
	/**
	 * Result of DbManager.open; when false, loadProfitRecords skips the query and both lists stay
	 * empty.
	 */
	private boolean databaseReady;
	private ProfitSummary profitSummary;
	/**
	 * Packets from onPacketReceived are posted here as messages with what 7 or 99 rather than
	 * being handled on the caller's thread.
	 */
	private Handler handler = new CalculatingHandler(this);
	/**
	 * Static, so the disclaimer shows once per process across every instance, and later refreshes
	 * go directly to recreateConnections.
	 */
	private static boolean hasShownDisclaimer = false;

	public InvestCalculatingView(MiddleController host, PageView listener) {
		super(host);
		this.host = host;
		this.listener = listener;
		viewHelper = new ContentViewHelper(host);
	}

	/**
	 * Re-creates the record lists on every call but opens the database only while database is
	 * null, so a refresh after release reopens it.
	 */
	@Override
	public void refresh() {
		// 初始化資料容器
		closedProfits = new ArrayList(); // 建立已實現損益物件(多筆時使用)
		openProfits = new ArrayList(); // 建立未實現損益物件(多筆時使用)
		if (database == null) {
			database = new DbManager(host.getActivity(), this);
			databaseReady = database.open(
					"drateto.financedb", // Database name
					new String[] { "TB_STOCK_PROFIT", "TB_CHARGE_INFO" },
					new String[] {
					// 用來儲存手機內的個股損益計算結果
					"CREATE TABLE IF NOT EXISTS TB_STOCK_PROFIT"
							+ " (_id integer primary key autoincrement,"
							+ "calculate_type text not null,"
							+ "product_name text not null,"
							+ "product_id text not null,"
							+ "product_type text not null,"
							+ "stock_amount text not null,"
							+ "current_price text,"
							+ "cost_price text,"	// 買進成本
							+ "profit text not null,"
							+ "profit_rate text not null,"
							+ "close_date text,"
							+ "close_price text," // 平倉價格
							+ "total_cost_price text,"
							+ "stocks_net_value text,"
							+ "price text,"
							+ "closed_total_cost text default 0,"
							+ "closed_netProfit text default 0);",
							// 用來儲存手機內的個股手續費計算資訊
							"CREATE TABLE IF NOT EXISTS TB_CHARGE_INFO (" +
							"charge TEXT DEFAULT 0.001425," + //手續費
							"charge_discount TEXT DEFAULT 10," + //折扣
							"charge_trade_rate TEXT DEFAULT 0.003," + //證交稅
							"charge_loan_rate TEXT DEFAULT 0.0008);" }); //融券借券費

			if (!databaseReady) {
				Log.e("MITAKEAPI",
						"[InvestCalculating] Database initialization failed");
			}
		}

		// 從db 讀取費用設定 (若無即初始化
		Cursor cursor = null;
		// Reads the fee row; an empty table gets one row inserted with the same values as the
		// column defaults, and an in-memory FeeSettings is used for this pass.
		cursor = database.query("TB_CHARGE_INFO", null, null, null, null, null);
		if (cursor == null || cursor.getCount() == 0) {
			ContentValues value = new ContentValues();
			value.put("charge", "0.001425");
			value.put("charge_discount", "10");
			value.put("charge_trade_rate", "0.003");
			value.put("charge_loan_rate", "0.0008");
			// A failed insert only shows a message; the screen continues with the default
			// FeeSettings object.
			if (database.insert("TB_CHARGE_INFO", null, value) == -1) {
				DialogHelper.showMessage(host.getActivity(), "\u8cc7\u8cbb\u8a2d\u5b9a\u521d\u59cb\u5316\u5931\u6557");
			}
			chargeInfo = new FeeSettings();
		} else {
			chargeInfo = CursorRecordReader.readRecordByIndex(cursor);
		}
		if (cursor != null) {
			cursor.close();
		}
		
		// Gesture detection
		gestureDetector = new GestureDetector(host.getActivity(),
				new ProfitGestureListener(this)); // 處理tab 滑動事件

		LayoutInflater inflater = (LayoutInflater) host.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(
				LayoutIds.androidcht_ui_custom_bottom_dialog, null);
		// The bottom dialog is built once per refresh and reused by showDetail; the buttons bound
		// later in bindListeners belong to this instance.
		bottomDialog = new Dialog(host.getActivity());
		bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		bottomDialog.setContentView(layout);
		bottomDialog.setCancelable(true); // 是否可以按返回鍵關閉

		// initial view
		titleTextView = (TextView) bottomDialog
				.findViewById(ViewIds.androidcht_ui_custom_bottom_dialog_titleTextView);
		confirmButton = (Button) bottomDialog
				.findViewById(ViewIds.androidcht_ui_custom_bottom_dialog_button);
		closeStockButton = (Button) bottomDialog
				.findViewById(ViewIds.androidcht_ui_custom_bottom_dialog_button_view_control1);
		adjustStockButton = (Button) bottomDialog
				.findViewById(ViewIds.androidcht_ui_custom_bottom_dialog_button_view_control2);
		deleteStockButton = (Button) bottomDialog
				.findViewById(ViewIds.androidcht_ui_custom_bottom_dialog_button_view_control3);
		deleteAllButton = (Button) bottomDialog
				.findViewById(ViewIds.androidcht_ui_custom_bottom_dialog_button_view_control4);

		CloseDialogListener confirmListener = new CloseDialogListener(this);
		confirmButton.setOnClickListener(confirmListener);
		closeStockButton.setText("\u5eab\u5b58\u5e73\u5009");
		adjustStockButton.setText("\u5eab\u5b58\u8abf\u6574");
		deleteStockButton.setText("\u522a\u9664\u5eab\u5b58");
		deleteAllButton.setText("\u522a\u9664\u5168\u90e8");
		closeStockButton.setBackgroundResource(DrawableIds.cht_btn_blue);
		adjustStockButton.setBackgroundResource(DrawableIds.cht_btn_blue);
		deleteStockButton.setBackgroundResource(DrawableIds.cht_btn_blue);
		deleteAllButton.setBackgroundResource(DrawableIds.cht_btn_blue);

		// default value
		this.currentTab = 0;
		// Each refresh starts back on tab 0, page 0.
		this.tab2Position = tab1Position = 0;
		this.currentIndicatorIndex = 0;

		//第一次進入提示免責聲明
		if (!hasShownDisclaimer) {
			// The disclaimer's button listener receives this view, and only the else branch loads
			// data right away.
			RetryListener btnListener = new RetryListener(this);
			DialogHelper.showOneButtonDialog(host.getActivity(),
							"\u56e0\u8a08\u7b97\u57fa\u6e96\u4e4b\u4e0d\u540c\uff0c\u8a08\u7b97\u7d50\u679c\u8207\u5be6\u969b\u60c5\u6cc1\u53ef\u80fd\u6709\u843d\u5dee\u3002\u672c\u529f\u80fd\u50c5\u4f9b\u53c3\u8003\uff0c\u672c\u516c\u53f8\u4e0d\u5c0d\u60a8\u4f9d\u6b64\u9032\u884c\u4e4b\u6295\u8cc7\u6c7a\u7b56\u8ca0\u4efb\u4f55\u6cd5\u5f8b\u8cac\u4efb\u3002",
							"\u78ba\u5b9a", btnListener);
			hasShownDisclaimer = true;
		} else {
			recreateConnections();
		}
	}

	/**
	 * Loads the stored records and re-reads the fee row, then either requests quotes for the open
	 * positions or builds the screen at once.
	 */
	public void recreateConnections() {
		loadProfitRecords(); // 取得未平倉和平倉資料
		// 從db 讀取費用設定
		Cursor cursor = null;
		cursor = database.query("TB_CHARGE_INFO", null, null, null, null, null);
		this.chargeInfo = CursorRecordReader.readRecordByIndex(cursor); // 從資料庫取出
																		// ChargeInfo
																		// 的資料
		if (cursor != null) {
			cursor.close();
		}
		if (openProfits.size() > 0) {
			// Ids are joined with a trailing comma, e.g. ids 2330 and 2317 give "2330,2317,", and
			// the whole string goes into the S field of the request.
			StringBuffer sb = new StringBuffer(); // 未實現-需更新資料
			Iterator it = openProfits.iterator();
			while (it.hasNext()) {
				InvestProductDataObject product = (InvestProductDataObject) it
						.next(); // 拿出每一筆資料
				sb.append(product.getProductId()).append(","); // 組合查詢
			}
			host.sendRequest("\u8acb\u7a0d\u5019\u8cc7\u6599\u8655\u7406\u4e2d....");
			// The reply arrives asynchronously through onPacketReceived; the sendRequest call
			// before it displays a waiting message.
			host.requestDataFull(this, buildQueryRequest(sb.toString()), "STK",
					100000,
					NetworkHandle.Server.QUERY);
		} else {
			// With no open positions there is nothing to quote, so the screen is built from the
			// stored values alone.
			onRefresh(); // 沒有未實現資料時直接建立畫面
		}
	}

	/**
	 * Builds a semicolon-separated key=value request,
	 * "FUN=GETSTK;ORG=GPHONE;PID=…;VER=…;S=<ids>;F=01234abc;LGKEY=…;", taking product, version and
	 * key fields from MobileInfo.
	 */
	private String buildQueryRequest(String packedStockId) {
		MobileInfo mobileInfo = MobileInfo.getInstance();
		StringBuffer opbuf = new StringBuffer();
		// 請參照個股明細(GPHONE):GETSTK
		opbuf.append("FUN=").append("GETSTK").append(";ORG=")
				.append("GPHONE").append(";PID=")
				.append(mobileInfo.getProdId(2))
				.append(";VER=")
				.append(mobileInfo.getSnWithPrefix(2))
				.append(";");
		opbuf.append("S=").append(packedStockId).append(";");
		opbuf.append("F=").append("01234abc").append(";");
		opbuf.append("LGKEY=").append(mobileInfo.getLGKey()).append(";");
		return opbuf.toString();
	}

	// tabIndicator
	private TextView createTabIndicator(String textStr) {
		// Tab labels are sized in raw pixels from getDimen(4), and each label is made 10 px taller
		// than its text size.
		TextView textView = new TextView(host.getActivity());
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(4));
		textView.setHeight(getDimen(4) + 10);
		textView.setText(textStr);
		textView.setGravity(Gravity.CENTER);
		// setTextAppearance can replace the colour set above, so the colour state list is applied
		// after it so that it takes effect.
		textView.setTextAppearance(host.getActivity(),
				StyleIds.ButtonText);
		textView.setBackgroundResource(DrawableIds.cht_tab_indicator_background);
		textView.setTextColor(host
				.getActivity()
				.getResources()
				.getColorStateList(
						Colors.cht_tab_intent_indicator_text));
		return textView;
	}

	@Override
	public void setMode(int a_mode) {
	}

	/**
	 * Rebuilds the whole content view, so any earlier pages and flippers are discarded and filled
	 * again from freshly loaded records.
	 */
	public void onRefresh() {
		viewHelper.setContentView(
				LayoutIds.androidcht_ui_invest_calculatiing, 0);
		try {
			viewHelper.setHeaderButtons("\u8fd4\u56de", "\u640d\u76ca\u8a66\u7b97", "\u65b0\u589e\u90e8\u4f4d");
			pageIndicator = (PageContorller) viewHelper
					.findViewById(ViewIds.androidcht_ui_invest_calculating_indicator);
			// The indicator starts with the page count of the current tab: 2 for open positions
			// and 3 for closed ones.
			pageIndicator.setPages(getPageCount(currentTab));
			// set indicator
			tabHost = (TabHost) viewHelper.findViewById(android.R.id.tabhost);
			tabHost.setup();
			tabHost.setOnTabChangedListener(new TabChangeListener(this));
			// 建立Tab 分頁
			tabHost.addTab(tabHost
					.newTabSpec("\u672a\u5be6\u73fe\u640d\u76ca")
					.setIndicator(createTabIndicator("\u672a\u5be6\u73fe\u640d\u76ca"))
					.setContent(
							ViewIds.androidcht_ui_invest_calculating_tabcontent1));
			tabHost.addTab(tabHost
					.newTabSpec("\u5df2\u5be6\u73fe\u640d\u76ca")
					.setIndicator(createTabIndicator("\u5df2\u5be6\u73fe\u640d\u76ca"))
					.setContent(
							ViewIds.androidcht_ui_invest_calculating_tabcontent2));

			// 取得欄位寬度
			Display defaultDisplay = ((WindowManager) host.getActivity()
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			int width = defaultDisplay.getWidth();
			// Four columns share the display width less 20 px, e.g. a width of 1080 gives (1080 -
			// 20) / 4 = 265 px per column.
			columnWidth = (width - 20) / 4;
		} catch (ContentViewHelper.ViewNotFoundException e) {
			e.printStackTrace();
			DialogHelper.showMessage(host.getActivity(),
					"Failed to initial View");
		}
		
		// Reloads from the table so that values saved by computeProfit during the quote round trip
		// are shown.
		loadProfitRecords(); // 取得未平倉和平倉資料
		refreshSummary();

		// 動態新增ListView 到tabcontent
		for (int i = 0; i < 2; i++) {
			// Each tab's flipper gets one list page per column group, inserted in page order so
			// that child index equals page index.
			ViewFlipper tabContentFlipper = this.getFlipper(i);
			int pageCount = this.getPageCount(i);
			for (int j = 0; j < pageCount; j++) {
				tabContentFlipper.addView(this.createListPage(i, j), j);
			}

			// Restores the page last shown in each tab; both positions are reset to 0 by refresh.
			int passFlipIndex = i == 0 ? tab1Position : tab2Position;
			this.slideFlipperTo(tabContentFlipper, passFlipIndex);
			tabContentFlipper.requestLayout();
		}

		// tabContent is ready , set tab
		tabHost.setCurrentTab(currentTab);
		tabHost.requestLayout();

		// and set default tabContentFlipper
		if (currentTab == 0) {
			// currentFlipper and currentIndicatorIndex must match the shown tab, because
			// getCurrentListView reads from them.
			currentIndicatorIndex = tab1Position;
			currentFlipper = getFlipper(0);
		} else if (currentTab == 1) {
			currentIndicatorIndex = tab2Position;
			currentFlipper = getFlipper(1);
		}

		// Listeners are bound last, once the lists and buttons they act on exist.
		pageIndicator.setIndicatorIndex(currentIndicatorIndex);
		bindListeners();
	}

	/**
	 * Replaces both lists with the open and closed records read from TB_STOCK_PROFIT, each sorted
	 * by the record type's natural order.
	 */
	private void loadProfitRecords() { // 讀取DB 的資料
		Cursor cursor = null;
		int i;
		// Without a usable database the cursor stays null, and the code below just leaves both
		// lists empty.
		if (!databaseReady) {
			Log.e("MITAKEAPI",
					"[InvestCalculating] Database initialize failed.");
		} else {
			cursor = database.query("TB_STOCK_PROFIT", null, null, null,
					"calculate_type", "product_name");
		}

		// init data conteiner
		if (closedProfits.size() > 0) {
			// Clearing first means an empty query result still leaves no stale rows from an
			// earlier load.
			closedProfits.clear(); // 已實現
		}
		if (openProfits.size() > 0) {
			openProfits.clear(); // 未實現
		}

		// 顯示試算資料
		if (cursor != null && cursor.getCount() > 0) {
			// Both readers take the same cursor and split its rows into closed and open records.
			closedProfits = CursorListReader.readClosedRecords(cursor); // 已實現(多筆格式)
			openProfits = CursorListReader.readOpenRecords(cursor); // 未實現(多筆格式)

			if (closedProfits.size() > 1) {
				Collections.sort(closedProfits);
			}
			
			if (openProfits.size() > 1) {
				Collections.sort(openProfits);
			}
			
			for (i = 0; i < openProfits.size(); i++) {
				InvestProductDataObject openProfit = (InvestProductDataObject) openProfits
						.get(i);
			}
		} else {
			Log.e("MITAKEAPI", "[InvestCalculating] No result datas.");
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/* 更新表頭文字內容 */
	final void refreshSummary() {
		// The summary object is created lazily and then recomputed from both lists on each call;
		// the header shows the figures for the current tab.
		if (profitSummary == null) {
			profitSummary = new ProfitSummary();
		}
		profitSummary.calculate(host, openProfits, closedProfits);
		updateSummaryViews(currentTab);
	}

	/**
	 * Returns the flipper for tab 0 or tab 1, and null for any other index.
	 */
	ViewFlipper getFlipper(int index) {
		ViewFlipper tabflipper = null;
		if (index == 0) {
			tabflipper = (ViewFlipper) viewHelper
					.findViewById(ViewIds.androidcht_ui_invest_calculating_tabcontent1_viewfliper);
		} else if (index == 1) {
			tabflipper = (ViewFlipper) viewHelper
					.findViewById(ViewIds.androidcht_ui_invest_calculating_tabcontent2_viewfliper);
		}
		return tabflipper;
	}

	/**
	 * Gives 2 pages for tab 0 and 3 for tab 1, which must agree with the page cases in
	 * createListPage; any other index gives 0.
	 */
	final int getPageCount(int index) {
		int pageCount = 0;
		switch (index) {
		case 0:
			pageCount = 2;
			break;
		case 1:
			pageCount = 3;
			break;
		}
		return pageCount;
	}

	/**
	 * Calls showNext exactly toPosi times from the flipper's current child, e.g. toPosi 2 advances
	 * twice: counter 0 and 1 each show next, and counter 2 breaks.
	 */
	private void slideFlipperTo(ViewFlipper flipper, int toPosi) {
		int counter = 0;
		while (true) {
			if (counter++ == toPosi) {
				break;
			}
			flipper.showNext();
		}
	}

	/*
	 * 讀取並顯示已實現和未實現的量化資訊
	 */
	public View createListPage(int tabIndex, int pageIndex) {
		// Each page is one header row plus a list; the adapter gets the tab and page indices so it
		// can show the matching column group.
		LayoutInflater inflater = (LayoutInflater) host.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout pageLayout = (LinearLayout) inflater
				.inflate(
						LayoutIds.androidcht_ui_invest_calculating_tabcontent_list_layout,
						null);
		// set value listview and header
		ListView tabcontentListView = (ListView) pageLayout
				.findViewById(ViewIds.androidcht_ui_invest_calculating_tabcontent_listview); // 取得listview
		TextView title1 = (TextView) pageLayout
				.findViewById(ViewIds.androidcht_ui_invest_calculating_tabcontent_title1);
		TextView title2 = (TextView) pageLayout
				.findViewById(ViewIds.androidcht_ui_invest_calculating_tabcontent_title2);
		TextView title3 = (TextView) pageLayout
				.findViewById(ViewIds.androidcht_ui_invest_calculating_tabcontent_title3);
		TextView title4 = (TextView) pageLayout
				.findViewById(ViewIds.androidcht_ui_invest_calculating_tabcontent_title4);
		// The first three headers use the fixed columnWidth, and the fourth gets layout weight 1
		// so it fills the remaining width, right-aligned.
		title1.setWidth(columnWidth);
		title1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		title1.setPadding(5, 5, 5, 5);
		title2.setWidth(columnWidth);
		title3.setWidth(columnWidth);
		title4.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		title4.setGravity(Gravity.RIGHT);
		title4.setPadding(5, 5, 5, 5);
		ProductListAdapter adapter = null;
		switch (tabIndex) {
		case 0:
			switch (pageIndex) {
			case 0:
				title1.setText("\u5546\u54c1");
				title2.setText("\u985e\u5225");
				title3.setText("\u80a1\u6578");
				title4.setText("\u73fe\u50f9");
				break;
			case 1:
				title1.setText("\u6210\u4ea4\u5747\u50f9");
				title2.setText("\u6210\u672c\u50f9");
				title3.setText("\u640d\u76ca");
				title4.setText("\u640d\u76ca\u7387");
				break;
			}
			// Open-position pages show product, type, shares and current price on page 0, and
			// average price, cost price, profit and rate on page 1.
			adapter = new ProductListAdapter(host.getActivity()
					.getApplicationContext(),
					LayoutIds.androidcht_ui_listitem3, openProfits,
					tabIndex, pageIndex);
			break;
		case 1:
			switch (pageIndex) {
			case 0:
				title1.setText("\u5e73\u5009\u65e5");
				title2.setText("\u5546\u54c1");
				title3.setText("\u539f\u985e\u5225");
				title4.setText("\u80a1\u6578");
				break;
			case 1:
				title1.setText("\u5e73\u5009\u65e5");
				title2.setText("\u5546\u54c1");
				title3.setText("\u8cb7\u9032\u50f9");
				title4.setText("\u8ce3\u51fa\u50f9");
				break;
			case 2:
				title1.setText("\u5e73\u5009\u65e5");
				title2.setText("\u5546\u54c1");
				title3.setText("\u640d\u76ca");
				title4.setText("\u640d\u76ca\u7387");
				break;
			}
			// Closed-position pages all begin with the close date, then show product details, buy
			// and sell prices, or profit and rate across pages 0 to 2.
			adapter = new ProductListAdapter(host.getActivity()
					.getApplicationContext(),
					LayoutIds.androidcht_ui_listitem3, closedProfits,
					tabIndex, pageIndex);
			break;
		}
		// For a tabIndex other than 0 or 1 the adapter stays null.
		tabcontentListView.setAdapter(adapter);
		// Touches on every list go to onTouch, which feeds them to the gesture detector so swipes
		// can change pages.
		tabcontentListView.setOnTouchListener(this);

		// add scrollListener
		tabcontentListView
				.setOnScrollListener(new ScrollStateListener(this));
		return pageLayout;
	}

	/**
	 * Only event 400002 is consumed: content id 0 calls host.onComplete, id 3 removes the child
	 * view, and any other id rebuilds the screen.
	 */
	@Override
	public boolean handleTouch(int eventId, View view, MotionEvent motionEvent,
			String[] strArr) {
		boolean consumeflag = false;
		if (eventId == 400002) {
			switch (viewHelper.getCurrentId()) {
			case 0:
				host.onComplete(9, this.listener);
				break;
			case 3:
				viewHelper.removeChildView();
				break;
			default:
				onRefresh();
				break;
			}
			consumeflag = true;
		}
		return consumeflag;
	}

	@Override
	public void setEditable(boolean isEditable) {

	}

	@Override
	public boolean canHandle(int type) {
		return false;
	}

	/**
	 * Closes the database and drops both lists; a later refresh sees database as null and opens it
	 * again.
	 */
	@Override
	public void release() {
		super.release();
		if (!database.isClosed()) {
			database.close();
		}
		database = null;
		selectedIndex = -1;
		closedProfits = null;
		openProfits = null;
	}

	/**
	 * Attaches header, confirm and dialog-button handlers, each of which receives this view.
	 */
	private void bindListeners() {
		viewHelper.setButtonClickCallback(new PageActionListener(this));
		viewHelper.setConfirmClickCallback(new AddProductButtonListener(this));
		closeStockButton.setOnClickListener(new ClosePositionListener(this));
		adjustStockButton.setOnClickListener(new ProfitAdjustClickListener(
				this));
		deleteStockButton.setOnClickListener(new ProfitDeleteClickListener(
				this));
		deleteAllButton.setOnClickListener(new DeleteAllClickListener(this));
	}

	/**
	 * Position -1 means no selection and does nothing; otherwise the dialog's buttons and title
	 * are fitted to the current tab, the dialog is shown and position is kept in selectedIndex.
	 */
	final void showDetail(int position) {
		if (position != -1) {
			// initial detail
			if (currentTab == 0) {
				// Open positions can be closed or adjusted; the delete-single button's visibility
				// is left as it is on both tabs.
				closeStockButton.setVisibility(LinearLayout.VISIBLE); // show
																		// close
																		// stock
																		// button
				adjustStockButton.setVisibility(LinearLayout.VISIBLE); // show
																		// adjust
																		// stock
																		// button
				deleteAllButton.setVisibility(LinearLayout.GONE); // hide delete
																	// all
																	// button

				InvestProductDataObject productObj = (InvestProductDataObject) openProfits
						.get(position);
				titleTextView.setText("\u5546\u54c1\uff1a" + productObj.getProductName());
			} else if (currentTab == 1) {
				closeStockButton.setVisibility(LinearLayout.GONE); // hide close
																	// stock
																	// button
				adjustStockButton.setVisibility(LinearLayout.GONE); // hide
																	// adjust
																	// stock
																	// button
				deleteAllButton.setVisibility(LinearLayout.VISIBLE); // show
																		// delete
																		// all
																		// button
				InvestProductDataObject object = (InvestProductDataObject) closedProfits
						.get(position);
				// Takes characters 4–5 and 6–7 of the stored close date, joined by "/", so the
				// date string must be at least eight characters long.
				titleTextView
						.setText("\u5546\u54c1\uff1a"
								+ object.getClosePositionDate().substring(4, 6)
								+ "/"
								+ object.getClosePositionDate().substring(6, 8)
								+ " " + object.getProductName());
			}

			DialogHelper.showBottomDialog(bottomDialog);
			this.selectedIndex = position;
		}
	}

	/**
	 * Returns the list on the page currentFlipper shows at currentIndicatorIndex; onRefresh must
	 * have run so that both are set.
	 */
	final ListView getCurrentListView() {
		tabHost.getCurrentView();
		View currentView = currentFlipper
				.getChildAt(currentIndicatorIndex);
		ListView currentListView = (ListView) currentView
				.findViewById(ViewIds.androidcht_ui_invest_calculating_tabcontent_listview);
		return currentListView;
	}

	/**
	 * Returns true only when the gesture detector used the event, so ordinary taps and scrolls
	 * still reach the list.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (this.gestureDetector.onTouchEvent(motionEvent)) {
			return true;
		}
		return false;
	}

	/**
	 * Recomputes one position from a quote and the fee settings, writes every derived value into
	 * productObj and then updates its table row and its slot at position.
	 */
	InvestProductDataObject computeProfit(Quote quote,
			FeeSettings feeSettings, InvestProductDataObject productObj, int position) {
		double totalCost = 0.0;// 總成本
		double netValue = 0.0;// 賣出淨值
		double retRate = 0.0;// 總報酬率
		double profitAndLossValue = 0.0;// 損益

		// Stock amount and type are stored as strings and parsed here; a non-numeric value throws
		// NumberFormatException.
		long stockAmount = Long.parseLong(productObj.getStockAmount());// 庫存數
		int calType = Integer.parseInt(productObj.getType());
		double currPrice = 0.0;
		// A quote with no current price is valued at 0.
		if (quote.getCurrentPrice() == null) {
			currPrice = 0.0;
		} else {
			currPrice = Double.parseDouble(quote.getCurrentPrice());
		}

		// A stored price of 0 means no buy price was entered; the current price is used, and
		// setPrice below saves it, so later recalculations reuse it.
		double profitPrice = productObj.getPrice() == 0.0 ? currPrice : productObj.getPrice();// 買進成交價，未設定時以現價計算
		// The value from getMinCommission is divided by 10 and multiplies the commission rate, as
		// in calculateFee, and getTaxRate and getTransferFee supply the sell and borrow rates.
		double charge = Double.valueOf(feeSettings.getCommissionRate());// 手續費
		double charge_disc = Double.valueOf(feeSettings.getMinCommission());// 券商折扣
		double charge_discSell = Double.valueOf(feeSettings.getTaxRate());// 證交稅
		double charge_loanrate = Double.valueOf(feeSettings.getTransferFee());// 融券借券費

		// Example: 1000 shares bought at 50, current 55, rate 0.001425, divisor value 10, tax
		// 0.003: cost 50000 + 71 = 50071, proceeds 55000 × 0.997 − 78 = 54757, profit 4686, rate
		// about 9.36%.
		if (calType == 1) { // 現股  
			totalCost = (stockAmount * profitPrice) + calculateFee(stockAmount, profitPrice);
				// This net value applies the commission as a plain proportion, without the 20
				// minimum that calculateFee enforces. It can therefore differ from the
				// proceeds below.
				double tempProfit = (stockAmount * currPrice) * (1 - charge * charge_disc / 10 - charge_discSell);  //賣出淨值
				netValue = MathUtil.roundToScale(tempProfit, 0);
			double proceeds = (stockAmount * currPrice) * (1 - charge_discSell) - calculateFee(stockAmount, currPrice);
			profitAndLossValue = proceeds - totalCost;
		} else if (calType == 2){ // 融券  
			// Example: 1000 shares sold short at 50, borrow rate 0.0008, now 45: income 50000 ×
			// 0.9962 − 71 = 49739, profit 49739 − 45000 − 64 = 4675.
			double soldAmount =  stockAmount * profitPrice * (1 - charge_discSell - charge_loanrate) - calculateFee(stockAmount, profitPrice);
			totalCost = soldAmount;// 總成本為融券賣出可收入的淨額
			netValue = MathUtil.roundToScale(stockAmount * currPrice * (1 - charge * charge_disc / 10), 0);//淨值
			profitAndLossValue = totalCost - (stockAmount * currPrice) - calculateFee(stockAmount, currPrice);
		}

		// totalCost is nonzero only when calType is 1 or 2. For any other type it stays 0, and double
		// division then gives NaN or infinity instead of throwing. costPrice behaves the same way
		// when stockAmount is 0.
		retRate = ((profitAndLossValue / totalCost)) * 100;
		// Cost per share is total cost over shares, e.g. 50071 / 1000 = 50.071 for the first
		// example.
		Double costPrice = (totalCost / stockAmount);
		productObj.setStockAmount(String.valueOf(stockAmount)); // 股數
		productObj.setCurrPrice(String.valueOf(currPrice));
		productObj.setTotalCost(String.valueOf(totalCost));// 總成本
		productObj.setCostPrice(String.valueOf(costPrice));// 成本售價
		productObj.setProfitAndLoss(String.valueOf(profitAndLossValue));// 損益
		productObj.setProfitAndLossRate(String.valueOf(retRate));// 報酬率
		productObj.setStocksNetValue(MathUtil.formatDecimal(netValue,
				null));// 賣出淨值
		productObj.setPrice(profitPrice);
		// Always updates by _id rather than inserting, so productObj must already carry its row id
		// and position must be its index.
		saveRecord(productObj, false, position);
		return productObj;
	}

	/**
	 * Finds the first record with the same product name and type in openProfits (calculate type 0)
	 * or closedProfits (type 1), and returns -1 when there is no match or the type is something
	 * else.
	 */
	int findRecordIndex(InvestProductDataObject productObj) {
		int recIndex = -1;
		// Calculate type is parsed from a string; a non-numeric value throws
		// NumberFormatException.
		int flag = Integer.valueOf(productObj.getCalculateType());
		String compareName = productObj.getProductName();
		String compareType = productObj.getType();
		int rowsNum;
		switch (flag) {
		case 0: // 未實現
			if (openProfits != null && openProfits.size() > 0) {
				rowsNum = openProfits.size();
				for (int i = 0; i < rowsNum; i++) {
					String productNameD = ((InvestProductDataObject) (openProfits
							.get(i))).getProductName();
					String productTypeD = ((InvestProductDataObject) (openProfits
							.get(i))).getType();
					if (productNameD.equals(compareName)
							&& productTypeD.equals(compareType)) {
						recIndex = i;
						break;
					}
				}
			}
			break;
		case 1: // 已實現
			if (closedProfits != null && closedProfits.size() > 0) {
				rowsNum = closedProfits.size();
				for (int j = 0; j < rowsNum; j++) {
					String productNameE = ((InvestProductDataObject) (closedProfits
							.get(j))).getProductName();
					String productTypeE = ((InvestProductDataObject) (closedProfits
							.get(j))).getType();
					if (productNameE.equals(compareName)
							&& productTypeE.equals(compareType)) {
						recIndex = j;
						break;
					}
				}
			}
			break;
		}
		return recIndex;
	}

	/**
	 * Copies every column from productObj, then either inserts a new row or updates the row whose
	 * _id matches productObj.getId().
	 */
	long saveRecord(InvestProductDataObject productObj,
			boolean doInsert, int position) {
		long result = -1;
		ContentValues records = new ContentValues();
		records.put("calculate_type", productObj.getCalculateType());
		records.put("product_name", productObj.getProductName());
		records.put("product_id", productObj.getProductId());
		records.put("product_type", productObj.getType());
		records.put("stock_amount", productObj.getStockAmount());
		records.put("current_price", productObj.getCurrPrice());
		records.put("cost_price", productObj.getCostPrice());
		records.put("profit", productObj.getProfitAndLoss());
		records.put("profit_rate", productObj.getProfitAndLossRate());
		records.put("close_date", productObj.getClosePositionDate());
		records.put("close_price", productObj.getClosePrice());
		records.put("total_cost_price", productObj.getTotalCost());
		records.put("stocks_net_value", productObj.getStocksNetValue());
		records.put("price", String.valueOf(productObj.getPrice()));
		records.put("closed_total_cost", String.valueOf(productObj.getClosedTotalCost()));
		records.put("closed_netProfit", String.valueOf(productObj.getClosedNetProfit()));
		try {
			if (doInsert) { // 將資料新增進TB_STOCK_PROFIT
				result = database.insert("TB_STOCK_PROFIT", null, records);
				// A new record is added to the list of the tab now shown, not chosen by its
				// calculate type.
				if (result > 0) { // 有新增成功則將物件放入暫存
					if (currentTab == 0) {
						openProfits.add(productObj);
					} else if (currentTab == 1) {
						closedProfits.add(productObj);
					}
				}
			} else { // 更新現實資料
				// The id is concatenated into the where clause and no selection arguments are
				// passed.
				String whereClause = "_id" + "=" + productObj.getId();
				result = database.update("TB_STOCK_PROFIT", records,
						whereClause, null);
				if (result > 0) { // 更新成功則重置list暫存資料
					// A successful update replaces the entry at position in openProfits, so
					// position must be a valid index there.
					openProfits.set(position, productObj);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e("MITAKEAPI", "[InvestCalculating] SQLException : "
					+ e.getLocalizedMessage());
		}
		// Returns -1 when SQLException is caught, and otherwise whatever DbManager returned;
		// callers treat values above 0 as success.
		return result;
	}

	public void updateSummaryViews(int tabIndex) {
		// 取得文字View 更新表頭文字View
		TextView title1 = (TextView) viewHelper
				.findViewById(ViewIds.androidcht_ui_invest_calculating_title_totalprofitloss);
		TextView title2 = (TextView) viewHelper
				.findViewById(ViewIds.androidcht_ui_invest_calculating_title_totalprofitlossrate);
		TextView title3 = (TextView) viewHelper
				.findViewById(ViewIds.androidcht_ui_invest_calculating_totalprofitloss);
		TextView title4 = (TextView) viewHelper
				.findViewById(ViewIds.androidcht_ui_invest_calculating_totalprofitlossrate);
		// The two title views get their text size from the summary, and the value views show
		// profit amount and rate on tab 0 but cost amount and rate on tab 1.
		if (profitSummary != null) {
			// set textSize
			profitSummary.applyTextSize(title1, host);
			profitSummary.applyTextSize(title2, host);
			
			// set value text
			switch (tabIndex) {
			case 0:
				profitSummary.setProfitAmountText(title3);
				profitSummary.setProfitRateText(title4);				
				break;
			case 1:
				profitSummary.setCostAmountText(title3);
				profitSummary.setCostRateText(title4);
				break;
			}
		}
	}

	/**
	 * Shows a timeout message built from the server and record ids, followed by the FUN value
	 * taken from the error data.
	 */
	@Override
	public void onNetworkEvent(NetworkHandle.Server serverId, String recId,
			String errorData) {
		String errorMessage = SystemMessage.getInstance().getMessage(
				"ERROR_PUBLISH_TIMEOUT", serverId.toString(), recId);
		errorMessage = errorMessage + " == "
				+ ValueFormatter.extractFunValue(errorData);
		host.showMessage(3, errorMessage);
	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server serverId,
			String recId, String request, int errorCode, boolean isRecovered) {
	}

	/**
	 * Hands the packet to the handler as what 7 when serverCode is 0 and as 99 otherwise, so the
	 * reply is processed on the handler's thread.
	 */
	@Override
	public void onPacketReceived(NetworkPacket packet) {
		final Message msg = handler.obtainMessage();

		if (packet.serverCode == 0) {
			msg.what = 7;
			msg.obj = packet;
		} else {
			msg.what = 99;
			msg.obj = packet;
		}
		msg.sendToTarget();
	}

	/**
	 * This view is itself the PageView returned to callers.
	 */
	@Override
	public PageView getListener() {
		return this;
	}

	/**
	 * Returns null; the content is built through viewHelper in onRefresh instead.
	 */
	@Override
	public View createView(Context ctx, ViewGroup parent) {
		return null;
	}

	/**
	 * One-button dialog whose listener receives this view, so closing it goes through
	 * ReloadDataListener.
	 */
	void showMessage(String message) {
		ReloadDataListener listener = new ReloadDataListener(this);
		DialogHelper.showOneButtonDialog(host.getActivity(), message, "\u78ba\u5b9a",
				listener);
	}

	/**
	 * Returns every open record with the given product id, in list order, in an array of exactly
	 * that size, or null when none match; e.g. ids A, B, A with A gives two records.
	 */
	InvestProductDataObject[] getProductRecords(String isReloadProductId) {
		InvestProductDataObject[] reloadProductObjs = null;
		int dataCount = openProfits.size();
		InvestProductDataObject[] tmpObjs = new InvestProductDataObject[dataCount];
		int i = 0;
		int j = 0;
		Iterator it = openProfits.iterator();
		while (it.hasNext()) {
			InvestProductDataObject productObj = (InvestProductDataObject) it
					.next();
			String id = productObj.getProductId();
			if (id.equals(isReloadProductId)) {
				tmpObjs[i] = productObj;
				i++;
			}
		}
		if (i > 0) { // 如果有產品Id 與reloadProductId 是一樣時
			reloadProductObjs = new InvestProductDataObject[i];
			while (j < i) {
				reloadProductObjs[j] = tmpObjs[j];
				j++;
			}
		}
		return reloadProductObjs;
	}

	// 手續費，最低 20 元
	Double calculateFee(long stockAmount, double strprc) {
		// Commission is shares × price × rate × the getMinCommission value / 10, e.g. 1000 × 50 ×
		// 0.001425 × 10 / 10 = 71.25, while 100 × 10 gives 1.425 and is raised to 20.
		double value = stockAmount * strprc * Double.valueOf(chargeInfo.getCommissionRate()) 
				* Double.valueOf(chargeInfo.getMinCommission()) / 10;
		// Fees of at least 20 are rounded to a whole amount by MathUtil.roundToLong and returned
		// as a Double.
		return value < 20 ? 20.0 : (double) MathUtil.roundToLong(value);
	}

	/**
	 * Only an upgrade from version 1 adds the price column with default 0, which computeProfit
	 * reads as "no buy price entered"; other old versions run no SQL here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = null;
		if (oldVersion == 1) {
			sql = "alter table TB_STOCK_PROFIT add column price text not null default 0;";
		}

		if (sql != null) {
			db.execSQL(sql);
		}
	}
}
