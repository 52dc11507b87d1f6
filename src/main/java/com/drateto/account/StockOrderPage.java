package com.drateto.account;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.INetworkStatusListener.NetworkState;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountFormBuilder;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.CertificateHelper;
import com.drateto.securities.object.OrderDetail;
import com.drateto.securities.object.OrderExtraRequest;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.Properties;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.Base64Codec;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.TPParameters;
import com.drateto.securities.widget.DratetoWebView;
import com.drateto.utility.OrderHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the page itself, the order callback, the bid/ask click target and the network and
 * response listener, so every reply and push for this screen lands in this one object and shares
 * its fields.
 */
public class StockOrderPage extends BaseScreenView implements OrderCallback,
		BidAskListener, NetworkListener, ResponseListener {
	/**
	 * Static, so it is shared by every instance of the page; showSearchDialog replaces it with a
	 * freshly inflated layout each time the code-search dialog opens.
	 */
	static View searchStockView = null;
	/**
	 * The inflated order form. Nearly every helper looks its widgets up through this view, so
	 * recreateConnections must have run before any of those helpers is called, or they fail on a
	 * null view.
	 */
	View rootView = null;
	/**
	 * Set at the start of handleOrderClick and cleared on each early exit, on any order reply in
	 * onPacketReceived, and in resetState. While it is true, a further click only shows the
	 * processing message and builds nothing.
	 */
	private boolean submitting = false;
	/**
	 * Set just before the margin path sends, and checked in submitOrder, which builds and sends
	 * the request only when it is true; onPacketReceived and resetState clear it.
	 */
	boolean orderSubmitted = false;
	/**
	 * Set through onMessage. The value "$SY" switches the form into its day-trade mode, which
	 * changes the title, locks some buttons, limits quantity through checkQuantity and sets the
	 * day-trade flag on the request.
	 */
	String orderType = "";
	/**
	 * Raised when a loaded quote carries notice text; showStockStatusDialog lowers it before
	 * showing the notice, so each notice appears once.
	 */
	private boolean hasStockNotice = false;
	/**
	 * Decides which handler code onPacketReceived posts after a finance reply: 4 when true, 1 when
	 * false. recreateConnections sets it true only when the SM flag is on and getTrade3007() is
	 * not 2.
	 */
	boolean showWarning = false;
	/**
	 * At most one progress dialog is tracked; showProgress first dismisses the current one through
	 * onRefresh and then replaces it.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Paired with the label shown in secView. Both come from the same row of stock.depthTable,
	 * column 0 for this code and column 1 for the label, and buildOrderInfo copies them into
	 * emerging-market orders when EM state is on.
	 */
	String secCode = "";
	/**
	 * Cleared on every queryStock call and sent in buildOrderInfo as "Y" or "N".
	 */
	boolean confirmFlag = false;
	boolean dayTradeBoth = false;
	/**
	 * adjustTickPrice resets this to 0 after a successful step, so one request to step up or down
	 * moves the price once.
	 */
	int tickMode = 0;// 0: 檢查檔位, 1: 升一檔, 2: 降一檔
	/**
	 * True for one product id. In that case a server message on an order reply is kept in
	 * dialogMessage and shown through handler code 5 rather than directly.
	 */
	private boolean isSlsBroker = false;
	private String dialogMessage = "";
	/**
	 * Filled from orderArgs[5] onward when the page was opened with extra order fields;
	 * fillExtraFields copies at most the first ten into the request.
	 */
	private String[] extraFields = null;
	/**
	 * Created in refresh only when the order setup flag is on. Many margin branches dereference it
	 * without a null check, so they rely on isMargin being true only when this is set.
	 */
	CertificateHelper marginInfo = null;
	/**
	 * Only refresh assigns this, and only to true, together with creating marginInfo.
	 */
	boolean isMargin = false;
	/**
	 * The last code sent by queryStock; onStateChanged queries it again after a reconnect when URL
	 * order data was pending.
	 */
	private String stockCode = "";
	/**
	 * Spinner index of the current account, read in refresh after any account match from
	 * orderArgs, and applied when the form is rebuilt.
	 */
	int selectedAccount = 0;
	/**
	 * Counts form builds that carried orderArgs. needsAdditionalTrade treats a count of 2 or more
	 * as a repeat entry.
	 */
	int orderCount = 0;
	/**
	 * Market type of the stock before the latest quote. Only margin pages record it, so on other
	 * pages it stays "" and refreshOrderView never sees a listed/emerging switch.
	 */
	private String previousStockType = "";
	/**
	 * True when the TPParameters price-flag table has the current market type. handleOrderClick
	 * then sends an extra request built by buildFuturesOrder along with the confirmation view.
	 */
	private boolean hasSpecialPrice = false;
	/**
	 * True when the stored margin type is 3. It steers finance text in updateFinanceDisplay and
	 * triggers handler code 12 for non-emerging quotes.
	 */
	boolean isSpecialMargin = false;
	private AccountPrefs cryptoUtil = new AccountPrefs();
	/**
	 * Filled from the finance reply. Once both stopFinance and stopBearish are set, calcEstimate
	 * returns a stop message for margin estimates instead of a number.
	 */
	private boolean stopFinance = false;
	private boolean stopBearish = false;
	/**
	 * Percentages parsed from the finance reply, or null when the reply lacks them; calcEstimate
	 * then hides the estimate and returns the plain amount.
	 */
	private Double financeRate, bearishRate;
	/**
	 * Recomputed by updateEstimateView from the pay-type and side buttons: financeEstimate means
	 * loan plus buy, bearishEstimate means ticket plus sell.
	 */
	private boolean financeEstimate, bearishEstimate;

	/**
	 * A value of -1 means nothing is saved. saveOrderState fills these, recreateConnections and
	 * refreshOrderView restore them, and both then reset them to -1 and "".
	 */
	private int savedType = -1, savedSide = -1, savedPayType = -1;
	private String savedQuantity = "";
	/**
	 * The field the certificate password dialog reads. It is either the eye-enabled variant or the
	 * plain field, depending on isLongTouchShowPw.
	 */
	EditText passwordEdit = null;

	boolean isAlerted = false;
	/**
	 * Reset to -1 on every rebuild of the form.
	 */
	int sectionIndex = -1;

	/**
	 * True while a finance query is outstanding, so requestFinanceIfIdle does not send a second
	 * one. It is cleared by any packet or network error.
	 */
	private boolean loadingFinance = false;
	/**
	 * Finance replies. loanResult holds a reply taken while the 3007 type is 3 and the allocation
	 * box is checked; financeResult holds all others. Both are cleared on each new stock query and
	 * on resetOrder.
	 */
	Hashtable financeResult, loanResult;
	/**
	 * Payload of the last W4001 or WARN reply, read by showWarningInfo and showWarnDialog.
	 */
	private Hashtable resultTable;
	private CertLoginManager preference;

	/**
	 * Whichever of the two icon views (binst or bsinst) was picked last, based on flag bit 0x200
	 * of the stock.
	 */
	private ImageView instIcon;
	/**
	 * confirmPositive and confirmNegative hold the action values parsed out of the server's
	 * confirmation text by showConfirmMessages.
	 */
	String alertStockName, confirmPositive, confirmNegative;
	/**
	 * orderArgs comes from onNotify: [0] the stock code, [1] a quantity and [2] its divisor, [3] a
	 * pay-type letter C/D/G, [4] a side B/S, [5] a price, a price code or the start of extra
	 * fields, and [6]/[7] values matched against getBID and getAC in refresh. Some slots are
	 * cleared after use.
	 */
	String[] confirmMessages, orderArgs;
	/**
	 * The current quote. It is replaced by each valid quote reply, and onData updates it in place
	 * from pushes for the same code.
	 */
	StockInfo stock;
	/**
	 * Rebuilt on every order click by buildOrderInfo; submitOrder, estimateCost and the
	 * confirmation text all read it.
	 */
	OrderRequest orderInfo;
	/**
	 * isEmerging is recomputed by isWarrantStock on each quote. sellNow follows the first-sell
	 * choice and is forced true when the setting hides the box.
	 */
	boolean isEmerging, sellNow = false;
	TextView dayTradeView, loanTimeView, secView;
	EditText priceEdit;
	private TextView loanLinkView;
	private CheckBox firstSellCheckBox;
	private View accountsCheckView;

	/**
	 * The listeners are created once per page and re-attached on every rebuild, so they must read
	 * the page's current fields rather than capture widgets.
	 */
	private RadioGroup.OnCheckedChangeListener buySellListener = new BuySellCheckedListener(this);
	private View.OnClickListener querySmListener = new AltConfirmClickListener(this);
	private RadioGroup.OnCheckedChangeListener payTypeListener = new PayTypeCheckedListener(this);
	private RadioGroup.OnCheckedChangeListener typeListener = new UnitTypeCheckedListener(this);
	private View.OnClickListener selectSecListener = new ShowItemsClickListener(this);
	private AdapterView.OnItemSelectedListener accountSelectListener = new SpinnerSelectListener2(this);
	private View.OnClickListener getPriceListener = new OrderPriceClickListener(this);
	/**
	 * Network callbacks post integer codes to this handler rather than touching views directly.
	 */
	Handler handler = new AccountMessageHandler2(this);
	private View.OnClickListener optionClickListener = new OrderClickListener(this);
	private View.OnClickListener extraClickListener = new QueryClickListener2(this);
	private View.OnClickListener priceClickListener = new PriceCellClickListener(this);

	// 交易參數
	TPParameters tpParams;
	// 使用者資訊
	UserGroup userGroup;
	// 行動裝置資訊
	MobileInfo mobileInfo;
	ACCInfo accInfo;
	ValueFormatter cipher;
	MiddleController controller;
	PageView host;

	/**
	 * Only stores the controller and host; the singletons are fetched in refresh, so refresh must
	 * run before the other methods.
	 */
	public StockOrderPage(MiddleController controller, PageView host) {
		super(controller);
		this.controller = controller;
		this.host = host;
	}

	@Override
	public void refresh() {

		// The singletons are fetched again on every refresh rather than kept from construction.
		mobileInfo = MobileInfo.getInstance();
		accInfo = ACCInfo.getInstance();
		userGroup = UserGroup.getInstance();
		tpParams = TPParameters.getInstance();
		cipher = ValueFormatter.getInstance();
		preference = CertLoginManager.getInstance();

		// For one product id, signing mode 2 is chosen when a gen-key file exists for the current
		// user, otherwise mode 0. buildOrderInfo later reads this mode to convert and sign the
		// payload.
		if(mobileInfo.getProdId(1).equals("ESUN")){
			if(FileStorage.fileExists(controller.getActivity(),
					mobileInfo.getProdId(1)+"_"+userGroup.getCurrentUserInfo().getID()+"_TWCA_GENKEY", true)){
				tpParams.setSign(2);
			}else{
				tpParams.setSign(0);
			}
		}
		
		// Arguments longer than seven entries carry a branch and account. The loop makes the
		// matching account current; if several match, the last one wins, and with no match the
		// current account is left as it was.
		if (orderArgs != null && orderArgs.length > 7) {

			List list = userGroup.getAccountListByType(0);

			if (list.size() > 0) {
				// 選定符合資訊的帳號
				for (int i = 0; i < list.size(); i++) {
					if (((UserDetailInfo) list.get(i)).getBID().equals(
							orderArgs[6])
							&& ((UserDetailInfo) list.get(i)).getAC().equals(
									orderArgs[7])) {
						userGroup
								.setCurrentAccount((UserDetailInfo) list.get(i));
					}
				}
			}
		}
		// Read after the possible account change above, so the spinner shows the matched account.
		selectedAccount = userGroup.getCurrentAccountIndex(controller
				.getActivity(), 0);
		isEmerging = false;

		// Three outcomes: no accounts sends the missing-account error, trading closed completes
		// with 100002 and shows a message, and otherwise the form flow starts.
		if (userGroup.getAccountNos(0) != null) {
			if (tpParams.isOpenTrade()) {
				if (accInfo.isOrderSetupFlag()) {
					isMargin = true;
					marginInfo = new CertificateHelper(controller
							.getActivity(), MobileInfo.getInstance()
							.getProdId(1));
				}
				// Without arguments, margin pages and pages that hide stock input build an empty
				// form at once, and the rest ask for a code. With arguments, the stock in
				// orderArgs[0] is queried and the screen waits for the quote in onPacketReceived.
				if (orderArgs == null) {
					if (isMargin || accInfo.isStockHideInput()) {
						recreateConnections();
					} else {
						// 顯示搜尋股票的對話視窗
						showSearchDialog();
					}
				} else {
					queryStock(orderArgs[0]);
				}
			} else {
				controller.onComplete(100002, (PageView) null);
				controller.showMessage(7, accInfo.getMessage("O_UNAVAILBLE"));
			}
		} else {
			controller.sendRequestTo(6, accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE"),
					host);
		}
	}

	@Override
	public void setMode(int mode) {
	}

	@Override
	public void onNotify(Object args) {
		// The argument must be a String[]; any other object throws ClassCastException here.
		orderArgs = (String[]) args;
	}

	@Override
	public void onMessage(String type) {
		orderType = type;
	}

	@Override
	public boolean handleTouch(int state, View view, MotionEvent event,
			String[] values) {
		boolean result = false;

		// Only state 400002 is handled. It returns to the host page with code 9, or completes with
		// 100002 when there is no host.
		if (state == 400002) {
			if (null == host) {
				controller.onComplete(100002, (PageView) null);
			} else {
				controller.onComplete(9, host);
			}
			result = true;
		}
		return result;
	}

	final void showSearchDialog() {
		// The OK button passes control to SearchConfirmListener and cancelling passes it to
		// DialogCancelListener2, both given this page.
		searchStockView = LayoutInflater.from(controller.getActivity())
				.inflate(LayoutIds.search_stock, null);
		new AlertDialog.Builder(controller.getActivity()).setTitle(
				"請輸入股票代號").setView(searchStockView).setPositiveButton(
				accInfo.getMessage("OK"), new SearchConfirmListener(this))
				.setOnCancelListener(new DialogCancelListener2(this)).show();
	}

	void queryStock(String value) {
		
		// Kept so onStateChanged can repeat the query after a reconnect.
		stockCode = value;
		String message = RequestBuilder.getInstance().build(value);
		controller.requestDataFull(this, message, "STK", 100000,
				Server.QUERY);
		// The progress dialog stays up until onRefresh dismisses it, for example when the form is
		// rebuilt.
		showProgress(accInfo.getMessage("STOCK_INFO_LOAD"));
		// Results from the previous stock are dropped so finance text and estimates are not shown
		// against the new code.
		financeResult = null;
		loanResult = null;
		confirmFlag = false;
	}

	final UserInfo getSelectedUserInfo() {
		// Has a side effect: it makes the spinner's account current in userGroup. The display
		// string is split on "-" and the first two parts are used, so "A1-12345" selects branch
		// "A1" and account "12345". rootView must already hold the spinner.
		Object[] accounts = userGroup.getAccountNos(controller.getActivity(), 0);
		Spinner spinner = ((Spinner) rootView
				.findViewById(ViewIds.Spinner_Account));
		String[] selected = accounts[spinner.getSelectedItemPosition()]
				.toString().split("-");

		userGroup.selectAccount(0, selected[0], selected[1]);

		return userGroup.getCurrentUserInfo();
	}

	@Override
	public void onStateChanged(NetworkState state) {
		// Code 6 is posted on every state change. On RECONNECT the page subscribes to the current
		// stock again; if no stock is loaded but URL order data is pending, it clears that data
		// first so the query runs once; otherwise it does a full refresh.
		handler.sendEmptyMessage(6);
		if (state == NetworkState.RECONNECT) {
			if (stock != null) {
				controller.dispatchToSubscriber(this, stock.code, true);
			} else if (accInfo != null && accInfo.getUrlOrderData() != null) {
				accInfo.setUrlOrderData((String[]) null);
				queryStock(stockCode);
			} else {
				refresh();
			}
		}
	}

	/**
	 * 重新建立下單畫面的所有元件
	 */
	public void recreateConnections() {

		// The layout depends on three things: tablet or phone, emerging or not, and on phones a
		// density of 240, which picks the small layout for non-emerging stocks.
		if (isTabletLayout()) {
			if (isEmerging) {
				rootView = LayoutInflater.from(controller.getActivity())
						.inflate(LayoutIds.pad_order_em, null);
			} else {
				rootView = LayoutInflater.from(controller.getActivity())
						.inflate(LayoutIds.pad_order, null);
			}
		} else {
			if (DeviceInfo.getDensityDpi(controller.getActivity()) == 240) {
				if (isEmerging) {
					rootView = LayoutInflater
							.from(controller.getActivity()).inflate(
									LayoutIds.order_em, null);
				} else {
					rootView = LayoutInflater.from(controller.getActivity())
							.inflate(LayoutIds.order_samll, null);
				}
			} else {
				if (isEmerging) {
					rootView = LayoutInflater
							.from(controller.getActivity()).inflate(
									LayoutIds.order_em, null);
				} else {
					rootView = LayoutInflater.from(controller.getActivity())
							.inflate(LayoutIds.order, null);
				}
			}
		}

		// The form is rebuilt from scratch, so state that must survive was saved beforehand by
		// saveOrderState.
		sectionIndex = -1;

		// For one product id the function bar shows entrust, deal and modify and hides inventory;
		// for another it shows entrust, deal and inventory and hides modify.
		if (accInfo.getTPProdID().equals("KGI")) {
			rootView.findViewById(ViewIds.funcBTNLayout).setVisibility(
					View.VISIBLE);
			rootView.findViewById(ViewIds.Btn_Account_inventory).setVisibility(
					View.GONE);
			rootView.findViewById(ViewIds.Btn_Account_entrust)
					.setOnClickListener(new EntrustButtonClickListener(this));
			rootView.findViewById(ViewIds.Btn_Account_deal)
					.setOnClickListener(new DealButtonClickListener(this));
			rootView.findViewById(ViewIds.Btn_Account_modify)
					.setOnClickListener(new ModifyButtonClickListener(this));
		}

		if (accInfo.getTPProdID().equals("FBS")) {
			rootView.findViewById(ViewIds.funcBTNLayout).setVisibility(
					View.VISIBLE);
			rootView.findViewById(ViewIds.Btn_Account_modify).setVisibility(
					View.GONE);
			rootView.findViewById(ViewIds.Btn_Account_entrust)
					.setOnClickListener(new EntrustListClickListener(this));
			rootView.findViewById(ViewIds.Btn_Account_deal)
					.setOnClickListener(new DealListClickListener(this));
			rootView.findViewById(ViewIds.Btn_Account_inventory)
					.setOnClickListener(new InventoryListClickListener(this));
		}

		// 設置主要畫面
		getMainLayout().addView(rootView, createMainLayoutParams());

		// The title names the securities firm only when the account set spans several firms.
		if (accInfo.isMultiSecurities()) {
			((TextView) rootView.findViewById(ViewIds.TV_StockTitle))
					.setText(accInfo.getSecuritiesName() + "交易功能");
		}

		// The long-press handler on the title is attached only when the server connection control
		// switch is on.
		if (AppInfo.serverConnectionControl) {
			rootView.findViewById(ViewIds.TV_StockTitle).setOnLongClickListener(
					new AccountLongClickListener(this));
		}

		// ====== 帳號展示的部份 ======
		ArrayAdapter adapter;
		// Both branches use the same account names and differ only in item layouts.
		if (isTabletLayout()) {
			adapter = new ArrayAdapter(controller.getActivity(),
					LayoutIds.spinner_textview_pad, userGroup
							.getAccountDisplayNames(controller.getActivity(),
									0));
			adapter
					.setDropDownViewResource(LayoutIds.spinner_drop_textview_pad);
		} else {
			adapter = new ArrayAdapter(controller.getActivity(),
					LayoutIds.spinner_textview, userGroup
							.getAccountDisplayNames(controller.getActivity(),
									0));
			adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
		}

		Spinner spinner = (Spinner) rootView
				.findViewById(ViewIds.Spinner_Account);
		spinner.setAdapter(adapter);
		// The stored index is selected before the listener is attached.
		spinner.setSelection(selectedAccount);
		spinner.setOnItemSelectedListener(accountSelectListener);

		rootView.findViewById(ViewIds.TV_Stock)
				.setOnClickListener(new NetworkCheckClickListener(this));

		// Some layouts lack this box, which is why every use of firstSellCheckBox checks for null.
		firstSellCheckBox = (CheckBox) rootView
				.findViewById(ViewIds.CKB_FirstSell);

		if (firstSellCheckBox != null) {
			firstSellCheckBox.setText(accInfo
					.getMessage("STOCK_ORDER_FIRST_SELL"));
			firstSellCheckBox
					.setOnCheckedChangeListener(new CheckboxChangeListener(
							this));
		}

		// Reset here and set again below only when the day-trade text is shown.
		dayTradeBoth = false;
		dayTradeView = (TextView) rootView.findViewById(ViewIds.TV_DATTRADE);
		TextView textView = ((TextView) rootView
				.findViewById(ViewIds.TV_Stock));

		if (stock != null) {
			if (stock.code != null) {
				// With depthPrices present and the two-line option on, the name shows as
				// "depthPrices[0]", a line break, then "depthPrices[1](code)", left-aligned.
				if ((stock.depthPrices != null) && (AppInfo.twoLineStockName)) {
					textView.setText(stock.depthPrices[0] + "\n" + stock.depthPrices[1] + "("
							+ stock.code + ")");
					textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				} else {
					textView.setText(stock.name + "(" + stock.code + ")");
				}
			} else {
				textView.setText(stock.name);
			}

			// Flag bit 0x80 decides whether the icon is shown. Bit 0x200 picks the view and
			// picture: bsinst with the first-sell picture, or binst with the day-trade picture.
			// Both icons are set up in either case, so refreshOrderView can switch them later.
			if ((stock.flags & 0x80L) > 0L) {
				if ((stock.flags & 0x200L) > 0L) {
					instIcon = (ImageView) rootView
							.findViewById(ViewIds.bsinst);

					if (instIcon != null) {
						// The drawable is found by the name stored in accInfo;
						// Resources.getIdentifier returns 0 when no such drawable exists.
						int picId = controller.getActivity().getResources()
								.getIdentifier(
										controller.getActivity()
												.getPackageName()
												+ ":drawable/"
												+ accInfo
														.getDayTradeFirstSellPic(),
										null, null);
						instIcon.setImageResource(picId);
					}

					// The extra day-trade text is shown only when the pay-all button is already
					// checked; the pay-type listener attached later governs later changes.
					if (accInfo.isDayTradeAnotherText() && dayTradeView != null) {
						dayTradeBoth = true;

						dayTradeView.setText(accInfo
								.getMessage("DAY_TRADE_BOTH"));
						if (((RadioGroup) rootView
								.findViewById(ViewIds.RadioGroup03))
								.getCheckedRadioButtonId() == ViewIds.RB_PayAll)
							dayTradeView.setVisibility(View.VISIBLE);
					}
				} else {
					instIcon = (ImageView) rootView.findViewById(ViewIds.binst);
					if (instIcon != null) {
						int picId = controller.getActivity().getResources()
								.getIdentifier(
										controller.getActivity()
												.getPackageName()
												+ ":drawable/"
												+ accInfo.getDayTradePic(),
										null, null);
						instIcon.setImageResource(picId);
					}

					if (accInfo.isDayTradeAnotherText() && dayTradeView != null) {
						dayTradeBoth = true;

						dayTradeView.setText(accInfo
								.getMessage("DAT_TRADE_ONLY_FIRST_BUY"));
						if (((RadioGroup) rootView
								.findViewById(ViewIds.RadioGroup03))
								.getCheckedRadioButtonId() == ViewIds.RB_PayAll)
							dayTradeView.setVisibility(View.VISIBLE);
					}
				}

				if (instIcon != null) {
					instIcon.setVisibility(View.VISIBLE);
				}
			} else {
				if ((stock.flags & 0x200L) > 0L) {
					instIcon = (ImageView) rootView
							.findViewById(ViewIds.bsinst);
					if (instIcon != null) {
						int picId = controller.getActivity().getResources()
								.getIdentifier(
										controller.getActivity()
												.getPackageName()
												+ ":drawable/"
												+ accInfo
														.getDayTradeFirstSellPic(),
										null, null);
						instIcon.setImageResource(picId);
					}
				} else {
					instIcon = (ImageView) rootView.findViewById(ViewIds.binst);

					if (instIcon != null) {
						int picId = controller.getActivity().getResources()
								.getIdentifier(
										controller.getActivity()
												.getPackageName()
												+ ":drawable/"
												+ accInfo.getDayTradePic(),
										null, null);
						instIcon.setImageResource(picId);
					}
				}

				if (instIcon != null) {
					instIcon.setVisibility(View.GONE);
				}
			}
		}

		rootView.findViewById(ViewIds.But_Change)
				.setOnClickListener(new ConfirmClickListener6(this));

		// For market type "06", emerging pages disable the reference-price button, set up the
		// broker selector and hide odd lots for "GD". Other pages grey out and disable the loan,
		// ticket and after-hours choices.
		if (stock != null && stock.marketType.equals("06")) {
			if (isEmerging) {
				rootView.findViewById(ViewIds.But_GetPrice).setEnabled(
						false);
				this.initSecSelector();
				if (stock.category.toUpperCase().equals("GD"))
					rootView.findViewById(ViewIds.RB_Share).setVisibility(
							View.GONE);
			} else {
				rootView.findViewById(ViewIds.RB_PayLoan).setEnabled(false);
				rootView
						.findViewById(ViewIds.RB_PayTicket)
						.setEnabled(false);
				rootView.findViewById(ViewIds.RB_After).setEnabled(false);

				((RadioButton) rootView.findViewById(ViewIds.RB_PayLoan))
						.setTextColor(Color.LTGRAY);
				((RadioButton) rootView.findViewById(ViewIds.RB_PayTicket))
						.setTextColor(Color.LTGRAY);
				((RadioButton) rootView.findViewById(ViewIds.RB_After))
						.setTextColor(Color.LTGRAY);
			}
		}

		// ===== 刷新買賣的價格 =====
		refreshPriceFields();

		((RadioGroup) rootView.findViewById(ViewIds.RadioGroup01))
				.setOnCheckedChangeListener(buySellListener);

		// ===== 依儲存的信用交易類型設定 =====
		if (marginInfo != null && marginInfo.isEnabled(0)) {
			// The saved margin type 1 turns the SM flag on, 2 turns it off, and 3 turns it off and
			// marks special margin. This runs only when the margin setting at index 0 is enabled.
			int value = this.getMarginType();
			if (value == 1) {
				accInfo.setSMFlag(true);
				this.isSpecialMargin = false;
			} else if (value == 2) {
				accInfo.setSMFlag(false);
				this.isSpecialMargin = false;
			} else if (value == 3) {
				accInfo.setSMFlag(false);
				this.isSpecialMargin = true;
			}
		}

		if (accInfo.isSMFlag()) {
			// The finance-warning path is used unless the 3007 trade mode is 2.
			showWarning = tpParams.getTrade3007() != 2;

			Button button = (Button) rootView.findViewById(ViewIds.But_QuerySM);

			if (button != null) {
				button
						.setText(accInfo.getMessage("STOCK_ORDER_SM_BUTTON"));
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(querySmListener);
			}
		} else {
			showWarning = false;
			Button button = (Button) rootView.findViewById(ViewIds.But_QuerySM);
			if (button != null) {
				button.setVisibility(View.GONE);
			}
		}

		if (mobileInfo.getProdId(1).equals("TISC")) {
			((TextView) rootView.findViewById(ViewIds.TV_Unit)).setText("張數");
		}

		// Recomputed on each rebuild and read when order replies arrive.
		isSlsBroker = mobileInfo.getProdId(1).equals("SLS");

		if (!isEmerging) {
			// Only non-emerging layouts are given the underlined loan link.
			loanLinkView = (TextView) rootView.findViewById(ViewIds.TV_Loan);
			loanLinkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		}

		if (mobileInfo.getProdId(1).equals("GCSC")) {
			// Set only for one product id; otherwise it keeps its earlier value, and
			// applyLoanMessage reads it for that product id.
			loanTimeView = (TextView) rootView.findViewById(ViewIds.TV_LoanTime);
		}

		// ===== 設定「單位轉換」 =====
		if (stock != null) {
			// For "GD", stock.unitSize / 10 is integer division, so unit 10 reads "1單位=1台兩(10台錢)".
			if (stock.category.toUpperCase().equals("GD")) {
				((TextView) rootView.findViewById(ViewIds.TV_Comment))
						.setText("1單位=" + (stock.pageSize / 10) + "台兩(" + stock.pageSize + "台錢"
								+ ")");
			} else {
				((TextView) rootView.findViewById(ViewIds.TV_Comment))
						.setText("　(1單位=" + stock.pageSize + "股)");
			}
		}

		((RadioGroup) rootView.findViewById(ViewIds.RadioGroup04))
				.setOnCheckedChangeListener(typeListener);

		// ===== 顯示現價 =====
		priceEdit = (EditText) rootView.findViewById(ViewIds.ET_Price);
		// The same watcher class is attached to the unit field below, so editing either field
		// triggers it.
		priceEdit.addTextChangedListener(new EstimateTextWatcher(this));

		if (stock != null) {
			// Margin pages pick the starting price through AccountFormBuilder.selectValue using
			// the quote fields and marginInfo; other pages start from stock.bidPrice.
			if (isMargin) {
				if (stock != null) {
					priceEdit.setText(AccountFormBuilder.selectValue(stock.bidPrice,
							stock.lastPrice, stock.prevClose, stock.change, marginInfo));
				} else {
					priceEdit.setText("");
				}
			} else {
				priceEdit.setText(stock.bidPrice);
			}
		}

		priceEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

		rootView.findViewById(ViewIds.Price_Dec)
				.setOnClickListener(new PriceFormatClickListener(this));
		rootView.findViewById(ViewIds.Price_In)
				.setOnClickListener(new PriceFormatAltClickListener(this));

		// The tick buttons are shown only when the tick tables in extraStringMap have entries;
		// adjustTickPrice reads the same map.
		if (ACCInfo.extraStringMap.size() > 0
				&& ACCInfo.extraStringMap != null) {
			rootView.findViewById(ViewIds.Price_Dec).setVisibility(View.VISIBLE);
			rootView.findViewById(ViewIds.Price_In).setVisibility(View.VISIBLE);
		} else {
			rootView.findViewById(ViewIds.Price_Dec).setVisibility(View.GONE);
			rootView.findViewById(ViewIds.Price_In).setVisibility(View.GONE);
		}

		// 決定買進與賣出的預設選擇
		if (isMargin) {
			// The default side is getDefaultSide() - 1 turned into text; setBuySellSelection reads
			// "1" as buy and "2" as sell, so a default side of 2 selects buy. When arguments exist
			// and a stock is loaded, nothing is chosen here and orderArgs[4] decides below.
			if (orderArgs == null) {
				if (marginInfo.isEnabled(0)) {
					setBuySellSelection(String.valueOf(marginInfo.getDefaultSide() - 1));
				} else {
					setBuySellSelection(accInfo.getBSMode());
				}
			} else {
				if (stock == null) {
					setBuySellSelection(accInfo.getBSMode());
				}
			}
		} else {
			setBuySellSelection(accInfo.getBSMode());
		}

		// ===== 取得參考價 =====
		if ((stock != null) && (!stock.marketType.equals("06"))) {
			// The reference-price button works for all loaded stocks except market "06".
			rootView.findViewById(ViewIds.But_GetPrice).setEnabled(true);
			rootView.findViewById(ViewIds.But_GetPrice).setOnClickListener(
					this.getPriceListener);
		} else {
			rootView.findViewById(ViewIds.But_GetPrice).setEnabled(false);
		}

		if (hasStockNotice) {
			this.showStockStatusDialog();
		}

		// ===== 取得融資資訊 =====
		if (!isEmerging) {
			// Emerging layouts have no loan line, so the finance text is refreshed only for the
			// others.
			this.updateLoanInfo();
		}

		EditText unitEdit = (EditText) rootView.findViewById(ViewIds.ET_UNIT);
		unitEdit.addTextChangedListener(new EstimateTextWatcher(this));

		// 幣別與交易所訊息
		if ((stock != null) && ((stock.flags & 0x400L) > 0L) && (stock.currency != null)
				&& (stock.currencyName != null)) {
			rootView.findViewById(ViewIds.TV_CURRENCY).setVisibility(
					View.VISIBLE);
			rootView.findViewById(ViewIds.TV_EXCHANGE).setVisibility(
					View.VISIBLE);
			((TextView) rootView.findViewById(ViewIds.TV_EXCHANGE)).setText(stock.currencyName
					+ "(" + stock.currency + ")");
		} else {
			if (rootView.findViewById(ViewIds.TV_CURRENCY) != null)
				rootView.findViewById(ViewIds.TV_CURRENCY).setVisibility(
						View.GONE);
			if (rootView.findViewById(ViewIds.TV_EXCHANGE) != null)
				rootView.findViewById(ViewIds.TV_EXCHANGE).setVisibility(
						View.GONE);
		}

		// 決定單位與付款方式等項目
		applyMarginDefaults();

		rootView.findViewById(ViewIds.IV_DEC)
				.setOnClickListener(new UnitDecrementClickListener(this));
		rootView.findViewById(ViewIds.IV_IN)
				.setOnClickListener(new UnitIncrementClickListener(this));

		// ===== 送出單據 =====
		rootView.findViewById(ViewIds.But_Confirm)
				.setOnClickListener(this.confirmListener);
		// ===== 取消單據 =====
		rootView.findViewById(ViewIds.But_Cancel)
				.setOnClickListener(new CancelClickListener6(this));

		// Only type 0 (normal) and type 2 (odd lot) are restored here, along with the two sides;
		// refreshOrderView restores the pay type.
		if (savedType == 0) {
			((RadioButton) rootView.findViewById(ViewIds.RB_Normal))
					.setChecked(true);
		} else if (savedType == 2) {
			((RadioButton) rootView.findViewById(ViewIds.RB_Share))
					.setChecked(true);
		}

		if (savedSide == 0) {
			((RadioButton) rootView.findViewById(ViewIds.RB_BUY))
					.setChecked(true);
		} else if (savedSide == 1) {
			((RadioButton) rootView.findViewById(ViewIds.RB_SELL))
					.setChecked(true);
		}

		// Runs after applyMarginDefaults, so a saved quantity overrides the default unit count.
		if (!savedQuantity.equals("")) {
			((EditText) rootView.findViewById(ViewIds.ET_UNIT))
					.setText(savedQuantity);
		}

		// Attached after the defaults above are checked, so those checks do not reach
		// payTypeListener.
		if (!isEmerging) {
			((RadioGroup) rootView.findViewById(ViewIds.RadioGroup03))
					.setOnCheckedChangeListener(payTypeListener);
		}

		// Saved state is used once; clearing it keeps a later rebuild from restoring stale
		// choices.
		savedType = -1;
		savedSide = -1;
		savedPayType = -1;
		savedQuantity = "";

		// ===== 由外部帶入的下單參數 =====
		if (orderArgs != null) {
			// needsAdditionalTrade relies on this count reaching 2.
			orderCount++;
			// When [1] is at least [2], the unit field gets the integer quotient: "2500" and
			// "1000" give 2 and drop the 500. A smaller [1] switches to odd lot with [1] shares.
			// [1] is then cleared so a later rebuild does not apply it again.
			if (!orderArgs[1].equals("") && !orderArgs[2].equals("")) {
				if (Integer.parseInt(orderArgs[1]) >= Integer
						.parseInt(orderArgs[2])) {
					((EditText) rootView.findViewById(ViewIds.ET_UNIT))
							.setText(String.valueOf(Integer
									.parseInt(orderArgs[1])
									/ Integer.parseInt(orderArgs[2])));
				} else {
					((RadioButton) rootView.findViewById(ViewIds.RB_Share))
							.setChecked(true);
					((EditText) rootView.findViewById(ViewIds.ET_UNIT))
							.setText((orderArgs[1]));
				}
				orderArgs[1] = "";
			} else if (!orderArgs[1].equals("") && orderArgs[2].equals("")) {
				((EditText) rootView.findViewById(ViewIds.ET_UNIT))
						.setText(orderArgs[1]);
			}

			// 當沖下單
			if (orderType.equals("$SY")) {
				((TextView) rootView.findViewById(ViewIds.TV_StockTitle))
						.setText("當　沖　下　單");
				rootView.findViewById(ViewIds.RB_Share).setEnabled(false);
				rootView.findViewById(ViewIds.But_Change).setEnabled(false);
			}

			if (accInfo.isMultiSecurities()) {
				((TextView) rootView.findViewById(ViewIds.TV_StockTitle))
						.setText(accInfo.getSecuritiesName() + "交易功能");
			}

			// The letters C, D and G pick pay-all, loan and ticket; anything else clears the
			// group. In day-trade mode pay-all is disabled and so is the other credit choice,
			// leaving only the one passed in.
			if ((orderArgs.length > 3) && (orderArgs[3] != null)
					&& (orderArgs[3] != null) && (!isEmerging)) {
				if (orderArgs[3].equals("C")) {
					((RadioButton) rootView.findViewById(ViewIds.RB_PayAll))
							.setChecked(true);
				} else if (orderArgs[3].equals("D")) {
					((RadioButton) rootView.findViewById(ViewIds.RB_PayLoan))
							.setChecked(true);
				} else if (orderArgs[3].equals("G")) {
					((RadioButton) rootView.findViewById(ViewIds.RB_PayTicket))
							.setChecked(true);
				} else {
					((RadioGroup) rootView.findViewById(ViewIds.RadioGroup03))
							.clearCheck();
				}

				if (orderType.equals("$SY")) {
					rootView.findViewById(ViewIds.RB_PayAll).setEnabled(false);
					if (orderArgs[3].equals("D")) {
						rootView.findViewById(ViewIds.RB_PayTicket)
								.setEnabled(false);
					} else if (orderArgs[3].equals("G")) {
						rootView.findViewById(ViewIds.RB_PayLoan).setEnabled(
								false);
					}
				}
			} else {
				if (!isEmerging) {
					((RadioGroup) rootView.findViewById(ViewIds.RadioGroup03))
							.clearCheck();
				}
			}

			// Margin defaults run again unless the host's class name contains "Accounts", so on
			// other hosts they can override the pay type chosen from the arguments.
			if ((host != null) && (!host.getClass().getName().contains("Accounts"))) {
				this.applyMarginDefaults();
			}

			if ((orderArgs.length > 4) && (orderArgs[4] != null)) {
				// "B" and "S" check buy or sell and anything else clears both. In day-trade mode
				// the opposite side is disabled. The slot is nulled afterwards, so a rebuild with
				// the same arguments clears the side instead.
				if (orderArgs[4].equals("B")) {
					((RadioButton) rootView.findViewById(ViewIds.RB_BUY))
							.setChecked(true);
				} else if (orderArgs[4].equals("S")) {
					((RadioButton) rootView.findViewById(ViewIds.RB_SELL))
							.setChecked(true);
				} else {
					setBuySellSelection("0");
				}

				if (orderType.equals("$SY")) {
					if (orderArgs[4].equals("B")) {
						rootView.findViewById(ViewIds.RB_SELL).setEnabled(false);
					} else {
						rootView.findViewById(ViewIds.RB_BUY).setEnabled(false);
					}
				}

				orderArgs[4] = null;
			} else {
				((RadioGroup) rootView.findViewById(ViewIds.RadioGroup01))
						.clearCheck();
			}

			// A non-empty slot 5 is read in one of two ways. Longer than ten characters with extra
			// fields on, it and every later slot become extraFields. Otherwise it is a price: "#1"
			// selects mode 3, "#5" mode 2, "#9" mode 1, "#3" writes the value from
			// resolveStockLimit (stock.change), and any other text is written as a literal price.
			if ((orderArgs.length > 5 && !TextUtils.isEmpty(orderArgs[5]))) {
				if (accInfo.hasExtraOrderFields()
						&& (orderArgs[5].length() > 10)) {

					extraFields = new String[orderArgs.length - 5];

					for (int i = 5; i < orderArgs.length; i++) {
						extraFields[(i - 5)] = orderArgs[i];
					}
				} else {
					int mode = 0;
					if(!TextUtils.isEmpty(orderArgs[5])){
						if (orderArgs[5].equals("#1"))
							mode = 3;
						else if (orderArgs[5].equals("#3"))
							mode = -1;
						else if (orderArgs[5].equals("#5"))
							mode = 2;
						else if (orderArgs[5].equals("#9"))
							mode = 1;
						else
							mode = 0;

						if (mode == -1) {
							((EditText) rootView.findViewById(ViewIds.ET_Price))
									.setText(this.resolveStockLimit(orderArgs[5]));
						} else if (mode == 0) {
							((EditText) rootView.findViewById(ViewIds.ET_Price))
									.setText(orderArgs[5]);
						} else {
							this.applyPriceMode(mode);
						}
	
						// Cleared so the price code is applied only once per argument set.
						orderArgs[5] = "";
					}
				}
			}
		}

		OrderBestBidAskView order_best_bid_ask_layout = (OrderBestBidAskView) rootView
				.findViewById(ViewIds.order_best_bid_ask_layout);

		// A new adapter is made on each rebuild with the current stock, and BidAskSelectListener
		// sends cell clicks back to onBidAskClick.
		order_best_bid_ask_layout.setAdapter(new BidAskListAdapter(
				getActivity(), stock));
		order_best_bid_ask_layout.getAdapter().setListener(new BidAskSelectListener(this));

		// Dismisses any progress dialog left from the stock query.
		onRefresh();

		rootView.requestLayout();
		rootView.invalidate();
	}

	void setLoanText(String value) {
		TextView tv = ((TextView) rootView.findViewById(ViewIds.TV_Loan));

		// Blank text hides the line. The click listener is cleared in both cases, and setLoanLink
		// attaches it again when the reply has HTML.
		if ((value == null) || (value.trim().equals(""))) {
			tv.setText("");
			tv.setOnClickListener(null);
			tv.setVisibility(View.GONE);
		} else {
			tv.setText(value);
			tv.setOnClickListener(null);
			tv.setVisibility(View.VISIBLE);
		}

		tv.requestLayout(); // force to refresh
	}

	private void setLoanLink(Hashtable result, boolean set) {
		// A link is attached only when the reply has non-empty HTML; the flag passed on tells
		// ToggleClickListener which reply it came from.
		if ((result.get("HTML") != null) && (!((String) result.get("HTML")).equals("")))
		((TextView) rootView.findViewById(ViewIds.TV_Loan))
				.setOnClickListener(new ToggleClickListener(this, set));
	}

	final void updateFirstSellBox() {
		// 當沖的股票才進入
		if ((stock != null) && (firstSellCheckBox != null)
				&& ((stock.flags & 0x200L) > 0L) && accInfo.isFirstSell()
				&& isAccountType23()) {
			if (this.isNormalPayAllSell()) {
				setFirstSellVisible(true);
			} else {
				setFirstSellVisible(false);
			}
		} else {
			setFirstSellVisible(false);
		}
	}

	/**
	 * 確定現股賣單
	 * 
	 * @return
	 */
	private boolean isNormalPayAllSell() {
		// All three must hold: normal lot, pay-all and sell.
		return (((RadioButton) rootView.findViewById(ViewIds.RB_Normal))
				.isChecked()
				&& ((RadioButton) rootView.findViewById(ViewIds.RB_PayAll))
						.isChecked() && ((RadioButton) rootView
				.findViewById(ViewIds.RB_SELL)).isChecked());
	}

	/**
	 * 是否顯示當沖先賣後買的設定
	 * 
	 * @param value
	 */
	void setFirstSellVisible(boolean value) {
		View view = rootView.findViewById(ViewIds.CKB_FirstSell_layout);

		// When the force setting is on, the box is hidden but checked, so sellNow becomes true
		// without the user seeing the choice. Hiding it always unchecks it and clears sellNow.
		if ((view != null) && (firstSellCheckBox != null)) {
			if (value) {
				if (accInfo.isForceFirstSellFlag()) {
					view.setVisibility(View.GONE);
					firstSellCheckBox.setChecked(true);
					sellNow = true;
				} else {
					view.setVisibility(View.VISIBLE);
				}
			} else {
				view.setVisibility(View.GONE);
				firstSellCheckBox.setChecked(false);
				sellNow = false;
			}
		}
	}

	private void setBuySellSelection(String mode) {
		RadioButton buy = (RadioButton) rootView.findViewById(ViewIds.RB_BUY);
		RadioButton sell = (RadioButton) rootView.findViewById(ViewIds.RB_SELL);

		// "1" checks buy and "2" checks sell, each with its own background colour; any other value
		// clears both and sets the background to -1.
		if (mode.equals("1")) {
			buy.setChecked(true);
			sell.setChecked(false);
			rootView.setBackgroundColor(-72989);
		} else if (mode.equals("2")) {
			buy.setChecked(false);
			sell.setChecked(true);
			rootView.setBackgroundColor(-1835054);
		} else {
			buy.setChecked(false);
			sell.setChecked(false);
			rootView.setBackgroundColor(-1);
		}
	}

	void showDayTradeMsg(Boolean all) {
		// Calling getSelectedUserInfo makes the spinner's account current. Color.parseColor throws
		// IllegalArgumentException if the stored colour text cannot be parsed.
		UserInfo info = getSelectedUserInfo();
		TextView dtMsg = (TextView) rootView
				.findViewById(ViewIds.StockDayTradeMsg);
		if (dtMsg != null) {
			dtMsg.setVisibility(View.GONE);
		}

		// With all false the message is always shown; with all true it is shown only for stocks
		// with flag bit 0x80.
		if (!all) {
			if (dtMsg != null) {
				dtMsg.setVisibility(View.VISIBLE);
				dtMsg.setText(info.getSCCurrentUDI().getStockDtMsg());
				dtMsg.setTextColor(Color.parseColor(info.getSCCurrentUDI()
						.getStockDtMsgColor()));
			}
		} else {
			if ((stock != null) && ((stock.flags & 0x80L) > 0L)) {
				if (dtMsg != null) {
					dtMsg.setVisibility(View.VISIBLE);
					dtMsg.setText(info.getSCCurrentUDI().getStockDtMsg());
					dtMsg.setTextColor(Color.parseColor(info
							.getSCCurrentUDI().getStockDtMsgColor()));
				}
			}
		}
	}

	String[] getSectionLabels(int column) {
		// Column 1 gives each row's second entry and any other value gives the first.
		// stock.depthTable must be non-null.
		String[] items = new String[stock.depthTable.length];

		for (int i = 0; i < stock.depthTable.length; i++) {
			if (column == 1) {
				items[i] = stock.depthTable[i][1];
			} else {
				items[i] = stock.depthTable[i][0];
			}
		}

		return items;
	}

	void applyPriceMode(int stockMode) {
		// The field's tag records the chosen mode, and validateOrderInput and buildOrderInfo read
		// it back. Labelled modes disable the field and move focus to the unit field.
		switch (stockMode) {
		// 預設市價
		case 0:
			if (isMargin) {
				if (stock != null) {
					((EditText) rootView.findViewById(ViewIds.ET_Price))
							.setText(AccountFormBuilder.selectValue(stock.bidPrice,
									stock.lastPrice, stock.prevClose, stock.change, marginInfo));
				} else {
					((EditText) rootView.findViewById(ViewIds.ET_Price))
							.setText("");
				}
			} else {
				((EditText) rootView.findViewById(ViewIds.ET_Price))
						.setText(stock.bidPrice);
			}

			rootView.findViewById(ViewIds.ET_Price).setEnabled(true);
			((EditText) rootView.findViewById(ViewIds.ET_Price))
					.setTextColor(-16777216);
			// "M1" marks a typed numeric price; buildOrderInfo then sends the field text rather
			// than the tag.
			rootView.findViewById(ViewIds.ET_Price).setTag("M1");
			break;
		case 1:
			// Mode 1 depends on the limit setting: 0 always uses the upper label ("#9"), and 1
			// uses it for buy and the lower label ("#1") for sell. Any other setting leaves the
			// field unchanged.
			if (TPParameters.getInstance().getSolimit() == 0) {
				((EditText) rootView.findViewById(ViewIds.ET_Price))
						.setText("漲停價");
				rootView.findViewById(ViewIds.ET_Price).setEnabled(false);
				((EditText) rootView.findViewById(ViewIds.ET_Price))
						.setTextColor(-65536);
				rootView.findViewById(ViewIds.ET_Price).setTag("#9");
				rootView.findViewById(ViewIds.ET_UNIT).requestFocus();
			} else if (TPParameters.getInstance().getSolimit() == 1) {
				if (((RadioGroup) rootView.findViewById(ViewIds.RadioGroup01))
						.getCheckedRadioButtonId() == ViewIds.RB_BUY) {
					((EditText) rootView.findViewById(ViewIds.ET_Price))
							.setText("漲停價");
					rootView.findViewById(ViewIds.ET_Price).setEnabled(false);
					((EditText) rootView.findViewById(ViewIds.ET_Price))
							.setTextColor(-65536);
					rootView.findViewById(ViewIds.ET_Price).setTag("#9");
					rootView.findViewById(ViewIds.ET_UNIT).requestFocus();
				} else {
					((EditText) rootView.findViewById(ViewIds.ET_Price))
							.setText("跌停價");
					rootView.findViewById(ViewIds.ET_Price).setEnabled(false);
					((EditText) rootView.findViewById(ViewIds.ET_Price))
							.setTextColor(-16751104);
					rootView.findViewById(ViewIds.ET_Price).setTag("#1");
					rootView.findViewById(ViewIds.ET_UNIT).requestFocus();
				}
			}
			break;
		case 3:
			((EditText) rootView.findViewById(ViewIds.ET_Price))
					.setText("跌停價");
			rootView.findViewById(ViewIds.ET_Price).setEnabled(false);
			((EditText) rootView.findViewById(ViewIds.ET_Price))
					.setTextColor(-16751104);
			rootView.findViewById(ViewIds.ET_Price).setTag("#1");
			rootView.findViewById(ViewIds.ET_UNIT).requestFocus();
			break;
		case 2:
			((EditText) rootView.findViewById(ViewIds.ET_Price))
					.setText("平盤價");
			rootView.findViewById(ViewIds.ET_Price).setEnabled(false);
			((EditText) rootView.findViewById(ViewIds.ET_Price))
					.setTextColor(-10496);
			rootView.findViewById(ViewIds.ET_Price).setTag("#5");
			rootView.findViewById(ViewIds.ET_UNIT).requestFocus();
			break;
		// Modes outside 0 to 3, including -1, clear the field, enable it and drop the tag.
		default:
			((EditText) rootView.findViewById(ViewIds.ET_Price)).setText("");
			rootView.findViewById(ViewIds.ET_Price).setEnabled(true);
			rootView.findViewById(ViewIds.ET_Price).setTag(null);
		}
	}

	/**
	 * 下單確認的監聽器
	 */
	private View.OnClickListener confirmListener = new OrderSubmitClickListener2(
			this);

	/**
	 * 下單按鈕的處理
	 */
	void handleOrderClick(View v) {
		// If the soft keyboard is active for the clicked view, it is hidden and the user is asked
		// to click again. submitting is not touched, so the next click runs normally.
		InputMethodManager imm = (InputMethodManager) controller.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive(v)) {
			controller
					.showMessage(7, "請再次執行動作!\n程式關閉虛擬鍵盤,避免系統錯誤");
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			return;
		}

		// 確認是否下單中
		if (!submitting) {
			submitting = true;

			if (!this.validateOrderInput()) {
				submitting = false;
				return;
			}

			// 檢查憑證
			if (!this.checkCaCert()) {
				submitting = false;
				return;
			}

			// buildOrderInfo clears submitting when formatting the signed data fails, so that is
			// checked before going on.
			orderInfo = buildOrderInfo();
			if (!submitting) {
				return;
			}

			// Accounts that need a certificate, on pages with the sign-space setting, stop here
			// when signing produced no signature.
			if ((getSelectedUserInfo().getSCCurrentUDI().isNeedCA())
					&& (accInfo.isSignSpace())
					&& ((orderInfo.getSignature() == null) || (orderInfo.getSignature()
							.equals("")))) {
				controller
						.showMessage(7, accInfo.getMessage("SNP_CASIGN_MSG"));
				submitting = false;
				return;
			}

			// 產生下單確認頁面
			if (isTabletLayout()) {
				accountsCheckView = LayoutInflater.from(
						controller.getActivity()).inflate(
						LayoutIds.pad_accounts_check, null);
			} else {
				accountsCheckView = LayoutInflater.from(
						controller.getActivity()).inflate(
						LayoutIds.accounts_check, null);
			}

			// 背景色依買賣別變化
			boolean buy = orderInfo.getBuySell().trim().equals("B");
			if (buy) {
				accountsCheckView.setBackgroundColor(-72989);
			} else if (orderInfo.getBuySell().trim().equals("S"))
				accountsCheckView.setBackgroundColor(-1835054);

			((TextView) accountsCheckView.findViewById(ViewIds.TV_Data))
					.setTextColor(Color.BLACK);

			// With a special price flag, an extra request goes out now; otherwise its result line
			// is hidden, and showWarningInfo is what shows it again.
			if (true == hasSpecialPrice) {
				String message = TradeRequestBuilder
						.buildFuturesOrder(getSelectedUserInfo(),
								orderInfo, mobileInfo.getSnWithPrefix(1),
								DeviceInfo.deviceType, mobileInfo
										.getServerTime(), mobileInfo
										.getGroupKey(2));
				controller.requestDataByIndex(this, message,
						100000);
			} else {
				accountsCheckView.findViewById(ViewIds.TV_Data4).setVisibility(
						View.GONE);
			}

			if (mobileInfo.getProdId(1).equals("GCSC")) {
				orderInfo.setSpecialFlag("Y");
			}

			// In day-trade mode the unit count may not exceed the amount allowed by the arguments.
			if (orderType.equals("$SY")) {
				if (!this.checkQuantity(orderInfo.getUnitCount())) {
					submitting = false;
					return;
				}
			}

			StringBuffer sb = new StringBuffer();
			String stockName = orderInfo.getStockName();

			// The day-trade note is added to the name only for stocks with flag bit 0x80 and when
			// the setting asks for it.
			if ((stock != null) && accInfo.isShowDayTradeInConfirm()
					&& (stock.flags & 0x80L) > 0L) {
				stockName = orderInfo.getStockName().concat(" ").concat(
						accInfo.getDayTradeMsgInConfirm());
			}

			// 有幣別資訊時要顯示幣別
			boolean curr = false;
			String currency = "";
			if ((stock != null) && (stock.flags & 0x400L) > 0L
					&& !TextUtils.isEmpty(stock.currency)
					&& !TextUtils.isEmpty(stock.currencyName)) {
				curr = true;
			}

			if (curr == true) {
				currency = "(" + stock.currencyName + ")";
			}

			// 單位的判斷
			if (stock.category.toUpperCase().equals("GD")) {
				sb.append("帳號：" + orderInfo.getAccount() + "\n" + "商品："
						+ stockName + "\n" + "委託：" + orderInfo.getOrderKindText() + "\n"
						+ "價格：" + orderInfo.getPriceText() + "(元/1台錢" + ")" + "\n"
						+ "數量：" + orderInfo.getUnitCount() + "單位" + "(1單位=10台錢"
						+ ")");
			} else {
				sb.append("帳號：" + orderInfo.getAccount() + "\n" + "商品："
						+ stockName + "\n" + "委託：" + orderInfo.getOrderKindText() + "\n"
						+ "價格：" + orderInfo.getPriceText() + currency + "\n" + "數量：");

				// Kind text containing the odd-lot character is counted in shares and gets no
				// unit-size note.
				if (orderInfo.getOrderKindText().indexOf("零") != -1) {
					sb.append(orderInfo.getUnitCount() + "股");
				} else if (mobileInfo.getProdId(1).equals("TISC")) {
					sb.append(orderInfo.getUnitCount() + "張");
				} else {
					sb.append(orderInfo.getUnitCount() + "單位");
				}

				if (orderInfo.getOrderKindText().indexOf("零") == -1) {
					sb.append("(1單位" + orderInfo.getUnitSize() + "股)");
				}
			}

			if (accInfo.isEMState() && isEmerging) {
				sb.append("\n推薦券商：" + orderInfo.getSecName());
			}

			((TextView) accountsCheckView.findViewById(ViewIds.TV_Data))
					.setText(sb.toString());

			if (isTabletLayout()) {
				((TextView) accountsCheckView.findViewById(ViewIds.TV_Data))
						.setTextSize(0, getDimen(2));
			}

			// Set when stock.peRatio starts with "9999.95" and stock.pbRatio is "0.01", or when
			// the market type is "06".
			int firstPriceNoLimit = 0;
			if ((stock.peRatio.startsWith("9999.95") && stock.pbRatio.equals("0.01"))
					|| stock.marketType.equals("06")) {
				firstPriceNoLimit = 1;
			} else {
				firstPriceNoLimit = 0;
			}

			// Set when stock.peRatio starts with "9995" and stock.pbRatio is "0.01".
			int firstETF = 0;
			if (stock.peRatio.startsWith("9995") && stock.pbRatio.equals("0.01")) {
				firstETF = 1;
			} else {
				firstETF = 0;
			}

			boolean firstETFLimit = isEtfLimitWarning();

			// 非限價單 (跌停、定價、平盤、漲停價)
			boolean nonLimitOrder = orderInfo.getPrice().equals("#1")
					|| orderInfo.getPrice().equals("#3")
					|| orderInfo.getPrice().equals("#5")
					|| orderInfo.getPrice().equals("#9");

			boolean isWarrant = ParamBuilder.isWarrant(stock.marketType);

			// The reference is the last deal price, or stock.change when that is "0" or empty or
			// for one product id. A buy warns above 130% of it: with reference 20 and price 26.5,
			// 26 < 26.5 gives 32.50%. A sell warns below 70%: reference 20 and price 13 gives
			// 35.00%.
			if (firstETFLimit) {
				accountsCheckView.findViewById(ViewIds.TV_Data2)
						.setVisibility(View.VISIBLE);

				// 先用成交價判斷
				String refPrice = stock.bidPrice;
				if ((stock.bidPrice.equals("0")) || (stock.bidPrice.equals("")) || accInfo.getTPProdID().toUpperCase().equals("CAP")) {
					refPrice = stock.change;
				}

				if (buy && (refPrice != null)) {
					// Price codes are turned into values with resolveStockLimit before the
					// comparison, so a "#9" order is compared using stock.peRatio.
					if (Double.valueOf(refPrice) * 1.3 < Double.valueOf(this.resolveStockLimit(orderInfo.getPrice()))) {
						TextView txtView = (TextView) accountsCheckView
								.findViewById(ViewIds.TV_Data2);
						txtView.setTextColor(Color.RED);

						String warningMsg = accInfo
								.getMessage("CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG1");
						
						if (firstPriceNoLimit != 0) {
							warningMsg = accInfo
									.getMessage("CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG2");
						}

						String ratio = MathUtil.divideStringToPlain(MathUtil.subtract2(orderInfo.getPrice().startsWith("#") ? 
								this.resolveStockLimit(orderInfo.getPrice()) : orderInfo.getPrice(), refPrice), refPrice);
						
						NumberFormat percent = NumberFormat.getPercentInstance();
						percent.setMinimumFractionDigits(2);

						// "[0]" in the message becomes the reference price and "[1]" the
						// percentage with at least two decimals.
						txtView.setText(warningMsg.replace("[0]", refPrice)
								.replace("[1]",
										percent.format(Double.parseDouble(ratio))));
					}
					
				} else if ((!buy) && (refPrice != null)) {
					if (Double.valueOf(refPrice) * 0.7 > Double.valueOf(this.resolveStockLimit(orderInfo.getPrice()))) {
						TextView txtView = (TextView) accountsCheckView
								.findViewById(ViewIds.TV_Data2);
						txtView.setTextColor(Color.RED);

						String warningMsg = accInfo
								.getMessage("CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG1");
						
						if (firstPriceNoLimit != 0) {
							warningMsg = accInfo
									.getMessage("CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG2");
						}

						String ratio = MathUtil.divideStringToPlain(MathUtil.subtract2(refPrice, orderInfo.getPrice().startsWith("#") ? 
								this.resolveStockLimit(orderInfo.getPrice()) : orderInfo.getPrice()), refPrice);
						
						NumberFormat percent = NumberFormat.getPercentInstance();
						percent.setMinimumFractionDigits(2);

						txtView.setText(warningMsg.replace("[0]", refPrice)
								.replace("[1]",
										percent.format(Double.parseDouble(ratio))));
					}
				}
				
				// For one product id, the third message replaces the text with the alerted stock
				// name, but only after isAlerted is set.
				if (accInfo.isFirst_ETF_limit) {
					if (((firstPriceNoLimit != 0)) || (firstETF != 0)) {
						final String fmt3 = accInfo.getMessage("CAP_FIRST5_ETF_LIMIT_COMFIRM_MSG3");
						
						TextView txtView = (TextView) accountsCheckView.findViewById(ViewIds.TV_Data2);
						txtView.setTextColor(Color.RED);

						if (accInfo.getTPProdID().toUpperCase().equals("CTY")) {
							if (isAlerted) {
								txtView.setText(fmt3.replace("[0]", alertStockName));
							}
						}
					}
				}
			} else {
				// Outside the ETF branch, the warning area opens for first-day or warrant stocks
				// and only for priced orders; coded prices skip it.
				if (((!firstETFLimit && firstPriceNoLimit == 1) || isWarrant) && !nonLimitOrder) {
					accountsCheckView.findViewById(ViewIds.TV_Data2)
							.setVisibility(View.VISIBLE);

					StringBuilder msg = new StringBuilder();

					Properties prop = Properties.getInstance();

					// 權證委託價與參考價的差距警語
					if (isWarrant && prop.enabled) {
						float saleable = 0;
						if (TextUtils.isEmpty(stock.change)) {
							saleable = 0;
						} else {
							saleable = Float.parseFloat(stock.change);
						}
						float curorderprice = Float.parseFloat(orderInfo
								.getPrice());

						float aa = MathUtil.divideFloatScaled(Math.abs(curorderprice
								- saleable), saleable, 6);

						BigDecimal a;
						BigDecimal b;
						BigDecimal percent;
						a = new BigDecimal(aa);
						b = new BigDecimal(100);
						percent = MathUtil.multiplyDecimal(a, b, 2,
								RoundingMode.CEILING);

						String tempPrefix = "";

						if (curorderprice > saleable) {
							tempPrefix = "+";
						} else if (curorderprice < saleable) {
							tempPrefix = "-";
						} else {
							tempPrefix = "";
						}

						msg.append(
								accInfo.getMessageWithParams(
										"ORDER_NONLIMIT_WARRANT_ALERT",
										tempPrefix, String
												.valueOf(percent
														.floatValue())))
								.append("\r\n");
					}

					String refPrice = stock.bidPrice;

					if ((stock.bidPrice.equals("0")) || stock.bidPrice.equals("")) {
						refPrice = stock.change;
					}

					String stockLimitMessage = accInfo
							.getMessage("EMERGING_STOCK_LIMIT");
					// The message counts as present only when the returned text differs from the
					// key itself and the market type is "06".
					boolean isEmergingStockLimit = !TextUtils
							.isEmpty(stockLimitMessage)
							&& !stockLimitMessage.equals("EMERGING_STOCK_LIMIT")
							&& stock.marketType.equals("06");

					if (isEmergingStockLimit) {
						msg.append(stockLimitMessage);
					}

					if (msg.length() > 0) {

						TextView txtView = (TextView) accountsCheckView
								.findViewById(ViewIds.TV_Data2);
						txtView.setTextColor(Color.RED);

						txtView.setText(msg.toString());
					}
				} else {
					accountsCheckView.findViewById(ViewIds.TV_Data2)
							.setVisibility(View.GONE);
				}
			}

			// 顯示概略的成本
			if (accInfo.isShowCostEstimate()) {
				// The estimate is shown only for buys; estimateCost reads orderInfo, which was
				// just built.
				if (((RadioButton) rootView.findViewById(ViewIds.RB_BUY))
						.isChecked()
						&& !((RadioButton) rootView
								.findViewById(ViewIds.RB_SELL)).isChecked()) {
					((TextView) accountsCheckView
							.findViewById(ViewIds.COST_PRICE)).setText("成本預估(不含費用):"
							+ this.estimateCost() + "元");
					accountsCheckView.findViewById(ViewIds.COST_PRICE)
							.setVisibility(View.VISIBLE);
				} else {
					((TextView) accountsCheckView
							.findViewById(ViewIds.COST_PRICE)).setText("");
					accountsCheckView.findViewById(ViewIds.COST_PRICE)
							.setVisibility(View.GONE);
				}
			}

			// The prefix line is 20 dashes plus a newline, so the black span 0 to 20 covers the
			// dashes and red starts at the newline. Buys in a foreign currency take this branch
			// before the first-sell check.
			if (buy && curr) {
				TextView txtView = (TextView) accountsCheckView
						.findViewById(ViewIds.TV_Data3);

				txtView.setVisibility(View.VISIBLE);

				final StringBuffer buffer = new StringBuffer();
				buffer.append("--------------------\n");
				buffer
						.append(accInfo.getMessageWithParam(
								"ORDER_FOREIGNMONEY_NITICE", stock.currencyName));
				final SpannableStringBuilder sb2 = new SpannableStringBuilder(
						buffer.toString());
				sb2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 20,
						SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
				sb2.setSpan(new ForegroundColorSpan(Color.RED), 20, buffer
						.length(),
						SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
				txtView.setText(sb2);
			} else if (accInfo.isFirstSell()) {
				if (sellNow) {
					TextView txtView = (TextView) accountsCheckView
							.findViewById(ViewIds.TV_Data3);

					if (isTabletLayout()) {
						txtView.setTextSize(0, getDimen(2));
					}

					if (txtView != null) {
						if (accInfo.isShowFirstSellAlert()) {
							txtView.setVisibility(View.VISIBLE);

							final StringBuffer buffer = new StringBuffer();
							// One product id has no dashed prefix, so its whole alert is red.
							if (!mobileInfo.getProdId(1).equalsIgnoreCase(
									"MLS")) {
								buffer.append("--------------------\n");
							}
							buffer.append(accInfo
									.getMessage("STOCK_ORDER_NOW_SELL_ALERT"));
							final SpannableStringBuilder sb2 = new SpannableStringBuilder(
									buffer.toString());

							// 統一為紅字
							if (mobileInfo.getProdId(1).equalsIgnoreCase("MLS")) {
								sb2
										.setSpan(new ForegroundColorSpan(
												Color.RED), 0, buffer.length(),
												SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
							} else {
								sb2
										.setSpan(new ForegroundColorSpan(
												Color.BLACK), 0, 20,
												SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
								sb2
										.setSpan(new ForegroundColorSpan(
												Color.RED), 20,
												buffer.length(),
												SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
							}

							txtView.setText(sb2);
						}
					}
				}
			}

			// 移除確認頁中的密碼區塊
			LinearLayout ll_TP = (LinearLayout) accountsCheckView
					.findViewById(ViewIds.LinearLayout02);
			((ViewGroup) ll_TP.getParent()).removeView(ll_TP);


			// Credit pages either reuse the confirmation dialog or go straight to the password
			// choices below. orderSubmitted stops a second pass while one is in flight.
			if (isMargin) { // 信用交易
				if (marginInfo.isConfirmEnabled()) {
					showConfirmDialog();
				} else {
					if (orderSubmitted) {
						return;
					}

					orderSubmitted = true;

					ACCInfo.getInstance();
					if ((marginInfo != null) && (marginInfo.isEnabled(14))) {
						// Password mode "1" sends at once and "2" always asks for the transaction
						// password. "3" asks only when CertificateHelper.requirePassword is set.
						if (marginInfo.getValue(14).equals("1")) {
							this.submitOrder();
						} else if (marginInfo.getValue(14).equals("2")) {
							showTransactionPwdDialog();
						} else if (marginInfo.getValue(14).equals("3")) {
							if (CertificateHelper.requirePassword) {
								showTransactionPwdDialog();
							} else {
								submitOrder();
							}
						}
					} else {
						// With the trade-password setting at 1, a stored hide-dialog file means
						// the saved password is read and the order sent at once; otherwise the
						// user is asked for it.
						if (TPParameters.getInstance().getTpwd() == 1) {
							String key = cipher.buildCacheKey(
									"HideTradeDialog", userGroup
											.getCurrentUserInfo().getID());
							byte[] twpd = FileStorage.readFile(controller
									.getActivity(), key);
							// 有儲存的交易密碼
							if (twpd != null) {
								byte[] pass = FileStorage.readFile(
										controller.getActivity(),
										cipher.buildCacheKey("TWPD",
												getSelectedUserInfo().getID()));

								orderInfo
										.setTradePassword(cipher.bytesToString(pass));
								this.submitOrder();
							} else {
								showSavedTradePwdDialog();
							}
						} else {
							// With the certificate-password setting at 2 and a stored password, no
							// prompt appears; with any other non-zero setting the user is asked;
							// with 0 the order is sent.
							if (TPParameters.getInstance().getCapwd() != 0) {
								if ((TPParameters.getInstance().getCapwd() == 2)
										&& (!getSelectedUserInfo().getCAMP()
												.equals(""))) {
									// 已有憑證密碼就不再輸入
									this.submitOrder();
								} else {
									showCertPasswordDialog();
								}
							} else {
								this.submitOrder();
							}
						}
					}
				}
			} else { // 一般交易
				showConfirmDialog();
			}
		} else {
			// A click while a send is in progress only shows this notice.
			controller.sendRequestWithCode(
					accInfo.getMessage("ORDER_PROCESSING_MESSAGE"), 0);
		}
	}

	/**
	 * 顯示下單資料確認的對話視窗
	 */
	private void showConfirmDialog() {
		// The dialog cannot be cancelled by touching outside it. OK goes to
		// PasswordCheckClickListener, and Cancel and the back key go to the retry listeners.
		AlertDialog.Builder builder = (new android.app.AlertDialog.Builder(
				controller.getActivity())).setTitle("請確認下單資料!!");
		builder.setView(accountsCheckView);
		builder.setCancelable(false);
		builder.setPositiveButton(accInfo.getMessage("OK"),
				new PasswordCheckClickListener(this));
		builder.setNegativeButton(accInfo.getMessage("CANCEL"),
				new RetryCancelClickListener(this));
		builder.setOnKeyListener(new RetryBackKeyListener(this));
		builder.show();
	}

	/**
	 * 輸入交易密碼
	 */
	final void showSavedTradePwdDialog() {
		// The cache key ties the stored password to the user id. With the keep setting at 0 the
		// remember box is removed; with 1 a saved password is pre-filled and the box checked.
		View view = LayoutInflater.from(controller.getActivity()).inflate(
				LayoutIds.order_tppwd, null);
		UserInfo user = getSelectedUserInfo();
		String key = cipher.buildCacheKey("TWPD", user.getID());

		if (TPParameters.getInstance().getTpwd() == 1) {
			if (TPParameters.getInstance().getKptpwd() == 0) {
				CheckBox cb = (CheckBox) view.findViewById(ViewIds.CB_TPWD);
				ViewGroup group = (ViewGroup) cb.getParent();
				group.removeView(cb);
			} else if (TPParameters.getInstance().getKptpwd() == 1) {
				byte[] data = FileStorage.readFile(controller
						.getActivity(), key);
				if (data != null) {
					((EditText) view.findViewById(ViewIds.ET_TPWD))
							.setText(cipher.bytesToString(data));
					((CheckBox) view.findViewById(ViewIds.CB_TPWD))
							.setChecked(true);
				}
			}
		}

		AlertDialog.Builder builder = (new android.app.AlertDialog.Builder(
				controller.getActivity())).setTitle("輸入交易密碼");
		builder.setView(view);
		builder.setPositiveButton(accInfo.getMessage("OK"),
				new TradePasswordSaveListener2(this, view, key));
		builder.setNegativeButton(accInfo.getMessage("CANCEL"),
				new TradeCancelClickListener(this));

		builder.setOnKeyListener(new TradeBackKeyListener(this));
		builder.show();
	}

	/**
	 * 輸入憑證密碼
	 */
	final void showCertPasswordDialog() {
		// The eye variant adds a field that can show the password. One product id limits input to
		// 10 characters.
		View view = LayoutInflater.from(controller.getActivity()).inflate(LayoutIds.order_tppwd, null);
		UserInfo user = getSelectedUserInfo();

		if (accInfo.isLongTouchShowPw) {
			View et_tppwd_eye = createPasswordEye();
			passwordEdit = (EditText) et_tppwd_eye.findViewById(ViewIds.et_show_password);
			passwordEdit.setMinEms(6);
			view.findViewById(ViewIds.ET_TPWD).setVisibility(View.GONE);
			((LinearLayout) view.findViewById(ViewIds.layout_et_tpwd_eye)).addView(et_tppwd_eye);
			view.findViewById(ViewIds.layout_et_tpwd_eye).setVisibility(View.VISIBLE);
		} else {
			passwordEdit = (EditText) view.findViewById(ViewIds.ET_TPWD);
		}

		// 密碼長度限制 10 碼
		if (mobileInfo.getProdId(1).equals("ESUN")) {
			InputFilter[] filterArray = new InputFilter[1];
			filterArray[0] = new InputFilter.LengthFilter(10);
			passwordEdit.setFilters(filterArray);
		}

		if (TPParameters.getInstance().getCapwd() != 0) {
			((TextView) view.findViewById(ViewIds.TV_TPWD)).setText("憑證密碼:");
			passwordEdit.setHint("憑證密碼");

			// A stored certificate password is pre-filled and the remember box checked.
			if (!user.getCAMP().equals("")) {
				passwordEdit.setText(user.getCAMP());
				((CheckBox) view.findViewById(ViewIds.CB_TPWD))
						.setChecked(true);
			}
		}

		CheckBox cb = (CheckBox) view.findViewById(ViewIds.CB_TPWD);

		AlertDialog.Builder builder = (new android.app.AlertDialog.Builder(controller.getActivity())).setTitle("輸入憑證密碼");
		builder.setView(view);
		builder.setPositiveButton(accInfo.getMessage("OK"),
				new CapPasswordConfirmListener(this, cb));
		builder.setNegativeButton(accInfo.getMessage("CANCEL"),
				new CapCancelClickListener(this));
		builder.setOnKeyListener(new CapBackKeyListener(this));
		builder.show();
	}

	/**
	 * 交易密碼(信用交易)
	 */
	final void showTransactionPwdDialog() {

		// Always hides the remember box, so this dialog never offers to store the password.
		View view = LayoutInflater.from(controller.getActivity()).inflate(LayoutIds.order_tppwd, null);
		view.findViewById(ViewIds.CB_TPWD).setVisibility(View.GONE);
		((TextView) view.findViewById(ViewIds.TV_TPWD)).setText(accInfo.getMessage("TRANSACTION_PWD_TEXT"));
		((EditText) view.findViewById(ViewIds.ET_TPWD)).setHint(accInfo.getMessage("TRANSACTION_PWD_EDIT"));
		// 是否提供顯示密碼
		if (accInfo.isOrderPwShow) {
			// The show-password box is added only when the order setting allows it;
			// PasswordVisibilityListener3 switches the field in the dialog view.
			final CheckBox checkBox_passWd = new CheckBox(controller.getActivity());
			checkBox_passWd.setTextColor(Color.WHITE);
			checkBox_passWd.setTextSize(0, getDimen(2));

			checkBox_passWd.setText(accInfo.getMessage("LOGIN_CHECK_PW_SHOW"));
			final View finalView = view;
			checkBox_passWd.setOnCheckedChangeListener(new PasswordVisibilityListener3(this, finalView));
			LinearLayout ll = new LinearLayout(controller.getActivity());
			ll.addView(checkBox_passWd);
			((LinearLayout) view.findViewById(ViewIds.order_tppwd)).addView(ll);
		}

		TextView tv_additional = new TextView(controller.getActivity());
		tv_additional.setTextAppearance(controller.getActivity(),
				android.R.style.TextAppearance_Medium);
		tv_additional.setText(accInfo.getMessage("EXPLANATION_TRANSACTION_PWD"));
		tv_additional.setTextColor(Color.YELLOW);
		tv_additional.setGravity(Gravity.CENTER);
		((LinearLayout) view.findViewById(ViewIds.order_tppwd))
				.addView(tv_additional);

		UserInfo user = getSelectedUserInfo();
		String key = cipher.buildCacheKey("TWPD", user.getID());

		/**
		 * 利用Custom Title來顯示置中且大字的標題
		 */
		TextView tvTitle = new TextView(controller.getActivity());
		tvTitle.setText(accInfo.getMessage("TRANSACTION_PWD_TITLE"));
		tvTitle.setTextAppearance(controller.getActivity(),
				android.R.style.TextAppearance_Large);
		tvTitle.setGravity(Gravity.CENTER);

		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				controller.getActivity());
		builder.setCustomTitle(tvTitle);
		builder.setView(view);
		builder.setPositiveButton(accInfo.getMessage("OK"),
				new TradePasswordConfirmListener2(this, view, key));
		builder.setNegativeButton(accInfo.getMessage("CANCEL"),
				new TradeCancelClickListener(this));
		builder.setOnKeyListener(new BackKeyListener3(this));
		builder.show();
	}

	final void submitOrder() {
		// In day-trade mode the request is marked as a day-trade order.
		if (orderType.equals("$SY")) {
			orderInfo.setDayTradeFlag("Y");
		}

		// 帶入計價貨幣代碼
		if ((stock != null) && (stock.flags & 0x400L) > 0L
				&& stock.currency != null) {
			orderInfo.currency = stock.currency;
		}

		UserInfo user = getSelectedUserInfo();
		// Without a login password the order stops and the flags are reset. The order is sent only
		// when orderSubmitted is set and a quantity is present.
		if (user.getMP().equals("")) {
			controller.sendRequestWithCode(accInfo.getMessage("O_USERPWD_W"), 1);
			this.resetState();
		} else if (orderSubmitted && !orderInfo.getQuantity().equals("")) {
			String message = TradeRequestBuilder
					.buildStockOrder(user, orderInfo,
							mobileInfo.getSnWithPrefix(1),
							DeviceInfo.deviceType, mobileInfo
									.getServerTime(), mobileInfo
									.getGroupKey(2));

			// The quantity is cleared once the message is built, so a repeated call shows the
			// not-finished notice instead of sending again.
			orderInfo.setQuantity("");
			showProgress(accInfo.getMessage("ORDER_PROCESSING"));

			// When the controller cannot send, the progress dialog is dismissed at once.
			if (!controller.requestDataByIndex(this, message,
					100000)) {
				onRefresh();
			}
		} else {
			showProgress(accInfo
					.getMessage("ORDER_PROCESSING_NOT_FINISH"));
		}
	}

	private void resetPriceField() {
		((EditText) rootView.findViewById(ViewIds.ET_Price)).setText("");
		rootView.findViewById(ViewIds.ET_Price).setEnabled(true);
		rootView.findViewById(ViewIds.ET_Price).setTag(null);
	}

	/**
	 * 沖銷下單時,數量不可大於可沖銷量
	 */
	private boolean checkQuantity(String quantity) {
		boolean result = true;
		// Both argument slots must be set. With "2500" and "1000" the limit is 2 units, so "3" is
		// refused.
		if (!orderArgs[1].equals("") && !orderArgs[2].equals("")) {
			int max = Integer.parseInt(orderArgs[1]) / Integer.parseInt(orderArgs[2]);
			if (Integer.parseInt(quantity) > max) {
				controller.showMessage(7, "下單數量不可大於可沖銷量!");
				result = false;
			}
		}
		return result;
	}

	/**
	 * 比對憑證序號與使用者的憑證序號
	 */
	private boolean checkCaCert() {
		boolean result = false;
		// Passes when no certificate is stored or the user has no certificate code. Otherwise both
		// serials lose leading '0' characters and are upper-cased before comparing, so "000ab12"
		// and "AB12" match.
		if (AccountPrefs.hasCertificate(controller.getActivity(), mobileInfo.getProdId(1),
				mobileInfo.getUnique(1))) {
			UserInfo info = userGroup.getUserInfo(0);
			if (!info.getCACODE().equals("")) {
				String serial = AccountPrefs.getSerialNumber(controller.getActivity(),
						mobileInfo.getProdId(1), mobileInfo.getUnique(1));
				String certSerial = cipher.stripLeadingChar(serial, '0').toUpperCase(Locale.US);
				String userSerial = cipher.stripLeadingChar(info.getCACODE(), '0').toUpperCase(Locale.US);
				if (mobileInfo.getProdId(1).toUpperCase(Locale.US).equals("SKIS")) {
					if (!userSerial.equals(certSerial)) {
						controller.showMessage(7, accInfo.getMessage("CA_STOP2"));
					} else {
						result = true;
					}
				} else if (!userSerial.toUpperCase(Locale.US).equals(certSerial)) {
					controller.showMessage(7, accInfo.getMessage("CA_STOP2"));
				} else {
					result = true;
				}
			} else {
				result = true;
			}
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 檢查價格、買賣別與數量
	 */
	private boolean validateOrderInput() {
		// A field with no tag gets "M1" even when validation then fails. Empty text is refused,
		// and a typed price that parses to zero is refused; non-numeric text makes
		// Float.parseFloat throw NumberFormatException.
		if (rootView.findViewById(ViewIds.ET_Price).getTag() == null) {
			rootView.findViewById(ViewIds.ET_Price).setTag("M1");
			EditText text = (EditText) rootView.findViewById(ViewIds.ET_Price);
			if (text.getText().toString().trim().equals("")) {
				controller.showMessage(7, accInfo.getMessage("O_P_EMPTY"));
				return false;
			}
			if (Float.parseFloat(text.getText().toString()) == 0.0F) {
				controller.showMessage(7, accInfo.getMessage("O_P_EMPTY"));
				return false;
			}
		} else {
			EditText text = (EditText) rootView.findViewById(ViewIds.ET_Price);
			if (text.getText().toString().trim().equals("")) {
				controller.showMessage(7, accInfo.getMessage("O_P_EMPTY"));
				return false;
			}
			// Labelled prices carry a code tag, so only "M1" prices get the zero check.
			if (text.getTag().toString().equals("M1") && Float.parseFloat(text.getText().toString()) == 0.0F) {
				controller.showMessage(7, accInfo.getMessage("O_P_EMPTY"));
				return false;
			}
		}
		boolean result;
		if (!((RadioButton) rootView.findViewById(ViewIds.RB_BUY)).isChecked()
				&& !((RadioButton) rootView.findViewById(ViewIds.RB_SELL)).isChecked()) {
			controller.showMessage(7, "請選擇買賣別!!");
			result = false;
		} else {
			EditText text = (EditText) rootView.findViewById(ViewIds.ET_UNIT);
			if (text.getText().toString().trim().equals("")) {
				controller.showMessage(7, accInfo.getMessage("O_Q_EMPTY"));
				result = false;
			} else if (Integer.parseInt(text.getText().toString().trim()) <= 0) {
				controller.showMessage(7, accInfo.getMessage("O_Q_IS_ZERO"));
				result = false;
			} else {
				// Odd lots must be below the unit size (999 with 1000 shares per unit) and within
				// the odd-lot limit; other lots must be within the lot limit.
				if (((RadioButton) rootView.findViewById(ViewIds.RB_Share)).isChecked()) {
					if (Integer.parseInt(text.getText().toString().trim()) > stock.pageSize - 1) {
						String message = accInfo.getMessage("O_Q_S_OUT_OF_RANGE")
								.replace("[0]", String.valueOf(stock.pageSize - 1))
								.replace("{1}", String.valueOf(stock.pageSize - 1)).replace("{0}", "\n");
						controller.showMessage(7, message);
						return false;
					}
					if (Integer.parseInt(text.getText().toString().trim()) > Integer
							.parseInt(accInfo.getMessage("O_Q_S_LIMIT"))) {
						String message = accInfo.getMessage("O_Q_S_OUT_OF_RANGE")
								.replace("[0]", String.valueOf(accInfo.getMessage("O_Q_S_LIMIT")))
								.replace("{1}", String.valueOf(accInfo.getMessage("O_Q_S_LIMIT")))
								.replace("{0}", "\n");
						controller.showMessage(7, message);
						return false;
					}
				} else if (Integer.parseInt(text.getText().toString().trim()) > Integer
						.parseInt(accInfo.getMessage("O_Q_LIMIT"))) {
					String message = accInfo.getMessage("O_Q_OUT_OF_RANGE")
							.replace("[0]", String.valueOf(accInfo.getMessage("O_Q_LIMIT")))
							.replace("{1}", String.valueOf(accInfo.getMessage("O_Q_LIMIT")))
							.replace("{0}", "\n");
					controller.showMessage(7, message);
					return false;
				}
				// Accounts that need a certificate must also pass OrderHelper's login check.
				UserInfo info = getSelectedUserInfo();
				result = info.getSCCurrentUDI().isNeedCA()
						? OrderHelper.checkCaLogin(getActivity(), info, controller.loginHelperCallback) : true;
			}
		}
		return result;
	}

	// === 股票資訊的參考價顯示 Begin ===
	/**
	 * 刷新買賣的參考價
	 */
	final void refreshPriceFields() {
		// Any exception, for example from a missing stock, is swallowed, so the price fields keep
		// their old text.
		try {
			// 設置成交價
			this.setPriceColor((TextView) rootView
					.findViewById(ViewIds.TV_PriceDeal), stock.change,
					stock.bidPrice);
			// 設置買價
			this.setPriceColor((TextView) rootView
					.findViewById(ViewIds.TV_PriceBuy), stock.change, stock.lastPrice);
			// 設置賣價
			this.setPriceColor((TextView) rootView
					.findViewById(ViewIds.TV_PriceSell), stock.change,
					stock.prevClose);

			updateBestBidAsk();

			// 重新繪製
			rootView.findViewById(ViewIds.TV_Loan).postInvalidate();
		} catch (Exception ex) {
		}
	}

	// === 股票資訊的參考價顯示 End ===

	// === 判斷股票價格顏色的刷新 Begin ===
	/**
	 * 依價格與參考價比較後設定文字顏色
	 * 
	 * @param target
	 *            出現文字的元件
	 * @param reference
	 *            參考價
	 * @param price
	 *            自身的價格
	 */
	private void setPriceColor(TextView target, String reference, String price) {
		// The value is compared with the reference: a lower price is shown in red, a higher one in
		// -16751104, and an equal one in -23296. A reference of 50 with price 49.5 shows red.
		float p = 0, r = 0;

		try {
			if ((reference != null) && (!reference.equals(""))
					&& (!reference.equals("0"))) {
				p = Float.parseFloat(reference);
			}
		} catch (Exception e_) {
			e_.printStackTrace();
		}

		try {
			// 若無資料時,顯示"--"
			if ((price != null) && (!price.equals("")) && (!price.equals("0"))) {
				r = Float.parseFloat(price);
			} else {
				target.setTextColor(-23296);
				target.setText("--");
				return;
			}
		} catch (Exception e_) {
			e_.printStackTrace();
		}

		// 顯示的顏色轉換
		if (r < p) {
			target.setTextColor(Color.RED);
		} else if (r > p) {
			target.setTextColor(-16751104);
		} else {
			target.setTextColor(-23296);
		}

		target.setText(price);

		target.setOnClickListener(this.priceClickListener);
	}

	// === 判斷股票價格顏色的刷新 End ===

	// === 最佳五檔的部份渲染 Begin ===
	private void updateBestBidAsk() {
		// The adapter keeps its stock while the code matches and only takes new quotes; a
		// different code replaces the stock.
		BidAskListAdapter adapter = ((OrderBestBidAskView) rootView
				.findViewById(ViewIds.order_best_bid_ask_layout))
				.getAdapter();

		if ((adapter.getStockInfo() != null)
				&& (adapter.getStockInfo().code
						.equals(this.stock.code))) {
			adapter.updateQuotes(stock);
		} else {
			adapter.setStockInfo(stock);
		}

		adapter.notifyDataSetChanged();
	}

	// === 點選五檔價格 Begin ===

	@Override
	public void onBidAskClick(View v, int pos, BidAskItem item,
			BidAskAdapter.Type type) {
		// Ask cells and bid cells go to separate handlers because margin click modes choose
		// opposite sides for them.
		if (type == BidAskAdapter.Type.Ask) {
			onAskClicked(v);
		} else if (type == BidAskAdapter.Type.Bid) {
			onBidClicked(v);
		}
	}

	void onBidClicked(View v) {
		// Empty or "--" cells do nothing. Prices are taken only on emerging pages, or when the
		// after-hours button exists and is unchecked.
		String tmpStr = ((TextView) v).getText().toString();

		if (!tmpStr.equals("") && !tmpStr.equals("--")) {
			if (isEmerging || (rootView.findViewById(ViewIds.RB_After) != null 
					&& !((RadioButton) rootView.findViewById(ViewIds.RB_After)).isChecked())) {
				// With click mode 2 a bid click chooses buy, and with mode 3 it chooses sell; one
				// product id uses a different sell background.
				if ((isMargin) && (marginInfo.isEnabled(2))
						&& (marginInfo.getClickMode() != 1)) {
					if (marginInfo.getClickMode() == 2) {
						((RadioButton) rootView.findViewById(ViewIds.RB_BUY))
								.setChecked(true);
						rootView.setBackgroundColor(-72989);
					} else if (marginInfo.getClickMode() == 3) {
						((RadioButton) rootView.findViewById(ViewIds.RB_SELL))
								.setChecked(true);
						rootView.setBackgroundColor(-1835054);

						if (mobileInfo.getProdId(1).equals("PLS")) {
							rootView.setBackgroundColor(-9776385);
						}
					}
				}

				((EditText) rootView.findViewById(ViewIds.ET_Price))
						.setText(tmpStr);
				// The clicked value becomes a typed price, so it is sent as-is.
				rootView.findViewById(ViewIds.ET_Price).setTag("M1");
				((EditText) rootView.findViewById(ViewIds.ET_Price))
						.setTextColor(Color.BLACK);
				if (!this.isWarrantStock()) {
					if (((RadioButton) rootView.findViewById(ViewIds.RB_After))
							.isChecked())
						((RadioButton) rootView.findViewById(ViewIds.RB_Normal))
								.setChecked(true);
				}
			}
		}
	}

	void onAskClicked(View v) {
		// Mirrors onBidClicked with the sides swapped: click mode 2 chooses sell and mode 3
		// chooses buy.
		String tmpStr = ((TextView) v).getText().toString();

		if (!tmpStr.equals("") && !tmpStr.equals("--")) {
			if (isEmerging || (rootView.findViewById(ViewIds.RB_After) != null 
					&& !((RadioButton) rootView.findViewById(ViewIds.RB_After)).isChecked())) {
				if ((isMargin) && (marginInfo.isEnabled(2))
						&& (marginInfo.getClickMode() != 1)) {
					if (marginInfo.getClickMode() == 2) {
						((RadioButton) rootView.findViewById(ViewIds.RB_SELL))
								.setChecked(true);
						rootView.setBackgroundColor(-1835054);
                        if (mobileInfo.getProdId(1).equals("PLS")) {
								rootView.setBackgroundColor(-9776385);
						}                        
					} else if (marginInfo.getClickMode() == 3) {
						((RadioButton) rootView.findViewById(ViewIds.RB_BUY))
								.setChecked(true);
						rootView.setBackgroundColor(-72989);
					}
				}
	
				((EditText) rootView.findViewById(ViewIds.ET_Price))
						.setText(tmpStr);
				rootView.findViewById(ViewIds.ET_Price).setTag("M1");
				((EditText) rootView.findViewById(ViewIds.ET_Price))
						.setTextColor(Color.BLACK);
				if (!this.isWarrantStock()) {
					if (((RadioButton) rootView.findViewById(ViewIds.RB_After))
							.isChecked())
						((RadioButton) rootView.findViewById(ViewIds.RB_Normal))
								.setChecked(true);
				}
			}
		}
	}

	// === 點選五檔價格 End ===

	// === 取得下單內容資訊 Start ===
	/**
	 * 從頁面的元件取得使用者所設置的下單資訊
	 * 
	 * @return 下單資訊
	 */
	private OrderRequest buildOrderInfo() {
		// Reads the form into a new request. Pay type gives trade type C, D or G; the session is
		// "1" for odd lots, "2" when the price tag is "#3", and "0" otherwise. The price tag must
		// already be set, which validateOrderInput ensures.
		OrderRequest oi_tmp = new OrderRequest();

		// 帳號
		oi_tmp.setAccount(((Spinner) rootView
				.findViewById(ViewIds.Spinner_Account)).getSelectedItem()
				.toString());
		// 商品
		oi_tmp.setStockName(stock.name + "(" + stock.code + ")");
		// 商品代碼
		oi_tmp.setStockId(stock.code);
		oi_tmp.setStockType(stock.marketType);
		oi_tmp.setMarket(stock.marketType);
		// Stores the market type in a static field that other classes can read.
		OrderDetail.selected = stock.marketType;

		// 買賣別
		String work = "0";
		// Anything other than a checked buy is sent as sell.
		if (((RadioButton) rootView.findViewById(ViewIds.RB_BUY))
				.isChecked()) {
			oi_tmp.setBuySell("B");
			work = "0";
			oi_tmp.setSideText(((RadioButton) rootView.findViewById(ViewIds.RB_BUY))
					.getText().toString());
		} else {
			oi_tmp.setBuySell("S");
			work = "1";
			oi_tmp.setSideText(((RadioButton) rootView.findViewById(ViewIds.RB_SELL))
					.getText().toString());
		}

		// Emerging orders have no loan or ticket choice, so only odd lot or normal cash is mapped,
		// and anything else leaves the kind empty.
		if (isEmerging) {
			// 推薦券商
			if (accInfo.isEMState()) {
				oi_tmp.setSecCode(secCode);
				oi_tmp.setSecName(secView.getText().toString());
			}

			if (((RadioButton) rootView.findViewById(ViewIds.RB_Share))
					.isChecked()) {
				oi_tmp.setTradeType("C");
				oi_tmp.setSession("1");
				if (work.equals("0")) {
					oi_tmp.setOrderKindText("零買");
				} else {
					oi_tmp.setOrderKindText("零賣");
				}
			} else if (((RadioButton) rootView.findViewById(ViewIds.RB_Normal))
					.isChecked()) {
				oi_tmp.setTradeType("C");
				oi_tmp.setSession("0");
				if (work.equals("0")) {
					oi_tmp.setOrderKindText("現買");
				} else {
					oi_tmp.setOrderKindText("現賣");
				}
			} else {
				oi_tmp.setTradeType("");
				oi_tmp.setSession("");
				oi_tmp.setOrderKindText("");
			}
		} else {
			if (((RadioButton) rootView.findViewById(ViewIds.RB_Share))
					.isChecked()) {
				oi_tmp.setTradeType("C");
				oi_tmp.setSession("1");
				if (work.equals("0")) {
					oi_tmp.setOrderKindText("零買");
				} else {
					oi_tmp.setOrderKindText("零賣");
				}
			} else if (((RadioButton) rootView
					.findViewById(ViewIds.RB_PayLoan)).isChecked()) {
				if (rootView.findViewById(ViewIds.ET_Price).getTag().equals(
						"#3")) {
					oi_tmp.setTradeType("D");
					oi_tmp.setSession("2");
					if (work.equals("0")) {
						oi_tmp.setOrderKindText("資買");
					} else {
						oi_tmp.setOrderKindText("資賣");
					}
				} else {
					oi_tmp.setTradeType("D");
					oi_tmp.setSession("0");
					if (work.equals("0")) {
						oi_tmp.setOrderKindText("資買");
					} else {
						oi_tmp.setOrderKindText("資賣");
					}
				}
			} else if (((RadioButton) rootView
					.findViewById(ViewIds.RB_PayTicket)).isChecked()) {
				if (rootView.findViewById(ViewIds.ET_Price).getTag().equals(
						"#3")) {
					oi_tmp.setTradeType("G");
					oi_tmp.setSession("2");
					if (work.equals("0")) {
						oi_tmp.setOrderKindText("券買");
					} else {
						oi_tmp.setOrderKindText("券賣");
					}
				} else {
					oi_tmp.setTradeType("G");
					oi_tmp.setSession("0");
					if (work.equals("0")) {
						oi_tmp.setOrderKindText("券買");
					} else {
						oi_tmp.setOrderKindText("券賣");
					}
				}
			} else if (((RadioButton) rootView.findViewById(ViewIds.RB_PayAll))
					.isChecked()) {
				if (rootView.findViewById(ViewIds.ET_Price).getTag().equals(
						"#3")) {
					oi_tmp.setTradeType("C");
					oi_tmp.setSession("2");
					if (work.equals("0")) {
						oi_tmp.setOrderKindText("現買");
					} else {
						// When first-sell is on and sellNow is set, the configured first-sell
						// label replaces the plain sell label.
						if (accInfo.isFirstSell()) {
							if (sellNow) {
								oi_tmp.setOrderKindText(accInfo
										.getMessage("STOCK_ORDER_NOW_SELL"));
							} else {
								oi_tmp.setOrderKindText("現賣");
							}
						} else {
							oi_tmp.setOrderKindText("現賣");
						}
					}
				} else {
					oi_tmp.setTradeType("C");
					oi_tmp.setSession("0");
					if (work.equals("0")) {
						oi_tmp.setOrderKindText("現買");
					} else {
						if (accInfo.isFirstSell()) {
							if (sellNow) {
								oi_tmp.setOrderKindText(accInfo
										.getMessage("STOCK_ORDER_NOW_SELL"));
							} else {
								oi_tmp.setOrderKindText("現賣");
							}
						} else {
							oi_tmp.setOrderKindText("現賣");
						}
					}
				}
			} else {
				oi_tmp.setTradeType("");
				oi_tmp.setSession("");
				oi_tmp.setOrderKindText("");
			}
		}

		// W1001 sends the trade type as STYPE, and the session as MT (OrderRequest.getMarketType)
		oi_tmp.setOrderType(oi_tmp.getTradeType());

		// A typed price is sent as the text. For a coded price the code (for example "#9") is sent
		// as the price and the label shown as its text.
		if (rootView.findViewById(ViewIds.ET_Price).getTag().equals("M1")) {
			oi_tmp.setPrice(((EditText) rootView
					.findViewById(ViewIds.ET_Price)).getText().toString()
					.trim());
			oi_tmp.setPriceText(((EditText) rootView
					.findViewById(ViewIds.ET_Price)).getText().toString()
					.trim());
		} else {
			oi_tmp.setPrice(rootView.findViewById(ViewIds.ET_Price)
					.getTag().toString().trim());
			oi_tmp.setPriceText(((EditText) rootView
					.findViewById(ViewIds.ET_Price)).getText().toString()
					.trim());
		}

		// With the unit setting at 0, lots are sent as units times the unit size: 3 units of 1000
		// give quantity 3000 and unit count 3. Otherwise, and for odd lots, the typed number is
		// used for both.
		if (!((RadioButton) rootView.findViewById(ViewIds.RB_Share))
				.isChecked()) {
			if (TPParameters.getInstance().getOunit() == 0) {
				int value = Integer.parseInt(((EditText) rootView
						.findViewById(ViewIds.ET_UNIT)).getText().toString()
						.trim());
				oi_tmp.setUnitCount(String.valueOf(value));
				oi_tmp.setQuantity(String.valueOf(value * stock.pageSize));
			} else {
				oi_tmp
						.setQuantity(((EditText) rootView
								.findViewById(ViewIds.ET_UNIT)).getText()
								.toString().trim());
				oi_tmp.setUnitCount(oi_tmp.getQuantity());
			}
		} else {
			oi_tmp.setQuantity(((EditText) rootView.findViewById(ViewIds.ET_UNIT))
					.getText().toString().trim());
			oi_tmp.setUnitCount(oi_tmp.getQuantity());
		}

		oi_tmp.setUnitSize(String.valueOf(stock.pageSize));

		if (accInfo.hasExtraOrderFields()) {
			fillExtraFields(oi_tmp);
		}

		UserInfo user = getSelectedUserInfo();

		if (tpParams.isCert64()) {
			oi_tmp.setCertType(AccountFormBuilder.decryptWithAd(
					controller.getActivity(), user));
		}

		oi_tmp.setSmsPassword(AccountPrefs.getCertFlag(controller.getActivity(),
				mobileInfo.getProdId(1), userGroup.getCurrentUserInfo()
						.getID()));
		// Set only in queryStock (to false) in this class; sent so the server sees whether
		// confirmation was done.
		oi_tmp.setConfirmFlag(confirmFlag ? "Y" : "N");

		boolean needCA = user.getSCCurrentUDI().isNeedCA();
		// Signing runs when the sign flag is on, or otherwise when the account needs a
		// certificate.
		if (accInfo.isSignFlag() ? true : needCA) {

			// With a template present, the order fields are merged into it and formatted into a
			// string. A formatting failure shows the error and clears submitting, which
			// handleOrderClick checks after this returns.
			if (TPParameters.getInstance().getRawso() != null) {

				Hashtable params = TPParameters.getInstance().getRawso();
				params = ParamBuilder.buildOrderParams(controller.getActivity(), params,
						oi_tmp, user,
						mobileInfo.getProdId(1), mobileInfo
								.getGroupKey(2), mobileInfo
								.getSnWithPrefix(1), mobileInfo
								.getGroupUa(), DeviceInfo.deviceType,
						mobileInfo.getServerTime());

				String tp_data = "";
				try {
					tp_data = TPParameters.getInstance().formatRawso(params);
				} catch (Exception ex) {
					controller.showMessage(7, ex.getMessage());
					ex.printStackTrace();
					submitting = false;
				}

				new Base64Codec();
				oi_tmp.setCertSerial(AccountPrefs.getSerialNumber(controller
						.getActivity(), mobileInfo.getProdId(1), user.getID()));
				oi_tmp.setCertContent(AccountPrefs.getCaData(
						controller.getActivity(), mobileInfo.getProdId(1),
						user.getID()));
				oi_tmp.setSmsPassword(AccountPrefs.getCertFlag(controller
						.getActivity(), mobileInfo.getProdId(1), user.getID()));

				// When the sub-version setting is non-zero, a NUL character is appended before
				// conversion and signing.
				if (TPParameters.getInstance().getEsubvol() != 0) {
					tp_data += '\0';
				}
				oi_tmp.setTradeData(AccountFormBuilder.convertByMode(
						tpParams.getSign(), tp_data));

				// Trade data is stored before this conversion, so with sign mode 2 only the signed
				// text is UTF-8 converted.
				if (tpParams.getSign() == 2) {
					tp_data = AccountFormBuilder.utf16ToUtf8(tp_data);
				}
				// The certificate flag has already been copied into the request when
				// prepare runs.
				AccountPrefs.prepare(controller.getActivity(),
						mobileInfo.getProdId(1), user.getID());

				// A signing error is logged and the signature stays unset; handleOrderClick then
				// stops the order for accounts that need it.
				try {
					oi_tmp.setSignature(AccountPrefs.signData(controller
							.getActivity(), mobileInfo.getProdId(1), user
							.getID(), tp_data,
							(tpParams.getP7() == 1)));

					DebugLog.saveLog(controller.getActivity(),
							"S1=pid==" + mobileInfo.getProdId(1) + "\n"
									+ "uid==" + user.getID() + "\n" + "data=="
									+ tp_data + "\n" + "sign=="
									+ oi_tmp.getSignature(),
							null);
				} catch (Exception ex) {
					DebugLog.saveLog(controller.getActivity(),
							"S1=pid==" + mobileInfo.getProdId(1) + "\n"
									+ "uid==" + user.getID() + "\n" + "data=="
									+ tp_data, ex);
				}
			} else {

				// Without a template, the order is described field by field in an OrderDetail,
				// which OrderExtraRequest.build reads through a static field.
				OrderDetail orderDetail = new OrderDetail();

				orderDetail.setType(user.getSCCurrentUDI()
						.getType());
				orderDetail.setBranchId(user.getSCCurrentUDI().getBID());
				orderDetail.setPassword(user.getMP());
				orderDetail.setNeedCA(user.getSCCurrentUDI()
						.isNeedCA());
				orderDetail.setAccount(user.getSCCurrentUDI().getAC());
				orderDetail.setUserId(user.getID());
				orderDetail.setMarketCode(oi_tmp.getMarketCode());
				orderDetail.setOrderMode(1);
				orderDetail.setStockCode(oi_tmp.getStockId());

				// Buy maps to 0x41 and sell to 0x42.
				orderDetail.setSide(oi_tmp.getBuySell().equals("B") ? 0x41 : 0x42);

				// The after-hours flag takes priority and gives 0x24; otherwise C gives 0x21, D
				// gives 0x22, and anything else gives 0x23.
				orderDetail.setTradeType(oi_tmp.getAfterFlag().equals("Y") ? 0x24 : (oi_tmp.getTradeType()
						.equals("C") ? 0x21 : (oi_tmp.getTradeType().equals("D") ? 0x22
						: 0x23)));

				String session;
				if (oi_tmp.getSession().equals("0")) {
					session = "S_MARKET_NORMAL";
				} else if (oi_tmp.getSession().equals("1")) {
					session = "S_MARKET_SHARE";
				} else {
					session = "S_MARKET_AFTER";
				}
				orderDetail.setSession(session);
				orderDetail.setDate(cipher
						.formatDateCompact(mobileInfo.getServerTime()));
				orderDetail.setAccountName(user.getNameTest());
				orderDetail.setUnitSize("" + stock.pageSize);
				String priceTag = rootView.findViewById(ViewIds.ET_Price).getTag()
						.toString();
				// A typed price goes with type 0x34 and its text. The codes map #1 to 0x33, #3 to
				// 0x35, #5 to 0x32 and #9 to 0x31, each with price "0".
				if (priceTag.equals("M1")) {
					orderDetail.setPriceType(0x34);
					orderDetail.setPrice(((EditText) rootView
							.findViewById(ViewIds.ET_Price)).getText()
							.toString().trim());
				} else {
					if (priceTag.equals("#1")) {
						orderDetail.setPriceType(0x33);
					} else if (priceTag.equals("#3")) {
						orderDetail.setPriceType(0x35);
					} else if (priceTag.equals("#5")) {
						orderDetail.setPriceType(0x32);
					} else if (priceTag.equals("#9")) {
						orderDetail.setPriceType(0x31);
					}
					orderDetail.setPrice("0");
				}

				// In the odd-lot session the quantity goes as it is; other sessions multiply by
				// stock.unitSize. One product id always sends the request quantity.
				if (orderDetail.getSession().equals("S_MARKET_SHARE")) {
					orderDetail.setQuantity(Integer.parseInt(oi_tmp.getQuantity()));
				} else {
					orderDetail.setQuantity((Integer.parseInt(oi_tmp.getUnitCount()) * stock.pageSize));
				}
				if (mobileInfo.getProdId(1).equals("MLS")) {
					orderDetail.setQuantity((Integer.parseInt(oi_tmp.getQuantity())));
				}
				orderDetail.setENumber(user.getSCCurrentUDI().getENumber());
				OrderExtraRequest.detail = orderDetail;

				// Entry 0 of the result is signed and entry 1 becomes the trade data.
				String tp_data[] = OrderExtraRequest.build(getActivity(),
						mobileInfo.getProdId(1), "1",
						mobileInfo.getServerTime());

				Base64Codec base64Codec = new Base64Codec();

				// One product id turns off the MD5 setting, fills the cert fields from the stored
				// CA data and serial, base64-encodes the encoded trade data and signs with sign()
				// rather than signData().
				if (mobileInfo.getProdId(1).equals("DCN")) {
					TPParameters.getInstance().setMd5(0);
					oi_tmp.setCertSerial(AccountPrefs.getCaData(controller
							.getActivity(), mobileInfo.getProdId(1), user
							.getID()));
					oi_tmp.setCertNumber(AccountPrefs.getSerialNumber(controller
							.getActivity(), mobileInfo.getProdId(1), user
							.getID()));
					oi_tmp.setTradeData(base64Codec.encode(ValueFormatter
							.getInstance().encodeString(tp_data[1])));

					AccountPrefs.prepare(controller
							.getActivity(), mobileInfo.getProdId(1), user
							.getID());
					try {
						oi_tmp.setSignature(AccountPrefs.sign(controller
								.getActivity(), mobileInfo.getProdId(1), user
								.getID(), tp_data[0]));

						DebugLog.saveLog(controller.getActivity(),
								"S2=pid==" + mobileInfo.getProdId(1) + "\n"
										+ "uid==" + user.getID() + "\n" + "data=="
										+ tp_data[0] + "\n" + "sign=="
										+ oi_tmp.getSignature(),
								null);
					} catch (Exception ex) {

						DebugLog.saveLog(controller.getActivity(),
								"S2=pid==" + mobileInfo.getProdId(1) + "\n"
										+ "uid==" + user.getID() + "\n" + "data=="
										+ tp_data[0],
								ex);

					}
				} else {
					oi_tmp
							.setCertSerial(AccountPrefs.getSerialNumber(controller
									.getActivity(), mobileInfo.getProdId(1),
									getSelectedUserInfo().getID()));
					oi_tmp.setCertContent(AccountPrefs.getCaData(controller
							.getActivity(), mobileInfo.getProdId(1),
							getSelectedUserInfo().getID()));
					oi_tmp.setSmsPassword(AccountPrefs.getCertFlag(controller
							.getActivity(), mobileInfo.getProdId(1), user
							.getID()));
					oi_tmp.setTradeData(AccountFormBuilder.convertByMode(
							tpParams.getSign(), tp_data[1]));
					AccountPrefs.prepare(controller
							.getActivity(), mobileInfo.getProdId(1), user
							.getID());
					try {
						oi_tmp.setSignature(AccountPrefs.signData(controller
								.getActivity(), mobileInfo.getProdId(1), user
								.getID(), tp_data[0],
								(tpParams.getP7() == 1) ? true
										: false));

						DebugLog.saveLog(controller.getActivity(),
								"S2=pid==" + mobileInfo.getProdId(1) + "\n"
										+ "uid==" + user.getID() + "\n" + "data=="
										+ tp_data[0] + "\n" + "sign=="
										+ oi_tmp.getSignature(),
								null);
					} catch (Exception ex) {
						DebugLog.saveLog(controller.getActivity(),
								"S2=pid==" + mobileInfo.getProdId(1) + "\n"
										+ "uid==" + user.getID() + "\n" + "data=="
										+ tp_data[0],
								ex);

					}
				}
			}
		} else {
			// Without signing, only the formatted template is attached, converted by the current
			// sign mode.
			if (TPParameters.getInstance().getRawso() != null) {
				Hashtable params = TPParameters.getInstance().getRawso();

				params = ParamBuilder.buildOrderParams(controller.getActivity(), params,
						oi_tmp, user, mobileInfo.getProdId(1),
						mobileInfo.getGroupKey(2), mobileInfo
								.getSnWithPrefix(1), mobileInfo
								.getGroupUa(), DeviceInfo.deviceType,
						mobileInfo.getServerTime());

				String tp_data = "";
				try {
					tp_data = TPParameters.getInstance().formatRawso(params);
				} catch (Exception ex) {
					controller.showMessage(7, ex.getMessage());
					ex.printStackTrace();
					submitting = false;
				}
				oi_tmp.setTradeData(AccountFormBuilder.convertByMode(
						tpParams.getSign(), tp_data));
			}
		}

		return oi_tmp;
	}

	// === 取得下單內容資訊 End ===

	// === 附加欄位 Start ===
	private void fillExtraFields(OrderRequest oi_tmp) {
		// Only indexes 0 to 9 have setters, so extra fields beyond ten are ignored.
		if (extraFields != null)
			for (int i = 0; i < extraFields.length; i++) {
				switch (i) {
				case 0:
					oi_tmp.setExtraField0(extraFields[i]);
					break;
				case 1:
					oi_tmp.setExtraField1(extraFields[i]);
					break;
				case 2:
					oi_tmp.setExtraField2(extraFields[i]);
					break;
				case 3:
					oi_tmp.setExtraField3(extraFields[i]);
					break;
				case 4:
					oi_tmp.setExtraField4(extraFields[i]);
					break;
				case 5:
					oi_tmp.setExtraField5(extraFields[i]);
					break;
				case 6:
					oi_tmp.setExtraField6(extraFields[i]);
					break;
				case 7:
					oi_tmp.setExtraField7(extraFields[i]);
					break;
				case 8:
					oi_tmp.setExtraField8(extraFields[i]);
					break;
				case 9:
					oi_tmp.setExtraField9(extraFields[i]);
					break;
				}
			}
	}

	// === 附加欄位 End ===

	// === 個股警語 Start ===
	/**
	 * 個股警語查詢
	 */
	final void showStockWarning() {
		// Sent only when the first entry of the GET_STOCK_WARNING setting is "Y"; the reply comes
		// back as a WARN packet.
		if ((MiddleController.settings.containsItem("GET_STOCK_WARNING"))
				&& (((String[]) MiddleController.settings
						.getItem("GET_STOCK_WARNING"))[0].equals("Y"))) {

			String message = TradeRequestBuilder.buildWarningMessage(
					getSelectedUserInfo(), stock.code,
					mobileInfo.getSnWithPrefix(1), DeviceInfo.deviceType,
					mobileInfo.getServerTime(), mobileInfo.getGroupKey(2));

			controller.requestDataByIndex(this, message,
					100000);
		}
	}

	// === 個股警語 End ===

	/**
	 * 記錄下單的狀態,提供之後回復
	 */
	private void saveOrderState() {
		// Codes: type 0 normal, 1 after-hours, 2 odd lot; side 0 buy, 1 sell; pay type 0 all, 1
		// loan, 2 ticket. Unchecked groups keep -1.
		if (((RadioGroup) rootView.findViewById(ViewIds.RadioGroup04))
				.getCheckedRadioButtonId() == ViewIds.RB_Normal) {
			savedType = 0;
		} else if (((RadioGroup) rootView.findViewById(ViewIds.RadioGroup04))
				.getCheckedRadioButtonId() == ViewIds.RB_After) {
			savedType = 1;
		} else if (((RadioGroup) rootView.findViewById(ViewIds.RadioGroup04))
				.getCheckedRadioButtonId() == ViewIds.RB_Share) {
			savedType = 2;
		}

		if (((RadioGroup) rootView.findViewById(ViewIds.RadioGroup01))
				.getCheckedRadioButtonId() == ViewIds.RB_BUY) {
			savedSide = 0;
		} else if (((RadioGroup) rootView.findViewById(ViewIds.RadioGroup01))
				.getCheckedRadioButtonId() == ViewIds.RB_SELL) {
			savedSide = 1;
		}

		if (rootView.findViewById(ViewIds.RadioGroup03) != null) {
			if (((RadioGroup) rootView.findViewById(ViewIds.RadioGroup03))
					.getCheckedRadioButtonId() == ViewIds.RB_PayAll) {
				savedPayType = 0;
			} else if (((RadioGroup) rootView
					.findViewById(ViewIds.RadioGroup03))
					.getCheckedRadioButtonId() == ViewIds.RB_PayLoan) {
				savedPayType = 1;
			} else if (((RadioGroup) rootView
					.findViewById(ViewIds.RadioGroup03))
					.getCheckedRadioButtonId() == ViewIds.RB_PayTicket) {
				savedPayType = 2;
			}
		}

		savedQuantity = ((EditText) rootView.findViewById(ViewIds.ET_UNIT))
				.getText().toString();
	}

	/**
	 * The form is rebuilt when moving between listed markets ("01" or "02") and "06" in either
	 * direction, because those use different layouts; otherwise it is updated in place. A change
	 * from "01" to "06" rebuilds.
	 */
	final void refreshOrderView() {
		this.saveOrderState();

		// 上市櫃與興櫃之間切換時需重建畫面
		if (!((previousStockType.equals("01") || previousStockType.equals("02"))
				&& stock.marketType.equals("06"))) {
			if (!((stock.marketType.equals("01") || stock.marketType.equals("02"))
					&& previousStockType.equals("06"))) {
				// The icons are set up as in recreateConnections, but both icon views are hidden
				// first so the old one does not stay visible.
				if ((stock.flags & 0x80L) > 0L) {
					if (instIcon != null) {
						instIcon.setVisibility(View.GONE);
						rootView.findViewById(ViewIds.bsinst).setVisibility(
								View.GONE);
						rootView.findViewById(ViewIds.binst).setVisibility(
								View.GONE);
					}

					if ((stock.flags & 0x200L) > 0L) {
						instIcon = (ImageView) rootView
								.findViewById(ViewIds.bsinst);

						if (instIcon != null) {
							int picId = controller.getActivity()
									.getResources().getIdentifier(
											controller.getActivity()
													.getPackageName()
													+ ":drawable/"
													+ accInfo
															.getDayTradeFirstSellPic(),
											null, null);
							instIcon.setImageResource(picId);
						}
					} else {
						instIcon = (ImageView) rootView
								.findViewById(ViewIds.binst);

						if (instIcon != null) {
							int picId = controller.getActivity()
									.getResources().getIdentifier(
											controller.getActivity()
													.getPackageName()
													+ ":drawable/"
													+ accInfo
															.getDayTradePic(),
											null, null);

							instIcon.setImageResource(picId);
						}
					}

					if (instIcon != null) {
						instIcon.setVisibility(View.VISIBLE);
					}
				} else {
					if ((stock.flags & 0x200L) > 0L) {
						instIcon = (ImageView) rootView
								.findViewById(ViewIds.bsinst);

						if (instIcon != null) {
							int picId = controller.getActivity()
									.getResources().getIdentifier(
											controller.getActivity()
													.getPackageName()
													+ ":drawable/"
													+ accInfo
															.getDayTradeFirstSellPic(),
											null, null);
							instIcon.setImageResource(picId);
						}
					} else {
						instIcon = (ImageView) rootView
								.findViewById(ViewIds.binst);

						if (instIcon != null) {
							int picId = controller.getActivity()
									.getResources().getIdentifier(
											controller.getActivity()
													.getPackageName()
													+ ":drawable/"
													+ accInfo
															.getDayTradePic(),
											null, null);
							instIcon.setImageResource(picId);
						}
					}

					if (instIcon != null) {
						instIcon.setVisibility(View.GONE);
						rootView.findViewById(ViewIds.bsinst).setVisibility(
								View.GONE);
						rootView.findViewById(ViewIds.binst).setVisibility(
								View.GONE);
					}
				}

				// "GD" items have no odd-lot choice, so normal is checked.
				if (stock.category.toUpperCase().equals("GD")) {
					rootView.findViewById(ViewIds.RB_Share).setVisibility(
							View.GONE);
					((RadioButton) rootView.findViewById(ViewIds.RB_Normal))
							.setChecked(true);
					((TextView) rootView.findViewById(ViewIds.TV_Comment))
							.setText("1單位=" + (stock.pageSize / 10) + "台兩("
									+ stock.pageSize + "台錢" + ")");
				} else {
					rootView.findViewById(ViewIds.RB_Share).setVisibility(
							View.VISIBLE);
					((TextView) rootView.findViewById(ViewIds.TV_Comment))
							.setText("　(1單位=" + stock.pageSize + "股)");
				}

				((TextView) rootView.findViewById(ViewIds.TV_Stock))
						.setText(stock.name + "(" + stock.code + ")");
				if (stock != null) {
					((EditText) rootView.findViewById(ViewIds.ET_Price))
							.setText(AccountFormBuilder.selectValue(stock.bidPrice,
									stock.lastPrice, stock.prevClose, stock.change, marginInfo));
				} else {
					((EditText) rootView.findViewById(ViewIds.ET_Price))
							.setText("");
				}

				if ((stock != null) && ((stock.flags & 0x400L) > 0L)
						&& (stock.currency != null) && (stock.currencyName != null)) {
					rootView.findViewById(ViewIds.TV_CURRENCY)
							.setVisibility(View.VISIBLE);
					rootView.findViewById(ViewIds.TV_EXCHANGE)
							.setVisibility(View.VISIBLE);
					((TextView) rootView.findViewById(ViewIds.TV_EXCHANGE))
							.setText(stock.currencyName + "(" + stock.currency + ")");
				} else {
					if (rootView.findViewById(ViewIds.TV_CURRENCY) != null)
						rootView.findViewById(ViewIds.TV_CURRENCY)
								.setVisibility(View.GONE);
					if (rootView.findViewById(ViewIds.TV_EXCHANGE) != null)
						rootView.findViewById(ViewIds.TV_EXCHANGE)
								.setVisibility(View.GONE);
				}

				((EditText) rootView.findViewById(ViewIds.ET_Price))
						.setTextColor(Color.BLACK);
				// The new quote price becomes a typed price, undoing any coded price mode.
				rootView.findViewById(ViewIds.ET_Price).setTag("M1");
				rootView.findViewById(ViewIds.ET_Price).setEnabled(true);

				// Each saved pay type is checked again after clearing; nothing is checked when
				// none was saved.
				if (rootView.findViewById(ViewIds.RadioGroup03) != null) {
					((RadioGroup) rootView
							.findViewById(ViewIds.RadioGroup03))
							.clearCheck();

					if (savedPayType == 0) {
						((RadioGroup) rootView
								.findViewById(ViewIds.RadioGroup03))
								.check(ViewIds.RB_PayAll);
					} else if (savedPayType == 1) {
						((RadioGroup) rootView
								.findViewById(ViewIds.RadioGroup03))
								.check(ViewIds.RB_PayLoan);
					} else if (savedPayType == 2) {
						((RadioGroup) rootView
								.findViewById(ViewIds.RadioGroup03))
								.check(ViewIds.RB_PayTicket);
					}
				}

				refreshPriceFields();
			} else {
				recreateConnections();
			}
		} else {
			recreateConnections();
		}

		// Cleared after use, as in recreateConnections.
		savedType = -1;
		savedSide = -1;
		savedPayType = -1;
		savedQuantity = "";

	}

	final void resetOrder() {
		// Dropping the stock first makes the rebuilt form come up without a quote.
		stock = null;
		this.resetPriceField();
		financeResult = null;
		loanResult = null;
		isEmerging = false;

		if (firstSellCheckBox != null) {
			firstSellCheckBox.setChecked(false);
		}

		sellNow = false;
		recreateConnections();
	}

	/**
	 * Margin pages take the unit count from marginInfo value 8 and the pay type from value 6 ("1"
	 * all, "2" loan, "3" ticket); market "06" on non-emerging pages always uses pay-all. Other
	 * pages start at one unit.
	 */
	private void applyMarginDefaults() {
		if (isMargin) {
			((EditText) rootView.findViewById(ViewIds.ET_UNIT)).setText(marginInfo.getValue(8));

			if ((stock != null) && (stock.marketType.equals("06"))) {
				if (!isEmerging) {
					((RadioButton) rootView.findViewById(ViewIds.RB_PayAll))
							.setChecked(true);
				}
			} else {
				if (marginInfo.getValue(6).equals("1")) {
					// 現金
					((RadioButton) rootView.findViewById(ViewIds.RB_PayAll))
							.setChecked(true);
				} else { // 融資或融券
					if (marginInfo.getValue(6).equals("2")) { // 融資
						((RadioButton) rootView.findViewById(ViewIds.RB_PayLoan))
								.setChecked(true);
					} else if (marginInfo.getValue(6).equals("3")) { // 融券
						((RadioButton) rootView.findViewById(ViewIds.RB_PayTicket))
								.setChecked(true);
					} 
				}
			}
		} else {
			((EditText) rootView.findViewById(ViewIds.ET_UNIT)).setText("1");
		}
	}

	// === 委託結果 Begin ===
	final void showResultDialog() {
		// OK goes to HostMessageClickListener and the second button to the order query.
		new AlertDialog.Builder(controller.getActivity()).setMessage(
				dialogMessage).setPositiveButton(accInfo.getMessage("OK"),
				new HostMessageClickListener(this)).setNegativeButton("查詢委託",
				new ErrorW3005ClickListener(this)).show();
	}

	// === 委託結果 End ===

	// === 委託後狀態 Begin ===
	/**
	 * 詢問是否要執行伺服器回傳的項目
	 */
	final void showConfirmMessages() {
		// Only the first entry is read, in the form
		// "text:okTitle,okValue;cancelTitle,cancelValue". "Go?:Yes,A;No,B" shows "Go?" with
		// buttons Yes and No and stores A and B. A malformed entry throws
		// ArrayIndexOutOfBoundsException.
		if (confirmMessages != null) {
			String[] Msgs = confirmMessages[0].split(":");
			String msgDesc = Msgs[0];
			String[] btns = Msgs[1].split(";");
			String[] okayBtn = btns[0].split(",");
			String okayBtnTitle = okayBtn[0];
			confirmPositive = okayBtn[1];
			String[] cancelBtn = btns[1].split(",");
			String cancelBtnTitle = cancelBtn[0];
			confirmNegative = cancelBtn[1];

			new AlertDialog.Builder(controller.getActivity()).setTitle(
					"確認訊息").setMessage(msgDesc).setPositiveButton(
					okayBtnTitle, new ItemSelectClickListener(this)).setNegativeButton(
					cancelBtnTitle, new ConfirmClickListener(this)).show();
		}
	}

	// === 委託後狀態 End ===

	// === 網路資訊的處理方法 Begin ===

	@Override
	public void onNetworkEvent(Server server, String host,
			String intentType) {
		// Any pending finance query is treated as over, and the timeout message names the server,
		// host and function.
		loadingFinance = false;

		handler.sendEmptyMessage(6);

		String desc = ValueFormatter.extractFunValue(intentType);
		String errorMsg = SystemMessage.getInstance().getMessage(
				"ERROR_PUBLISH_TIMEOUT", server.toString(), host)
				+ " == " + desc;

		controller.showMessage(7, errorMsg);
	}

	@Override
	public void onPacketReceived(NetworkPacket packet) {
		// W3007 and W4001 are tested before the general "W" prefix, so they are not handled as
		// order replies.
		if (packet.isOk()) {
			if (packet.functionName.equals("W3007")) {
				// With 3007 type 3 and the allocation box checked, the reply goes to loanResult
				// and code 9; otherwise it is stored as financeResult.
				if ((tpParams.getType3007() == 3)
						&& (isAllocationChecked())) {
					loanResult = (Hashtable) packet.payloadObject;
					handler.sendEmptyMessage(9);
				} else {
					financeResult = (Hashtable) packet.payloadObject;
					// 預估買進成本
					if (accInfo.isEstimateCost) {
						if ((financeResult.get("FINANCE") != null)
								&& (!((String) financeResult.get("FINANCE"))
										.equals(""))) {
							financeRate = Double
									.parseDouble((String) financeResult
											.get("FINANCE"));
						} else {
							financeRate = null;
							stopFinance = true;
						}

						if ((financeResult.get("BEARISH") != null)
								&& (!((String) financeResult.get("BEARISH"))
										.equals(""))) {
							bearishRate = Double
									.parseDouble((String) financeResult
											.get("BEARISH"));
						} else {
							bearishRate = null;
							stopBearish = true;
						}

						// 停止辦理融資
						if (financeResult.get("STOP_FINANCE") != null) {
							stopFinance = ((String) financeResult
									.get("STOP_FINANCE")).contains("Y");
						} else {
							stopFinance = false;
						}

						// 停止辦理融券
						if (financeResult.get("STOP_BEARISH") != null) {
							stopBearish = ((String) financeResult
									.get("STOP_BEARISH")).contains("Y");
						} else {
							stopBearish = false;
						}

						// A summary saying no margin data was found stops both estimates.
						if (financeResult.get("SIMPLE") != null && ((String) financeResult.get("SIMPLE"))
								.contains("查無資券")) {
							stopFinance = true;
							stopBearish = true;
						}
					}

					if (showWarning) {
						handler.sendEmptyMessage(4);
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			} else if (packet.functionName.equals("W4001")) {
				resultTable = (Hashtable) packet.payloadObject;
				handler.sendEmptyMessage(11);
			} else if (packet.functionName.toUpperCase().equals("WARN")) {
				resultTable = (Hashtable) packet.payloadObject;
				handler.sendEmptyMessage(15);
			} else if (packet.functionName.startsWith("W")) { // 委託的回覆
				AccountsObject info = (AccountsObject) packet.payloadObject;
				submitting = false;
				orderSubmitted = false;

				if (info.getMSG() != null) {
					if (isSlsBroker) {
						dialogMessage = info.getMSG();
						handler.sendEmptyMessage(5);
					} else {
						controller.showMessage(7, info.getMSG());
						resetAfterError();
					}
				} else if (info.getDLG() != null) {
					confirmMessages = info.getDLG();
					handler.sendEmptyMessage(3);
				} else if (!(TextUtils.isEmpty(info.getHTML()))) {
						handler.sendMessage(handler.obtainMessage(13, info.getHTML()));
						resetAfterError();
				} else {
					// 委託成功
					controller.showMessage(7, accInfo.getMessage("O_DONE"));
					resetAfterError();
				}
			} else if (packet.stocks != null && packet.stocks.length > 0) {
				// Only margin pages record the outgoing market type, for refreshOrderView.
				if (isMargin && (stock != null)) {
					previousStockType = stock.marketType;
				}

				// A non-null source marks a failed lookup and holds the error text to show.
				if (packet.stocks[0].source == null) {
					stock = packet.stocks[0];

					if (stock.notice != null) {
						hasStockNotice = true;
					}

					hasSpecialPrice = TPParameters.getInstance().getPriceflag() != null
							&& TPParameters.getInstance().getPriceflag().containsKey(
									stock.marketType);

					// Category "ZZ" or missing fields make the stock unavailable.
					if ((stock.marketType != null) && (stock.category != null)
							&& (!stock.category.equals("ZZ"))) {
						isEmerging = isWarrantStock();
						isSpecialMargin = isSpecialMarginType();

						boolean returns = false;
						// Tradable markets subscribe to pushes and post code 8 on a repeat margin
						// entry, code 2 otherwise.
						if (tpParams.getTradeList().contains(stock.marketType)) {
							controller.dispatchToSubscriber(this, stock.code, true);

							if (this.needsAdditionalTrade()) {
								handler.sendEmptyMessage(8);
							} else {
								handler.sendEmptyMessage(2);
							}
						} else {
							controller.showMessage(7, accInfo
									.getMessage("O_STOCK_UNAVAILBLE"));
							returns = true;
						}

						// 暫停交易的市場別
						if (accInfo.getOrderStopMarketType() != null
								&& AccountFormBuilder.containsAccount(stock.marketType + stock.category)) {
							controller.showMessage(7, accInfo
									.getMessage("O_STOCK_UNAVAILBLE"));
							returns = true;
						}

						// Special margin posts 12 and a stock message posts 14 before the common
						// code 16.
						if (!returns) { // 允許交易
							if (isSpecialMargin && !isEmerging) {
								handler.sendEmptyMessage(12);
							} else if (!isEmerging && this.shouldShowStockMsg()) {
								handler.sendEmptyMessage(14);
							}

							handler.sendEmptyMessage(16);

							resetState();
						}
					} else {
						controller.showMessage(7, accInfo.getMessage("O_STOCK_UNAVAILBLE"));
					}
				} else {
					// 代碼錯誤
					controller.showMessage(7, packet.stocks[0].source);
				}
			} else {
				// 商品不存在
				controller.showMessage(7, StringResources.no_find_product);
			}
		} else {
			controller.showMessage(7, packet.errorText);
			this.resetState();
		}

		// Code 6 is posted again after one second as well as by the branches above.
		loadingFinance = false;
		handler.sendEmptyMessageDelayed(6, 1000);
	}

	private void clearAllData(boolean force) {
		// Margin pages send ClearAll only when both keep-order and keep-quote are set; other pages
		// always send it, and release forces it.
		boolean clear = (isMargin && marginInfo.isKeepQuote() ? false : true);

		if (force || (!isMargin)
				|| ((accInfo.isKeepOrder()) && (!clear))) {
			controller.sendToServer("ClearAll", null, true,
					Server.PUSH);
		}
	}

	private void resetAfterError() {
		// Used after failures and after a successful order, so the form returns to its start state
		// in both cases.
		clearAllData(false);
		this.resetState();

		handler.sendEmptyMessage(7);
	}

	@Override
	public void onData(String symbol, byte[] data) {
		// Only pushes for the current stock are decoded; pushes with no stock loaded are
		// ignored.
		if ((stock != null) && symbol.equals(stock.code)) {
			QuoteDecoder.parsePush(stock, data);
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * 需要的話顯示出個股狀態
	 */
	private void showStockStatusDialog() {
		// Clears the flag first so each notice appears once.
		if (hasStockNotice) {
			hasStockNotice = false;

			DratetoWebView webView = new DratetoWebView(controller
					.getActivity());
			String html = stock.notice;

			// getCssHeader supplies everything between "<html>" and the notice, and the closing
			// tags are appended after it.
			webView.loadDataWithBaseURL("about:blank",
					new StringBuffer().append("<html>").append(getCssHeader())
							.append(html).append("</body></html>").toString(),
					"text/html", "utf-8", null);

			new AlertDialog.Builder(controller.getActivity()).setTitle(
					"個股狀態提示").setView(webView).setPositiveButton("確定", null)
					.show();
		}
	}

	/**
	 * 推薦券商的選擇
	 */
	private void initSecSelector() {
		// The layout is shown only in EM state. An empty target label picks the first row unless
		// secView already has text; otherwise the last row whose label contains the target wins.
		LinearLayout ll = (LinearLayout) rootView
				.findViewById(ViewIds.Layout_SEC);

		// display the selection of securities
		if (accInfo.isEMState()) {
			if (ll != null) {
				ll.setVisibility(View.VISIBLE);
				secView = ((TextView) rootView.findViewById(ViewIds.TV_Sec));

				if (stock.depthTable != null) {
					String[] label = this.getSectionLabels(1);
					String[] value = this.getSectionLabels(0);
					String targetLabel = accInfo.getMessage("ORDER_EM_SEC");

					if (targetLabel.length() == 0) {
						if (secView.getText().equals("")) {
							secView.setText(label[0]);
							secCode = value[0];
						}
					} else {
						for (int i = 0; i < label.length; i++) {
							if ((targetLabel.length() > 0)
									&& (label[i].contains(targetLabel))) {
								secView.setText(label[i]);
								secCode = value[i];
							}
						}
					}
				}

				(rootView.findViewById(ViewIds.But_SelectSEC))
						.setOnClickListener(this.selectSecListener);
			}
		} else {
			if (ll != null) {
				ll.setVisibility(View.GONE);
			}
		}
	}

	private boolean isWarrantStock() {
		// True only for a loaded stock in market "06" with emerging trading on.
		return ((stock != null) && accInfo.isEmergingTrade() && stock.marketType
				.equals("06"));
	}

	void showLoanMessage(boolean is3007Type, boolean showAlert) {
		// With 3007 trade mode 2 the warning flag is turned off here as well.
		if (tpParams.getTrade3007() == 2) {
			this.showWarning = false;
		}

		// The HTML comes from loanResult for the 3007 reply and from financeResult otherwise; the
		// chosen table must be non-null.
		String html = !is3007Type ? (String) financeResult.get("HTML")
				: (String) loanResult.get("HTML");

		DratetoWebView webView = new DratetoWebView(controller
				.getActivity());

		webView.loadDataWithBaseURL("about:blank", new StringBuffer()
				.append("<html>").append(getCssHeader()).append(html)
				.append("</body></html>").toString(), "text/html", "utf-8",
				null);

		new AlertDialog.Builder(controller.getActivity()).setTitle(
				accInfo.getMessage("ALLOCATION_OF_MARGIN"))
				.setView(webView).setPositiveButton("關　閉", null).show();

		// A finance alert is shown after the allocation page only when asked and present.
		if (!is3007Type && showAlert && financeResult.containsKey("ALERT")) {
			this.showAlertHtml((String) financeResult.get("ALERT"));
		}
	}

	private String getCssHeader() {

		// Uses the platform default charset to decode the stylesheet file.
		return new String(ValueFormatter.getInstance().readFileBytes(
				controller.getActivity(), "ACCOUNTS.css"));
	}

	/**
	 * 更新融資融券資訊
	 */
	final void updateLoanInfo() {
		this.updateFinanceDisplay(false);
	}

	void updateFinanceDisplay(boolean is3007) {
		// The time line is hidden first and opened again by applyLoanMessage when needed.
		if ((loanTimeView != null) && (loanTimeView.getVisibility() == View.VISIBLE)) {
			((LinearLayout) loanTimeView.getParent()).setVisibility(View.GONE);
		}

		if (!is3007 && (financeResult != null)) {
			String simple = (String) financeResult.get("SIMPLE");

			// An alert in the reply takes priority, then special margin, then the text for the
			// checked pay type, each falling back to the summary when its own key is missing.
			if (financeResult.containsKey("ALERT")) {
				this.applyLoanMessage(financeResult, is3007, simple);
				this.showAlertHtml((String) financeResult.get("ALERT"));
			} else if (this.isSpecialMargin) {
				this.applyLoanMessage(financeResult, is3007, simple);
			} else if (((RadioButton) rootView.findViewById(ViewIds.RB_PayAll)).isChecked()
					&& financeResult.containsKey("STOCK_MSG")) {
				String loan = (String) financeResult.get("STOCK_MSG");
				this.applyLoanMessage(financeResult, is3007, loan);
			} else if (((RadioButton) rootView.findViewById(ViewIds.RB_PayLoan)).isChecked()) {
				String loan = financeResult.containsKey("FINANCING_MSG")
						? (String) financeResult.get("FINANCING_MSG") : simple;
				this.applyLoanMessage(financeResult, is3007, loan);
			} else if (((RadioButton) rootView.findViewById(ViewIds.RB_PayTicket)).isChecked()) {
				String loan = financeResult.containsKey("SECURITIESLOAN_MSG")
						? (String) financeResult.get("SECURITIESLOAN_MSG") : simple;
				this.applyLoanMessage(financeResult, is3007, loan);
			} else {
				if ((loanTimeView != null) && (loanTimeView.getVisibility() == View.VISIBLE)) {
					((LinearLayout) loanTimeView.getParent()).setVisibility(View.GONE);
				}

				this.setLoanText((String) null);
			}
		} else if (is3007 && loanResult != null) {
			// The loan reply is used only while 3007 type 3 and the allocation box still hold.
			if ((tpParams.getType3007() == 3)
					&& (this.isAllocationChecked())) {
				this.applyLoanMessage(loanResult, is3007, null);
			} else {
				if ((loanTimeView != null) && (loanTimeView.getVisibility() == View.VISIBLE)) {
					((LinearLayout) loanTimeView.getParent()).setVisibility(View.GONE);
				}

				this.setLoanText((String) null);
			}
		} else {
			this.setLoanText((String) null);
		}

		rootView.findViewById(ViewIds.TV_Loan).postInvalidate();
		// The estimate is refreshed after every finance text change.
		this.updateEstimateView();
	}

	private void applyLoanMessage(Hashtable result, boolean is3007, String message) {
		// Blank text falls back to the summary. For one product id the part from the first "("
		// goes on the time line: "Limit 500(until 13:00)" shows "Limit 500" and "(until 13:00)".
		if (TextUtils.isEmpty(message)) {
			message = (String) result.get("SIMPLE");
		}
		if (mobileInfo.getProdId(1).equals("GCSC")) {
			((LinearLayout) loanTimeView.getParent()).setVisibility(View.VISIBLE);
			// 括號內的文字另外顯示
			if (message.indexOf("(") > -1) {
				setLoanText(message.substring(0, message.indexOf("(")));
				loanTimeView.setText(message.substring(message.indexOf("("), message.length()));
			} else {
				setLoanText(message);
			}
		} else {
			setLoanText(message);
		}
		setLoanLink(result, is3007);
	}

	/**
	 * 顯示個股警語的網頁內容
	 */
	private void showAlertHtml(String html) {
		// Null or empty HTML shows nothing.
		if ((html != null) && (!html.equals(""))) {
			DratetoWebView webView = new DratetoWebView(controller
					.getActivity());

			webView.loadDataWithBaseURL("about:blank", new StringBuffer()
					.append("<html>").append(getCssHeader()).append(html)
					.append("</body></html>").toString(), "text/html", "utf-8",
					null);

			new AlertDialog.Builder(controller.getActivity()).setTitle(
					"個股狀態提示").setView(webView).setPositiveButton("確定", null)
					.show();
		}
	}

	private boolean isAllocationChecked() {
		// The box must exist, be on screen and be checked.
		return ((firstSellCheckBox != null)
				&& (firstSellCheckBox.isShown()) && (firstSellCheckBox
				.isChecked()));
	}

	/**
	 * 融資融券資訊取得
	 * 
	 * @param buy
	 * @param price
	 */
	void requestFinanceInfo(String buy, String price) {

		// Nothing is sent without a loaded stock. The request carries the current user's
		// credentials, account and the given side and price.
		if (stock != null) {
			loadingFinance = true;

			UserInfo user = getSelectedUserInfo();

			String message = TradeRequestBuilder.buildAccountStockQuery(user.getID(),
					user.getMP(), user.getSCCurrentUDI().getBID(), user
							.getSCCurrentUDI().getAC(), stock.code, user
							.getKEY(), buy, price, mobileInfo.getSnWithPrefix(1),
					ACCInfo.getInstance().getPhoneIP(), DeviceInfo.deviceType,
					mobileInfo.getServerTime(), mobileInfo.getGroupKey(2));

			controller.requestDataByIndex(this, message,
					100000);
			showProgress("取得融資券資料中...");
		}
	}

	void requestFinanceIfIdle(String buy) {
		// Skips the query while one is pending and sends an empty price.
		if (!loadingFinance) {
			this.requestFinanceInfo(buy, "");
		}
	}

	final void refreshPriceFieldsPlaceholderRemoved() {
	}

	/**
	 * 估算委託成本(不含費用)
	 */
	public String estimateCost() {
		// Coded prices use the quote: #1 stock.pbRatio, #9 stock.peRatio, #5 stock.change, and #3
		// the last price or stock.change. Price 25.5 with 2 units of 1000 gives "51000". Fractions
		// are dropped by the int cast.
		View rootView = this.rootView;
		double value, irate;

		if (orderInfo.getPrice().equals("#1"))
			value = Double.parseDouble(stock.pbRatio);
		else if (orderInfo.getPrice().equals("#3"))
			if (stock.bidPrice.equals("0") || stock.bidPrice.equals(""))
				value = Double.parseDouble(stock.change);
			else
				value = Double.parseDouble(stock.bidPrice);
		else if (orderInfo.getPrice().equals("#5"))
			value = Double.parseDouble(stock.change);
		else if (orderInfo.getPrice().equals("#9"))
			value = Double.parseDouble(stock.peRatio);
		else
			value = Double.parseDouble(orderInfo.getPrice());

		if (((RadioButton) rootView.findViewById(ViewIds.RB_Share))
				.isChecked()) {
			irate = Integer.parseInt(orderInfo.getQuantity()) * value;
		} else {
			irate = Integer.parseInt(orderInfo.getUnitCount()) * value * stock.pageSize;
		}

		return String.valueOf((int) irate);
	}

	@Override
	public boolean canHandle(int state) {
		// This page claims no controller states.
		return false;
	}

	@Override
	public void setEditable(boolean editable) {
	}

	@Override
	public void release() {
		// Pushed data is always cleared when the page is released.
		this.clearAllData(true);
		super.release();
	}

	public void showProgress(String message) {
		// Dismisses any earlier dialog so only one is tracked.
		onRefresh();
		progressDialog = new ProgressDialog(controller.getActivity());
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * 關閉讀取中的對話視窗
	 */
	public void onRefresh() {
		// Safe to call with no dialog; the field is nulled either way.
		if (progressDialog != null) {
			if (progressDialog.isShowing())
				progressDialog.dismiss();

			progressDialog = null;
		}
	}

	public boolean isProgressShowing() {
		return ((progressDialog != null) && (progressDialog.isShowing()) ? true
				: false);
	}

	final void showWarningInfo() {
		// Needs both the confirmation view and a reply table. ALERT "N" with HTML also opens a
		// message box.
		if (!TextUtils.isEmpty((CharSequence) resultTable.get("SIMPLE"))) {
			accountsCheckView.findViewById(ViewIds.TV_Data4).setVisibility(View.VISIBLE);
			((TextView) accountsCheckView.findViewById(ViewIds.TV_Data4))
					.setText(Html.fromHtml((String) resultTable.get("SIMPLE")));
		}
		String alert = (String) resultTable.get("ALERT");
		if (!TextUtils.isEmpty(alert) && alert.equalsIgnoreCase("N")) {
			String html = (String) resultTable.get("HTML");
			if (!TextUtils.isEmpty(html)) {
				DialogHelper.showMessage(getActivity(), Html.fromHtml(html));
			}
		}
	}

	final void showWarnDialog() {
		// Both title and message must be present.
		if (resultTable != null && !TextUtils.isEmpty((CharSequence) resultTable.get("TITLE"))
				&& !TextUtils.isEmpty((CharSequence) resultTable.get("MESSAGE"))) {
			DialogHelper.showTitledMessage(getActivity(), (String) resultTable.get("TITLE"),
					Html.fromHtml((String) resultTable.get("MESSAGE")));
		}
	}

	/**
	 * 依價格檔位表調整價格
	 */
	String adjustTickPrice(String price) {
		// Labels become values for modes 1 and 2, and mode 0 returns "" for them. Ranges are
		// "low,high,tick" joined by ";". With "10,50,0.05" and 10.03: mode 1 gives 10.05, mode 2
		// gives 10.00, and mode 0 returns "0.05" because 10.03 is off the grid (a price on the
		// grid returns "").
		if (stock != null && !price.equals("")) {
			if (price.equals("漲停價") || price.equals("跌停價") || price.equals("定價")
					|| price.equals("平盤價")) {
				if (tickMode == 0) {
					price = "";
					return price;
				}
				if (tickMode == 1 || tickMode == 2) {
					if (price.equals("漲停價")) {
						price = stock.peRatio;
					} else if (price.equals("跌停價")) {
						price = stock.pbRatio;
					} else if (price.equals("定價") || price.equals("平盤價")) {
						price = stock.change;
						if (stock.bidPrice.equals("0") || stock.bidPrice.equals("")) {
							price = stock.change;
						}
					}
				}
				priceEdit.setTextColor(Color.BLACK);
				priceEdit.setEnabled(true);
			}
			if (ACCInfo.extraStringMap.containsKey(stock.marketType)) {
				String[] ranges;
				// A table for market plus category wins over the market-only table.
				if (ACCInfo.extraStringMap.containsKey(stock.marketType + stock.category)) {
					ranges = ((String) ACCInfo.extraStringMap.get(stock.marketType + stock.category)).split(";");
				} else {
					ranges = ((String) ACCInfo.extraStringMap.get(stock.marketType)).split(";");
				}
				BigDecimal value = new BigDecimal(price);
				try {
					BigDecimal tick = null;
					boolean found = false;
					for (int i = 0; i < ranges.length; i++) {
						if (ranges[i].equals("")) {
							continue;
						}
						// 每一段為 下限,上限,檔位
						String[] range = ranges[i].split(",");
						if (range.length == 3) {
							BigDecimal low = new BigDecimal(range[0]);
							BigDecimal high = new BigDecimal(range[1]);
							if (tickMode == 0) {
								if (value.compareTo(low) >= 0 && value.compareTo(high) < 0) {
									tick = new BigDecimal(range[2]);
									found = true;
									break;
								}
							} else if (tickMode == 1) {
								// The 0.0001 nudge makes a price already on the grid move a full
								// tick: 10.05 steps up to 10.10.
								if (value.add(BigDecimal.valueOf(0.0001)).compareTo(low) >= 0
										&& value.add(BigDecimal.valueOf(0.0001)).compareTo(high) < 0) {
									tick = new BigDecimal(range[2]);
									found = true;
									break;
								}
							} else if (tickMode == 2
									&& value.subtract(BigDecimal.valueOf(0.0001)).compareTo(low) >= 0
									&& value.subtract(BigDecimal.valueOf(0.0001)).compareTo(high) < 0) {
								tick = new BigDecimal(range[2]);
								found = true;
								break;
							}
						}
					}
					if (found) {
						String result = "";
						if (tickMode == 0) {
							result = value.compareTo(value.divide(tick, 0, BigDecimal.ROUND_DOWN).multiply(tick)) != 0
									? tick.toString() : "";
						} else if (tickMode == 1) {
							result = value.add(BigDecimal.valueOf(0.0001)).divide(tick, 0, BigDecimal.ROUND_DOWN)
									.add(BigDecimal.valueOf(1L)).multiply(tick).toString();
						} else if (tickMode == 2) {
							result = value.subtract(BigDecimal.valueOf(0.0001)).divide(tick, 0, BigDecimal.ROUND_DOWN)
									.multiply(tick).toString();
						}
						// Resetting here means the next call only checks the grid.
						tickMode = 0;
						price = result;
					}
					return price;
				} catch (Exception e) {
				}
			}
		}
		return price;
	}

	final void resetState() {
		// Clears both send guards so the next click can build a new order.
		submitting = false;
		orderSubmitted = false;
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public void onServerChanged(Server server) {
		super.onServerChanged(server);

		// When idle, only code 6 is posted. During a send, a TP server change while progress is
		// showing also reports an unstable network.
		if (!submitting) {
			handler.sendEmptyMessage(6);
		} else {
			if ((server == Server.TP)
					&& (isProgressShowing())) {
				handler.sendEmptyMessage(6);
				controller
						.sendRequestWithCode(SystemMessage
								.getInstance()
								.getMessage("NO_STABLE_TP_NETWORK"), 1);
			}
		}
	}

	@Override
	public void onNetworkEventDetail(Server server, String message,
			String data, int code, boolean tryAlternate) {
		// Both codes are posted for any server; the no-network notice is added only for TP.
		handler.sendEmptyMessage(6);

		handler.sendEmptyMessage(2);

		if (server == Server.TP) {
			controller.sendRequestWithCode(SystemMessage.getInstance()
					.getMessage("ERROR_NO_AVAILABLE_NETWORK"), 1);
		}
	}

	@Override
	public View createView(Context ctx, ViewGroup intent) {
		// The form is added to the main layout by recreateConnections instead.
		return null;
	}

	private boolean needsAdditionalTrade() {
		// True on a repeat entry to a margin page with confirmation enabled.
		return (isMargin && marginInfo.isConfirmEnabled() && orderCount >= 2) ? true
				: false;
	}

	/**
	 * 是否為上市第一天不限漲跌幅的ETF
	 */
	final boolean isEtfLimitWarning() {
		// Two product ids accept peRatio prefixes "9999" or "9995". Others need the first-ETF
		// setting and one of those patterns. Both require pbRatio "0.01" and market "01" or "02".
		boolean rs = false;

		if (accInfo.getTPProdID().toUpperCase().equals("CAP")
				|| accInfo.getTPProdID().toUpperCase().equals("TBS")) {
			if (((stock.peRatio.startsWith("9999") || stock.peRatio.startsWith("9995")) && stock.pbRatio
					.equals("0.01"))
					&& (stock.marketType.equals("01") || stock.marketType.equals("02"))) {
				rs = true;
			}
		} else {
			if (accInfo.isFirst_ETF_limit
					&& ((stock.peRatio.startsWith("9999.95") && stock.pbRatio
							.equals("0.01")) || stock.peRatio.startsWith("9995"))
					&& (stock.pbRatio.equals("0.01"))) {
				if (stock.marketType.equals("01") || stock.marketType.equals("02")) {
					rs = true;
				}
			}
		}

		return rs;
	}

	private boolean isAccountType23() {
		// Day-trade type "2" or "3" qualifies.
		String accountType = "0";
		accountType = getSelectedUserInfo().getSCCurrentUDI()
				.getSTKDayTradeFlag();

		return accountType.equals("2") || accountType.equals("3");
	}

	private String resolveStockLimit(String input) {
		// Non-code input and a missing stock are returned unchanged: #9 gives stock.peRatio, #1
		// stock.pbRatio, and #3 or #5 stock.change.
		String result = input;

		if ((stock == null) || (input.equals("")))
			return result;

		if ((input.equals("#9")) || (input.equals("#1")) || (input.equals("#3"))
				|| (input.equals("#5"))) {
			if (input.equals("#9")) {
				result = stock.peRatio;
			} else if (input.equals("#1")) {
				result = stock.pbRatio;
			} else if (input.equals("#3") || input.equals("#5")) {
				result = stock.change;
			}
		}
		return result;
	}

	private int getMarginType() {
		// Only the first comma field counts: "1" gives 1, "3" gives 3, and any other text gives 2.
		byte[] output = FileStorage.readFile(controller
				.getActivity(), mobileInfo.getProdId(1)
				+ "_margin_type");
		String value = cipher.bytesToString(output);
		String[] array = value.split(",");

		if (array[0].equals("1")) {
			return 1;
		} else {
			if (array[0].equals("3")) {
				return 3;
			} else {
				return 2;
			}
		}
	}

	private boolean isSpecialMarginType() {
		return (this.getMarginType() == 3);
	}

	/**
	 * 更新預估成本的顯示
	 */
	final void updateEstimateView() {
		// The two flags are computed before calcEstimate, which reads them.
		if (accInfo.isEstimateCost) {
			if (rootView.findViewById(ViewIds.RB_PayLoan) != null
					&& rootView.findViewById(ViewIds.RB_BUY) != null) {
				financeEstimate = ((RadioButton) rootView.findViewById(ViewIds.RB_PayLoan)).isChecked()
						&& ((RadioButton) rootView.findViewById(ViewIds.RB_BUY)).isChecked();
			} else {
				financeEstimate = false;
			}
			if (rootView.findViewById(ViewIds.RB_PayTicket) != null
					&& rootView.findViewById(ViewIds.RB_SELL) != null) {
				bearishEstimate = ((RadioButton) rootView.findViewById(ViewIds.RB_PayTicket)).isChecked()
						&& ((RadioButton) rootView.findViewById(ViewIds.RB_SELL)).isChecked();
			} else {
				bearishEstimate = false;
			}
			rootView.findViewById(ViewIds.TV_Estimate).setVisibility(View.VISIBLE);
			rootView.findViewById(ViewIds.TV_Estimate_Cost).setVisibility(View.VISIBLE);
			((TextView) rootView.findViewById(ViewIds.TV_Estimate)).setText(accInfo.getMessage("ESTIMATE_COST"));
			String cost = "" + calcEstimate();
			// 科學記號轉為一般數字
			if (cost.contains("E")) {
				String[] parts = cost.split("E");
				String[] digits = parts[0].split("\\.");
				int length = digits[1].length();
				if (length < Integer.parseInt(parts[1])) {
					for (int i = 0; i < Integer.parseInt(parts[1]) - length; i++) {
						digits[1] = digits[1] + "0";
					}
				}
				int point = Integer.parseInt(parts[1]);
				cost = digits[0] + digits[1].substring(0, point)
						+ (digits[1].length() > point ? "." + digits[1].substring(point) : "");
			}
			// 加上千分位
			if ((!financeEstimate || !stopFinance) && (!bearishEstimate || !stopBearish)) {
				String integer = cost.split("\\.")[0];
				String grouped = "";
				while (integer.length() > 3) {
					String group = "," + integer.substring(integer.length() - 3);
					integer = integer.substring(0, integer.length() - 3);
					grouped = group + grouped;
				}
				cost = integer + grouped;
			}
			((TextView) rootView.findViewById(ViewIds.TV_Estimate_Cost)).setText(cost);
		} else if (rootView.findViewById(ViewIds.TV_Estimate) != null
				|| rootView.findViewById(ViewIds.TV_Estimate_Cost) != null) {
			rootView.findViewById(ViewIds.TV_Estimate).setVisibility(View.GONE);
			rootView.findViewById(ViewIds.TV_Estimate_Cost).setVisibility(View.GONE);
		}
	}

	private String calcEstimate() {
		String result;
		// An empty price or unit hides the estimate.
		if (((EditText) rootView.findViewById(ViewIds.ET_Price)).getText().toString().trim().equals("")) {
			if (rootView.findViewById(ViewIds.TV_Estimate) != null
					|| rootView.findViewById(ViewIds.TV_Estimate_Cost) != null) {
				rootView.findViewById(ViewIds.TV_Estimate).setVisibility(View.GONE);
				rootView.findViewById(ViewIds.TV_Estimate_Cost).setVisibility(View.GONE);
			}
			result = null;
		} else if (((EditText) rootView.findViewById(ViewIds.ET_UNIT)).getText().toString().trim().equals("")) {
			if (rootView.findViewById(ViewIds.TV_Estimate) != null
					|| rootView.findViewById(ViewIds.TV_Estimate_Cost) != null) {
				rootView.findViewById(ViewIds.TV_Estimate).setVisibility(View.GONE);
				rootView.findViewById(ViewIds.TV_Estimate_Cost).setVisibility(View.GONE);
			}
			result = null;
		} else {
			String price = ((EditText) rootView.findViewById(ViewIds.ET_Price)).getText().toString();
			// Labels become quote values before parsing, the same way as in estimateCost.
			if (price.equals("漲停價") || price.equals("跌停價") || price.equals("定價")
					|| price.equals("平盤價")) {
				if (price.equals("漲停價")) {
					price = stock.peRatio;
				} else if (price.equals("跌停價")) {
					price = stock.pbRatio;
				} else if (price.equals("定價")) {
					if (!stock.bidPrice.equals("0") && !stock.bidPrice.equals("")) {
						price = stock.bidPrice;
					} else {
						price = stock.change;
					}
				} else if (price.equals("平盤價")) {
					price = stock.change;
				}
			}
			double priceValue = Double.parseDouble(price);
			double quantity = Double.parseDouble(((EditText) rootView.findViewById(ViewIds.ET_UNIT)).getText()
					.toString());
			double amount;
			// Odd lots count shares. Emerging stocks multiply by stock.unitSize. All others use a
			// fixed 1000 per unit whatever stock.unitSize is, so price 25.5 with 2 units gives 51000.
			if (((RadioButton) rootView.findViewById(ViewIds.RB_Share)).isChecked()) {
				amount = MathUtil.multiplyDoubles(priceValue, quantity);
			} else if (isEmerging) {
				amount = MathUtil.multiplyDoubles(priceValue, quantity) * stock.pageSize;
			} else {
				amount = MathUtil.multiplyDoubles(priceValue, quantity) * 1000.0;
			}
			// Cash buys, and emerging buys when cash is the default, add the fee to the rounded
			// amount.
			if ((isEmerging && ACCInfo.getInstance().isEmergingCashDefault()
					|| rootView.findViewById(ViewIds.RB_PayAll) != null
					&& ((RadioButton) rootView.findViewById(ViewIds.RB_PayAll)).isChecked())
					&& rootView.findViewById(ViewIds.RB_BUY) != null
					&& ((RadioButton) rootView.findViewById(ViewIds.RB_BUY)).isChecked()) {
				double rounded = roundPrice(amount, accInfo.estimateSetting[0], accInfo.estimateSetting[1]);
				result = "" + (calcCharge(amount) + rounded);
			} else {
				if (stopFinance && stopBearish) {
					if (bearishEstimate || financeEstimate) {
						return accInfo.getMessage("STOP_PROVIDE_MARGIN");
					}
					if (rootView.findViewById(ViewIds.TV_Estimate) != null
							|| rootView.findViewById(ViewIds.TV_Estimate_Cost) != null) {
						rootView.findViewById(ViewIds.TV_Estimate).setVisibility(View.GONE);
						rootView.findViewById(ViewIds.TV_Estimate_Cost).setVisibility(View.GONE);
					}
				} else {
					if (financeEstimate) {
						if (stopFinance) {
							return accInfo.getMessage("STOP_PROVIDE_FINANCE");
						}
						if (financeRate == null) {
							rootView.findViewById(ViewIds.TV_Estimate).setVisibility(View.GONE);
							rootView.findViewById(ViewIds.TV_Estimate_Cost).setVisibility(View.GONE);
							return "" + amount;
						}
						// Loan buys subtract the rounded loan, amount times rate over 100, then
						// add the fee.
						double loan = MathUtil.multiplyDoubles(amount, financeRate.doubleValue() / 100.0);
						return "" + (roundPrice(amount, accInfo.estimateSetting[0], accInfo.estimateSetting[1])
								- roundPrice(loan, accInfo.estimateSetting[4], accInfo.estimateSetting[5])
								+ calcCharge(amount));
					}
					if (bearishEstimate) {
						if (stopBearish) {
							return accInfo.getMessage("STOP_PROVIDE_BEARISH");
						}
						if (bearishRate == null) {
							rootView.findViewById(ViewIds.TV_Estimate).setVisibility(View.GONE);
							rootView.findViewById(ViewIds.TV_Estimate_Cost).setVisibility(View.GONE);
							return "" + amount;
						}
						// Ticket sells return the rounded margin, amount times rate over 100.
						return "" + roundPrice(MathUtil.multiplyDoubles(amount, bearishRate.doubleValue() / 100.0),
								accInfo.estimateSetting[6], accInfo.estimateSetting[7]);
					}
					if (rootView.findViewById(ViewIds.TV_Estimate) != null
							|| rootView.findViewById(ViewIds.TV_Estimate_Cost) != null) {
						rootView.findViewById(ViewIds.TV_Estimate).setVisibility(View.GONE);
						rootView.findViewById(ViewIds.TV_Estimate_Cost).setVisibility(View.GONE);
					}
				}
				result = "" + amount;
			}
		}
		return result;
	}

	private double calcCharge(double amount) {
		double min = accInfo.MinCharge;
		double charge = accInfo.charge;

		// The fee is amount times the rate, rounded, but never below the minimum: 51000 at 0.002
		// gives 102, above a minimum of 20.
		if ((amount * charge) > min) {
			return roundPrice(MathUtil.multiplyDoubles(amount, charge),
					accInfo.estimateSetting[2],
					accInfo.estimateSetting[3]);
		} else {
			return min;
		}
	}

	private double roundPrice(double amount, int option, int unit) {
		// Rounds at 10 to the power of unit. With unit 2 and amount 51234, option 0 gives 51200,
		// option 1 gives 51250, and option 2 gives 51300. Other options return the amount
		// unchanged.
		int m = (int) Math.pow(10.0, unit);
		double value = amount / m;

		switch (option) {
		case 0: // 無條件捨去
			amount = m * (int) value;
			break;
		case 1:
			amount = (((int) value) + 0.5) * m;
			break;
		case 2: // 無條件進位
			if ((int) value == value) {
				amount = m * (int) value;
				break;
			}
			amount = m * ((int) value + 1);
			break;
		default:
			break;
		}
		return amount;
	}

	public View createPasswordEye(){

		// PasswordPeekListener on the eye image acts on this view's own field.
		View et_show_password_eye  = View.inflate(controller.getActivity(), LayoutIds.et_show_password_eye, null);
		ImageView imv_show_password = (ImageView) et_show_password_eye.findViewById(ViewIds.imv_show_password);
		EditText et_show_password = (EditText) et_show_password_eye.findViewById(ViewIds.et_show_password);

		imv_show_password.setOnTouchListener(new PasswordPeekListener(this,
				et_show_password));

		return et_show_password_eye;
	}

	final boolean shouldShowStockMsg() {
		// True only when the first entry of SHOW_STOCK_MSG is "Y".
		return (MiddleController.settings.containsItem("SHOW_STOCK_MSG")
				&& ((String[]) MiddleController.settings.getItem("SHOW_STOCK_MSG"))[0].equals("Y"));
	}
}
