/*
 * Runs a quick-order screen for one market, stock or futures/options: a title bar, a ladder of
 * price rows fed by pushed quotes, and buttons that send buy, sell and cancel orders. refresh()
 * builds everything in a fixed order (executor, order handler thread, presenter, accounts, views,
 * idle timer, report timer) and release() takes it down again, so the two must alternate. Pushed
 * quotes reach onData, are decoded into selectedItem and posted to uiHandler with a target row.
 * While the user drags the list, quotes are also held and replayed when scrolling stops. Orders go
 * from onPriceAction through limit checks and optional confirmation to submitOrder, which posts
 * them to orderHandler. Periodic active-report results are merged into the presenter, and the buy
 * and sell totals are recomputed from them.
 */
package com.drateto.account.speedorder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drateto.R;
import com.drateto.account.menu.AccountMenuController;
import com.drateto.account.speedorder.model.Price;
import com.drateto.account.speedorder.model.SpeedOrderListener;
import com.drateto.account.speedorder.model.SpeedOrderMarket;
import com.drateto.account.speedorder.model.SpeedOrderPreference;
import com.drateto.account.speedorder.model.StockTransactionType;
import com.drateto.account.AccountMessageHolder;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.FinanceItem;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.sqlite.table.ActiveReportTable;
import com.drateto.finance.widget.listview.XListView;
import com.drateto.finance.widget.listview.XListViewListener;
import com.drateto.securities.accounts.IActiveMessage;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountMenuHelper;
import com.drateto.securities.object.OptionCode;
import com.drateto.securities.object.ProtocolInfo;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.tpparser.ActiveReportResult;
import com.drateto.securities.tpparser.MarginSummary;
import com.drateto.securities.tpparser.WT0002;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpeedOrderPage extends BaseScreenView implements
		OnScrollListener, ActionCallback, PriceSelectionListener,
		PriceActionListener, ActionBarItemListener, OnOrderViewListener,
		SpeedOrderListener, NetworkListener, ResponseListener,
		XListViewListener, IActiveMessage {

	/**
	 * Static, so the last chosen stock and futures codes outlive a page instance; getLastCode
	 * reads them back when keepLastItem is on.
	 */
	private static String lastStockCode;
	private static String lastFuturesCode;
	/**
	 * Display ids of the chosen account per market, written by loadAccounts and setStockAccount
	 * and read for the title bar subtitle and the confirmation text.
	 */
	private static String stockAccount;
	private static String futuresAccount;

	/**
	 * UI updates are posted here by what number they carry; onData, applyQuotes and
	 * onPriceSelected all send through it, so drawing happens on the handler's thread.
	 */
	Handler uiHandler = new SpeedOrderHandler(this);
	/**
	 * Created in refresh only when null and set back to null in release, so each refresh after a
	 * release starts a new thread.
	 */
	private HandlerThread handlerThread;

	private Handler orderHandler;
	/**
	 * Wraps a new single-thread executor on every refresh, so network packets are handled one at a
	 * time in arrival order; release shuts the wrapped ExecutorService down.
	 */
	private SerialExecutor executor;
	private MiddleController mainController;

	/**
	 * True only when the SPEEDORDER_KEEP_LAST_ITEM setting starts with "Y" in either case; then
	 * the last code of this market is requested again and the lock overlay is shown.
	 */
	private boolean keepLastItem;

	private int screenWidth;
	/**
	 * Accounts of the current market type; selectedAccountIndex is a position in this list and
	 * must stay inside it.
	 */
	List userDetailList;
	int selectedAccountIndex;
	StockInfo selectedItem;
	private UserInfo userInfo;

	/**
	 * Orders and lots resting on the buy and sell side, rebuilt by recalculateTotals, zeroed by
	 * resetCounters, shown as "count(lots)" and fed to the total-limit check in onPriceAction.
	 */
	int buyCount, sellCount;
	int buyLots, sellLots;

	private OptionCode orderInfo;
	/**
	 * Marked volatile because they are read and written across threads; each one stops a second
	 * background load from starting while the first is still marked as running.
	 */
	volatile boolean refreshing, loadingMore;
	boolean touchScrolling;
	/**
	 * When set and no quotes are held, flushPendingQuotes posts a single redraw; it is cleared at
	 * the end of every flush.
	 */
	volatile boolean refreshPending;

	WtMsgTimer refreshTimer;

	/**
	 * Latest raw push per code, kept while the user drags the list; a second push for the same
	 * code replaces the first, so only the newest bytes are replayed.
	 */
	private Map pendingQuotes;
	/**
	 * Number of coming timer restarts to skip; pauseRefresh(true) adds one, resumeRefresh and a
	 * WTMSG timeout each use one up, and onNetworkEventDetail resets it to zero.
	 */
	volatile int pendingRefreshCount;

	private FOOrderExecutor.OrderKind orderKind;
	FOOrderExecutor.Condition condition;
	String[] expireConditions;
	String[] orderKindNames;
	/**
	 * Idle countdown started in refresh and onPriceSelected and restarted by list loads and price
	 * actions, so each user action starts the wait over.
	 */
	TimeoutTimer quoteSubscriber;

	// UI components
	XListView listView;
	EditText countInput;
	Button menuButton;
	SpeedOrderPresenter presenter;
	Button typeButton;
	Button conditionButton;
	/**
	 * While true, onPriceAction places nothing and returns false.
	 */
	boolean orderLocked;
	boolean suspended;
	/**
	 * Gate for onData: pushes are dropped while false, and release sets it back to false.
	 */
	boolean productSelected;
	private ProgressDialog progressDialog;

	private TextView changeView;
	private TextView averageView;
	private TextView profitView;
	private ImageView decreaseButton;
	private ImageView increaseButton;

	View mainView;
	LinearLayout container;
	SpeedOrderView titleBar;
	View lockLayout;
	private View lockButton;
	SpeedOrderMarket market;
	/**
	 * Shared by the four stock tabs and by both quantity buttons, so each listener must tell its
	 * views apart by the view it receives.
	 */
	private View.OnClickListener stockClickListener = new MarketTabClickListener(
			this);
	private View.OnClickListener countClickListener = new QuantityClickListener(
			this);

	private AccountMessageHolder pageArgs;
	PageView parentPage;

	/**
	 * Only reads preferences and settings; views, threads and the presenter are made in refresh,
	 * which must run before anything that uses them.
	 */
	public SpeedOrderPage(MiddleController mainController, PageView parent,
			AccountMessageHolder args) {
		super(mainController);
		this.mainController = mainController;
		this.parentPage = parent;
		this.pageArgs = args;
		this.market = args.market;
		productSelected = false;
		selectedAccountIndex = 0;
		suspended = false;
		resetCounters();

		// Positions in these arrays match the indexes handled by setCondition and setOrderKind, so
		// index 0 gives ROD and Auto.
		expireConditions = new String[] { "ROD", "IOC", "FOK" };
		orderKindNames = new String[] { "自動", "新倉", "平倉", "當沖" };
		pendingQuotes = new ConcurrentHashMap();
		pendingRefreshCount = 0;

		SpeedOrderPreference pref = new SpeedOrderPreference(getActivity());
		pref.loadPreferences();
		// The delay comes from stored preferences here; refresh overrides it with the presenter
		// model's value before starting.
		quoteSubscriber = new TimeoutTimer(pref.autoExitSecond);
		quoteSubscriber.setListener(this);

		if (MiddleController.settings.containsItem("SPEEDORDER_KEEP_LAST_ITEM")) {
			String[] values = (String[]) MiddleController.settings
					.getItem("SPEEDORDER_KEEP_LAST_ITEM");
			// The setting is read as a string array and only its first element counts; a missing
			// setting leaves the flag false.
			keepLastItem = values[0].equalsIgnoreCase("Y");
		} else {
			keepLastItem = false;
		}
	}

	final void resetCounters() {
		buyCount = sellCount = 0;
		buyLots = sellLots = 0;
	}

	/**
	 * Picks the user's current account for the market type (0 for stock, 1 otherwise), makes it
	 * current in UserGroup and hands the user and account to the presenter; the presenter must
	 * exist first, which refresh ensures.
	 */
	private void loadAccounts() {
		UserGroup ug = UserGroup.getInstance();
		int type = market == SpeedOrderMarket.STOCK ? 0 : 1;

		userDetailList = ug.getAccountListByContext(getActivity(), type);
		userInfo = ug.getCurrentUserInfo();

		// find default account
		UserDetailInfo selected = userInfo.getCurrentUDI(type);
		// A current account that is not in the list falls back to index 0.
		selectedAccountIndex = findAccountIndex(selected);
		ug.setCurrentAccount(selected);

		userInfo.currentType = type;
		presenter.userInfo = userInfo;
		presenter.userDetail = selected;

		// The display id goes into the static field for this market, where getAccountTitle reads
		// it.
		if (market == SpeedOrderMarket.STOCK)
			stockAccount = selected.getDisplayId();
		else if (market == SpeedOrderMarket.FUTURES_OPTIONS)
			futuresAccount = selected.getDisplayId();
	}

	/**
	 * Linear search by isSameAccount; the first match wins, and a miss also returns 0, so a miss
	 * looks the same as a match on the first entry.
	 */
	private int findAccountIndex(UserDetailInfo target) {
		int i = 0;
		for (Iterator iter = userDetailList.iterator(); iter.hasNext(); i++) {
			UserDetailInfo ud = (UserDetailInfo) iter.next();
			if (ud.isSameAccount(target))
				return i;
		}
		return 0;
	}

	@Override
	public void refresh() {
		setTopBarVisible(false);
		// Kept in the field because the futures branch of layoutColumns reads this value rather
		// than measuring again.
		screenWidth = getDisplayMetrics2().widthPixels;
		// 0 selects stock handling and 1 futures/options, both in OrderHandler and in the report
		// timer.
		final int requestProduct = market == SpeedOrderMarket.STOCK ? 0 : 1;

		// A new executor each time, since release ends the previous one with shutdownNow and it
		// cannot be reused.
		ExecutorService es = Executors.newSingleThreadExecutor();
		executor = new SerialExecutor(this, es);

		if (handlerThread == null) {
			handlerThread = new HandlerThread("OrderHandlerThread");
			handlerThread.start();

			// The handler runs on the thread's looper, so every order posted by submitOrder is
			// processed off the UI thread, one at a time.
			orderHandler = new OrderHandler(middle,
					requestProduct, handlerThread.getLooper(), this);
		}

		refreshing = false;
		loadingMore = false;
		// The presenter has to exist before loadAccounts and recreateConnections, which both write
		// into it and read its model.
		presenter = new SpeedOrderPresenter(middle, this, market);
		presenter.initByMarket();
		presenter.openDatabase(); // the stored order reports, which release closes
		loadAccounts();

		orderLocked = false;
		recreateConnections();

		// Starting the idle countdown here means an untouched page counts down from the moment it
		// is shown.
		quoteSubscriber.setDelaySeconds(presenter.getModel().autoExitSecond);
		quoteSubscriber.start();

		// The stored report count is passed only when the timer is first made; an existing timer
		// is only cancelled here and started again once an item is selected.
		int count = presenter.loadActiveReportIndex();
		if (refreshTimer == null)
			refreshTimer = new WtMsgTimer(middle, userInfo,
					requestProduct, 5000L, 1000L, count, this);
		else
			refreshTimer.cancel();

		// With an item still selected, the quote push is subscribed again and report polling
		// starts at once; otherwise, with keepLastItem and a stored code, full data for that code
		// is requested with this page as listener and the product menu button is disabled.
		if (selectedItem != null) {
			middle.sendUpdate(selectedItem.code, true);
			productSelected = true;
			refreshTimer.start();
		} else {
			String request = getLastCode();
			if (keepLastItem && !TextUtils.isEmpty(request)) {
				middle.requestDataFull(this, RequestBuilder.getInstance().build(request), "STK",
						100000, NetworkHandle.Server.QUERY);
				setMenuEnabled(false);
			}
		}
	}

	/**
	 * The frame's top bar (the connection banner above the main view) is hidden while the page's
	 * own title bar is at the top.
	 */
	public void setTopBarVisible(boolean visible) {
		getActivity().findViewById(R.id.top_message).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Returns null when nothing is stored for the current market; callers test it with
	 * TextUtils.isEmpty.
	 */
	private String getLastCode() {
		String request = null;
		if (market == SpeedOrderMarket.STOCK
				&& !TextUtils.isEmpty(lastStockCode))
			request = lastStockCode;
		else if (market == SpeedOrderMarket.FUTURES_OPTIONS
				&& !TextUtils.isEmpty(lastFuturesCode))
			request = lastFuturesCode;
		return request;
	}

	/**
	 * A null item clears the selection but leaves the stored last codes as they were.
	 */
	private void setCurrentItem(StockInfo item) {
		selectedItem = item;
		if (item != null) {
			if (market == SpeedOrderMarket.STOCK)
				lastStockCode = item.code;
			else
				lastFuturesCode = item.code;
		}
	}

	/**
	 * Reverses refresh; afterwards refreshTimer and orderHandler are null and selectedItem is
	 * cleared, so refresh must run again before the page is used.
	 */
	@Override
	public void release() {
		super.release();

		((ExecutorService) executor.getExecutor()).shutdownNow();
		quitHandlerThread(handlerThread);
		refreshTimer.cancel();
		productSelected = false;
		// Detaches the page from network responses, so no further packets are delivered to
		// onPacketReceived.
		middle.getNetworkHandle().setResponseListener(null);

		handlerThread = null;
		orderHandler = null;
		refreshTimer = null;
		// Model is released before the database is closed, in the reverse of the order refresh
		// opened them.
		presenter.releaseModel();
		presenter.closeDatabase();
		quoteSubscriber.stop();
		presenter.hideKeyboard(countInput);
		selectedItem = null;
	}

	// looks up quitSafely by reflection and falls back to quit()
	private boolean quitHandlerThread(HandlerThread handlerThread) {
		boolean isOk = false;
		Class clazz = handlerThread.getClass();
		clazz.getDeclaredMethods();
		Method quitSafely = findQuitSafely(clazz);
		if (quitSafely != null)
			try {
				quitSafely.invoke(this);
				isOk = true;
			} catch (Exception e) {
			}
		// Whenever the reflective call was not found or threw, quit() ends the looper instead, and
		// pending messages are not delivered.
		if (!isOk)
			handlerThread.quit();

		// True only when the reflective call returned without an exception.
		return isOk;
	}

	/**
	 * Returns null when the class is null, when lookup is denied, or when no quitSafely(boolean)
	 * is declared on that exact class; getDeclaredMethod does not search superclasses.
	 */
	private Method findQuitSafely(Class clazz) {
		Method quitSafely = null;
		if (clazz != null) {
			Class[] typeClazz = { boolean.class };
			try {
				quitSafely = clazz.getDeclaredMethod("quitSafely", typeClazz);
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		return quitSafely;
	}

	@Override
	public void setMode(int mode) {
	}

	/**
	 * Views are built by recreateConnections, not through this hook.
	 */
	@Override
	public View createView(Context context, ViewGroup parentViewGroup) {
		return null;
	}

	/**
	 * Attaches the title bar and the main view to the main layout, reusing both when they exist.
	 * Each is first removed from its old parent, because Android refuses to add a view that
	 * already has one. Only the first call inflates and binds the main view and attaches its
	 * listeners; later calls just refresh the order button labels.
	 */
	public void recreateConnections() {
		container = getMainLayout();

		if (this.titleBar == null) {
			titleBar = createTitleBar();
		} else {
			ViewGroup lastParent = (ViewGroup) titleBar.getView()
					.getParent();
			if (lastParent != null) {
				lastParent.removeView(titleBar.getView());
			}
			titleBar.setAccount(getAccountTitle());
		}
		container.addView(titleBar.getView(), titleBar.getTopBarLayoutParams());

		presenter.setListener(this);

		if (mainView == null) {
			mainView = getLayoutInflater2().inflate(
					R.layout.speedorder_main, null);
			mainView = bindViews(mainView);
			bindClickListeners();
		} else {
			ViewGroup parent = (ViewGroup) mainView.getParent();

			if (parent != null) {
				parent.removeView(mainView);
			}
			updateOrderButtons(mainView);
		}
		// Relies on loadAccounts having set selectedAccountIndex within userDetailList.
		presenter.userDetail = (UserDetailInfo) userDetailList
				.get(selectedAccountIndex);

		int type = market == SpeedOrderMarket.STOCK ? 0 : 1;
		// The count comes from userInfo for this type, not from userDetailList, so the arrow can
		// differ from what onViewClick offers.
		int accountCount = userInfo.getDetailInfos(type).size();
		// The account arrow is shown only when this market type has more than one account.
		if (accountCount > 1) {
			titleBar.content.setLinkVisibility(View.VISIBLE);
		} else {
			titleBar.content.setLinkVisibility(View.GONE);
		}

		// Weight 1 gives the main view the spare room along the container's orientation, below the
		// title bar added first.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		container.addView(mainView, params);
	}

	/**
	 * The button slots 1 to 3 set here are the indexes onItemClick receives.
	 */
	private SpeedOrderView createTitleBar() {
		SpeedOrderViewBuilder builder = new SpeedOrderViewBuilder(getActivity());
		builder.setText(1, "返回");
		builder.setText(2, "設定");
		builder.setText(3, "庫存");
		builder.setTitle(getTitle3());
		builder.setSubtitle(getAccountTitle());
		builder.setRightIcon(getActivity().getResources().getDrawable(
				R.drawable.img_topbar_arrow_d));
		builder.setIcon(getActivity().getResources().getDrawable(
				R.drawable.img_speedorder_title));
		builder.setClickListener(this);
		builder.setListener(this);
		builder.setRightIcon(getActivity().getResources().getDrawable(R.drawable.img_topbar_arrow_d));

		return builder.build();
	}

	/**
	 * The fixed title stays only for a market that is neither stock nor futures/options.
	 */
	private String getTitle3() {
		String title = "閃電下單";
		if (market == SpeedOrderMarket.STOCK)
			title = ACCInfo.getInstance().getMessage("SPEEDORDER_TITLE_STOCK");
		else if (market == SpeedOrderMarket.FUTURES_OPTIONS)
			title = ACCInfo.getInstance().getMessage("SPEEDORDER_TITLE_FUTURES_OPTIONS");
		return title;
	}

	/**
	 * Returns "" for any other market, and null while the static id for the market is still unset.
	 */
	private String getAccountTitle() {
		String account = "";
		if (market == SpeedOrderMarket.STOCK)
			account = stockAccount;
		else if (market == SpeedOrderMarket.FUTURES_OPTIONS)
			account = futuresAccount;
		return account;
	}

	/**
	 * Writes the display id for the page's own market, futures included despite the method name.
	 */
	void setStockAccount(String account) {
		if (market == SpeedOrderMarket.STOCK)
			stockAccount = account;
		else if (market == SpeedOrderMarket.FUTURES_OPTIONS)
			futuresAccount = account;
	}

	/**
	 * Null check because menuButton exists only after bindViews has run.
	 */
	void setMenuEnabled(boolean enabled) {
		if (menuButton != null) {
			menuButton.setEnabled(enabled);
			menuButton.setClickable(enabled);
		}
	}

	/**
	 * Finds the views, turns off pull-to-refresh and load-more, makes the page the list and scroll
	 * listener, and gives the list an adapter over presenter.priceList. It ends with
	 * layoutColumns, whose returned view becomes mainView.
	 */
	private View bindViews(View parent) {
		lockLayout = parent
				.findViewById(R.id.speedorder_lock_layout);
		lockButton = parent.findViewById(R.id.speedorder_lock);
		menuButton = (Button) parent
				.findViewById(R.id.speedorder_func_title_menu_button);
		changeView = (TextView) parent
				.findViewById(R.id.speedorder_func_title_info1_value);
		averageView = (TextView) parent
				.findViewById(R.id.speedorder_func_title_info2_value);
		profitView = (TextView) parent
				.findViewById(R.id.speedorder_func_title_info3_value);
		increaseButton = (ImageView) parent
				.findViewById(R.id.speedorder_function_increase);
		decreaseButton = (ImageView) parent
				.findViewById(R.id.speedorder_function_decrease);
		countInput = (EditText) parent
				.findViewById(R.id.speedorder_function_order_counts);
		countInput.setFocusable(true);
		countInput.setFocusableInTouchMode(true);

		this.listView = ((XListView) parent.findViewById(R.id.speedorder_main_listview));
		conditionButton = (Button) parent
				.findViewById(R.id.speedorder_function_futures_options_condition);
		typeButton = (Button) parent
				.findViewById(R.id.speedorder_function_futures_options_type);

		listView.setOnItemClickListener(null);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.setOnScrollListener(this);
		// Index 0 of both arrays matches the Auto and ROD defaults that setupFuturesButtons sets.
		typeButton.setText(orderKindNames[0]);
		conditionButton.setText(expireConditions[0]);

		SpeedOrderAdapter oa = new SpeedOrderAdapter(getActivity(),
				presenter.priceList, null);
		oa.setClickListener(this);
		listView.setAdapter(oa);

		String code = getLastCode();
		// The overlay appears when a stored code will be requested again; setting a click listener
		// on it makes it clickable, so taps on it do not fall through to the controls underneath.
		if (this.keepLastItem && !TextUtils.isEmpty(code)) {
			lockLayout.setVisibility(View.VISIBLE);
			lockButton.setOnClickListener(new HideOnClickListener(this));
			lockLayout.setOnClickListener(new EmptyClickListener(this));
		} else {
			lockLayout.setVisibility(View.GONE);
			lockButton.setOnClickListener(null);
		}

		return layoutColumns(parent);

	}

	/**
	 * Fills the three header values from the presenter's position summary. For stock each value
	 * must pass isValidNumber or becomes "0", and the change is coloured by sign: "-12" parses to
	 * -12, turns green and shows "12". Futures shows only the open interest, coloured yellow for
	 * "0", green with the sign dropped for negatives, red otherwise.
	 */
	final void refreshPriceDisplay() {
		MarginSummary ms = presenter.getPositionInfo();
		String change = "0";
		String chg = "0";
		String profit = "0";

		if (ms != null) {
			if (market == SpeedOrderMarket.STOCK) {
				change = ms.getRealtimeCCStockAmount();
				if (!isValidNumber(change))
					change = "0";

				chg = ms.getMarginLoanAmount();
				if (!isValidNumber(chg))
					chg = "0";

				profit = ms.getStockLoanAmount();
				if (!isValidNumber(profit))
					profit = "0";

				int valueChanged = Integer.parseInt(change);
				if (valueChanged > 0) {
					changeView.setTextColor(Color.RED);
				} else if (valueChanged < 0) {
					changeView.setTextColor(Color.GREEN);
					change = String.valueOf(Math.abs(valueChanged));
				} else {
					changeView.setTextColor(Color.WHITE);
				}
				averageView.setTextColor(Color.RED);
				profitView.setTextColor(Color.GREEN);
			} else {
				change = isValidNumber(ms.openInterest) ? ms.openInterest : "0";
				chg = isValidNumber(ms.averagePrice) ? ms.averagePrice : "0";

				averageView.setTextColor(Color.WHITE);
				profitView.setVisibility(View.GONE);
				averageView.setVisibility(View.GONE);

				if (change.equals("0")) {
					changeView.setTextColor(Color.YELLOW);
				} else if (change.contains("-")) {
					change = change.substring(1);
					changeView.setTextColor(Color.GREEN);
				} else {
					changeView.setTextColor(Color.RED);
				}
			}
		}

		// A value of exactly "0" is shown as the dash instead of a number.
		changeView.setText(change.equals("0") ? "─" : change);

		// isShown is false when the view or any ancestor is hidden, so the futures branch, which
		// hides these two, leaves their text alone.
		if (averageView.isShown()) {
			averageView.setText(chg.equals("0") ? "─" : chg);
		}

		if (profitView.isShown()) {
			profitView.setText(profit.equals("0") ? "─" : profit);
		}
	}

	/**
	 * True only for a non-empty number, signed or with decimals, that is not all zeros. "007", "-5"
	 * and "1.5" pass; "000" and "0.00" do not.
	 */
	private boolean isValidNumber(String num) {
		if (TextUtils.isEmpty(num)) {
			return false;
		} else if (num.matches("^[-]?\\d+(\\.\\d+)?$")) {
			// The second pattern rejects zeros of any length, so "00.0" fails; "-0" still passes
			// because the leading minus does not match it.
			if (!num.matches("^[0]+(\\.[0]+)?$"))
				return true;
		}
		return false;
	}

	/**
	 * Sizes columns from the screen width. For stock each of the four tabs gets (width - 10) / 2 /
	 * 4, so a 1080-pixel screen gives 1070 / 2 = 535, then 535 / 4 = 133 pixels, inside a panel
	 * half the screen wide.
	 */
	private View layoutColumns(View v) {
		// This local shadows the field; the futures branch below reads the field set in refresh
		// instead.
		int screenWidth = getDisplayMetrics2().widthPixels;
		menuButton.getLayoutParams().width = screenWidth / 2;

		if (market == SpeedOrderMarket.STOCK) {
			int count = 4;
			int width = (screenWidth - 10) / 2 / count;

			View spot = v.findViewById(R.id.speedorder_function_stock_spot_share);
			View margin= v.findViewById(R.id.speedorder_function_stock_finance);
			View bear = v.findViewById(R.id.speedorder_function_stock_bearish);
			View daytrade= v.findViewById(R.id.speedorder_function_stock_daytrade);
			ViewGroup stock = (ViewGroup) v.findViewById(R.id.speedorder_function_stock);
			stock.getLayoutParams().width = screenWidth / 2;
			spot.getLayoutParams().width = width;
			margin.getLayoutParams().width = width;
			bear.getLayoutParams().width = width;
			daytrade.getLayoutParams().width = width;
			stock.requestLayout();
			stock.invalidate();
			setStockTransactionType(0);
		} else {
			TextView info1 = (TextView) v
					.findViewById(R.id.speedorder_func_title_info1_title);
			info1.setText("庫");
			TextView info2 = (TextView) v
					.findViewById(R.id.speedorder_func_title_info2_title);
			info2.setText("均");
			TextView info3 = (TextView) v
					.findViewById(R.id.speedorder_func_title_info3_title);
			info3.setText("損益");

			ImageView iv = (ImageView) v
					.findViewById(R.id.speedorder_func_title_imageview);
			iv.setVisibility(View.GONE);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v
					.findViewById(R.id.speedorder_func_title_info3)
					.getLayoutParams();
			// Weight 0.3 narrows the third header block before it is made invisible; INVISIBLE
			// keeps its space in the row, unlike GONE.
			params.weight = 0.3f;

			v.findViewById(R.id.speedorder_func_title_info3).setVisibility(
					View.INVISIBLE);
			v.findViewById(R.id.speedorder_func_title_info2).setVisibility(
					View.INVISIBLE);
			changeView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

			v.findViewById(R.id.speedorder_function_stock).setVisibility(
					View.GONE);
			v.findViewById(R.id.speedorder_function_futures).setVisibility(
					View.VISIBLE);
			v.findViewById(R.id.speedorder_function_futures)
					.getLayoutParams().width = this.screenWidth / 2;

			TextView unit = (TextView) v
					.findViewById(R.id.speedorder_function_order_counts_unit);
			unit.setText("口");
		}

		updateOrderButtons(v);

		// Uses the container's measured width, which is 0 before the container has been measured,
		// in which case the column gets no width.
		v.findViewById(R.id.speedorder_main_list_title_price)
				.getLayoutParams().width = (int) (container
				.getMeasuredWidth() * 0.45);
		setPricePosition(presenter.getModel().quoteDisplayMode);

		// With mode "1" the high and low buttons are hidden and the totals take 26% each: on 1080
		// pixels each total is 280 and the centre button gets 1080 - 560 = 520.
		if (AppInfo.speedOrderMode.equals("1")) {
			v.findViewById(R.id.speedorder_main_position_low).setVisibility(View.GONE);
			v.findViewById(R.id.speedorder_main_position_hi).setVisibility(View.GONE);
			int btnWidth = (int) (screenWidth * 0.26);
			View cbtn = v.findViewById(R.id.speedorder_main_position_center);
			((LinearLayout.LayoutParams) cbtn.getLayoutParams()).width = screenWidth
					- btnWidth * 2;
			v.findViewById(R.id.speedorder_main_buy_total_counts)
					.getLayoutParams().width = btnWidth;
			v.findViewById(R.id.speedorder_main_sell_total_counts)
					.getLayoutParams().width = btnWidth;
			cbtn.requestLayout();
		}

		if (selectedItem != null)
			menuButton.setText(selectedItem.name);
		// The order quantity goes back to 1 whenever the columns are laid out.
		countInput.setText(String.valueOf(1));
		return v;
	}

	/**
	 * For stock the labels are fixed and the tab selection goes back to the first one; for futures
	 * the labels depend on whether marketPriceType is "0".
	 */
	private void updateOrderButtons(View v) {
		Button buy = (Button) v
				.findViewById(R.id.speedorder_main_buy_limit_up);
		Button sell = (Button) v
				.findViewById(R.id.speedorder_main_buy_limit_down);
		if (market == SpeedOrderMarket.STOCK) {
			setStockTransactionType(0);
			buy.setText("漲停買");
			sell.setText("跌停賣");
		} else {
			String mode = presenter.getModel().marketPriceType;
			buy.setText(mode.equals("0") ? "範圍市買"
					: "市價買");
			sell.setText(mode.equals("0") ? "範圍市賣"
					: "市價賣");
		}
	}

	/**
	 * "0" follows the deal price with the centre button checked, "1" locks the list with it
	 * unchecked, and any other value leaves the mode as it was while still setting the text
	 * colours.
	 */
	public void setPricePosition(String type) {
		ToggleButton centerButton = (ToggleButton) mainView
				.findViewById(R.id.speedorder_main_position_center);
		centerButton
				.setTextColor(getActivity()
						.getResources()
						.getColorStateList(
								R.color.speedorder_sort_center_text_color));

		if (type.equals("0")) {
			presenter.pricePositionMode = SpeedOrderPresenter.PricePositionMode.Deal;
			centerButton.setChecked(true);
		} else if (type.equals("1")) {
			presenter.pricePositionMode = SpeedOrderPresenter.PricePositionMode.Lock;
			centerButton.setChecked(false);
		}
	}

	/**
	 * Clears the background of the tab that presenter.transactionType currently names, marks tab
	 * index 0 to 3 with the checked drawable, and stores the type for that index; an index outside
	 * 0 to 3 marks no tab but is still passed to fromValue.
	 */
	public void setStockTransactionType(int index) {
		View spot = mainView
				.findViewById(R.id.speedorder_function_stock_spot_share);
		View margin = mainView
				.findViewById(R.id.speedorder_function_stock_finance);
		View bear = mainView
				.findViewById(R.id.speedorder_function_stock_bearish);
		View daytrade = mainView
				.findViewById(R.id.speedorder_function_stock_daytrade);

		// Null before the first selection, and then there is nothing to clear.
		StockTransactionType selected = presenter.transactionType;
		if (selected != null) {
			ColorDrawable blank = new ColorDrawable(Color.TRANSPARENT);
			switch (selected) {
				case Cash:
					setButtonBackground(spot, blank);
					break;
				case MarginLoad:
					setButtonBackground(margin, blank);
					break;
				case StockLoan:
					setButtonBackground(bear, blank);
					break;
				case MarginTrading:
					setButtonBackground(daytrade, blank);
					break;
			}
		}

		Drawable activeDrawable = getActivity().getResources().getDrawable(
				R.drawable.img_speedorder_fin_tabbar_chk);
		switch (index) {
			case 0:
				setButtonBackground(spot, activeDrawable);
				break;
			case 1:
				setButtonBackground(margin, activeDrawable);
				break;
			case 2:
				setButtonBackground(bear, activeDrawable);
				break;
			case 3:
				setButtonBackground(daytrade, activeDrawable);
				break;
		}
		presenter.transactionType = StockTransactionType.fromValue(index);
	}

	/**
	 * Null check because the stock tab views are looked up in a layout that may not contain them.
	 */
	private void setButtonBackground(View v, Drawable drawable) {
		if (v != null) {
			v.setBackgroundDrawable(drawable);
			v.requestLayout();
			v.invalidate();
		}
	}

	/**
	 * Runs only on the first inflation, since recreateConnections does not call it again, so the
	 * market-type test on the selected item reflects the item chosen at that time.
	 */
	private void bindClickListeners() {
		menuButton.setOnClickListener(new UserDetailClickListener(this));

		if (market == SpeedOrderMarket.STOCK) {
			this.presenter.initStock();

			View spot = mainView
					.findViewById(R.id.speedorder_function_stock_spot_share);
			View margin = mainView
					.findViewById(R.id.speedorder_function_stock_finance);
			View bear = mainView
					.findViewById(R.id.speedorder_function_stock_bearish);
			View daytrade = mainView
					.findViewById(R.id.speedorder_function_stock_daytrade);
			spot.setOnClickListener(stockClickListener);

			// For market type "06" only the first tab keeps a listener and the other three ignore
			// taps.
			if (selectedItem != null && selectedItem.marketType.equals("06")) {
				margin.setOnClickListener(null);
				bear.setOnClickListener(null);
				daytrade.setOnClickListener(null);
			} else {
				margin.setOnClickListener(stockClickListener);
				bear.setOnClickListener(stockClickListener);
				daytrade.setOnClickListener(stockClickListener);
			}

			mainView.findViewById(R.id.speedorder_func_title_imageview)
					.setOnClickListener(new ResetClickListener(this));
			setStockTransactionType(0);
		} else if (market == SpeedOrderMarket.FUTURES_OPTIONS) {
			this.presenter.initFutures();
			setupFuturesButtons();
		}

		increaseButton.setOnClickListener(countClickListener);
		decreaseButton.setOnClickListener(countClickListener);
		// The boolean gives each long-click listener its direction: true on the increase button,
		// false on the decrease one.
		increaseButton.setOnLongClickListener(new RepeatLongClickListener(this,
				true));
		decreaseButton.setOnLongClickListener(new RepeatLongClickListener(this,
				false));
		countInput.setOnTouchListener(new ReleaseTouchListener(this));

		mainView.findViewById(R.id.speedorder_main_position_center)
				.setOnClickListener(new PricePositionToggleListener(this));
		mainView.findViewById(R.id.speedorder_main_position_hi)
				.setOnClickListener(new HighPositionClickListener(this));
		mainView.findViewById(R.id.speedorder_main_position_low)
				.setOnClickListener(new LowPositionClickListener(this));

		mainView.findViewById(R.id.speedorder_main_delete_all_bid_contracts)
				.setOnClickListener(new FirstModeClickListener(this));
		mainView.findViewById(R.id.speedorder_main_delete_all_ask_contracts)
				.setOnClickListener(new SecondModeClickListener(this));

		mainView.findViewById(R.id.speedorder_main_buy_limit_up)
				.setOnClickListener(new BuyClickListener(this));
		mainView.findViewById(R.id.speedorder_main_buy_limit_down)
				.setOnClickListener(new SellClickListener(this));
	}

	/**
	 * The dialog is shown before its decor view is resized, since show() attaches the window. If
	 * resizing fails, hideProgress dismisses it.
	 */
	@Override
	public void onMessage(String message) {
		Activity activity = middle.getActivity();
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater
				.inflate(
						R.layout.bktcb_custom_progress_dialog,
						null);
		TextView titleView = (TextView) view
				.findViewById(R.id.progressTitle);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the resolved dimension is applied as raw
		// pixels.
		titleView.setTextSize(0, BaseScreenView.resolveDimen(activity, 0));
		titleView.setText(message);

		// Each call replaces progressDialog, so hideProgress dismisses only the most recent
		// dialog.
		synchronized (ProgressDialog.class) {
			progressDialog = new ProgressDialog(activity);
			Window window = progressDialog.getWindow();
			progressDialog.show();
			try {
				window.getDecorView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				window.getDecorView().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
				window.getWindowManager().updateViewLayout(
						window.getDecorView(), window.getDecorView()
								.getLayoutParams());
				if (progressDialog != null)
					progressDialog.setContentView(view,
							new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.MATCH_PARENT));
			} catch (Exception e) {
				hideProgress();
			}
		}
	}

	@Override
	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

		progressDialog = null;
	}

	/**
	 * For market type "04" only three order kinds are offered; otherwise, or with no item, there
	 * are four. Both selections go back to Auto and ROD, and the labels show the first entries.
	 */
	final void setupFuturesButtons() {
		if (selectedItem != null) {
			if (selectedItem.marketType.equals("04")) {
				orderKindNames = new String[] { "自動", "新倉", "平倉"};
			} else {
				orderKindNames = new String[] { "自動", "新倉", "平倉", "當沖"};
			}
		} else {
			orderKindNames = new String[] { "自動", "新倉", "平倉", "當沖"};
		}

		typeButton.setText(orderKindNames[0]);
		conditionButton.setText(expireConditions[0]);
		orderKind = FOOrderExecutor.OrderKind.Auto;
		condition = FOOrderExecutor.Condition.ROD;

		conditionButton.setOnClickListener(new ConditionClickListener(this));
		typeButton.setOnClickListener(new PriceTypeClickListener(this));
	}

	/**
	 * An index outside 0 to 3 keeps the previous kind.
	 */
	final void setOrderKind(int index) {
		switch (index) {
			case 0:
				orderKind = FOOrderExecutor.OrderKind.Auto;
				break;
			case 1:
				orderKind = FOOrderExecutor.OrderKind.NewPosition;
				break;
			case 2:
				orderKind = FOOrderExecutor.OrderKind.Offset;
				break;
			case 3:
				orderKind = FOOrderExecutor.OrderKind.DayTrade;
				break;
		}
	}

	/**
	 * An index outside 0 to 2 keeps the previous condition.
	 */
	final void setCondition(int index) {
		switch (index) {
			case 0:
				condition = FOOrderExecutor.Condition.ROD;
				break;
			case 1:
				condition = FOOrderExecutor.Condition.IOC;
				break;
			case 2:
				condition = FOOrderExecutor.Condition.FOK;
				break;
		}
	}

	/**
	 * Only event 400002 is handled, and then true is returned; every other event returns false.
	 */
	@Override
	public boolean handleTouch(int what, View view, MotionEvent event,
			String params[]) {
		boolean ret = false;

		switch (what) {
			case 400002:
				middle.onComplete(9, parentPage);
				ret = true;
				break;
		}

		return ret;
	}

	@Override
	public void setEditable(boolean editable) {
	}

	@Override
	public boolean canHandle(int screenMode) {
		return false;
	}

	/**
	 * Synchronized so that a replay from flushPendingQuotes and a live push never decode into
	 * selectedItem at once. The reference price is read before and after parsePush, and the two
	 * are compared in computePosition to pick a row. The row and a scroll flag (1 when a row was
	 * found) are posted as message 4, with the old reference price attached.
	 */
	@Override
	synchronized public void onData(String id, byte data[]) {
		if (productSelected && !isExiting()) {
			if (id.equals(selectedItem.code)) {
				// During a drag the bytes are stored for replay and are still decoded now.
				if (touchScrolling)
					pendingQuotes.put(id, data);

				String prevCode = presenter.basePrice.price;
				if (QuoteDecoder.parsePush(selectedItem, data)) {
					String newCode = presenter.getReferencePrice(selectedItem);

					try {
						// Checked again after decoding, so nothing is posted once the flag has
						// been cleared.
						if (productSelected) {
							boolean forceUpdate = presenter.updateQuote(selectedItem);
							int pos = computePosition(prevCode, newCode,
									presenter.pricePositionMode, forceUpdate);
							int scroll = pos != -1 ? 1 : 0;
							uiHandler
									.sendMessage(uiHandler.obtainMessage(4, pos, scroll, prevCode));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Returns the row to scroll to, or -1. It looks only when the reference price changed from a
	 * non-empty value or the presenter forced an update. Hi and Low search the best buy or sell
	 * price only on a forced update; Deal searches the base price either way; Lock always gives
	 * -1. Example: "100" to "101" in Deal searches the base price over the whole list, while the
	 * same change in Hi gives -1.
	 */
	private int computePosition(String prevCode, String newCode,
			SpeedOrderPresenter.PricePositionMode pricePositionMode,
			boolean forceUpdate) {
		boolean autoScroll = !TextUtils.isEmpty(prevCode) && !prevCode.equals(newCode);
		int pos = -1;
		if (autoScroll || forceUpdate) {
			int lastPos = presenter.priceList.size() - 1;
			if (pricePositionMode == SpeedOrderPresenter.PricePositionMode.Hi) {
				if (forceUpdate)
					pos = presenter.binarySearchPrice(
							presenter.bestBuyPrice.price, 0, lastPos);
			} else if (pricePositionMode == SpeedOrderPresenter.PricePositionMode.Low) {
				if (forceUpdate)
					pos = presenter.binarySearchPrice(
							presenter.bestSellPrice.price, 0, lastPos);
			} else if (pricePositionMode == SpeedOrderPresenter.PricePositionMode.Deal) {
				if (forceUpdate) {
					pos = presenter.binarySearchPrice(
							presenter.basePrice.price, 0, lastPos);
				} else if (pricePositionMode == SpeedOrderPresenter.PricePositionMode.Deal) {
					pos = presenter.binarySearchPrice(
							presenter.basePrice.price, 0, presenter.priceList.size() - 1);
				}
			}
		}
		return pos;
	}

	@Override
	public com.drateto.finance.phone.core.PageView getListener() {
		return this;
	}

	/**
	 * The chooser opens only with two or more accounts, and each is labelled as BID, a hyphen,
	 * then AC.
	 */
	@Override
	public void onViewClick(View v) {
		if (userDetailList.size() >= 2) {
			List options = new ArrayList();
			for (Iterator iter = userDetailList.iterator(); iter.hasNext();) {
				UserDetailInfo info = (UserDetailInfo) iter.next();
				options.add(info.getBID() + "-" + info.getAC());
			}
			presenter.showAccountChooser(options,
					new UserGroupSelectListener(this, options));
		}

	}

	/**
	 * Index 2 opens the settings page with this market attached; index 3 looks for the holdings
	 * menu entry and shows a message when none is found.
	 */
	@Override
	public void onItemClick(View v, int index) {
		if (index == 1 /* 返回 */) {
			middle.onComplete(9, parentPage);
		} else if (index == 2 /* 設定 */) {
			AccountMessageHolder args = new AccountMessageHolder(this);
			args.market = market;
			middle.onCompleteWithData(100192, null, args,
					this);
		} else if (index == 3 /* 庫存查詢 */) {
			PendingOrder order = findOrderMenuItem(UserGroup.getInstance().getACO().getAccountMenuHelper());
			if (order != null)
				AccountMenuController.create(mainController).openByCode(
						100121,
						order.key);
			else
				DialogHelper.showMessage(getActivity(), "查無電文，無法執行庫存查詢功能。");
		}
	}

	/**
	 * Stock searches the "LIST" menu and futures the "FOLIST" menu for the first item whose name
	 * contains the given text after its first character; because indexOf must be above 0, a name
	 * that starts with the text does not match.
	 */
	private PendingOrder findOrderMenuItem(AccountMenuHelper menuHelper) {
		if (market == SpeedOrderMarket.STOCK) {
			List items = menuHelper.getMenuItems("LIST");
			if (items != null)
				for (Iterator iter = items.iterator(); iter.hasNext();) {
					AccountMenuHelper.MenuItem item = (AccountMenuHelper.MenuItem) iter
							.next();
					if (item.itemName.indexOf("庫存") > 0)
						return new PendingOrder(this, item.itemCommandCode,
								item.itemCommand);
				}
		} else if (market == SpeedOrderMarket.FUTURES_OPTIONS) {
			List items = menuHelper.getMenuItems("FOLIST");
			if (items != null)
				for (Iterator iter = items.iterator(); iter.hasNext();) {
					AccountMenuHelper.MenuItem item = (AccountMenuHelper.MenuItem) iter
							.next();
					if (item.itemName.indexOf("未平倉") > 0)
						return new PendingOrder(this, item.itemCommandCode,
								item.itemCommand);
				}
		}

		return null;
	}

	/**
	 * Order matters: the selection is set before createOrderInfo, which reads selectedItem, and
	 * orderInfo is built before requestAccountInfo, which reads its fields. Counters and prices
	 * are reset before stored reports are applied, so totals are rebuilt from scratch.
	 */
	@Override
	public void onPriceSelected(StockInfo info, List list, int position) {
		quoteSubscriber.start();

		setCurrentItem(info);
		resetCounters();
		presenter.resetPrices();
		presenter.queryActiveReports();

		List reports = presenter.activeReports;
		// Stored reports are applied only when the query left some in presenter.activeReports.
		if (!reports.isEmpty()) {
			applyQuotes(reports);
			uiHandler.sendEmptyMessage(15);
		}

		orderInfo = createOrderInfo(info, MiddleController.settings);
		uiHandler.sendEmptyMessage(13);

		SpeedOrderAdapter priceAdapter = getOrderListAdapter(listView
				.getAdapter());
		priceAdapter.setPrices(list);
		priceAdapter.setQuote(selectedItem);

		updateSendButtons(priceAdapter, info);

		uiHandler.sendMessage(uiHandler.obtainMessage(1, position, -1, info));
		uiHandler.sendEmptyMessage(3);

		requestAccountInfo();
		uiHandler.sendMessage(uiHandler
				.obtainMessage(17, Boolean.valueOf(true)));
	}

	/**
	 * ListView wraps its adapter in a HeaderViewListAdapter when header or footer views are
	 * present, so the wrapped adapter is taken out; a null adapter gives null.
	 */
	SpeedOrderAdapter getOrderListAdapter(ListAdapter listViewAdapter) {
		SpeedOrderAdapter ret;
		if (listViewAdapter == null)
			ret = null;
		else if (listViewAdapter instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter hv = (HeaderViewListAdapter) listViewAdapter;
			ret = (SpeedOrderAdapter) hv.getWrappedAdapter();
		} else {
			ret = (SpeedOrderAdapter) listViewAdapter;
		}
		return ret;
	}

	/**
	 * The first row decides the buy button and the last row the sell button: each is enabled only
	 * when its price text is non-empty and the row is not marked bound, and the result is posted
	 * as messages 11 and 10.
	 */
	void updateSendButtons(SpeedOrderAdapter priceAdapter,
			StockInfo info) {
		Price bid = (Price) priceAdapter.getItem(0);
		Price ask = (Price) priceAdapter.getItem(-1 + priceAdapter.getCount());
		boolean enabled = bid != null && !TextUtils.isEmpty(bid.price);

		if (enabled)
			enabled = !bid.bound;
		uiHandler
				.sendMessage(uiHandler.obtainMessage(
						11,
						Boolean.valueOf(enabled)));

		enabled = ask != null && !TextUtils.isEmpty(ask.price);
		if (enabled)
			enabled = !ask.bound;
		uiHandler
				.sendMessage(uiHandler.obtainMessage(
						10,
						Boolean.valueOf(enabled)));
	}

	/**
	 * Market types "03" and "04" build the code from the option table stored under "03_Code" or
	 * "04_Code", the server time and the current year, then resolve it; other types use the code
	 * and type alone. The code comes from selectedItem and the type from item, so both must be the
	 * same item.
	 */
	private OptionCode createOrderInfo(StockInfo item, FinanceItem settings) {
		OptionCode ac = null;
		MobileInfo mi = MobileInfo.getInstance();
		String productCode = item.marketType;
		if (!productCode.equals("03") && !productCode.equals("04")) {
			ac = new OptionCode(selectedItem.code,
					selectedItem.marketType);
		} else {
			String c = productCode.equals("03") ? "03_Code" : "04_Code";
			String[] optionCodes = (String[]) settings
					.getItem(c);
			ac = new OptionCode(selectedItem.code,
					selectedItem.marketType, optionCodes, mi.getServerTime(),
					Calendar.getInstance().get(Calendar.YEAR));
			ac.resolve();
		}
		return ac;
	}

	/**
	 * Stock sends the item code and leaves the futures field empty; other markets send the
	 * underlying from orderInfo instead. The reply comes back to this page as listener.
	 */
	final void requestAccountInfo() {
		MobileInfo mobileInfo = MobileInfo.getInstance();
		UserDetailInfo detail = userInfo.getCurrentUDI(userInfo.currentType);

		String productCode = "";

		String futures = "";
		String code = "";
		if (market == SpeedOrderMarket.STOCK) {
			code = selectedItem.code;
		} else {
			futures = orderInfo.underlying;
		}
		productCode = selectedItem.marketType;
		String month = orderInfo.expiry;
		String action = orderInfo.side;
		String strike = orderInfo.priceText;

		String request = TradeRequestBuilder.buildWtOrderRequest(userInfo,
				mobileInfo.getProdId(1), DeviceInfo.appVersion, DeviceInfo.clientId,
				mobileInfo.getServerTime(), detail.getAC(), detail.getBID(), code,
				futures, productCode, "", month, action, strike);

		mainController.requestDataByIndex(this, request, 100000);
	}

	/**
	 * Shows orders and lots as "count(lots)": 3 orders for 7 lots give "3(7)"; a negative count
	 * shows "0(0)".
	 */
	final void refreshBuyTotal() {
		TextView totalBuyCount = (TextView) mainView
				.findViewById(R.id.speedorder_main_buy_total_counts);

		if (buyCount >= 0) {
			StringBuffer sb = new StringBuffer();
			sb.append(buyCount).append("(").append(buyLots).append(")");
			totalBuyCount.setText(sb.toString());
		} else
			totalBuyCount.setText("0(0)");
		totalBuyCount.requestLayout();
	}

	final void refreshSellTotal() {
		TextView totalSellCount = (TextView) mainView
				.findViewById(R.id.speedorder_main_sell_total_counts);

		if (sellCount >= 0) {
			StringBuffer sb = new StringBuffer();
			sb.append(sellCount).append("(").append(sellLots).append(")");
			totalSellCount.setText(sb.toString());
		} else {
			totalSellCount.setText("0(0)");
		}

		totalSellCount.requestLayout();
	}

	/**
	 * Lock and Deal centre the deal row: with 10 rows between first and last visible, th becomes 9
	 * and top = dealPos - 4. For dealPos 30 in a 40-row list, top 26 is more than 4 rows from the
	 * end, so index is 26. A top of 4 or less keeps index 0, and a top within 4 of the end jumps
	 * to the last row. Hi and Low search the high or low price on their side of dealPos.
	 */
	final void scrollToPosition(int dealPos) {
		int index = 0;
		int th = listView.getLastVisiblePosition()
				- listView.getFirstVisiblePosition();

		switch (presenter.pricePositionMode) {
			case Lock:
			case Deal: {
				th--;
				int top = dealPos - th / 2;
				if (top > 4) {
					// near the bottom of the list: jump to the last row
					if (presenter.priceList.size() - 1 - top <= 4) {
						index = presenter.priceList.size() - 1;
						break;
					}
					index = top;
				}
			}
				break;
			case Hi:
				index = presenter.binarySearchPrice(
						selectedItem.highPrice, 0, dealPos);
				break;
			case Low:
				index = presenter.binarySearchPrice(
						selectedItem.lowPrice, dealPos,
						presenter.priceList.size() - 1);
				break;
		}

		listView.setSelection(index + 1);
	}

	/**
	 * Posts a redraw and opens the quote gate again, but only when an item is selected.
	 */
	@Override
	public void onRefresh2() {
		quoteSubscriber.start();

		if (selectedItem != null) {
			uiHandler.sendEmptyMessage(4);
			productSelected = true;
		}

	}

	/**
	 * Packets are queued on the serial executor, so their handling keeps arrival order and stays
	 * off the caller's thread.
	 */
	@Override
	public void onPacketReceived(NetworkPacket packet) {
		if (!isExiting())
			executor.execute(new OrderResponseRunnable(this, packet));
	}

	/**
	 * Pauses only once: the countdown stops and the reports are asked for at once. With increase
	 * set, one later timer start is skipped, through pendingRefreshCount.
	 */
	void pauseRefresh(boolean increase) {
		if (!refreshTimer.finished) {
			refreshTimer.cancel();
			refreshTimer.sendWtMsg();

			if (increase)
				pendingRefreshCount++;
		}
	}

	/**
	 * Message 15 is always posted; then one pending skip is used up, or the timer starts when none
	 * are left. Example: two pauseRefresh(true) calls make the count 2, the next two resumes skip
	 * starting, and the third starts it.
	 */
	final void resumeRefresh() {
		uiHandler.sendEmptyMessage(15);
		if (pendingRefreshCount > 0)
			pendingRefreshCount--;
		else
			refreshTimer.start();
	}

	/**
	 * Rows with contracts add both count and volume, while rows without contracts add only a
	 * positive volume. Example: row A with buy contracts, bidCount 2 and bidVolume 5, plus row B
	 * without contracts and bidVolume 3, give buyCount 2 and buyLots 8.
	 */
	private void recalculateTotals() {
		buyCount = 0;
		buyLots = 0;
		sellCount = 0;
		sellLots = 0;

		if (!presenter.isPriceListEmpty()) {
			Iterator iter = presenter.priceList.iterator();

			while (iter.hasNext()) {
				Price p = (Price) iter.next();
				if (!p.buyContracts.isEmpty()) {
					buyCount += p.bidCount;
					buyLots += p.bidVolume;
				} else if (p.bidVolume > 0) {
					buyLots += p.bidVolume;
				}

				if (!p.sellContracts.isEmpty()) {
					sellCount += p.askCount;
					sellLots += p.askVolume;
				} else if (p.askVolume > 0) {
					sellLots += p.askVolume;
				}
			}
		}
	}

	/**
	 * Returns true only when the result has a positive count and a non-empty group. The group's
	 * reports for the selected item are merged into the stored list.
	 */
	boolean mergeReports(ActiveReportResult arr) {
		boolean isNew = false;

		if (arr.count > 0) {
			List list = arr.activeReportGroup;
			if (list != null && !list.isEmpty()) {
				presenter.saveActiveReports(list);
				Map newMap = new HashMap();
				Map cancelMap = new HashMap();
				// Only futures/options merges repeated new orders that share a book number.
				boolean needCombine = (market == SpeedOrderMarket.FUTURES_OPTIONS);

				List target = presenter.activeReports;

				int size = list.size();
				for (int index = 0; index < size; ++index) {
					ActiveReportTable.ActiveReport report = (ActiveReportTable.ActiveReport) list.get(index);
					try {
						// Only reports whose idCode equals the selected item's active key are
						// kept; all others are saved above but skipped here.
						if (report.idCode.equals(presenter.getActiveKey(selectedItem))) {
							if (report.action == ActiveReportTable.ActiveReport.ActionType.newOrder) {
								// futures/options: new orders with the same
								// book number are merged
								if (needCombine) {
									// A second new order with the same book number takes the first
									// out of the list, is not added itself, and records the book
									// number in cancelMap, so later non-new reports for it are
									// skipped. Example: new A, new A, cancel A leaves nothing for
									// A.
									if (newMap.containsKey(report.bookNo)) {
										ActiveReportTable.ActiveReport prev = (ActiveReportTable.ActiveReport) newMap
												.remove(report.bookNo);
										target.remove(prev);

										cancelMap.put(prev.bookNo, report);
									} else {
										newMap.put(report.bookNo, report);
										target.add(report);
									}
								} else {
									target.add(report);
								}
							} else if (!cancelMap.containsKey(report.bookNo)) {
								target.add(report);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// The presenter is the comparator for the sort, and refreshActiveReports runs only
				// after the list is in order.
				Collections.sort(presenter.activeReports, presenter);
				presenter.refreshActiveReports();

				newMap.clear();
				cancelMap.clear();
				isNew = true;
			}
		}

		return isNew;
	}

	/**
	 * Null or empty input does nothing. When the presenter reports something new, message 4
	 * carries the base price index and scroll flag 1; otherwise a plain message 4 redraws in
	 * place.
	 */
	void applyQuotes(List quotes) {
		if (quotes != null && !quotes.isEmpty()) {
			boolean isNew = presenter.processActiveReports(quotes);
			recalculateTotals();
			if (isNew) {
				int pos = presenter.getBasePriceIndex();
				uiHandler.sendMessage(uiHandler.obtainMessage(4, pos, 1));
			} else {
				uiHandler.sendEmptyMessage(4);
			}
		}
	}

	/**
	 * Called on a timeout. Text with "WTMSG" after its first character uses up one pending skip or
	 * restarts the timer, and "WT0002" restarts it. Text that starts with either tag matches
	 * neither, because indexOf must be above 0. The connection is always dropped and a message
	 * shown.
	 */
	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String data,
			String text) {
		if (text.indexOf("WTMSG") > 0) {
			if (pendingRefreshCount > 0)
				pendingRefreshCount--;
			else
				refreshTimer.start();
		} else if (text.indexOf("WT0002") > 0) {
			refreshTimer.cancel(); // reset timer.
			refreshTimer.start();
		}

		middle.disconnect();
		middle.showMessage(7, server + "發送電文逾時!");
	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String data,
			String text, int errorCode, boolean isClose) {
		// Here the tag is looked for in data rather than text; the timer is stopped and all
		// pending skips are dropped, and nothing in this method starts the timer again.
		if (data.indexOf("WTMSG") > 0) {
			pendingRefreshCount = 0;
			refreshTimer.cancel(); // reset timer.
		}

		middle.disconnect();
		middle.showMessage(7,
				SystemMessage.getInstance()
						.getMessage("ERROR_NO_AVAILABLE_NETWORK"));
	}

	@Override
	public void onActiveMessage(IActiveMessage.ActiveType activeType, Object e) {
		// The event object must be a ProtocolInfo, or the cast throws ClassCastException.
		ProtocolInfo info = (ProtocolInfo) e;

		DebugLog.debug("onMsgAlert(" + activeType + "," + info.mode
				+ ")");
		// An alert is shown only for order or deal reports that carry a key.
		if (info.isOrder() || info.isDeal()) {
			if (info.hasKey()) {
				DialogHelper.showMessage(getActivity(), info.mode);
			}
		}
	}

	/**
	 * A second pull while the first is still marked as running only stops the list's refresh
	 * indicator; otherwise the flag is set before the worker thread starts.
	 */
	@Override
	public void onRefresh() {
		quoteSubscriber.restart();
		if (refreshing) {
			listView.stopRefresh();
		} else {
			refreshing = true;
			new Thread(new LoadNextPageRunnable(this), "onRefresh").start();
		}
	}

	@Override
	public void onLoadMore() {
		quoteSubscriber.restart();
		// Load-more starts only when none is running and the adapter has rows; otherwise the
		// list's load-more indicator is stopped.
		if (!loadingMore && !getOrderListAdapter(listView.getAdapter()).isEmpty()) {
			loadingMore = true;
			new Thread(new LoadPrevPageRunnable(this), "onLoadMore").start();
		} else {
			listView.stopLoadMore();
		}
	}

	/**
	 * A touch drag sets the dragging flag and switches to Lock, so incoming pushes stop moving the
	 * list; idle or fling replays held quotes first. The flag is cleared only after the flush, so
	 * replayed pushes are stored again under the same key and then removed by the clear() that
	 * follows.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			flushPendingQuotes();
			touchScrolling = false;
		} else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			touchScrolling = true;
			setPricePosition("1");
		} else {
			flushPendingQuotes();
			touchScrolling = false;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Detaches the network response listener, replays every held push through onData, empties the
	 * map and subscribes to the selected code again. With nothing held, a pending refresh becomes
	 * one redraw.
	 */
	private void flushPendingQuotes() {
		if (pendingQuotes.size() > 0) {
			middle.getNetworkHandle().setResponseListener(null);

			Iterator entryIterator = pendingQuotes.entrySet().iterator();
			// ConcurrentHashMap's iterator tolerates the puts that replayed onData calls make
			// during this loop.
			while (entryIterator.hasNext()) {
				Map.Entry e = (Map.Entry) entryIterator.next();
				String code = (String) e.getKey();
				byte[] result = (byte[]) e.getValue();
				onData(code, result);
			}

			pendingQuotes.clear();
			middle.sendUpdate(selectedItem.code, true);
		} else if (this.refreshPending) {
			uiHandler.sendEmptyMessage(4);
		}

		refreshPending = false;
	}

	/**
	 * Request codes 1 and 2 are buys and 2 and 4 are cancels; any other code is a sell order. With
	 * a maximum of 10 and a quantity of 12, a new order is refused and false returned; a maximum
	 * of 0 means no limit. Passing the total check instead opens a dialog and returns true. A
	 * cancel uses the row's remaining quantity for its side. A non-numeric quantity makes parseInt
	 * throw, which is logged, and false is returned.
	 */
	@Override
	public boolean onPriceAction(StockInfo stockInfo, Price priceData,
			int requestCode) {
		quoteSubscriber.restart();

		try {
			if (stockInfo == null) {
				DialogHelper.showMessage(getActivity(), "請選擇商品");
			} else if (!orderLocked) {

				boolean isCancel = (requestCode == 4 || requestCode == 2);
				SpeedOrderPreference pref = presenter.getModel();

				int maxOrderCount = market == SpeedOrderMarket.STOCK ? pref.stockMaxSingleOrderCounts
						: pref.foMaxSingleOrderCounts;
				int orderCount = Integer.parseInt(getOrderCount());
				boolean isBuy = requestCode == 1 || requestCode == 2;

				int totalCount = isBuy ? buyCount : sellCount;
				int totalLots = isBuy ? buyLots : sellLots;

				// orderInfo is changed in place, so later account requests built from it carry
				// this side.
				orderInfo.side = isBuy ? "B" : "S";

				if (!isCancel) {
					// check single order size limit
					if (maxOrderCount != 0 && orderCount > maxOrderCount) {
						DialogHelper.showMessage(getActivity(), ACCInfo.getInstance().getMessageWithParam(
								"SPEEDORDER_ERROR_OVER_MAX_TOTAL_COUNTS",
								String.valueOf(maxOrderCount)));
						return false;
					} else {
						// check total count limit
						int maxSingleCount = market == SpeedOrderMarket.STOCK ? presenter
								.getModel().stockMaxTotalOrderCounts
								: presenter.getModel().foMaxTotalOrderCounts;
						// checkOrderLimit decides with the quantity and the current count and lots
						// for the side; its confirm button goes to OrderConfirmListener rather
						// than straight to placeOrder.
						if (maxSingleCount != 0
								&& presenter.checkOrderLimit(requestCode,
								orderCount, totalCount, totalLots)) {
							String message = ACCInfo.getInstance().getMessageWithParam(
									"SPEEDORDER_ERROR_OVER_MAX_TOTAL_COUNTS",
									String.valueOf(maxSingleCount));
							DialogHelper.showConfirmDialog(
									getActivity(),
									message,
									"忽略",
									new OrderConfirmListener(this,
											stockInfo, priceData,
											requestCode, orderCount,
											isCancel), "取消",
									new CancelDialogListener(this));
							return true;
						}
					}
				} else if (priceData != null) {
					orderCount = priceData.getRemainSum(orderInfo.side);
				}

				placeOrder(stockInfo, priceData, requestCode, orderCount,
						isCancel);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	private String getOrderCount() {
		return countInput.getText().toString();
	}

	/**
	 * New orders ask for confirmation when transactionConfirmWindow is set, and cancels when
	 * cancelOrderConfirmWindow is set. Showing the dialog returns true before anything is sent,
	 * and its OK button continues through OrderSubmitListener; otherwise submitOrder runs at once.
	 */
	private boolean placeOrder(final StockInfo stockInfo,
			final Price priceData, final int requestCode, final int orderCount,
			final boolean isCancel) {
		boolean isOK = false;
		SpeedOrderPreference pref = presenter.getModel();
		final boolean shouldConfirm = !isCancel && pref.transactionConfirmWindow;
		final boolean shouldConfirmCancel = isCancel && pref.cancelOrderConfirmWindow;

		if (shouldConfirm || shouldConfirmCancel) {
			ACCInfo accInfo = ACCInfo.getInstance();

			String message = buildConfirmMessage(stockInfo, priceData,
					requestCode, orderCount, isCancel);
			String title = isCancel ? "刪單條件確認" : "下單條件確認";

			DialogHelper.showTwoButtonDialog(
					getActivity(),
					title,
					message,
					accInfo.getMessage("OK"),
					new OrderSubmitListener(this, stockInfo,
							priceData, requestCode, orderCount, isCancel),
					accInfo.getMessage("CANCEL"),
					new DismissDialogListener(this));

			isOK = true;
		} else {
			isOK = submitOrder(stockInfo, priceData, requestCode, orderCount,
					isCancel);
		}

		return isOK;
	}

	/**
	 * With no price row, or for a cancel, the text asks to delete orders on one side: all of them
	 * without a row, or those at the row's price. Otherwise it lists account, product, the
	 * futures-only month, condition and kind, action, price and quantity, and the unit depends on
	 * the market; lines end with CRLF.
	 */
	private String buildConfirmMessage(final StockInfo stockInfo,
			final Price priceData, final int requestCode,
			final int orderCount, final boolean isCancel) {
		StringBuffer sb = new StringBuffer();

		if (priceData == null || isCancel) {
			String suffix = requestCode == 1 || requestCode == 2 ? "委買"
					: "委賣";
			sb.append("確認刪除");
			if (priceData == null) {
				sb.append("所有");
			} else {
				sb.append(priceData.price).append("所有尚未成交的");
			}
			sb.append(suffix).append("委託單?").append("\r\n");
		} else {
			sb.append("確認下列下單資料：").append("\r\n");
			sb.append("帳號：")
					.append(market == SpeedOrderMarket.STOCK ? stockAccount
							: futuresAccount).append("\r\n");
			sb.append("商品：").append(stockInfo.name).append("\r\n");

			if (market == SpeedOrderMarket.FUTURES_OPTIONS) {
				sb.append("月份：").append(orderInfo.expiry).append("/").append(orderInfo.serial).append("\r\n");
				sb.append("條件：").append(condition.name()).append("\r\n");
				sb.append("倉別：").append(orderKind.getValue())
						.append("\r\n");
			}
			sb.append(buildActionLabel(requestCode, isCancel)).append("\r\n");
			sb.append("價格：").append(priceData.displayPrice).append("\r\n");
			sb.append("數量：").append(orderCount);

			if (market == SpeedOrderMarket.FUTURES_OPTIONS)
				sb.append("口").append("\r\n");
			else
				sb.append("張").append("\r\n");
		}
		return sb.toString();
	}

	/**
	 * Futures shows the buy or sell word, wrapped in the delete text for a cancel; stock puts a
	 * prefix before it that depends on the chosen transaction type.
	 */
	private String buildActionLabel(final int requestCode,
			final boolean isCancel) {
		String label = "";
		String suffix = requestCode == 1 || requestCode == 2 ? "買" : "賣";
		if (market == SpeedOrderMarket.FUTURES_OPTIONS) {
			label = "買賣：" + (isCancel ? "刪單" + "(" + suffix + ")" : suffix);
		} else {
			switch (presenter.transactionType) {
				case Cash:
					suffix = "現" + suffix;
					break;
				case MarginLoad:
					suffix = "資" + suffix;
					break;
				case StockLoan:
					suffix = "券" + suffix;
					break;
				case MarginTrading:
					suffix = "信沖" + suffix;
					break;
			}
			label = "委託：" + suffix;
		}
		return label;
	}

	/**
	 * The local market comes from the item's market type code and goes into the request, while
	 * this.market below decides which extra fields are set. For a cancel, productName holds the
	 * presenter's contract prices for the row's side. The request is posted as message 1 with the
	 * request code and quantity to the order thread; true is returned before it is sent.
	 */
	final boolean submitOrder(final StockInfo stockInfo, Price priceData,
			final int requestCode, final int orderCount, final boolean isCancel) {

		SpeedOrderMarket market = SpeedOrderMarket.fromCode(stockInfo.marketType);
		SpeedOrderRequest or = new SpeedOrderRequest(userInfo, stockInfo,
				priceData, market);
		or.account = orderInfo;

		or.side = requestCode == 1 || requestCode == 2 ? "B" : "S";

		if (isCancel) {
			or.productName = "";
			if (or.side.equals("B")) {
				or.productName = presenter.getContractPrices(
						WT0002.Contract.TYPE.BID, priceData);
			} else if (or.side.equals("S")) {
				or.productName = presenter.getContractPrices(
						WT0002.Contract.TYPE.ASK, priceData);
			}
		}

		if (this.market == SpeedOrderMarket.FUTURES_OPTIONS) {
			or.condition = condition;
			or.orderKind = orderKind;
		} else {
			or.transactionType = presenter.transactionType;
		}

		orderHandler.sendMessage(orderHandler.obtainMessage(1, requestCode,
				orderCount, or));
		return true;
	}

	/**
	 * Leaves the page the same way as the back button in onItemClick.
	 */
	@Override
	public void onAction() {
		middle.onComplete(9, parentPage);
	}

}
