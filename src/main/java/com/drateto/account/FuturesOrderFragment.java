/*
 * Futures and options order entry. refresh inflates the form and both order cells.
 * recreateConnections wires the kind and account spinners and turns an incoming contract selection
 * into pendingOrderText, which initOrderSpinners parses into a pending STK/TARGET bundle. The four
 * kinds (futures single, futures spread, option single, option combo) share one active cell whose
 * TextViews carry a display word as text and the code to send as hint, and the sync, reset, fill
 * and confirm methods all read and write those same hints. requestQuote sends queries whose
 * replies land in onPacketReceived, which fills rangeCodes, the strike tables, the warning config
 * and bidAskInfos, while onData applies push updates to that quote. submitOrder validates the
 * form, may build and sign raw data from stored certificate details, checks quantity limits and
 * routes through warning, confirmation or password dialogs to sendOrder; canSubmit and submitting
 * block a second send until a reply or resetOrderFlags reopens them.
 */
package com.drateto.account;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.INetworkStatusListener;
import com.drateto.finance.phone.network.NetworkHandle;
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
import com.drateto.securities.object.StrategyDetailInfo;
import com.drateto.securities.object.StrategyInfo;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.Base64Codec;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.OrderHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

public class FuturesOrderFragment extends BaseScreenView implements
		OrderCallback, BidAskListener, NetworkListener, ResponseListener,
		INetworkStatusListener {

	ViewGroup rowFour;
	ViewGroup exchangeRow;
	View quoteViewOne;
	View quoteViewTwo;
	View quoteViewThree;
	View quoteViewFour;
	View formViewOne;
	View formViewTwo;
	/**
	 * Price-type labels come from account messages in refresh: the full set offers limit, market
	 * and range market, the limit set has one entry, and the pair has limit and market.
	 */
	String[] priceTypeLabelsAll;
	String[] priceTypeLabelsLimit;
	String[] priceTypeLabelsPair;
	/**
	 * Labels for the trade (product) spinner, bound in initOrderSpinners; the same positions index
	 * productCodes, so both arrays must keep the same order and length.
	 */
	String[] tradeSideLabels;
	/**
	 * Product codes, always read as productCodes[tradeSpinner.getSelectedItemPosition()];
	 * selectProduct searches it ignoring case, and onPacketReceived strips the selected code out
	 * of the range codes.
	 */
	String[] productCodes;
	/**
	 * Month or spread codes from the latest RANGE reply, with the selected product code removed.
	 * Index 0 is the default futures month and index 1 the second spread leg in applyModeDefaults,
	 * and queueDefaultIndex maps a month code back to its position.
	 */
	String[] rangeCodes;
	/**
	 * Month keys from the latest strike FILE reply, in file order. Each key indexes priceArrays
	 * and priceLabels, index 0 is the default option month, and a key containing "W" makes
	 * syncFormFromRadios lower month positions by one when isFOPopular holds.
	 */
	String[] strikeKeys;
	/** 委託單({@linkplain #kindLabels}) */
	Spinner kindSpinner;
	/**
	 * Account spinner whose position indexes userGroup.getAccountNos(..., 1); getSelectedUser
	 * selects the account from that entry again on each call.
	 */
	private Spinner accountSpinner;
	View checkView;
	private CertLoginManager uiHelper;
	/**
	 * Key of the query now in flight. requestQuote sets it, every reply to onPacketReceived clears
	 * it, and onStateChanged sends it again after a reconnect when no quote code is known yet.
	 */
	String pendingQueryKey;
	private Spinner tradeSpinner;
	Spinner strategySpinner;
	Spinner selectSpinner;
	Spinner productSpinner;
	Button submitButton;
	EditText priceInput;
	EditText quantityInput;
	ScrollView formScroll;
	private ImageView decreaseImage;
	private ImageView increaseImage;
	View radioPanel;
	/**
	 * Stocks from the last accepted GETSTK reply. Element 0 is the quoted contract: onData updates
	 * it from push data, fillOrderFromForm and buildConfirmText read its 0x400 flag, and
	 * resetFormByMode and refreshBidAskView(true) drop the array by setting it to null.
	 */
	StockInfo[] bidAskInfos;
	/**
	 * Contract text that recreateConnections derives from selectedLegs; initOrderSpinners parses
	 * it into pendingBundle once and then sets it back to null.
	 */
	private String pendingOrderText;
	MobileInfo mobileInfo;
	ACCInfo accountInfo;
	UserGroup userGroup;
	ValueFormatter numberFormatter;
	RequestBuilder queryHandler;
	private SystemMessage systemMessage;
	/**
	 * Leg fields delivered through onNotify. Index 1 is the product, 2 and 3 the two months, 4 and
	 * 5 the two strikes, and 8 and 9 call/put flags compared with "C"; an empty field marks that
	 * leg or strike as absent.
	 */
	String[] selectedLegs;
	/**
	 * Mode stored by setMode; two specific values make recreateConnections treat selectedLegs[1]
	 * as a ready contract text instead of building one from the separate fields.
	 */
	private int statusCode;
	TextView bidPriceView, askPriceView, lastPriceView, exchangeView;
	ViewGroup rowOne, rowTwo, rowThree;
	/** 功能種類
	 * <ul>
	 * <li>0: 期貨單式</li>
	 * <li>1: 期貨價差</li>
	 * <li>2: 選擇權單式</li>
	 * <li>3: 選擇權複式</li>
	 * </ul>*/
	int formMode = 0;
	/**
	 * Price input mode, set by setPriceMode: -1 before any choice, then 0 limit, 1 market, 2 range
	 * market. Quote clicks copy a price only while it is 0.
	 */
	int priceMode = -1;
	/**
	 * "Y" when, in futures single mode, the selected product's config entry has "Y" as its second
	 * field, which also forces limit pricing; otherwise "N".
	 */
	String dayTradeFlag = "N";
	private String priceText = "";
	/**
	 * Root form view inflated in refresh and added to the main layout; recreateConnections looks
	 * up the kind and account spinners in it, so refresh must run first.
	 */
	private View frontForm = null;
	/**
	 * Order cell the form uses now; the leg, price and quantity lookups in this class go through
	 * it, so changing it moves all of them to the other cell at once. refresh starts it at the
	 * futures cell.
	 */
	View activeCell = null;
	View cellF = null;
	View cellO = null;
	/**
	 * Kind labels in spinner order. Code compares the selected label rather than the position
	 * because recreateConnections can replace this array with two entries, after which position 1
	 * means option single instead of futures spread.
	 */
	String[] kindLabels = { "期貨單式", "期貨價差", "選擇權單式", "選擇權複式" };
	/**
	 * Time-in-force choices. fillOrderFromForm turns position 0 into an empty condition, 1 into
	 * "2" and 2 into "1", so with this full list ROD, IOC and FOK send "", "2" and "1".
	 */
	private String[] timeInForceAll = { "ROD", "IOC", "FOK" };
	/**
	 * The option combo list has no ROD, so fillOrderFromForm maps its position 0 (IOC) to "2" and
	 * position 1 (FOK) to "1", the same codes the full list produces.
	 */
	private String[] timeInForceIoc = { "IOC", "FOK" };
	/**
	 * Position labels; fillOrderFromForm uses the selected label as the key into the per-kind
	 * position-type tables.
	 */
	String[] positionLabels = { "自動", "新倉", "平倉" };
	/**
	 * Month key, as in strikeKeys, to the BigDecimal strike values parsed from the FILE reply,
	 * with a decimal point inserted when the file gives a scale.
	 */
	LinkedHashMap priceArrays = new LinkedHashMap();
	/**
	 * Month key to the strike labels exactly as sent, without a decimal point; these labels, not
	 * the BigDecimal values, go into option contract codes and TV_MONEY hints.
	 */
	private LinkedHashMap priceLabels = new LinkedHashMap();
	/**
	 * Displayed month name to month code; syncFormFromRadios reads it to fill the TV_DATE1 hint
	 * and to build the futures STK text.
	 */
	LinkedHashMap monthMap = new LinkedHashMap();
	LinkedHashMap monthCodeMap = new LinkedHashMap();
	/**
	 * Displayed month name to the list of second-leg codes for a spread; the position of the
	 * second month spinner indexes this list.
	 */
	LinkedHashMap monthWeeksMap = new LinkedHashMap();
	/**
	 * Holds STK and TARGET for a contract carried in from another page. Once it contains TARGET,
	 * each RANGE and FILE reply posts a clone of it to submitHandler, so the handler gets its own
	 * copy.
	 */
	Bundle pendingBundle = new Bundle();
	StrategyDetailInfo strategyDetail = null;
	/**
	 * Queues of spinner positions. syncRadiosFromForm and queueDefaultIndex offer month positions
	 * and selectQueueOne is polled straight away; selectQueueTwo is polled only in combo mode, and
	 * the price queues only receive offers in syncRadiosFromForm.
	 */
	Queue selectQueueOne = new LinkedList();
	Queue selectQueueTwo = new LinkedList();
	Queue priceQueueOne = new LinkedList();
	Queue priceQueueTwo = new LinkedList();
	/**
	 * Value of TPParameters.getFo(), read in recreateConnections; 1 trims kindLabels to futures
	 * single and option single and shifts the kind positions chosen for incoming contracts.
	 */
	private int tpKind = 0;
	/** 是否可以呼叫詢價 */
	boolean canQuery = true;
	/** 是否可以送出下單 */
	boolean canSubmit = true;
	/**
	 * True from the moment submitOrder commits to a direct send until a W1011 reply or
	 * resetOrderFlags. sendOrder sends only while it is true, and showConfirmDialog shows nothing
	 * while it is true.
	 */
	boolean submitting = false;
	/**
	 * Lines of the form key=name from a GETFILE reply for one product id; mapStrategyName looks up
	 * a stock id before the first "=" and returns the part after it.
	 */
	String[] strikeLookup = null;
	/**
	 * Set in refresh for one product id; when no TARGET is pending, RANGE and FILE replies then
	 * post message 4 to uiHandler.
	 */
	private boolean needsRangeCheck = false;
	/**
	 * GETFILE config lines, kept in one field for market type "03" quotes and in the other for all
	 * other quotes; option combo sync posts message 7 while fileLinesAux is null and 8 once it is
	 * set.
	 */
	String[] fileLines = null;
	String[] fileLinesAux = null;
	/**
	 * Despite the names, these hold the selected month positions of the two legs after the weekly
	 * adjustment, not quantities; shouldWarnPrice compares them with the config threshold.
	 */
	int bidQty = 0;
	int askQty = 0;
	/**
	 * Config from GETFILE that maps a product code, "FITEM" or "OITEM" to a "threshold,flag"
	 * string. shouldWarnPrice and onProductSelected split it on the comma and index fields 0 and
	 * 1, so each value needs both fields.
	 */
	private LinkedHashMap priceConfigMap = new LinkedHashMap();
	/**
	 * GETFILE replies are read as warning config only while this is true; onPacketReceived sets it
	 * back to false after the first such reply.
	 */
	boolean fileRequested = false;
	/**
	 * Order-preferences helper, created only when accountInfo.isOrderSetupFlag() holds. Every use
	 * is behind hasOrderSetting or a null check, so it stays null otherwise.
	 */
	CertificateHelper orderSetting = null;
	boolean hasOrderSetting = false;
	private ProgressDialog progressDialog = null;
	private AccountPrefs accountUtil = new AccountPrefs();
	/**
	 * Password field set by showCertPasswordDialog: either the EditText inside the show-password
	 * view or the layout's own ET_TPWD, depending on isLongTouchShowPw.
	 */
	EditText passwordCText = null;
	int selectedIndex = -1;

	/**
	 * Listener objects are created once per instance and each receives this fragment.
	 * recreateConnections attaches the kind and account listeners, and initOrderSpinners attaches
	 * the trade, time-in-force, submit, quote-query, reset, back, price-click and quantity step
	 * listeners to the active cell.
	 */
	private AdapterView.OnItemSelectedListener kindSelectListener = new ProductSelectListener2(
			this);
	private AdapterView.OnItemSelectedListener accountSelectListener = new RefreshSelectListener(
			this);
	AdapterView.OnItemSelectedListener strategySelectListener = new SubSpinnerListener(
			this);
	private AdapterView.OnItemSelectedListener selectSelectListener = new PriceTypeSpinnerListener(
			this);
	View.OnClickListener bidAskClickListener = new StrategyDetailClickListener(
			this);
	AdapterView.OnItemSelectedListener productSelectListener = new ContractSpinnerListener(
			this);
	private View.OnClickListener submitClickListener = new StrategyButtonListener(
			this);
	RadioGroup.OnCheckedChangeListener priceRadioListener = new RadioGroupLinkListener(
			this);
	AdapterView.OnItemSelectedListener monthSelectListener = new SpinnerLinkListener(
			this);
	RadioGroup.OnCheckedChangeListener leftSideListener = new BuySellCheckListener(
			this);
	RadioGroup.OnCheckedChangeListener callPutRadioListener = new CallPutCheckListener(
			this);
	AdapterView.OnItemSelectedListener weekSelectListener = new SpinnerPriceLinkListener(
			this);
	AdapterView.OnItemSelectedListener tradeSelectListener = new ProductSpinnerListener(
			this);
	private View.OnClickListener queryClickListener = new ShowMenuClickListener(this);
	private View.OnClickListener resetClickListener = new ResetClickListener2(this);
	private View.OnClickListener backClickListener = new RefreshClickListener2(this);
	private CompoundButton.OnCheckedChangeListener checkChangeListener = new MarketPriceCheckListener(this);
	private View.OnClickListener buttonClickListener = new PriceButtonListener(this);
	private View.OnClickListener decreaseClickListener = new VolumeDecreaseListener(
			this);
	private View.OnClickListener increaseClickListener = new VolumeIncreaseListener(
			this);
	/**
	 * Handlers also receive this fragment. syncFormFromRadios and onPacketReceived post Bundles
	 * holding STK, plus TARGET for a carried-in contract, to submitHandler; uiHandler gets the
	 * bare codes 0, 1, 4, 5, 7, 8, 9 and 10, and code 11 with a confirmation string, from the
	 * methods below.
	 */
	private Handler loadHandler = new StatusHandler(this);
	private Handler submitHandler = new OrderUpdateHandler(this);
	private Handler refreshHandler = new PasswordHandler(this);
	Handler uiHandler = new AccountUpdateHandler(this);
	private View.OnClickListener eyeClickListener = new AccountViewClickListener(this);
	private View.OnClickListener cancelOrderListener = new AccountViewClickListenerTwo(this);
	/**
	 * Controller that supplies the activity, message display, page completion and every network
	 * request made here.
	 */
	MiddleController mainContext;
	/**
	 * Page the form returns to through onComplete(9, ...) when it is closed or an incoming
	 * contract cannot be traded.
	 */
	PageView mainListener;

	/**
	 * Only stores the controller and the return page; views and singletons are set up later, in
	 * refresh.
	 */
	public FuturesOrderFragment(MiddleController mainContoller,
			PageView mainListener) {
		super(mainContoller);
		mainContext = mainContoller;
		this.mainListener = mainListener;
	}

	/**
	 * Builds the whole screen: reads the singletons, prepares the price-type labels and sets the
	 * sign mode for one product id. It then either inflates the form and both cells and calls
	 * recreateConnections, or, when the user has no type-1 account list, shows an error and
	 * completes the page at once.
	 */
	@Override
	public void refresh() {

		// Singletons are fetched before anything else because the adapter factories and every
		// later message lookup read accountInfo and mobileInfo.
		userGroup = UserGroup.getInstance();
		mobileInfo = MobileInfo.getInstance();
		accountInfo = ACCInfo.getInstance();
		queryHandler = RequestBuilder.getInstance();
		numberFormatter = ValueFormatter.getInstance();
		systemMessage = SystemMessage.getInstance();
		uiHelper = CertLoginManager.getInstance();

		String priceStr = accountInfo.getMessage("LIMIT_PRICE");
		String mkStr = accountInfo.getMessage("MARKET_PRICE");

		priceTypeLabelsAll = new String[] { priceStr, mkStr, accountInfo.getMessage("RANGE_MARKET") };
		priceTypeLabelsLimit = new String[] { priceStr };
		priceTypeLabelsPair = new String[] { priceStr, mkStr };

		// For one product id the sign mode depends on a per-user generated-key file: present gives
		// 1 << 1, which is 2, and absent gives 0. submitOrder converts the signed text with
		// utf16ToUtf8 only when the mode is 2.
		if (mobileInfo.getProdId(1).equals("ESUN")) {
			if (FileStorage.fileExists(mainContext.getActivity(),
					mobileInfo.getProdId(1) + "_"
							+ userGroup.getCurrentUserInfo().getID()
							+ "_TWCA_GENKEY", true))
				TPParameters.getInstance().setSign(1 << 1);
			else
				TPParameters.getInstance().setSign(0);
		}

		// Without a futures/options account list nothing is inflated, so the view fields of this
		// instance stay null.
		if (userGroup.getAccountListByType(1) != null) {

			// Tablet and phone use different layouts, but the lookups below use the same ids for
			// both, so each layout must define them.
			if (isTabletLayout()) {
				frontForm = LayoutInflater.from(mainContext.getActivity())
						.inflate(LayoutIds.pad_order_fo, null);
			} else {
				frontForm = LayoutInflater.from(mainContext.getActivity())
						.inflate(LayoutIds.order_fo, null);
			}

			getMainLayout().addView(frontForm, createMainLayoutParams());

			TextView tittle = (TextView) frontForm
					.findViewById(ViewIds.order_Title);
			tittle.setText("期　權　下　單");
			frontForm.findViewById(ViewIds.order_Title).setVisibility(View.VISIBLE);
			// The long-click handler on the title is attached only for a logged-in session.
			if (AppInfo.loggedIn) {
				frontForm.findViewById(ViewIds.order_Title)
						.setOnLongClickListener(new ItemLongClickListener(this));
			}
			formScroll = (ScrollView) frontForm
					.findViewById(ViewIds.ScrollView_FO);
			// Both order cells are inflated now and activeCell starts as the futures cell, so the
			// quote TextViews below are taken from the futures cell.
			if (isTabletLayout()) {
				cellF = LayoutInflater.from(mainContext.getActivity())
						.inflate(LayoutIds.pad_order_f_cell2, null);
			} else {
				cellF = LayoutInflater.from(mainContext.getActivity())
						.inflate(LayoutIds.order_f_cell2, null);
			}

			if (isTabletLayout()) {
				cellO = LayoutInflater.from(mainContext.getActivity())
						.inflate(LayoutIds.pad_order_o_cell2, null);
			} else {
				cellO = LayoutInflater.from(mainContext.getActivity())
						.inflate(LayoutIds.order_o_cell2, null);
			}

			activeCell = cellF;
			bidPriceView = (TextView) activeCell.findViewById(ViewIds.TV_FB_PRICE);
			askPriceView = (TextView) activeCell.findViewById(ViewIds.TV_FS_PRICE);
			lastPriceView = (TextView) activeCell.findViewById(ViewIds.TV_FN_PRICE);
			exchangeView = (TextView) activeCell.findViewById(ViewIds.TV_EXCHANGE);
			// The exchange row is the parent of exchangeView and starts hidden; resetFormByMode
			// and resetForm hide it again.
			exchangeRow = (ViewGroup) exchangeView.getParent();
			exchangeRow.setVisibility(View.GONE); // 預設隱藏
			if (mobileInfo.getProdId(1).equals("GCSC")) {
				needsRangeCheck = true;
			}
			// hasOrderSetting and orderSetting are set together here, which lets the rest of the
			// class test the flag before using the helper.
			if (accountInfo.isOrderSetupFlag()) {
				hasOrderSetting = true;
				orderSetting = new CertificateHelper(
						mainContext.getActivity(), MobileInfo.getInstance()
								.getProdId(1));
			}
			// The loading dialog stays up until hideProgress runs; showProgress replaces any
			// dialog already shown.
			String waitStr = accountInfo.getMessage("DATA_LOAD");
			showProgress(waitStr);
			recreateConnections();

		} else {

			// With no account list the page is completed right away: to the stored page when one
			// was given, otherwise with a fixed code and no page.
			mainContext.showMessage(7,
					accountInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE"));
			if (mainListener == null) {
				mainContext.onComplete(100002, (PageView) null);
			} else {
				mainContext.onComplete(9, mainListener);
			}

		}
	}

	@Override
	public void setMode(int index) {
		statusCode = index;
	}

	/**
	 * The adapter factories differ only in item layouts: tablets get the pad layouts and phones
	 * the normal ones, and only createSpinnerAdapter switches phones to a small item layout when
	 * accountInfo.isFutureShort() is set.
	 */
	ArrayAdapter createStringAdapter(String[] string) {
		ArrayAdapter result = null;
		if (isTabletLayout()) {
			result = new ArrayAdapter<String>(mainContext.getActivity(),
					LayoutIds.spinner_textview_pad, string);
			result.setDropDownViewResource(LayoutIds.spinner_drop_textview_pad);
		} else {
			result = new ArrayAdapter<String>(mainContext.getActivity(),
					LayoutIds.spinner_textview, string);
			result.setDropDownViewResource(LayoutIds.spinner_drop_textview);
		}

		return result;
	}

	ArrayAdapter createSpinnerAdapter(Object[] row) {
		ArrayAdapter result = null;
		
		if (isTabletLayout()) {
			result = new ArrayAdapter<Object>(mainContext.getActivity(),
					LayoutIds.spinner_textview_pad, row);
			result.setDropDownViewResource(LayoutIds.spinner_drop_textview_pad);
		} else {
			if (accountInfo.isFutureShort()) {
				result = new ArrayAdapter<Object>(mainContext.getActivity(),
						LayoutIds.spinner_textview_small, row);
				result.setDropDownViewResource(LayoutIds.spinner_drop_textview);
			} else {
				result = new ArrayAdapter<Object>(mainContext.getActivity(),
						LayoutIds.spinner_textview, row);
				result.setDropDownViewResource(LayoutIds.spinner_drop_textview);
			}
		}
		
		return result;
	}

	/**
	 * Same as createSpinnerAdapter except that it never picks the small phone layout.
	 */
	ArrayAdapter createDefaultAdapter(Object[] row) {
		ArrayAdapter result = null;
		
		if (isTabletLayout()) {
			result = new ArrayAdapter<Object>(mainContext.getActivity(),
					LayoutIds.spinner_textview_pad, row);
			result.setDropDownViewResource(LayoutIds.spinner_drop_textview_pad);
		} else {
			result = new ArrayAdapter<Object>(mainContext.getActivity(),
					LayoutIds.spinner_textview, row);
			result.setDropDownViewResource(LayoutIds.spinner_drop_textview);
		}
	
		return result;
	}

	/**
	 * After a reconnect, the push subscription is renewed for the quoted contract when one is
	 * known; otherwise a quote query still waiting for its reply (non-empty pendingQueryKey) is
	 * sent again with the same key.
	 */
	@Override
	public void onStateChanged(INetworkStatusListener.NetworkState state) {
		if (state == INetworkStatusListener.NetworkState.RECONNECT) {
			if (bidAskInfos != null && bidAskInfos[0].code != null) {
				mainContext.dispatchToSubscriber(this, bidAskInfos[0].code, true);
			} else if (pendingQueryKey != null && pendingQueryKey.length() > 0) {
				mainContext.requestDataFull(this, pendingQueryKey, "STK",
						100000, NetworkHandle.Server.QUERY);
			}
		}
	}

	/**
	 * Binds the kind and account spinners and gives each cell a bid/ask adapter. Then, if onNotify
	 * delivered leg fields, it picks the kind and builds pendingOrderText for initOrderSpinners to
	 * parse. It must run after refresh has inflated frontForm, cellF and cellO.
	 */
	public void recreateConnections() {
		kindSpinner = (Spinner) frontForm.findViewById(ViewIds.Spinner_FOKind);
		// When getFo() returns 1, only two kinds are offered, so the kind position for option
		// single becomes 1 instead of 2 in the selections below.
		tpKind = TPParameters.getInstance().getFo();
		if (tpKind == 1) {
			kindLabels = new String[] { "期貨單式", "選擇權單式" };
		}
		ArrayAdapter kindAdapter = createStringAdapter(kindLabels);
		kindSpinner.setAdapter(kindAdapter);
		kindSpinner.setOnItemSelectedListener(kindSelectListener);

		// The account list shows display names while getSelectedUser reads the account numbers at
		// the same position, so both lists must come back in the same order.
		accountSpinner = (Spinner) frontForm.findViewById(ViewIds.Spinner_FAccount);
		ArrayAdapter adapter = createStringAdapter(userGroup
				.getAccountDisplayNames(mainContext.getActivity(), 1));
		accountSpinner.setAdapter(adapter);
		accountSpinner.setSelection(userGroup.getCurrentAccountIndex(
				mainContext.getActivity(), 1));
		accountSpinner.setOnItemSelectedListener(accountSelectListener);

		// Each cell gets its own bid/ask adapter with this class as listener, so onBidAskClick
		// fires whichever cell is active.
		OrderBestBidAskView bestBidAskView = (OrderBestBidAskView) cellF
				.findViewById(ViewIds.order_best_bid_ask_layout);
		bestBidAskView.setAdapter(new BidAskListAdapter(mainContext.getActivity(), null));
		bestBidAskView.getAdapter().setListener(this);

		OrderBestBidAskView co_bestBidAskView = (OrderBestBidAskView) cellO
				.findViewById(ViewIds.order_best_bid_ask_layout);
		co_bestBidAskView.setAdapter(new BidAskListAdapter(mainContext.getActivity(),
				null));
		co_bestBidAskView.getAdapter().setListener(this);

		if (this.selectedLegs != null) {
			// For these two modes selectedLegs[1] is already a contract text: 10 characters means
			// option single, no "/" means futures single, and a "/" means futures spread.
			if (statusCode == 100109
					|| statusCode == 100154) {
				this.pendingOrderText = this.selectedLegs[1];
				if (this.pendingOrderText.length() == 10) {
					/* 選擇權單式 */
					if (tpKind == 0) {
						kindSpinner.setSelection(2);
					} else {
						kindSpinner.setSelection(1);
					}
				} else if (this.pendingOrderText.indexOf("/") == -1) {
					/* 期貨單式 */
					if (!accountInfo.isFutureShort()) {
						// Without the short futures format, a 6-character futures code is reported
						// as unavailable and the page is completed, although the kind is still
						// selected afterwards.
						if (this.pendingOrderText.length() == 6) {
							mainContext.onComplete(9, this.mainListener);
							mainContext.showMessage(7,
									accountInfo.getMessage("FO_STOCK_UNAVAILBLE"));
						}
					}
					kindSpinner.setSelection(0);

				} else {
					/* 期貨價差 */
					if (!accountInfo.isFutureShort()) {
						// Same check for spreads: without the short format, a text longer than 10
						// characters is reported and the page completed.
						if (this.pendingOrderText.length() > 10) {
							mainContext.onComplete(9, this.mainListener);
							mainContext.showMessage(7,
									accountInfo.getMessage("FO_STOCK_UNAVAILBLE"));
						}
					}
					kindSpinner.setSelection(1);
				}
			} else {
				// Otherwise the contract text is built from the separate fields. An empty strike
				// (index 4) means futures, and an empty second month (index 3) then means a single
				// leg; a non-empty strike means options, and an empty second strike (index 5) then
				// means a single leg.
				StringBuffer stringBuffer = new StringBuffer();
				if (selectedLegs[4].equals("")) {
					if (selectedLegs[3].equals("")) {
						/* 期貨單式 */
						kindSpinner.setSelection(0);
						stringBuffer.append(selectedLegs[1]);
						if (accountInfo.isFutureShort()) {
							stringBuffer
							.append(numberFormatter
									.formatContractLabel(selectedLegs[2]));
							
						} else {							
							// The month code comes from the month field: characters 4-5 are parsed
							// as an int for monthNumberToCode and character 3 is appended. For a
							// six-digit field ending in "507", monthNumberToCode(7) is followed by
							// "5".
							stringBuffer
							.append(numberFormatter
									.monthNumberToCode(Integer
									.parseInt(selectedLegs[2]
									.substring(4,6)))
									+selectedLegs[2]
									.substring(3,4));

						}
					} else {
						/* 期貨價差 */
						kindSpinner.setSelection(1);
						// In the short futures format with a weekly ("W") leg, each leg is
						// formatted with formatContractLabel and the product code is repeated
						// after the "/", so both sides of the spread carry full codes.
						if (accountInfo.isFutureShort()
								&& (selectedLegs[2].contains("W") || selectedLegs[3]
										.contains("W"))) {
							stringBuffer.append(selectedLegs[1]);
							stringBuffer
									.append(numberFormatter
											.formatContractLabel(selectedLegs[2]));
							stringBuffer.append("/");
							stringBuffer.append(selectedLegs[1]);
							stringBuffer
									.append(numberFormatter
											.formatContractLabel(selectedLegs[3]));

						} else {
							// Otherwise the product code appears once, followed by the two month
							// codes joined by "/"; initOrderSpinners splits this as the two
							// characters before the slash and everything after it.
							stringBuffer.append(selectedLegs[1]);
							stringBuffer
							            .append(numberFormatter
							            .monthNumberToCode(Integer
							            .parseInt(selectedLegs[2]
                           	            .substring(4,6)))
							            +selectedLegs[2]
							            .substring(3,4));
							
							stringBuffer.append("/");
							stringBuffer
							             .append(numberFormatter
							             .monthNumberToCode(Integer
							             .parseInt(selectedLegs[3]
						                 .substring(4,6)))
							             +selectedLegs[3]
							             .substring(3,4));

						}
					}
				} else {
					if (selectedLegs[5].equals("")) {
						/* 選擇權單式 */
						if (tpKind == 0) {
							kindSpinner.setSelection(2);
						} else {
							kindSpinner.setSelection(1);
						}
						// Option code: fixContractCode(product, month), then the strike, then the
						// call/put month letter from monthCodeToLetter, then character 3 of the
						// month field. initOrderSpinners later cuts a 10-character result into 3,
						// 5, 1 and 1 characters.
						String stk = selectedLegs[1];
						stringBuffer.append(numberFormatter.fixContractCode(
								stk, selectedLegs[2]));
						StringBuffer strickPriceBuffer = new StringBuffer(
								selectedLegs[4]);
						// Only the first "." is removed, and the strike is left-padded with zeros
						// to at least five characters, so "98.5" becomes "985" and then "00985". A
						// longer strike stays longer and shifts the later cuts.
						if (strickPriceBuffer.indexOf(".") != -1) {
							int position = strickPriceBuffer.indexOf(".");
							strickPriceBuffer.delete(position, position + 1);
						}
						while (strickPriceBuffer.length() < 5) {
							strickPriceBuffer.insert(0, "0");
						}
						stringBuffer.append(strickPriceBuffer.toString());
						stringBuffer
								.append(numberFormatter.monthCodeToLetter(
										selectedLegs[2].substring(4, 6),
										selectedLegs[8].equals("C")));
						stringBuffer.append(selectedLegs[2].substring(3, 4));

					} else {
						/* 選擇權複式 */
						kindSpinner.setSelection(3);
						// Combo: two option codes built the same way and joined with ","; the
						// second uses the second month, the second strike and selectedLegs[9] for
						// call/put.
						String stk = selectedLegs[1];
						stringBuffer.append(numberFormatter.fixContractCode(
								stk, selectedLegs[2]));
						StringBuffer strickPriceBuffer = new StringBuffer(
								selectedLegs[4]);
						if (strickPriceBuffer.indexOf(".") != -1) {
							int position = strickPriceBuffer.indexOf(".");
							strickPriceBuffer.delete(position, position + 1);
						}
						while (strickPriceBuffer.length() < 5) {
							strickPriceBuffer.insert(0, "0");
						}
						stringBuffer.append(strickPriceBuffer.toString());
						
						stringBuffer
								.append(numberFormatter.monthCodeToLetter(
										selectedLegs[2].substring(4, 6),
										selectedLegs[8].equals("C")));
						stringBuffer.append(selectedLegs[2].substring(3, 4));
						stringBuffer.append(",");
						stringBuffer.append(numberFormatter.fixContractCode(
								selectedLegs[1], selectedLegs[3]));
						StringBuffer strickPriceBuffer2 = new StringBuffer(
								selectedLegs[5]);
						if (strickPriceBuffer2.indexOf(".") != -1) {
							int position = strickPriceBuffer2.indexOf(".");
							strickPriceBuffer2.delete(position, position + 1);
						}
						while (strickPriceBuffer2.length() < 5) {
							strickPriceBuffer2.insert(0, "0");
						}
						stringBuffer.append(strickPriceBuffer2.toString());
						stringBuffer.append(numberFormatter.monthCodeToLetter(
								selectedLegs[3].substring(4, 6), selectedLegs[9].equals("C")));
						stringBuffer.append(selectedLegs[3].substring(3, 4));

					}
				}
				
				// pendingOrderText is replaced only when something was built, so an empty buffer
				// keeps any earlier value.
				if (stringBuffer.length() > 0) {
					this.pendingOrderText = stringBuffer.toString();
				}
			}

		}
		// A new layout pass and redraw are requested because the spinner selections above may have
		// changed the form.
		frontForm.requestLayout();
		frontForm.invalidate();
	}

	@Override
	public void setEditable(boolean editable) {
	}

	/**
	 * Two touch indexes close the form by completing to the stored page and report the event as
	 * handled; all others are left unhandled.
	 */
	@Override
	public boolean handleTouch(int index, View v, MotionEvent event,
			String[] extraInfo) {
		boolean handled = false;
		switch (index) {
		case 400009:
		case 400002:
			mainContext.onComplete(9, mainListener);
			handled = true;
			break;
		}
		return handled;
	}

	@Override
	public boolean canHandle(int request) {
		return false;
	}

	/**
	 * Forces a ClearAll on the push server whatever the order settings say, then dismisses any
	 * loading dialog.
	 */
	@Override
	public void release() {
		super.release();
		clearAllIfNeeded(true);
		hideProgress();
	}

	/**
	 * Stores the leg array for the next recreateConnections; the cast throws for anything that is
	 * not a String[].
	 */
	@Override
	public void onNotify(Object obj) {
		this.selectedLegs = (String[]) obj;
	}

	@Override
	public void onMessage(String qk) {
		this.priceText = qk;
	}

	/**
	 * Binds the trade, time-in-force and position spinners and the buttons of the active cell,
	 * applies the preferred condition through syncCombo, then parses any pendingOrderText into
	 * pendingBundle. submitButton, the three quote TextViews and tradeSideLabels are used without
	 * null checks, so they must be set first.
	 */
	final void initOrderSpinners() {
		tradeSpinner = (Spinner) this.activeCell.findViewById(ViewIds.Spinner_TRADE);
		ArrayAdapter tradeAdapter = createStringAdapter(tradeSideLabels);
		tradeSpinner.setAdapter(tradeAdapter);
		selectSpinner = (Spinner) this.activeCell.findViewById(ViewIds.Spinner_SELECT);
		// Kind positions 0-2 get ROD, IOC and FOK; position 3 (option combo, when four kinds
		// exist) gets only IOC and FOK. This is why fillOrderFromForm and syncCombo encode the
		// combo condition separately.
		ArrayAdapter selectAdapter = (kindSpinner.getSelectedItemPosition() <= 2) ? createStringAdapter(timeInForceAll)
				: createStringAdapter(timeInForceIoc);
		selectSpinner.setAdapter(selectAdapter);
		productSpinner = (Spinner) this.activeCell.findViewById(ViewIds.Spinner_KIND);
		ArrayAdapter kindAdapter = createStringAdapter(positionLabels);
		productSpinner.setAdapter(kindAdapter);

		tradeSpinner.setOnItemSelectedListener(tradeSelectListener);
		selectSpinner.setOnItemSelectedListener(selectSelectListener);	
		submitButton.setOnClickListener(submitClickListener);
		activeCell.findViewById(ViewIds.But_GetPrice).setOnClickListener(
				queryClickListener);
		activeCell.findViewById(ViewIds.BTN_F_OK).setOnClickListener(resetClickListener);
		activeCell.findViewById(ViewIds.BTN_F_CANCEL).setOnClickListener(backClickListener);
		bidPriceView.setOnClickListener(buttonClickListener);
		askPriceView.setOnClickListener(buttonClickListener);
		lastPriceView.setOnClickListener(buttonClickListener);
		decreaseImage = (ImageView) activeCell.findViewById(ViewIds.IV_DEC);
		increaseImage = (ImageView) activeCell.findViewById(ViewIds.IV_IN);
		decreaseImage.setOnClickListener(decreaseClickListener);
		increaseImage.setOnClickListener(increaseClickListener);

		// syncCombo needs selectSpinner, which was bound just above.
		syncCombo();
		if (pendingOrderText != null && !pendingOrderText.equals("")) {
			// A text of 10 or more characters without "/" is an option code: exactly 10 is single,
			// and longer is a combo joined by ",". Any other text without "/" is futures single,
			// and a text with "/" is a futures spread.
			if (pendingOrderText.length() >= 10
					&& pendingOrderText.indexOf("/") == -1) {
				if (pendingOrderText.length() == 10) {
					/* 選擇權單式 */
					String[] contract = new String[4];
					// The code is split 3/5/1/1 into product part, strike, call/put month letter
					// and year digit, so "XY400985C5" gives "XY4", "00985", "C" and "5".
					contract[0] = pendingOrderText.substring(0, 3);
					contract[1] = pendingOrderText.substring(3, 8);
					contract[2] = pendingOrderText.substring(8, 9);
					contract[3] = pendingOrderText.substring(9);
					String stockCode = contract[0];
					// When the third character is 1, 2, 4 or 5, the product part becomes its first
					// two characters plus "O", so "XY4" is looked up as "XYO"; other product parts
					// are looked up unchanged.
					if (contract[0].substring(2, 3).equals("1")
							|| contract[0].substring(2, 3).equals("2")
							|| contract[0].substring(2, 3).equals("4")
							|| contract[0].substring(2, 3).equals("5")) {
						stockCode = contract[0].substring(0, 2) + "O";
					}
					// Only a product found in productCodes leads to the STK/TARGET bundle;
					// otherwise selectProduct has already shown the unavailable message.
					if (selectProduct(stockCode)) {
						this.pendingBundle
								.putString("STK", pendingOrderText);
						this.pendingBundle.putStringArray("TARGET", contract);
					}

				} else {
					/* 選擇權複式 */
					String[] contract = new String[8];
					// Both comma-separated halves are cut the same 3/5/1/1 way into an 8-element
					// target, and only the first half decides the product.
					String[] temp = pendingOrderText.split(",");
					contract[0] = temp[0].substring(0, 3);
					contract[1] = temp[0].substring(3, 8);
					contract[2] = temp[0].substring(8, 9);
					contract[3] = temp[0].substring(9);
					contract[4] = temp[1].substring(0, 3);
					contract[5] = temp[1].substring(3, 8);
					contract[6] = temp[1].substring(8, 9);
					contract[7] = temp[1].substring(9);

					String stockCode = contract[0];
					if (contract[0].substring(2, 3).equals("1")
							|| contract[0].substring(2, 3).equals("2")
							|| contract[0].substring(2, 3).equals("4")
							|| contract[0].substring(2, 3).equals("5")) {
						stockCode = contract[0].substring(0, 2) + "O";
					}
					if (selectProduct(stockCode)) {
						this.pendingBundle
								.putString("STK", pendingOrderText);
						this.pendingBundle.putStringArray("TARGET", contract);
					}
				}

			} else if (pendingOrderText.indexOf("/") == -1) {
				// 期貨單式
				String[] contract = new String[2];
				
				// Futures single: in the short format, a 6-character text keeps its last three
				// characters as the month code; otherwise the last two are kept, so "ABCF4" gives
				// "ABC" and "F4".
				if (accountInfo.isFutureShort() && pendingOrderText.length() == 6) {
					contract[0] = pendingOrderText.substring(0, pendingOrderText.length() - 3);
					contract[1] = pendingOrderText.substring(pendingOrderText.length() - 3);
				} else {
					contract[0] = pendingOrderText.substring(0, pendingOrderText.length() - 2);
					contract[1] = pendingOrderText.substring(pendingOrderText.length() - 2);
				}					
				if (selectProduct(contract[0])) {
					this.pendingBundle.putString("STK", pendingOrderText);
					this.pendingBundle.putStringArray("TARGET", contract);
				}
			} else {
				/* 期貨價差 */
				String[] contract = new String[3];
				// Long spread texts go through getContractPrefix/getContractSuffix on both halves.
				// Short ones take the two characters before "/" as the first month and everything
				// after it as the second, so "ABCF4/G4" gives "ABC", "F4" and "G4".
				if (pendingOrderText.indexOf("/") != -1
						&& pendingOrderText.length() > 10) {
					String[] names = pendingOrderText.split("/");
					contract[0] = numberFormatter.getContractPrefix(names[0]);
					contract[1] = numberFormatter.getContractSuffix(names[0]);
					contract[2] = numberFormatter.getContractSuffix(names[1]);
				} else {
					int slash = pendingOrderText.indexOf("/");
					contract[0] = pendingOrderText.substring(0, slash - 2);
					contract[1] = pendingOrderText.substring(slash - 2, slash);
					contract[2] = pendingOrderText.substring(slash + 1);
				}
				if (selectProduct(contract[0])) {
					this.pendingBundle.putString("STK", pendingOrderText);
					this.pendingBundle.putStringArray("TARGET", contract);
				}
			}
			// Cleared so the carried-in contract is applied once; later calls skip this block.
			pendingOrderText = null;
		}
	}

	/**
	 * @param stockCode Product code
	 * @return success | fail
	 */
	private boolean selectProduct(String stockCode) {
		// Selects the first product matching stockCode, ignoring case. count reaches
		// productCodes.length only when no entry matched, and then the unavailable message is
		// shown and false returned. setSelection on the trade spinner notifies its item-selected
		// listener when the position changes.
		boolean success = false;
		/** fail count */
		int count = 0;
		for (int index = 0; index < productCodes.length; index++) {
			if (stockCode.equalsIgnoreCase(productCodes[index])) {
				this.tradeSpinner.setSelection(index);
				break;
			}
			count++;
		}
		if (productCodes.length == count) {
			mainContext.showMessage(7, accountInfo.getMessage("FO_STOCK_UNAVAILBLE"));
		} else {
			success = true;
		}
		return success;
	}

	/**
	 * Clears the cell for the kind at this spinner position. Every leg hint goes back to "--",
	 * which fillOrderFromForm treats as no product chosen; the price and mode are reset through
	 * setPriceMode(-1); the quantity returns to 1 or to the saved preference (value 10 for futures
	 * kinds, 11 for option kinds). bidAskInfos is dropped for any index.
	 */
	void resetFormByMode(int index) {
		switch (index) {
		case 0:
			((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setText("--");
			((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setHint("--");
			((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).setText("--");
			((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).setHint("--");
			setPriceMode(-1);
			priceInput.setText("");
			// The quantity starts at "1" and is overwritten only when order settings exist.
			quantityInput.setText("1");
			if (hasOrderSetting) {
				quantityInput.setText(orderSetting.getValue(10));
			}
			this.bidPriceView.setText("--");
			this.askPriceView.setText("--");
			this.lastPriceView.setText("--");
			formScroll.setBackgroundColor(0xfff2f1d7);
			if (exchangeView != null && exchangeRow != null) {
				exchangeRow.setVisibility(View.GONE);
			}
			break;
		case 1:
			((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setText("--");
			((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setHint("--");
			// The second-leg views are checked for null because the layout may lack them; the
			// single-leg fields are used without a check.
			if (activeCell.findViewById(ViewIds.TV_BS2) != null) {
				((TextView) activeCell.findViewById(ViewIds.TV_BS2)).setText("--");
				((TextView) activeCell.findViewById(ViewIds.TV_BS2)).setHint("--");
			}
			((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).setText("--");
			((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).setHint("--");
			if (activeCell.findViewById(ViewIds.TV_DATE2) != null) {
				((TextView) activeCell.findViewById(ViewIds.TV_DATE2)).setText("--");
				((TextView) activeCell.findViewById(ViewIds.TV_DATE2)).setHint("--");
			}
			setPriceMode(-1);
			priceInput.setText("");
			quantityInput.setText("1");
			if (hasOrderSetting) {
				quantityInput.setText(orderSetting.getValue(10));
			}
			this.bidPriceView.setText("--");
			this.askPriceView.setText("--");
			this.lastPriceView.setText("--");
			formScroll.setBackgroundColor(0xfff2f1d7);
			if (exchangeView != null && exchangeRow != null) {
				exchangeRow.setVisibility(View.GONE);
			}
			break;
		// Option kinds leave the three quote TextViews as they are; only the futures kinds reset
		// them to "--".
		case 2:
			((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setText("--");
			((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setHint("--");
			((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).setText("--");
			((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).setHint("--");
			((TextView) activeCell.findViewById(ViewIds.TV_MONEY1)).setText("--");
			((TextView) activeCell.findViewById(ViewIds.TV_MONEY1)).setHint("--");
			((TextView) activeCell.findViewById(ViewIds.TV_CP1)).setText("--");
			((TextView) activeCell.findViewById(ViewIds.TV_CP1)).setHint("--");
			setPriceMode(-1);
			priceInput.setText("");
			quantityInput.setText("1");
			if (hasOrderSetting) {
				quantityInput.setText(orderSetting.getValue(11));
			}
			formScroll.setBackgroundColor(0xfff2f1d7);
			if (exchangeView != null && exchangeRow != null) {
				exchangeRow.setVisibility(View.GONE);
			}
			break;
		case 3:
			((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setText("--");
			((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setHint("--");
			if (activeCell.findViewById(ViewIds.TV_BS2) != null) {
				((TextView) activeCell.findViewById(ViewIds.TV_BS2)).setText("--");
				((TextView) activeCell.findViewById(ViewIds.TV_BS2)).setHint("--");
			}
			((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).setText("--");
			((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).setHint("--");
			if (activeCell.findViewById(ViewIds.TV_DATE2) != null) {
				((TextView) activeCell.findViewById(ViewIds.TV_DATE2)).setText("--");
				((TextView) activeCell.findViewById(ViewIds.TV_DATE2)).setHint("--");
			}
			((TextView) activeCell.findViewById(ViewIds.TV_MONEY1)).setText("--");
			((TextView) activeCell.findViewById(ViewIds.TV_MONEY1)).setHint("--");
			if (activeCell.findViewById(ViewIds.TV_MONEY2) != null) {
				((TextView) activeCell.findViewById(ViewIds.TV_MONEY2)).setText("--");
				((TextView) activeCell.findViewById(ViewIds.TV_MONEY2)).setHint("--");
			}
			((TextView) activeCell.findViewById(ViewIds.TV_CP1)).setText("--");
			((TextView) activeCell.findViewById(ViewIds.TV_CP1)).setHint("--");
			if (activeCell.findViewById(ViewIds.TV_CP2) != null) {
				((TextView) activeCell.findViewById(ViewIds.TV_CP2)).setText("--");
				((TextView) activeCell.findViewById(ViewIds.TV_CP2)).setHint("--");
			}
			setPriceMode(-1);
			priceInput.setText("");
			quantityInput.setText("1");
			if (hasOrderSetting) {
				quantityInput.setText(orderSetting.getValue(11));
			}
			formScroll.setBackgroundColor(0xfff2f1d7);
			if (exchangeView != null && exchangeRow != null) {
				exchangeRow.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		// bidAskInfos is cleared even for an unknown index, so onData ignores push data until a
		// new GETSTK reply arrives.
		bidAskInfos = null;
	}

	/**
	 * Copies the active cell into order and returns the collected error text, one message per
	 * line; an empty buffer means the form is valid. While leg 1's hint is still "--" it returns
	 * at once with the product warning and leaves the rest of order unset.
	 */
	private StringBuffer fillOrderFromForm(OrderRequest order) {
		StringBuffer sb = new StringBuffer();
		int index = kindSpinner.getSelectedItemPosition();
		// The branches match the label rather than the position, so they stay right when only two
		// kinds exist.
		if (kindLabels[index].equals("期貨單式")) {
			if (((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getHint()
					.toString().equals("--")) {
				sb.append(accountInfo.getMessage("FO_PRODUCTS_W"));				
				return sb;
			} else {
				order.setBuySell1(((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getHint()
						.toString());
				order.setBuySellText1(((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getText()
						.toString());
			}
			
			String date = ((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).getHint().toString();
			// Futures months pass the TV_DATE1 hint through buildMonthLabel(false, ...), and the
			// same value serves as both code and text.
			date = numberFormatter.buildMonthLabel(false, date);
			order.setMonth1(date);
			order.setMonthText1(order.getMonth1());
			order.setStockId(productCodes[tradeSpinner.getSelectedItemPosition()]);
			// Condition from the time-in-force position: 0 gives "", 1 gives "2" and 2 gives "1",
			// which in the full list means ROD, IOC and FOK.
			order.setCondition(selectSpinner.getSelectedItemPosition() == 0 ? "" : String
					.valueOf(selectSpinner.getSelectedItemPosition() == 1 ? 2
							: 1));
			// The quote's remark is copied only when bit 0x400 of its flags is set and a remark
			// exists.
			if (bidAskInfos != null && bidAskInfos[0] != null
					&& (bidAskInfos[0].flags & 0x400L) > 0L) {
				if (bidAskInfos[0].remark != null)
					order.remark = bidAskInfos[0].remark;
			}
		} else if (kindLabels[index].equals("期貨價差")) {
			if (((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getHint()
					.toString().equals("--")) {
				sb.append(accountInfo.getMessage("FO_PRODUCTS_W"));
				return sb;
			} else {
				order.setBuySell1(((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getHint()
						.toString());
				order.setBuySellText1(((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getText()
						.toString());
				order.setBuySell2(((TextView) activeCell.findViewById(ViewIds.TV_BS2)).getHint()
						.toString());
				order.setBuySellText2(((TextView) activeCell.findViewById(ViewIds.TV_BS2)).getText()
						.toString());
			}
			String date = ((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).getHint().toString();
			date = numberFormatter.buildMonthLabel(false, date);
			order.setMonth1(date);
			order.setMonthText1(order.getMonth1());
			date = ((TextView) activeCell.findViewById(ViewIds.TV_DATE2)).getHint().toString();
			date = numberFormatter.buildMonthLabel(false, date);
			order.setMonth2(date);
			order.setMonthText2(order.getMonth2());
			order.setStockId(productCodes[tradeSpinner.getSelectedItemPosition()]);
			order.setCondition(selectSpinner.getSelectedItemPosition() == 0 ? "" : String
					.valueOf(selectSpinner.getSelectedItemPosition() == 1 ? 2
							: 1));
			if (bidAskInfos != null && bidAskInfos[0] != null
					&& (bidAskInfos[0].flags & 0x400L) > 0L) {
				if (bidAskInfos[0].remark != null)
					order.remark = bidAskInfos[0].remark;
			}
		} else if (kindLabels[index].equals("選擇權單式")) {
			if (((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getHint()
					.toString().equals("--")) {
				sb.append(accountInfo.getMessage("FO_PRODUCTS_W"));
				return sb;
			} else {
				order.setBuySell1(((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getHint()
						.toString());
				order.setBuySellText1(((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getText()
						.toString());
			}
			// Options send the TV_DATE1 hint as the month code, the TV_MONEY1 text (the decimal
			// strike) as both strike and strike text, and the TV_CP1 hint ("C" or "P").
			order.setMonth1(((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).getHint()
					.toString());
			order.setMonthText1(((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).getText()
					.toString());
			order.setStrike1(((TextView) activeCell.findViewById(ViewIds.TV_MONEY1)).getText()
					.toString());
			order.setStrikeText1(((TextView) activeCell.findViewById(ViewIds.TV_MONEY1)).getText()
					.toString());
			order.setCallPut1(((TextView) activeCell.findViewById(ViewIds.TV_CP1)).getHint()
					.toString());
			order.setCallPutText1(((TextView) activeCell.findViewById(ViewIds.TV_CP1)).getText()
					.toString());
			order.setCondition(selectSpinner.getSelectedItemPosition() == 0 ? "" : String
					.valueOf(selectSpinner.getSelectedItemPosition() == 1 ? 2
							: 1));
			order.setStockId(productCodes[tradeSpinner.getSelectedItemPosition()]);
		} else if (kindLabels[index].equals("選擇權複式")) {
			if (((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getHint()
					.toString().equals("--")) {
				sb.append(accountInfo.getMessage("FO_PRODUCTS_W"));
				return sb;
			} else {
				order.setBuySell1(((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getHint()
						.toString());
				order.setBuySellText1(((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getText()
						.toString());
				order.setBuySell2(((TextView) activeCell.findViewById(ViewIds.TV_BS2)).getHint()
						.toString());
				order.setBuySellText2(((TextView) activeCell.findViewById(ViewIds.TV_BS2)).getText()
						.toString());
			}

			order.setMonth1(((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).getHint()
					.toString());
			order.setMonthText1(((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).getText()
					.toString());
			order.setMonth2(((TextView) activeCell.findViewById(ViewIds.TV_DATE2)).getHint()
					.toString());
			order.setMonthText2(((TextView) activeCell.findViewById(ViewIds.TV_DATE2)).getText()
					.toString());
			order.setStrike1(((TextView) activeCell.findViewById(ViewIds.TV_MONEY1)).getText()
					.toString());
			order.setStrikeText1(((TextView) activeCell.findViewById(ViewIds.TV_MONEY1)).getText()
					.toString());
			order.setStrike2(((TextView) activeCell.findViewById(ViewIds.TV_MONEY2)).getText()
					.toString());
			order.setStrikeText2(((TextView) activeCell.findViewById(ViewIds.TV_MONEY2)).getText()
					.toString());
			order.setCallPut1(((TextView) activeCell.findViewById(ViewIds.TV_CP1)).getHint()
					.toString());
			order.setCallPutText1(((TextView) activeCell.findViewById(ViewIds.TV_CP1)).getText()
					.toString());
			order.setCallPut2(((TextView) activeCell.findViewById(ViewIds.TV_CP2)).getHint()
					.toString());
			order.setCallPutText2(((TextView) activeCell.findViewById(ViewIds.TV_CP2)).getText()
					.toString());
			// The combo list starts at IOC, so position 0 maps to "2" and any other position to
			// "1", the same codes IOC and FOK get in the other kinds.
			order.setCondition(selectSpinner.getSelectedItemPosition() == 0 ? "2" : "1");
			// The strategy code is looked up by the displayed strategy name; nothing sets it when
			// strategySpinner is null.
			if (strategySpinner != null) {
				order.setStrategyCode(StrategyInfo.getInstance().getInfoByName2(
						this.strategySpinner.getSelectedItem().toString()).getTYPE());
			}
			order.setStockId(productCodes[tradeSpinner.getSelectedItemPosition()]);
		}

		// The position type comes from a per-kind table keyed by the position label. An exception,
		// for example from a null table, falls back to the spinner position as a string, while a
		// label absent from an existing table just yields null.
		try {
			if (kindLabels[index].equals("期貨單式")) {
				order.setPositionType((String) TPParameters.getInstance().getF1otrade()
						.get(productSpinner.getSelectedItem().toString()));
			} else if (kindLabels[index].equals("期貨價差")) {
				order.setPositionType((String) TPParameters.getInstance().getF2otrade()
						.get(productSpinner.getSelectedItem().toString()));
			} else if (kindLabels[index].equals("選擇權單式")) {
				order.setPositionType((String) TPParameters.getInstance().getO1otrade()
						.get(productSpinner.getSelectedItem().toString()));
			} else if (kindLabels[index].equals("選擇權複式")) {
				order.setPositionType((String) TPParameters.getInstance().getO2otrade()
						.get(productSpinner.getSelectedItem().toString()));
			}
		} catch (Exception e) {
			order.setPositionType(String.valueOf(productSpinner.getSelectedItemPosition()));
			e.printStackTrace();
		}

		// getStockId must not be null here; an empty id adds the missing-id message.
		if (order.getStockId().equals("")) {
			if (sb.length() > 0)
				sb.append("\n");
			sb.append(accountInfo.getMessage("FO_ID_EMPTY"));
		}
		String price = ((TextView) activeCell.findViewById(ViewIds.ET_FO_PRICE)).getText().toString();
		// "市價" and "範圍市價", the words setPriceMode writes, become price codes "M" and "N". Any
		// other text must parse as a float and is sent as both price code and price, so "12.5" is
		// kept as typed and "abc" adds the empty-price message.
		if (!price.equals("")) {
			if (price.equals("市價")) {
				order.setPriceCode("M");
			} else if (price.equals("範圍市價")) {
				order.setPriceCode("N");
			} else {
				try {
					Float.parseFloat(price);
					order.setPriceCode(price);
					order.setPrice(price);
				} catch (Exception ex) {
					if (sb.length() > 0) {
						sb.append("\n");
					}
					sb.append(accountInfo.getMessage("FO_P_EMPTY"));
				}
			}
		} else {
			if (sb.length() > 0)
				sb.append("\n");
			sb.append(accountInfo.getMessage("FO_P_EMPTY"));
		}
		String quantity = ((TextView) activeCell.findViewById(ViewIds.ET_FO_VOL)).getText().toString();
		if (!quantity.equals("")) {
			// The quantity is parsed without a catch, so the field must hold an integer. Zero or
			// below adds the zero-quantity message, and an empty field adds the empty-quantity
			// message.
			if (Integer.parseInt(quantity) > 0) {
				order.setQuantity(quantity);
			} else {
				if (sb.length() > 0) {
					sb.append("\n");
				}
				sb.append(accountInfo.getMessage("FO_Q_IS_ZERO"));
			}
		} else {
			if (sb.length() > 0) {
				sb.append("\n");
			}
			sb.append(accountInfo.getMessage("FO_Q_EMPTY"));
		}
		// Display texts are filled even when errors were found; submitOrder uses them only after
		// the error buffer comes back empty.
		order.setAccountText(accountSpinner.getSelectedItem().toString());
		order.setStockName(tradeSpinner.getSelectedItem().toString());
		order.setConditionText(selectSpinner.getSelectedItem().toString());
		order.setPositionText(productSpinner.getSelectedItem().toString());
		order.setPriceText(price);

		return sb;
	}

	/**
	 * Maps a kind label to formMode 0-3, and an unknown label falls back to 0. Callers pass the
	 * label, so the mapping holds when kindLabels has only two entries.
	 */
	void setOrderTypeFromText(String text) {
		if (text.equals("期貨單式")) {
			formMode = 0;
		} else if (text.equals("期貨價差")) {
			formMode = 1;
		} else if (text.equals("選擇權單式")) {
			formMode = 2;
		} else if (text.equals("選擇權複式")) {
			formMode = 3;
		} else {
			formMode = 0;
		}
	}

	/**
	 * 依策略設定買賣別、買權/賣權、月份及履約價選單的預設值與可否變更
	 * @param strategyInfo
	 */
	@SuppressLint("ResourceAsColor")
	void applyStrategyRadios(StrategyDetailInfo strategyInfo) {
		// Does nothing when the panel or the strategy is null. For buy/sell and call/put: "00"
		// checks the first button and leaves both usable; "01" checks the first, disables both and
		// hides the second; "03" checks the first and leaves both usable; "02" and "04" do the
		// same for the second button; "99" disables and hides both. Nothing here enables or shows
		// a button again, so one hidden by an earlier call stays hidden.
		if (radioPanel != null && strategyInfo != null) {

			// Buy and call buttons get red text, sell and put buttons green (0, 200, 0), and a
			// locked-out button turns gray.
			if (strategyInfo.getBS1().equals("00")) {
				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_B1)).setChecked(true);

				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_B1)).setTextColor(0xFFFF0000);
				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_S1)).setTextColor(Color
						.argb(0xFF, 0, 200, 0));
			} else if (strategyInfo.getBS1().equals("01")
					|| strategyInfo.getBS1().equals("03")) {

				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_B1)).setChecked(true);

				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_B1)).setTextColor(0xFFFF0000);
				if (strategyInfo.getBS1().equals("01")) {
					radioPanel
							.findViewById(ViewIds.RB_B1)
							.setEnabled(false);
					radioPanel
							.findViewById(ViewIds.RB_S1)
							.setEnabled(false);
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_S1))
							.setTextColor(Color.GRAY);
					radioPanel
							.findViewById(ViewIds.RB_S1)
							.setVisibility(View.INVISIBLE);
				} else {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_S1)).setTextColor(Color
							.argb(0xFF, 0, 200, 0));
				}

			} else if (strategyInfo.getBS1().equals("02")
					|| strategyInfo.getBS1().equals("04")) {

				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_S1)).setChecked(true);

				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_S1)).setTextColor(Color
						.argb(0xFF, 0, 200, 0));

				if (strategyInfo.getBS1().equals("02")) {
					radioPanel
							.findViewById(ViewIds.RB_B1)
							.setEnabled(false);
					radioPanel
							.findViewById(ViewIds.RB_S1)
							.setEnabled(false);
					((RadioButton) radioPanel.findViewById(ViewIds.RB_B1))
							.setTextColor(Color.GRAY);
					radioPanel
							.findViewById(ViewIds.RB_B1)
							.setVisibility(View.INVISIBLE);
				} else {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_B1))
							.setTextColor(0xFFFF0000);
				}
			} else if (strategyInfo.getBS1().equals("99")) {// 不顯示
				radioPanel
						.findViewById(ViewIds.RB_B1)
						.setEnabled(false);
				radioPanel
						.findViewById(ViewIds.RB_S1)
						.setEnabled(false);
				((RadioButton) radioPanel
				.findViewById(ViewIds.RB_B1))
				.setTextColor(Color.GRAY);
				((RadioButton) radioPanel
				.findViewById(ViewIds.RB_S1))
				.setTextColor(Color.GRAY);
				radioPanel
						.findViewById(ViewIds.RB_B1)
						.setVisibility(View.INVISIBLE);
				radioPanel
						.findViewById(ViewIds.RB_S1)
						.setVisibility(View.INVISIBLE);
			}

			if (strategyInfo.getBS2().equals("00")) {
				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_B2)).setChecked(true);
				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_B2)).setTextColor(0xFFFF0000);
				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_S2)).setTextColor(Color
						.argb(0xFF, 0, 200, 0));
			} else if (strategyInfo.getBS2().equals("01")
					|| strategyInfo.getBS2().equals("03")) {

				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_B2)).setChecked(true);

				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_B2)).setTextColor(0xFFFF0000);

				if (strategyInfo.getBS2().equals("01")) {
					radioPanel
							.findViewById(ViewIds.RB_B2)
							.setEnabled(false);
					radioPanel
							.findViewById(ViewIds.RB_S2)
							.setEnabled(false);
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_S2))
							.setTextColor(Color.GRAY);
					radioPanel
							.findViewById(ViewIds.RB_S2)
							.setVisibility(View.INVISIBLE);
				} else {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_S2)).setTextColor(Color
							.argb(0xFF, 0, 200, 0));
				}

			} else if (strategyInfo.getBS2().equals("02")
					|| strategyInfo.getBS2().equals("04")) {

				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_S2)).setChecked(true);
				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_S2)).setTextColor(Color
						.argb(0xFF, 0, 200, 0));

				if (strategyInfo.getBS2().equals("02")) {
					radioPanel
							.findViewById(ViewIds.RB_B2)
							.setEnabled(false);
					radioPanel
							.findViewById(ViewIds.RB_S2)
							.setEnabled(false);
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_B2))
							.setTextColor(Color.GRAY);
					radioPanel
							.findViewById(ViewIds.RB_B2)
							.setVisibility(View.INVISIBLE);
				} else {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_B2))
							.setTextColor(0xFFFF0000);
				}
			} else if (strategyInfo.getBS2().equals("99")) {// 不顯示
				radioPanel
						.findViewById(ViewIds.RB_B2)
						.setEnabled(false);
				radioPanel
						.findViewById(ViewIds.RB_S2)
						.setEnabled(false);
				((RadioButton) radioPanel
				.findViewById(ViewIds.RB_B2))
				.setTextColor(Color.GRAY);
				((RadioButton) radioPanel
				.findViewById(ViewIds.RB_S2))
				.setTextColor(Color.GRAY);
				radioPanel
						.findViewById(ViewIds.RB_B2)
						.setVisibility(View.INVISIBLE);
				radioPanel
						.findViewById(ViewIds.RB_S2)
						.setVisibility(View.INVISIBLE);
			}

			if (strategyInfo.getCP1().equals("00")) {

				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_C1)).setChecked(true);
				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_C1)).setTextColor(0xFFFF0000);
				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_P1)).setTextColor(Color
						.argb(0xFF, 0, 200, 0));
			} else if (strategyInfo.getCP1().equals("01")
					|| strategyInfo.getCP1().equals("03")) {

				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_C1)).setChecked(true);

				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_C1)).setTextColor(0xFFFF0000);

				if (strategyInfo.getCP1().equals("01")) {
					radioPanel
							.findViewById(ViewIds.RB_C1)
							.setEnabled(false);
					radioPanel
							.findViewById(ViewIds.RB_P1)
							.setEnabled(false);
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_P1))
							.setTextColor(Color.GRAY);
					radioPanel
							.findViewById(ViewIds.RB_P1)
							.setVisibility(View.INVISIBLE);
				} else {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_P1)).setTextColor(Color
							.argb(0xFF, 0, 200, 0));
				}

			} else if (strategyInfo.getCP1().equals("02")
					|| strategyInfo.getCP1().equals("04")) {
				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_P1)).setChecked(true);
				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_P1)).setTextColor(Color
						.argb(0xFF, 0, 200, 0));
				if (strategyInfo.getCP1().equals("02")) {
					radioPanel
							.findViewById(ViewIds.RB_C1)
							.setEnabled(false);
					radioPanel
							.findViewById(ViewIds.RB_P1)
							.setEnabled(false);
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_C1))
							.setTextColor(Color.GRAY);
					radioPanel
							.findViewById(ViewIds.RB_C1)
							.setVisibility(View.INVISIBLE);
				} else {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_C1))
							.setTextColor(0xFFFF0000);
				}
			} else if (strategyInfo.getCP1().equals("99")) {// 不顯示
				radioPanel
						.findViewById(ViewIds.RB_C1)
						.setEnabled(false);
				radioPanel
						.findViewById(ViewIds.RB_P1)
						.setEnabled(false);
				((RadioButton) radioPanel
				.findViewById(ViewIds.RB_P1))
				.setTextColor(Color.GRAY);
				((RadioButton) radioPanel
				.findViewById(ViewIds.RB_C1))
				.setTextColor(Color.GRAY);
				radioPanel
						.findViewById(ViewIds.RB_C1)
						.setVisibility(View.INVISIBLE);
				radioPanel
						.findViewById(ViewIds.RB_P1)
						.setVisibility(View.INVISIBLE);
			}

			if (strategyInfo.getCP2().equals("00")) {
				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_C2)).setChecked(true);
				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_C2)).setTextColor(0xFFFF0000);

				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_P2)).setTextColor(Color
						.argb(0xFF, 0, 200, 0));
			} else if (strategyInfo.getCP2().equals("01")
					|| strategyInfo.getCP2().equals("03")) {

				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_C2)).setChecked(true);
				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_C2)).setTextColor(0xFFFF0000);

				if (strategyInfo.getCP2().equals("01")) {
					radioPanel
							.findViewById(ViewIds.RB_C2)
							.setEnabled(false);
					radioPanel
							.findViewById(ViewIds.RB_P2)
							.setEnabled(false);
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_P2))
							.setTextColor(Color.GRAY);
					radioPanel
							.findViewById(ViewIds.RB_P2)
							.setVisibility(View.INVISIBLE);
				} else {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_P2)).setTextColor(Color
							.argb(0xFF, 0, 200, 0));
				}
			} else if (strategyInfo.getCP2().equals("02")
					|| strategyInfo.getCP2().equals("04")) {
				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_P2)).setChecked(true);
				((RadioButton) radioPanel
						.findViewById(ViewIds.RB_P2)).setTextColor(Color
						.argb(0xFF, 0, 200, 0));

				if (strategyInfo.getCP2().equals("02")) {
					radioPanel
							.findViewById(ViewIds.RB_C2)
							.setEnabled(false);
					radioPanel
							.findViewById(ViewIds.RB_P2)
							.setEnabled(false);
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_C2))
							.setTextColor(Color.GRAY);
					radioPanel
							.findViewById(ViewIds.RB_C2)
							.setVisibility(View.INVISIBLE);
				} else {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_C2))
							.setTextColor(0xFFFF0000);
				}
			} else if (strategyInfo.getCP2().equals("99")) {// 不顯示
				radioPanel
						.findViewById(ViewIds.RB_C2)
						.setEnabled(false);
				radioPanel
						.findViewById(ViewIds.RB_P2)
						.setEnabled(false);
				((RadioButton) radioPanel
				.findViewById(ViewIds.RB_C2))
				.setTextColor(Color.GRAY);
				((RadioButton) radioPanel
				.findViewById(ViewIds.RB_P2))
				.setTextColor(Color.GRAY);
				radioPanel
						.findViewById(ViewIds.RB_C2)
						.setVisibility(View.INVISIBLE);
				radioPanel
						.findViewById(ViewIds.RB_P2)
						.setVisibility(View.INVISIBLE);
			}
			// Month and strike spinners: "00" only enables; "01" selects position 0 and disables
			// with a dark background; "02" selects position 1 and disables; "99" disables with a
			// dark background. For "03" and "04": the first month leaves the selection for "03"
			// and selects position 1 for "04"; the strike spinners select 0 and 1; the second
			// month selects nothing. A selection is made only when the spinner already has an
			// adapter.
			if (strategyInfo.getDATE1().equals("00")) {
				radioPanel
						.findViewById(ViewIds.Spinner_M1)
						.setEnabled(true);
			} else if (strategyInfo.getDATE1().equals("01")
					|| strategyInfo.getDATE1().equals("03")) {

				Spinner month = (Spinner) radioPanel
						.findViewById(ViewIds.Spinner_M1);

				if (strategyInfo.getDATE1().equals("01")) {
					if (month.getAdapter() != null) {
						month.setSelection(0);
					}					
				}
				if (strategyInfo.getDATE1().equals("01")) {
					month.setEnabled(false);
					month.setBackgroundResource(android.R.color.background_dark);
				} else {
					month.setEnabled(true);
				}
			} else if (strategyInfo.getDATE1().equals("02")
					|| strategyInfo.getDATE1().equals("04")) {
				Spinner month = (Spinner) radioPanel
						.findViewById(ViewIds.Spinner_M1);
				if (month.getAdapter() != null) {
					month.setSelection(1);
				}
				if (strategyInfo.getDATE1().equals("02")
						&& strategyInfo.getDATE1().equals("02")) {
					month.setEnabled(false);
					month.setBackgroundResource(android.R.color.background_dark);
				} else {
					month.setEnabled(true);
				}
			} else if (strategyInfo.getDATE1().equals("99")) {// 不顯示
				radioPanel
						.findViewById(ViewIds.Spinner_M1)
						.setEnabled(false);
				radioPanel
						.findViewById(ViewIds.Spinner_M1)
						.setBackgroundResource(android.R.color.background_dark);
			}

			if (strategyInfo.getDATE2().equals("00")) {
				radioPanel
						.findViewById(ViewIds.Spinner_M2)
						.setEnabled(true);
			} else if (strategyInfo.getDATE2().equals("01")
					|| strategyInfo.getDATE2().equals("03")) {

				Spinner month2 = (Spinner) radioPanel
						.findViewById(ViewIds.Spinner_M2);
				if (strategyInfo.getDATE2().equals("01") && month2.getAdapter() != null) {
					month2.setSelection(0);
				}

				if (strategyInfo.getDATE2().equals("01")) {
					month2.setEnabled(false);
					month2.setBackgroundResource(android.R.color.background_dark);
				} else {
					month2.setEnabled(true);
				}

			} else if (strategyInfo.getDATE2().equals("02")
					|| strategyInfo.getDATE2().equals("04")) {
				Spinner month2 = (Spinner) radioPanel
						.findViewById(ViewIds.Spinner_M2);
				if (strategyInfo.getDATE2().equals("02") && month2.getAdapter() != null) {
					month2.setSelection(1);
				}

				if (strategyInfo.getDATE2().equals("02")) {
					month2.setEnabled(false);
					month2.setBackgroundResource(android.R.color.background_dark);
				} else {
					month2.setEnabled(true);
				}
			} else if (strategyInfo.getDATE2().equals("99")) {
				radioPanel
						.findViewById(ViewIds.Spinner_M2)
						.setEnabled(false);
				radioPanel
						.findViewById(ViewIds.Spinner_M2)
						.setBackgroundResource(android.R.color.background_dark);
			}

			if (strategyInfo.getSTPR1().equals("00")) {
				radioPanel
						.findViewById(ViewIds.Spinner_P1)
						.setEnabled(true);
			} else if (strategyInfo.getSTPR1().equals("01")
					|| strategyInfo.getSTPR1().equals("03")) {
				Spinner money = (Spinner) radioPanel
						.findViewById(ViewIds.Spinner_P1);
				if (money.getAdapter() != null) {
					money.setSelection(0);
				}

				if (strategyInfo.getSTPR1().equals("01")) {
					money.setEnabled(false);
					money.setBackgroundResource(android.R.color.background_dark);
				} else {
					money.setEnabled(true);
				}				
			} else if (strategyInfo.getSTPR1().equals("02")
					|| strategyInfo.getSTPR1().equals("04")) {
				Spinner money = (Spinner) radioPanel
						.findViewById(ViewIds.Spinner_P1);
				if (money.getAdapter() != null) {
					money.setSelection(1);
				}

				if (strategyInfo.getSTPR1().equals("02")) {
					money.setEnabled(false);
					money.setBackgroundResource(android.R.color.background_dark);
				} else {
					money.setEnabled(true);
				}
			} else if (strategyInfo.getSTPR1().equals("99")) {
				radioPanel
						.findViewById(ViewIds.Spinner_P1)
						.setEnabled(false);
				radioPanel
						.findViewById(ViewIds.Spinner_P1)
						.setBackgroundResource(android.R.color.background_dark);
			}

			if (strategyInfo.getSTPR2().equals("00")) {
				radioPanel
						.findViewById(ViewIds.Spinner_P2)
						.setEnabled(true);
			} else if (strategyInfo.getSTPR2().equals("01")
					|| strategyInfo.getSTPR2().equals("03")) {
				Spinner money2 = (Spinner) radioPanel
						.findViewById(ViewIds.Spinner_P2);
				if (money2.getAdapter() != null) {
					money2.setSelection(0);
				}

				if (strategyInfo.getSTPR2().equals("01")) {
					money2.setEnabled(false);
					money2.setBackgroundResource(android.R.color.background_dark);
				} else {
					money2.setEnabled(true);
				}
			} else if (strategyInfo.getSTPR2().equals("02")
					|| strategyInfo.getSTPR2().equals("04")) {
				Spinner money2 = (Spinner) radioPanel
						.findViewById(ViewIds.Spinner_P2);
				if (money2.getAdapter() != null) {
					money2.setSelection(1);
				}

				if (strategyInfo.getSTPR2().equals("02")) {
					money2.setEnabled(false);
					money2.setBackgroundResource(android.R.color.background_dark);
				} else {
					money2.setEnabled(true);
				}
			} else if (strategyInfo.getSTPR2().equals("99")) {
				radioPanel
						.findViewById(ViewIds.Spinner_P2)
						.setEnabled(false);
				radioPanel
						.findViewById(ViewIds.Spinner_P2)
						.setBackgroundResource(android.R.color.background_dark);
			}
		}

	}

	/**
	 * 紀錄第一腳與第二腳選取的位置
	 * @param bid13Value Selected index of the first leg
	 * @param ask13Value Selected index of the second leg
	 */
	void setSelectedIndexes(int bid13Value, int ask13Value) {
		// shouldWarnPrice compares these positions with the warning threshold.
		this.bidQty = bid13Value;
		this.askQty = ask13Value;
	}

	/**
	 * 依選單內容同步下單畫面
	 */
	final void syncFormFromRadios() {
		// Copies the radio panel into the active cell, with a display word in a colored span as
		// text and "B", "S", "C" or "P" as hint. It then fills months and strikes from the
		// spinners and posts the resulting contract text as STK to submitHandler. Nothing happens
		// while radioPanel is null.
		if (radioPanel != null) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			StringBuffer stringBuffer = new StringBuffer();
			int index = kindSpinner.getSelectedItemPosition();
			if (kindLabels[index].equals("期貨單式")) {
				if (((RadioButton) radioPanel
						.findViewById(ViewIds.RB_B1)).isChecked()) {
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setText("買",
							TextView.BufferType.EDITABLE);
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setHint("B");
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
							.setSpan(new ForegroundColorSpan(Color.RED), 0,
									"買".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Buying the first leg tints the form light red and selling it light green, or
					// another color for one product id; with nothing checked the form returns to
					// the neutral color.
					formScroll.setBackgroundColor(0xfffee2e3);
					
				} else if (((RadioButton) radioPanel
						.findViewById(ViewIds.RB_S1)).isChecked()) {
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setText("賣",
							TextView.BufferType.EDITABLE);
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setHint("S");
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
							.setSpan(new ForegroundColorSpan(0xff00aa00), 0,
									"賣".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
					if (mobileInfo.getProdId(1).equals("PLS")) {
						
						formScroll.setBackgroundColor(0xff6ad2ff);
					} else {
						formScroll.setBackgroundColor(0xffE3FFD2);
					}
				} else {
					formScroll.setBackgroundColor(0xfff2f1d7);
				}

				Spinner spinner = (Spinner) radioPanel
						.findViewById(ViewIds.Spinner_M1);
				// The first month spinner's position is recorded for leg 1 for shouldWarnPrice,
				// and leg 2 is set to 0.
				setSelectedIndexes(spinner.getSelectedItemPosition(), 0);
				String monthCode = (String) monthMap.get(spinner.getSelectedItem().toString());

				((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).setText(spinner
						.getSelectedItem().toString());
				((TextView) activeCell.findViewById(ViewIds.TV_DATE1))
						.setHint(monthCode);
				// Futures single STK is the product code followed by the month code from monthMap,
				// so "ABC" and "F4" give "ABCF4".
				String stk = stringBuffer.append(
						productCodes[tradeSpinner.getSelectedItemPosition()])
						.append(monthCode).toString();
				bundle.putString("STK", stk);
				if (bundle.get("STK") != null) {
					message.setData(bundle);
					this.submitHandler.sendMessage(message);
				}
			} else if (kindLabels[index].equals("期貨價差")) {
				// In futures spread mode the tint follows the opposite mapping: buying the first
				// leg gives the light green background and selling it the light red one.
				if (((RadioButton) radioPanel
						.findViewById(ViewIds.RB_B1)).isChecked()) {
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setText("買",
							TextView.BufferType.EDITABLE);
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setHint("B");
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
							.setSpan(new ForegroundColorSpan(Color.RED), 0,
									"買".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (mobileInfo.getProdId(1).equals("PLS")) {
						formScroll.setBackgroundColor(0xff6ad2ff);
					} else {
						formScroll.setBackgroundColor(0xffE3FFD2);// Green_Light
					}
				} else if (((RadioButton) radioPanel
						.findViewById(ViewIds.RB_S1)).isChecked()) {
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setText("賣",
							TextView.BufferType.EDITABLE);
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setHint("S");
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getEditableText().setSpan(
							new ForegroundColorSpan(0xff00aa00), 0,
							"賣".length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					formScroll.setBackgroundColor(0xfffee2e3);// Red_Light
				} else {
					formScroll.setBackgroundColor(0xfff2f1d7);
				}

				if (((RadioButton) radioPanel
						.findViewById(ViewIds.RB_B2)).isChecked()) {
					((TextView) activeCell.findViewById(ViewIds.TV_BS2)).setText("買",
							TextView.BufferType.EDITABLE);
					((TextView) activeCell.findViewById(ViewIds.TV_BS2)).setHint("B");
					((TextView) activeCell.findViewById(ViewIds.TV_BS2)).getEditableText()
							.setSpan(new ForegroundColorSpan(Color.RED), 0,
									"買".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (((RadioButton) radioPanel
						.findViewById(ViewIds.RB_S2)).isChecked()) {
					((TextView) activeCell.findViewById(ViewIds.TV_BS2)).setText("賣",
							TextView.BufferType.EDITABLE);
					((TextView) activeCell.findViewById(ViewIds.TV_BS2)).setHint("S");
					((TextView) activeCell.findViewById(ViewIds.TV_BS2)).getEditableText().setSpan(
							new ForegroundColorSpan(0xff00aa00), 0,
							"賣".length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				// For spread months the second spinner lists the week codes stored under the first
				// month's display name, so its position indexes that list. Nothing is updated or
				// posted while the first spinner has no selection.
				if (((Spinner) radioPanel.findViewById(ViewIds.Spinner_M1)).getSelectedItem() != null) {
					Spinner spinner = (Spinner) radioPanel
							.findViewById(ViewIds.Spinner_M1);
					Spinner spinner2 = (Spinner) radioPanel
							.findViewById(ViewIds.Spinner_M2);
					setSelectedIndexes(
							spinner.getSelectedItemPosition(), spinner2.getSelectedItemPosition());
					String monthName = spinner.getSelectedItem().toString();
					String monthCode = (String) monthMap.get(monthName);
					String monthWeekCode = (String) ((ArrayList) this.monthWeeksMap.get(monthName))
							.get(spinner2.getSelectedItemPosition());
					((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).setText(spinner
							.getSelectedItem().toString());
					((TextView) activeCell.findViewById(ViewIds.TV_DATE1))
							.setHint(monthCode);
					((TextView) activeCell.findViewById(ViewIds.TV_DATE2)).setText(spinner2
							.getSelectedItem().toString());
					((TextView) activeCell.findViewById(ViewIds.TV_DATE2))
							.setHint(monthWeekCode);
					stringBuffer.append(productCodes[tradeSpinner
							.getSelectedItemPosition()]);
					// When either month code has three characters the product is repeated after
					// "/", so "ABC" with "F4" and "W1F" gives "ABCF4/ABCW1F"; otherwise the result
					// looks like "ABCF4/G4".
					if (monthCode.length() == 3 || monthWeekCode.length() == 3) {
						stringBuffer.append(monthCode + "/"
								+ productCodes[tradeSpinner
										.getSelectedItemPosition()] + monthWeekCode);
					} else {
						stringBuffer.append(monthCode + "/" + monthWeekCode);
					}
					bundle.putString("STK", stringBuffer.toString());
					if (bundle.get("STK") != null) {
						message.setData(bundle);
						this.submitHandler.sendMessage(message);
					}
				}
			} else if (kindLabels[index].equals("選擇權單式")) {
				if (((RadioButton) radioPanel
						.findViewById(ViewIds.RB_B1)).isChecked()) {
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setText(
							"買", TextView.BufferType.EDITABLE);
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setHint("B");
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
							.setSpan(new ForegroundColorSpan(Color.RED), 0,
									"買".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					formScroll.setBackgroundColor(0xfffee2e3);
				} else if (((RadioButton) radioPanel
						.findViewById(ViewIds.RB_S1)).isChecked()) {
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setText(
							"賣", TextView.BufferType.EDITABLE);
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setHint("S");
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
							.setSpan(new ForegroundColorSpan(0xff00aa00), 0,
									"賣".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (mobileInfo.getProdId(1).equals("PLS")) {
						formScroll.setBackgroundColor(0xff6ad2ff);
					} else {
						formScroll.setBackgroundColor(0xffE3FFD2);// Green_Light
					}
				} else {
					formScroll.setBackgroundColor(0xfff2f1d7);
				}

				if (((RadioButton) radioPanel
						.findViewById(ViewIds.RB_C1)).isChecked()) {
					((TextView) activeCell.findViewById(ViewIds.TV_CP1)).setText("Call",
							TextView.BufferType.EDITABLE);
					((TextView) activeCell.findViewById(ViewIds.TV_CP1)).setHint("C");
					((TextView) activeCell.findViewById(ViewIds.TV_CP1)).getEditableText()
							.setSpan(new ForegroundColorSpan(Color.RED), 0,
									"Call".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (((RadioButton) radioPanel
						.findViewById(ViewIds.RB_P1)).isChecked()) {
					((TextView) activeCell.findViewById(ViewIds.TV_CP1)).setText("Put",
							TextView.BufferType.EDITABLE);
					((TextView) activeCell.findViewById(ViewIds.TV_CP1)).setHint("P");
					((TextView) activeCell.findViewById(ViewIds.TV_CP1)).getEditableText()
							.setSpan(new ForegroundColorSpan(0xff00aa00), 0,
									"Put".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				Spinner spinner = (Spinner) radioPanel
						.findViewById(ViewIds.Spinner_M1);
				// With isFOPopular and any weekly ("W") month key, a position above 0 is lowered
				// by one before it is stored, so position 3 is recorded as 2 and position 0 stays
				// 0.
				int bidSelected = spinner.getSelectedItemPosition();
				if (this.accountInfo.isFOPopular()) {
					if (strikeKeys != null) {
						boolean hasWeekly = false;
						for (int a = 0; a < strikeKeys.length; a++) {
							if (strikeKeys[a].contains("W")) {
								hasWeekly = true;
							}
						}
						if (hasWeekly && bidSelected > 0) {
							bidSelected = bidSelected - 1;
						}
					}
				}
				setSelectedIndexes(bidSelected, 0);
				String monthName = spinner.getSelectedItem().toString();
				// Removing "/" from the displayed month gives the hint and the key for priceArrays
				// and priceLabels, undoing the slash applyModeDefaults inserts after four
				// characters.
				if (monthName != null) {
					((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).setText(monthName);
					monthName = monthName.replace("/", "");
					((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).setHint(monthName);
				}

				int index2 = 0;
				index2 = ((Spinner) radioPanel.findViewById(ViewIds.Spinner_P1)).getSelectedItemPosition();
				// The strike position indexes both tables for the month: the BigDecimal value goes
				// into the text and the sent label into the hint.
				if (index2 != -1) {
					((TextView) activeCell.findViewById(ViewIds.TV_MONEY1))
							.setText(((BigDecimal[]) priceArrays.get(monthName))[index2].toString());
					String sPrice = ((String[]) priceLabels.get(monthName))[index2];
					((TextView) activeCell.findViewById(ViewIds.TV_MONEY1)).setHint(sPrice);
				}
				String stockCode = productCodes[tradeSpinner.getSelectedItemPosition()];
				stockCode = numberFormatter.fixContractCode(stockCode, monthName);
				// Option contract text: fixContractCode(product, month), the strike label, the
				// call/put month letter for characters 4-5 of the month, and character 3 of the
				// month key, the same layout recreateConnections builds.
				String stockName = stockCode + ((String[]) priceLabels.get(monthName))[index2]
						+ numberFormatter.monthCodeToLetter(
								monthName.substring(4, 6),
								((RadioButton) radioPanel.findViewById(ViewIds.RB_C1)).isChecked()) + monthName.substring(3, 4);
				bundle.putString("STK", stringBuffer.append(stockName).toString());
				if (bundle.get("STK") != null) {
					message.setData(bundle);
					this.submitHandler.sendMessage(message);
				}

			} else if (kindLabels[index].equals("選擇權複式")) {
				if (((RadioButton) radioPanel
						.findViewById(ViewIds.RB_B1)).isChecked()) {
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setText(
							"買", TextView.BufferType.EDITABLE);
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setHint("B");
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
							.setSpan(new ForegroundColorSpan(Color.RED), 0,
									"買".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					formScroll.setBackgroundColor(0xfffee2e3);
				} else if (((RadioButton) radioPanel
						.findViewById(ViewIds.RB_S1)).isChecked()) {
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setText(
							"賣", TextView.BufferType.EDITABLE);
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).setHint("S");
					((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
							.setSpan(new ForegroundColorSpan(0xff00aa00), 0,
									"賣".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (mobileInfo.getProdId(1).equals("PLS")) {
						formScroll.setBackgroundColor(0xff6ad2ff);
					} else {
						formScroll.setBackgroundColor(0xffE3FFD2);// Green_Light
					}
				} else {
					formScroll.setBackgroundColor(0xfff2f1d7);
				}

				if (((RadioButton) radioPanel
						.findViewById(ViewIds.RB_B2)).isChecked()) {
					((TextView) activeCell.findViewById(ViewIds.TV_BS2)).setText(
							"買", TextView.BufferType.EDITABLE);
					((TextView) activeCell.findViewById(ViewIds.TV_BS2)).setHint("B");
					((TextView) activeCell.findViewById(ViewIds.TV_BS2)).getEditableText()
							.setSpan(new ForegroundColorSpan(Color.RED), 0,
									"買".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (((RadioButton) radioPanel
						.findViewById(ViewIds.RB_S2)).isChecked()) {
					((TextView) activeCell.findViewById(ViewIds.TV_BS2)).setText(
							"賣", TextView.BufferType.EDITABLE);
					((TextView) activeCell.findViewById(ViewIds.TV_BS2)).setHint("S");
					((TextView) activeCell.findViewById(ViewIds.TV_BS2)).getEditableText()
							.setSpan(new ForegroundColorSpan(0xff00aa00), 0,
									"賣".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				if (((RadioButton) radioPanel
						.findViewById(ViewIds.RB_C1)).isChecked()) {
					((TextView) activeCell.findViewById(ViewIds.TV_CP1)).setText("Call",
							TextView.BufferType.EDITABLE);
					((TextView) activeCell.findViewById(ViewIds.TV_CP1)).setHint("C");
					((TextView) activeCell.findViewById(ViewIds.TV_CP1)).getEditableText()
							.setSpan(new ForegroundColorSpan(Color.RED), 0,
									"Call".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (((RadioButton) radioPanel
						.findViewById(ViewIds.RB_P1)).isChecked()) {
					((TextView) activeCell.findViewById(ViewIds.TV_CP1)).setText("Put",
							TextView.BufferType.EDITABLE);
					((TextView) activeCell.findViewById(ViewIds.TV_CP1)).setHint("P");
					((TextView) activeCell.findViewById(ViewIds.TV_CP1)).getEditableText()
							.setSpan(new ForegroundColorSpan(0xff00aa00), 0,
									"Put".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				if (((RadioButton) radioPanel
						.findViewById(ViewIds.RB_C2)).isChecked()) {
					((TextView) activeCell.findViewById(ViewIds.TV_CP2)).setText("Call",
							TextView.BufferType.EDITABLE);
					((TextView) activeCell.findViewById(ViewIds.TV_CP2)).setHint("C");
					((TextView) activeCell.findViewById(ViewIds.TV_CP2)).getEditableText()
							.setSpan(new ForegroundColorSpan(Color.RED), 0,
									"Call".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (((RadioButton) radioPanel
						.findViewById(ViewIds.RB_P2)).isChecked()) {
					((TextView) activeCell.findViewById(ViewIds.TV_CP2)).setText("Put",
							TextView.BufferType.EDITABLE);
					((TextView) activeCell.findViewById(ViewIds.TV_CP2)).setHint("P");
					((TextView) activeCell.findViewById(ViewIds.TV_CP2)).getEditableText()
							.setSpan(new ForegroundColorSpan(0xff00aa00), 0,
									"Put".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				Spinner spinner = (Spinner) radioPanel
						.findViewById(ViewIds.Spinner_M1);
				Spinner spinner2 = (Spinner) radioPanel
						.findViewById(ViewIds.Spinner_M2);
				int bidSelected = spinner.getSelectedItemPosition();
				int askSelected = spinner2.getSelectedItemPosition();
				// In combo mode the weekly adjustment applies to both legs, and setSelectedIndexes
				// runs only when isFOPopular holds and strikeKeys exists; otherwise the previously
				// recorded positions stay.
				if (this.accountInfo.isFOPopular()) {
					if (strikeKeys != null) {
						boolean hasWeekly = false;
						for (int a = 0; a < strikeKeys.length; a++) {
							if (strikeKeys[a].contains("W")) {
								hasWeekly = true;
							}
						}
						// Both positions drop by one when above 0, so 2 and 0 become 1 and 0.
						if (hasWeekly) {
							bidSelected = bidSelected > 0 ? bidSelected - 1
									: bidSelected;
							askSelected = askSelected > 0 ? askSelected - 1
									: askSelected;
						}
						setSelectedIndexes(bidSelected, askSelected);
					}

				}

				// Each leg's displayed month becomes its hint and table key once "/" is removed.
				String monthString = spinner.getSelectedItem().toString();
				if (monthString != null) {
					((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).setText(monthString);
					monthString = monthString.replace("/", "");
					((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).setHint(monthString);
				}
				String monthString2 = spinner2.getSelectedItem().toString();
				if (monthString2 != null) {
					((TextView) activeCell.findViewById(ViewIds.TV_DATE2)).setText(monthString2);
					monthString2 = monthString2.replace("/", "");
					((TextView) activeCell.findViewById(ViewIds.TV_DATE2)).setHint(monthString2);
				}

				int index2 = 0;
				index2 = ((Spinner) radioPanel.findViewById(ViewIds.Spinner_P1)).getSelectedItemPosition();
				if (index2 != -1) {
					((TextView) activeCell.findViewById(ViewIds.TV_MONEY1))
							.setText(((BigDecimal[]) priceArrays.get(monthString))[index2].toString());
					String sPrice = ((String[]) priceLabels.get(monthString))[index2];
					((TextView) activeCell.findViewById(ViewIds.TV_MONEY1)).setHint(sPrice);
				}

				// The second strike is looked up in the second month's tables, so legs with
				// different months use different strike lists.
				index2 = ((Spinner) radioPanel.findViewById(ViewIds.Spinner_P2)).getSelectedItemPosition();
				if (index2 != -1) {
					((TextView) activeCell.findViewById(ViewIds.TV_MONEY2))
							.setText(((BigDecimal[]) priceArrays.get(monthString2))[index2].toString());
					String sPrice = ((String[]) priceLabels
							.get(monthString2))[index2];
					((TextView) activeCell.findViewById(ViewIds.TV_MONEY2)).setHint(sPrice);
				}

				// With isFOPopular, uiHandler gets message 7 while the secondary config lines have
				// not arrived and message 8 once they have.
				if (accountInfo.isFOPopular()) {
					if (fileLinesAux == null) {
						this.uiHandler.sendEmptyMessage(7);
					} else {
						this.uiHandler.sendEmptyMessage(8);
					}
				}

			}
		}
	}

	/**
	 * 依下單畫面的內容同步選單
	 */
	final void syncRadiosFromForm() {
		// Reverse of syncFormFromRadios: reads the active cell's hints and texts and checks the
		// matching radio buttons and spinner positions. Month positions are queued and applied at
		// once; for spreads the second-leg position, and for option kinds the strike positions,
		// are only queued.
		if (radioPanel != null) {
			StringBuffer monthString = new StringBuffer();
			StringBuffer monthString2 = new StringBuffer();
			StringBuffer priceString = new StringBuffer();
			StringBuffer priceString2 = new StringBuffer();

			int index = kindSpinner.getSelectedItemPosition();
			if (kindLabels[index].equals("期貨單式")) {
				if (((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getHint()
						.toString().equals("B")) {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_B1)).setChecked(true);
				} else if (((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getHint()
						.toString().equals("S")) {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_S1)).setChecked(true);
				}

				monthString.append(((TextView) activeCell.findViewById(ViewIds.TV_DATE1))
						.getHint().toString());
					// The futures month position comes from rangeCodes through queueDefaultIndex;
					// a hint missing from rangeCodes queues nothing and leaves the spinner where
					// it is.
					queueDefaultIndex(monthString.toString().trim());
	
					if (!this.selectQueueOne.isEmpty()) {
						((Spinner) radioPanel
								.findViewById(ViewIds.Spinner_M1)).setSelection((Integer) this.selectQueueOne
								.poll());
					}
			} else if (kindLabels[index].equals("期貨價差")) {
				if (((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getHint()
						.toString().equals("B")) {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_B1)).setChecked(true);
				} else if (((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getHint()
						.toString().equals("S")) {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_S1)).setChecked(true);
				}

				if (((TextView) activeCell.findViewById(ViewIds.TV_BS2)).getHint()
						.toString().equals("B")) {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_B2)).setChecked(true);
				} else if (((TextView) activeCell.findViewById(ViewIds.TV_BS2)).getHint()
						.toString().equals("S")) {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_S2)).setChecked(true);
				}

				monthString.append(((TextView) activeCell.findViewById(ViewIds.TV_DATE1))
						.getHint().toString());
					queueDefaultIndex(monthString.toString().trim());
	
					if (!this.selectQueueOne.isEmpty()) {
						((Spinner) radioPanel
								.findViewById(ViewIds.Spinner_M1)).setSelection((Integer) this.selectQueueOne
								.poll());
					}
				// The week list is looked up by the first month's displayed text, and the position
				// of the second-leg hint in it is queued only when found.
				ArrayList weekList = (ArrayList) this.monthWeeksMap
						.get(((TextView) activeCell.findViewById(ViewIds.TV_DATE1)).getText()
								.toString());
				monthString2.append(((TextView) activeCell.findViewById(ViewIds.TV_DATE2))
						.getHint().toString());

					if ((weekList != null)
							&& (weekList.indexOf(monthString2.toString().trim()) != -1)) {
						this.selectQueueTwo.offer(
								weekList.indexOf(monthString2.toString().trim()));
					}
			} else if (kindLabels[index].equals("選擇權單式")) {
				if (((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getHint()
						.toString().equals("B")) {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_B1)).setChecked(true);
				} else if (((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getHint()
						.toString().equals("S")) {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_S1)).setChecked(true);
				}

				if (((TextView) activeCell.findViewById(ViewIds.TV_CP1)).getHint().toString()
						.equals("C")) {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_C1)).setChecked(true);
				} else if (((TextView) activeCell.findViewById(ViewIds.TV_CP1)).getHint()
						.toString().equals("P")) {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_P1)).setChecked(true);
				}

				monthString.append(((TextView) activeCell.findViewById(ViewIds.TV_DATE1))
						.getText().toString());

				// Option months are matched against the spinner items by displayed text, trimmed
				// here, and the first match is applied.
				ArrayAdapter monthAdapter = (ArrayAdapter) ((Spinner) radioPanel
						.findViewById(ViewIds.Spinner_M1)).getAdapter();
				for (int i = 0; i < monthAdapter.getCount(); i++) {
					if (monthAdapter.getItem(i).equals(
							monthString.toString().trim())) {
						this.selectQueueOne.offer(i);
						break;
					}
				}

				if (!this.selectQueueOne.isEmpty()) {
					((Spinner) radioPanel
							.findViewById(ViewIds.Spinner_M1)).setSelection((Integer) this.selectQueueOne
							.poll());
				}
				priceString.append(((TextView) activeCell.findViewById(ViewIds.TV_MONEY1))
						.getHint().toString());

				// A month still showing "--" skips the strike lookup. Otherwise the strike label
				// table for the month (text without "/") is searched for the TV_MONEY1 hint, and
				// the first matching position is queued.
				if (!monthString.toString().equals("--")) {
					String[] priceArray = (String[]) this.priceLabels
							.get(monthString.toString().replace("/", ""));
					for (int i = 0; i < priceArray.length; i++) {
						if (priceArray[i].equals(
								priceString.toString().trim())) {
							this.priceQueueOne.offer(i);
							break;
						}
					}
				}
			} else if (kindLabels[index].equals("選擇權複式")) {
				if (((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getHint()
						.toString().equals("B")) {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_B1)).setChecked(true);
				} else if (((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getHint()
						.toString().equals("S")) {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_S1)).setChecked(true);
				}

				if (((TextView) activeCell.findViewById(ViewIds.TV_BS2)).getHint()
						.toString().equals("B")) {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_B2)).setChecked(true);
				} else if (((TextView) activeCell.findViewById(ViewIds.TV_BS2)).getHint()
						.toString().equals("S")) {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_S2)).setChecked(true);
				}

				if (((TextView) activeCell.findViewById(ViewIds.TV_CP1)).getHint().toString()
						.equals("C")) {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_C1)).setChecked(true);
				} else if (((TextView) activeCell.findViewById(ViewIds.TV_CP1)).getHint()
						.toString().equals("P")) {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_P1)).setChecked(true);
				}

				if (((TextView) activeCell.findViewById(ViewIds.TV_CP2)).getHint().toString()
						.equals("C")) {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_C2)).setChecked(true);
				} else if (((TextView) activeCell.findViewById(ViewIds.TV_CP2)).getHint()
						.toString().equals("P")) {
					((RadioButton) radioPanel
							.findViewById(ViewIds.RB_P2)).setChecked(true);
				}

				monthString.append(((TextView) activeCell.findViewById(ViewIds.TV_DATE1))
						.getText().toString());

				ArrayAdapter monthAdapter = (ArrayAdapter) ((Spinner) radioPanel
						.findViewById(ViewIds.Spinner_M1)).getAdapter();
				for (int i = 0; i < monthAdapter.getCount(); i++) {
					// Combo mode matches the displayed month texts without trimming.
					if (monthAdapter.getItem(i).equals(monthString.toString())) {
						this.selectQueueOne.offer(i);
						break;
					}
				}
				if (!this.selectQueueOne.isEmpty()) {
					((Spinner) radioPanel
							.findViewById(ViewIds.Spinner_M1)).setSelection((Integer) this.selectQueueOne
							.poll());
				}

				monthString2.append(((TextView) activeCell.findViewById(ViewIds.TV_DATE2))
						.getText().toString());
				ArrayAdapter monthAdapter2 = (ArrayAdapter) ((Spinner) radioPanel
						.findViewById(ViewIds.Spinner_M2)).getAdapter();
				for (int i = 0; i < monthAdapter2.getCount(); i++) {
					if (monthAdapter2.getItem(i).equals(
							monthString2.toString())) {
						this.selectQueueTwo.offer(i);
						break;
					}
				}
				if (!this.selectQueueTwo.isEmpty()) {
					((Spinner) radioPanel
							.findViewById(ViewIds.Spinner_M2))
							.setSelection((Integer) this.selectQueueTwo.poll());
				}
				priceString.append(((TextView) activeCell.findViewById(ViewIds.TV_MONEY1))
						.getHint().toString());

				// Combo mode runs the same strike search for leg 1 but compares the untrimmed
				// text.
				if (!monthString.toString().equals("--")) {
					String[] priceArray = (String[]) this.priceLabels
							.get(monthString.toString().replace("/", ""));
					for (int i = 0; i < priceArray.length; i++) {
						if (priceArray[i].equals(priceString.toString())) {
							this.priceQueueOne.offer(i);
							break;
						}
					}
				}

				priceString2.append(((TextView) activeCell.findViewById(ViewIds.TV_MONEY2))
						.getHint().toString());

				// The same lookup for the second leg uses the second month's strike labels and
				// queues into priceQueueTwo.
				if (!monthString2.toString().equals("--")) {
					String[] priceArray = (String[]) this.priceLabels
							.get(monthString2.toString().replace("/", ""));
					for (int i = 0; i < priceArray.length; i++) {
						if (priceArray[i].equals(
								priceString2.toString())) {
							this.priceQueueTwo.offer(i);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Get Selected UserInfo 
	 */
	final UserInfo getSelectedUser() {
		// Reads the account number at the account spinner's position, splits it on "-" and selects
		// that account, so "123-45" calls selectAccount(1, "123", "45"). Each call changes
		// userGroup's current account, and the entry needs at least one "-".
		String[] ids = this.userGroup.getAccountNos(
				mainContext.getActivity(), 1)[accountSpinner.getSelectedItemPosition()]
				.toString().split("-");
		userGroup.selectAccount(1, ids[0], ids[1]);
		UserInfo result = userGroup.getCurrentUserInfo();
		return result;
	}

	/**
	 * 設定價格輸入模式
	 * @param index 0: 限價 | 1: 市價 | 2: 範圍市價
	 */
	void setPriceMode(int index) {
		switch (index) {
		case 0:
			priceMode = 0;
			int position = kindSpinner.getSelectedItemPosition();
			StringBuffer stringBuffer = new StringBuffer("");

			// Limit mode pre-fills the first quote's bid price, except for option combo; with no
			// quote the field is left empty.
			if (bidAskInfos != null
					&& !kindLabels[position].equals("選擇權複式")) {
				stringBuffer.append(bidAskInfos[0].bidPrice);
			}
			priceInput
					.setText(stringBuffer, TextView.BufferType.EDITABLE);
			priceInput.setEnabled(true);
			priceInput.setInputType(InputType.TYPE_CLASS_TEXT);
			priceInput.postInvalidate();
			// Switching to limit moves IOC or FOK back to position 0 (ROD), but only for kind
			// positions below 3, since the combo list has no ROD at position 0.
			if ((selectSpinner != null)
					&& (selectSpinner.getSelectedItem().toString().equals("IOC") 
							|| selectSpinner.getSelectedItem().toString().equals("FOK"))
					&& kindSpinner.getSelectedItemPosition() < 3) {
				selectSpinner.setSelection(0); // ROD
			}
			break;
		case 1:
			priceMode = 1;
			stringBuffer = new StringBuffer("市價");
			priceInput
					.setText(stringBuffer, TextView.BufferType.EDITABLE);
			priceInput.getEditableText().setSpan(
					new ForegroundColorSpan(Color.MAGENTA), 0,
					stringBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			priceInput.setEnabled(false);
			priceInput.setInputType(InputType.TYPE_NULL);
			priceInput.postInvalidate();
			// Market modes cannot use ROD, so a selected ROD moves to position 1 (IOC in the full
			// list).
			if (selectSpinner != null
					&& selectSpinner.getSelectedItem().toString().equals("ROD")) {
				selectSpinner.setSelection(1);
			}
			break;
		case 2:
			priceMode = 2;
			stringBuffer = new StringBuffer("範圍市價");
			priceInput
					.setText(stringBuffer, TextView.BufferType.EDITABLE);
			priceInput.getEditableText().setSpan(
					new ForegroundColorSpan(Color.MAGENTA), 0,
					stringBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			priceInput.setEnabled(false);
			priceInput.setInputType(InputType.TYPE_NULL);
			priceInput.postInvalidate();

			if (selectSpinner != null
					&& selectSpinner.getSelectedItem().toString().equals("ROD")) {
				selectSpinner.setSelection(1);
			}

			break;
		// Any other index, such as the -1 the resets pass, clears the price and stores mode 0,
		// then applies the preferred condition again through syncCombo once selectSpinner exists.
		default:
			priceMode = 0;
			priceInput.setText("", TextView.BufferType.EDITABLE);
			priceInput.setEnabled(true);
			priceInput.setInputType(InputType.TYPE_CLASS_TEXT);
			priceInput.postInvalidate();
			if (selectSpinner != null) {
				syncCombo();
			}
			break;
		}
	}

	/**
	 * Validates the form, prepares certificate data and signatures, checks quantity limits and
	 * then sends the order or asks for confirmation or a password. canSubmit is cleared before
	 * validation so a second tap is ignored. The failure paths below set it back to true, while
	 * paths that reach a dialog or sendOrder leave it false until resetOrderFlags reopens it.
	 */
	final void submitOrder() {

		OrderRequest order = new OrderRequest();			
		UserInfo current = this.getSelectedUser();
		// With isCert64, the certificate type is decoded from the selected user before anything
		// else.
		if (TPParameters.getInstance().isCert64()) {
			order.setCertType(AccountFormBuilder.decryptWithAd(this.mainContext
					.getActivity(), current));
		}	
		order.setCaData(AccountPrefs.getCaData(mainContext.getActivity(), mobileInfo.getProdId(1),
				userGroup.getCurrentUserInfo().getID()));
		// When the account needs CA and the CA login check fails, the method returns before
		// canSubmit is touched.
		if (current.getFCCurrentUDI().isNeedCA()) {
			if (!OrderHelper.checkCaLogin(getActivity(), current,
					mainContext.loginHelperCallback)) {
				return;
			}
		}
		if (!canSubmit) {
			return;
		}
		canSubmit = false;
		StringBuffer error = fillOrderFromForm(order);
		if (error.length() <= 0) {
			// CA accounts take one of two routes: the raw-data template from
			// TPParameters.getRawfo(), or the OrderExtraRequest builder when no template exists.
			if (current.getFCCurrentUDI().isNeedCA()) {
				if (TPParameters.getInstance().getRawfo() != null) {

					Hashtable rawParams = TPParameters.getInstance().getRawfo();

					// Template values are filled from the order, the user and session details
					// (product id, group key, serial with prefix, user agent, platform code and
					// server time). A formatting failure shows its message and reopens submission.
					Hashtable params = ParamBuilder.buildParams(mainContext
									.getActivity(), rawParams, order, current,
									mobileInfo.getProdId(1), mobileInfo.getGroupKey(2),
									mobileInfo.getSnWithPrefix(1), mobileInfo.getGroupUa(),
									DeviceInfo.platformCode, mobileInfo.getServerTime());

					String rawData = "";
					try {
						rawData = TPParameters.getInstance().formatRawfo(params);
					} catch (Exception e) {
						mainContext.showMessage(7, e.getMessage());
						e.printStackTrace();
						canSubmit = true;
						return;
					}

					new Base64Codec();
					order.setCertSerial(AccountPrefs.getSerialNumber(
							mainContext.getActivity(), mobileInfo.getProdId(1), this
							.getSelectedUser().getID()));
					order.setCertId(AccountPrefs.getCertFlag(
							mainContext.getActivity(), mobileInfo.getProdId(1), this
							.getSelectedUser().getID()));
					order.setCaData(AccountPrefs.getCaData(mainContext.getActivity(), mobileInfo.getProdId(1),
									current.getID()));
					// When getCazero() is non-zero, a NUL character is appended to the text before
					// it is converted and signed.
					if (TPParameters.getInstance().getCazero() != 0) {
						rawData = rawData + '\0';
					}
					// The stored raw data is converted from the text as it stands. In sign mode 2
					// the text is then converted with utf16ToUtf8, so the signature covers the
					// UTF-8 form while the raw data was built from the earlier string.
					order.setRawData(AccountFormBuilder.convertByMode(TPParameters.getInstance()
							.getSign(), rawData));
					if (TPParameters.getInstance().getSign() == 2) {
						rawData = AccountFormBuilder.utf16ToUtf8(rawData);
					}
					
					// The certificate is loaded for the selected user before signData; a signing
					// exception is logged with the data, shown, and reopens submission.
					AccountPrefs.loadCertificate(mainContext.getActivity(),
							mobileInfo.getProdId(1), this.getSelectedUser()
							.getID());

					try {
						order.setSignature(AccountPrefs.signData(mainContext.getActivity(),
								mobileInfo.getProdId(1), this.getSelectedUser().getID(),
								rawData, TPParameters.getInstance().getP7() == 1));
						// Success and failure are both logged with the product id, user id and
						// signed text; only the success log also holds the signature.
						DebugLog.saveLog(mainContext.getActivity(), "F1="
								+ "pid==" + mobileInfo.getProdId(1) + "\n" + "uid==" + current.getID()
								+ "\n" + "data==" + rawData + "\n" + "sign=="
								+ order.getSignature(), null);
					} catch (Exception e) {
						DebugLog.saveLog(mainContext.getActivity(), "F1="
								+ "pid==" + mobileInfo.getProdId(1) + "\n" + "uid==" + current.getID()
								+ "\n" + "data==" + rawData, e);
						mainContext.showMessage(7, e.getMessage());
						canSubmit = true;
						return;
					}

				} else {
					// For a strategy other than the custom one, checkPriceRule may swap the legs
					// before they are copied into the detail.
					if (strategyDetail != null
							&& !strategyDetail.getNAME().equals("自訂")) {
						checkPriceRule(strategyDetail.getNAME(), order);
					}
					OrderDetail detail = new OrderDetail();
					detail.setBrokerId(current.getFCCurrentUDI().getBID());
					detail.setAccountNo(current.getFCCurrentUDI().getAC());
					detail.setSubAccount(current.getFCCurrentUDI().getID());
					detail.setUserId(current.getID());
					detail.setAccountType(current.getFCCurrentUDI().getType());
					detail.setUserName(current.getNameTest());
					detail.setMarketType(1);
					// For one product id, a futures order (no strike) has its stock id replaced
					// through mapStrategyName once the strike lookup lines are loaded.
					if (mobileInfo.getProdId(1).equals("CSC")
							&& (order.getStrike1() == null || order.getStrike1().equals(""))) {
						if (strikeLookup != null) {
							String stockName = mapStrategyName(order.getStockId());
							order.setStockId(stockName);
							detail.setStockId(stockName);
						} else {
							detail.setStockId(order.getStockId());
						}
					} else {
						detail.setStockId(order.getStockId());
					}

					detail.setBuySell1(order.getBuySell1());
					detail.setMonth1(order.getMonth1());
					detail.setStrike1(order.getStrike1());
					detail.setCallPut1(order.getCallPut1());
					detail.setBuySell2(order.getBuySell2());
					detail.setMonth2(order.getMonth2());
					detail.setStrike2(order.getStrike2());
					detail.setCallPut2(order.getCallPut2());
					detail.setCondition(order.getCondition());
					detail.setQuantity(order.getQuantity());
					detail.setPositionType(order.getPositionType());
					detail.setPositionText(productSpinner.getSelectedItem().toString());
					detail.setOrderTime(numberFormatter.formatTimeOfDay(mobileInfo.getServerTime()));
					if (strategySpinner != null) {
						detail.setStrategyIndex(Integer.toString(strategySpinner
								.getSelectedItemPosition()));
					}
					if (mobileInfo.getProdId(1).equals("TCS")) {
						detail.setTraderId(current.getFCCurrentUDI().getID());
					}
					// For another product id, spread kinds (formMode 1 or 3) mark the detail as a
					// spread, and the user's password goes into the detail.
					if (mobileInfo.getProdId(1).equals("MLS")) {
						if (this.formMode == 1 || this.formMode == 3) {
							detail.setSpread(true);
						}
						detail.setPassword(current.getMP());
					}

					// The builder reads the static detail, so it must be set before build; element
					// 0 of the result is the text that gets signed and element 1 the raw data.
					OrderExtraRequest.detail = detail;
					String[] holders = OrderExtraRequest.build(getActivity(),
							mobileInfo.getProdId(1), "4", mobileInfo.getServerTime());
					Base64Codec codec = new Base64Codec();
					
					// One product id sets md5 mode 0, also fills the serial number, and stores the
					// raw data Base64-encoded from encodeString(holders[1]) instead of using
					// convertByMode.
					if (mobileInfo.getProdId(1).equals("DCN")) {
						TPParameters.getInstance().setMd5(0);
						order.setCertSerial(AccountPrefs.getCertFlag(this.mainContext
							.getActivity(), mobileInfo.getProdId(1),
							this.getSelectedUser().getID()));
						order.setSerialNo(AccountPrefs.getSerialNumber(this.mainContext
							.getActivity(), mobileInfo.getProdId(1),
							this.getSelectedUser().getID()));
						order.setCertId(AccountPrefs.getCertFlag(this.mainContext
							.getActivity(), mobileInfo.getProdId(1),
							this.getSelectedUser().getID()));
						
						order.setCaData(AccountPrefs.getCaData(mainContext.getActivity(),
								mobileInfo.getProdId(1),
								current.getID()));
						order.setRawData(codec.encode(ValueFormatter.getInstance().encodeString(holders[1])));
						
						AccountPrefs.loadCertificate(mainContext.getActivity(),
								mobileInfo.getProdId(1), this
								.getSelectedUser().getID());
						
						try {
							order.setSignature(AccountPrefs.signData(mainContext.getActivity(), mobileInfo.getProdId(1), this
									.getSelectedUser().getID(), holders[0], TPParameters.getInstance().getP7() == 1));
							DebugLog.saveLog(mainContext.getActivity(),
									"F2=" + "pid==" + mobileInfo.getProdId(1) + "\n"
											+ "uid==" + this.getSelectedUser().getID() + "\n"
											+ "data==" + holders[0] + "\n" + "sign=="
											+ order.getSignature(), null);

						} catch (Exception e) {
							DebugLog.saveLog(this.mainContext.getActivity(),
									"F2=" + "pid==" + mobileInfo.getProdId(1) + "\n"
											+ "uid==" + this.getSelectedUser().getID() + "\n"
											+ "data==" + holders[0], e);
							mainContext.showMessage(7, e.getMessage());
							canSubmit = true;
							return;
						}
					} else {

						order.setCertSerial(AccountPrefs.getSerialNumber(this.mainContext.getActivity(),
								mobileInfo.getProdId(1), this.getSelectedUser().getID()));
						order.setCertId(AccountPrefs.getCertFlag(this.mainContext.getActivity(),
								mobileInfo.getProdId(1), this.getSelectedUser().getID()));
														
						order.setCaData(AccountPrefs.getCaData(mainContext.getActivity(),
								mobileInfo.getProdId(1),
								current.getID()));
						order.setRawData(AccountFormBuilder.convertByMode(TPParameters.getInstance()
								.getSign(), holders[1]));
						
						AccountPrefs.loadCertificate(mainContext.getActivity(),
								mobileInfo.getProdId(1), this
								.getSelectedUser().getID());
						
						try {

							order.setSignature(AccountPrefs.signData(mainContext.getActivity(), mobileInfo.getProdId(1), this
												.getSelectedUser().getID(), holders[0], TPParameters.getInstance().getP7() == 1));
							DebugLog.saveLog(mainContext.getActivity(),
									"F3=" + "pid==" + mobileInfo.getProdId(1) + "\n"
											+ "uid==" + this.getSelectedUser().getID() + "\n"
											+ "data==" + holders[0] + "\n" + "sign=="
											+ order.getSignature(), null);
						} catch (Exception e) {
							DebugLog.saveLog(this.mainContext.getActivity(),
									"F3=" + "pid==" + mobileInfo.getProdId(1) + "\n"
											+ "uid==" + this.getSelectedUser().getID() + "\n"
											+ "data==" + holders[0], e);
							mainContext.showMessage(7, e.getMessage());
							canSubmit = true;
							return;
						}
					}
				}
			} else if (TPParameters.getInstance().getRawfo() != null) {
				Hashtable rawParams = TPParameters.getInstance().getRawfo();

				Hashtable params = ParamBuilder.buildParams(mainContext
								.getActivity(), rawParams, order, current,
								mobileInfo.getProdId(1), mobileInfo.getGroupKey(2),
								mobileInfo.getSnWithPrefix(1), mobileInfo.getGroupUa(), 
								DeviceInfo.platformCode, mobileInfo.getServerTime());

				String rawData = "";
				try {	
					rawData = TPParameters.getInstance().formatRawfo(params);
				} catch (Exception e) {
					mainContext.showMessage(7, e.getMessage());
					e.printStackTrace();
					canSubmit = true;
					return;
				}
				
				String signData = AccountFormBuilder.convertByMode(TPParameters
						.getInstance().getSign(), rawData);
				order.setRawData(signData);
			}
			// The confirmation view is inflated for every valid order, even when the flow below
			// sends without showing it.
			if (isTabletLayout()) {
				checkView = LayoutInflater.from(mainContext.getActivity()).inflate(
						LayoutIds.pad_accounts_check, null);
			} else {
				checkView = LayoutInflater.from(mainContext.getActivity()).inflate(
						LayoutIds.accounts_check, null);
			}

			// For one product id the confirmation tint follows direction. Because && binds tighter
			// than ||, the first test holds when a strike is set or either leg's side is blank;
			// then a leg-1 buy gives light red and a sell light green. A two-leg B/S gives light
			// green and S/B light red.
			if (mobileInfo.getProdId(1).equals("CAP")) {
				if (order.getStrike1() != null && !order.getStrike1().equals("")
						|| order.getBuySell1().trim().equals("")
						|| order.getBuySell2().trim().equals("")) {
					if (order.getBuySell1().trim().equals("B")) {
						checkView.setBackgroundColor(0xfffee2e3);// Red_Light
					} else if (order.getBuySell1().trim().equals("S")) {
						checkView.setBackgroundColor(0xffE3FFD2);// Green_Light
					}
				} else if (order.getBuySell1().trim().equals("B") && order.getBuySell2().trim().equals("S")) {
					checkView.setBackgroundColor(0xffE3FFD2);// Green_Light
				} else if (order.getBuySell1().trim().equals("S") && order.getBuySell2().trim().equals("B")) {
					checkView.setBackgroundColor(0xfffee2e3);// Red_Light
				}

				((TextView) checkView.findViewById(ViewIds.TV_Data)).setTextColor(Color.BLACK);
			}
			((TextView) checkView.findViewById(ViewIds.TV_Data))
					.setText(this.buildConfirmText(order));	
			
			// LinearLayout02 is removed from the confirmation view before the view is shown.
			LinearLayout looseLayout = (LinearLayout) checkView.findViewById(ViewIds.LinearLayout02);
			((ViewGroup) looseLayout.getParent()).removeView(looseLayout);
			// A blank leg-1 side only shows a message and reopens submission.
			if (order.getBuySell1().trim().equals("")) {
				canSubmit = true;
				mainContext.showMessage(7, "請選擇買賣別!!");
				
			} else {
				// One product id uses fixed limits: more than 100 lots for futures (no strike) or
				// 200 for options stops the order.
				if (mobileInfo.getProdId(1).equals("PLS")) {
					if (order.getStrike1() == null || order.getStrike1().equals("")) {
						// fillOrderFromForm already parsed the quantity as a positive integer, so
						// parsing here succeeds for any order that reached this point.
						if (Integer.parseInt(order.getQuantity()) > 100) {
							mainContext.showMessage(7,
									"期貨委託數量不可大於100口");
							canSubmit = true;
							return;
						}
					} else {
						if (Integer.parseInt(order.getQuantity()) > 200) {
							mainContext.showMessage(7,
									"選擇權委託數量不可大於200口");
							canSubmit = true;
							return;
						}
					}
				} else {
					// Otherwise the limits come from account messages: the special limit applies
					// only when the stock id is in the comma list, and the base limit applies to
					// all others. With base 10, special 50 and list "A,B", 30 lots of "A" pass
					// while 30 lots of "C" are refused.
					if (order.getStrike1() == null || order.getStrike1().equals("")) {
						int num = Integer.parseInt(order.getQuantity().trim());
						int base = Integer.parseInt(accountInfo
								.getMessage("FO_F_LIMIT"));
						int other = Integer.parseInt(accountInfo
								.getMessage("FO_F_LIMIT_OTHER"));
						String otherIDs = accountInfo.getMessage("FO_F_LIMIT_OTHERID");
						if (!containsCode(otherIDs, order.getStockId())) {
							other = base;
						}
						if (num > other) {
							canSubmit = true;
							String message = accountInfo
									.getMessage("FO_F_OUT_OF_RANGE").replaceFirst(
											"[0]", String.valueOf(other));
							mainContext.showMessage(7, message);
							return;
						}
					} else {
						int num = Integer.parseInt(order.getQuantity().trim());
						int base = Integer.parseInt(accountInfo
								.getMessage("FO_O_LIMIT"));
						int other = Integer.parseInt(accountInfo
								.getMessage("FO_O_LIMIT_OTHER"));
						String otherIDs = accountInfo.getMessage("FO_O_LIMIT_OTHERID");
						if (!containsCode(otherIDs, order.getStockId())) {
							other = base;
						}
						if (num > other) {
							canSubmit = true;
							String message = accountInfo
									.getMessage("FO_O_OUT_OF_RANGE").replaceFirst(
											"[0]", String.valueOf(other));
							mainContext.showMessage(7, message);
							return;
						}
					}
				}
				// A CA account on a setup that requires a signature is stopped when no signature
				// was produced.
				if (this.getSelectedUser().getFCCurrentUDI().isNeedCA()
						&& accountInfo.isCaSignRequired()
						&& (order.getSignature() == null || order.getSignature().equals(""))) {

					mainContext.showMessage(7, accountInfo.getMessage("SNP_CASIGN_MSG"));
					canSubmit = true;
				} else {
					if (isTabletLayout()) {
						((TextView) checkView.findViewById(ViewIds.TV_Data))
								.setTextSize(0, getDimen(2));
					}
					boolean canNext = true;
					// With isFOPopular, an order that calls for a warning shows the warning dialog
					// and stops here, with the order handed to the dialog's OK listener; without a
					// warning the flow continues.
					if (accountInfo.isFOPopular()) {
						canNext = false;
						if (this.shouldWarnPrice()) {
							new AlertDialog.Builder(mainContext
									.getActivity())
									.setTitle("下單警示")
									.setMessage(this.buildWarningText(order))
									.setPositiveButton(
											accountInfo.getMessage("OK"),
											new OrderConfirmClickListener2(this, order))
									.setNegativeButton(
											accountInfo.getMessage("CANCEL"),
											new CancelClickListener2(this))
									.show();
						} else {
							canNext = true;
						}
					}
					if (canNext) {
						// With order settings, the confirm dialog appears when enabled. Otherwise,
						// if no send is running, submitting is set and setting 14 decides: "1"
						// sends, "2" asks for the trade password, and "3" asks only when
						// CertificateHelper.requirePassword holds. Without setting 14,
						// trade-password mode 1 and certificate-password modes are handled below,
						// and with neither the order is sent directly.
						if (this.hasOrderSetting) {
							if (this.orderSetting.isConfirmEnabled()) {
								showConfirmDialog(checkView, order);
							} else if (!this.submitting) {
								this.submitting = true;
								if (orderSetting != null
										&& orderSetting.isEnabled(14)) {
									if (this.orderSetting.getValue(14).equals(
											"1")) {
										this.sendOrder(order);											
									} else if (this.orderSetting.getValue(14)
											.equals("2")) {
										this.showTradePwdDialog(order);
									} else if (this.orderSetting.getValue(14)
											.equals("3")) {
										if (CertificateHelper.requirePassword) {
											this.showTradePwdDialog(order);
										} else {
											this.sendOrder(order);
										}
									}
								} else if (TPParameters.getInstance()
										.getTpwd() == 1) {
									// The hide flag is a cached file keyed by user; when it
									// exists, the trade password stored under the TWPD key is
									// read, decoded and attached without asking.
									String hideFileName = this.numberFormatter
											.buildCacheKey("HideTradeDialog",
													userGroup
															.getCurrentUserInfo()
															.getID());
									if (FileStorage.readFile(this.mainContext
											.getActivity(),
											hideFileName) != null) {
										byte[] tpwdEncode = FileStorage.readFile(
												this.mainContext
														.getActivity(),
												numberFormatter.buildCacheKey("TWPD",
														this.getSelectedUser()
																.getID()));
										String tpwd = numberFormatter.bytesToString(tpwdEncode);
										order.setTradePassword(tpwd);
										this.sendOrder(order);
									} else {
										this
												.showTradePasswordDialog(order);
									}
								} else if (TPParameters.getInstance()
										.getCapwd() != 0) {
									
									// Certificate-password mode 2 sends directly when the user
									// already has a stored CA password; any other non-zero mode,
									// or an empty stored password, shows the dialog.
									if (TPParameters.getInstance()
											.getCapwd() == 2
											&& !this
													.getSelectedUser()
													.getCAMP()
													.equals("")) {
										this.sendOrder(order);
									} else
										this.showCertPasswordDialog(order);
								} else {
									this.sendOrder(order);
								}
							}
						} else {
							// Without order settings, every valid order goes through the
							// confirmation dialog.
							this.showConfirmDialog(checkView, order);
						}
					}
				}

			}
		} else {
			// The validation messages are shown joined by line breaks, and submission is reopened.
			canSubmit = true;
			mainContext.showMessage(7, error.toString());
		
		}
	}

	/**
	 * Returns the name from the first strikeLookup line (key=name) whose key equals STK, so
	 * "ABC=XYZ" maps "ABC" to "XYZ". With no match STK itself is returned, and a null STK shows
	 * the no-data message and returns null.
	 */
	private String mapStrategyName(String STK) {
		String name = null;
		if (STK != null) {
			for (int a = 0; a < strikeLookup.length; a++) {
				if (strikeLookup[a]
						.substring(0, strikeLookup[a].indexOf("="))
						.equals(STK)) {
					name = strikeLookup[a].substring(
							strikeLookup[a].indexOf("=") + 1,
							strikeLookup[a].length());
					break;
				}
			}
			if (name == null) {
				name = STK;
			}
		} else {
			mainContext.showMessage(7, 
					accountInfo.getMessage("FO_NO_DATA"));
		}
		return name;
	}

	/**
	 * Shown only while no send is in progress; it is not cancelable, so it closes only through its
	 * buttons or its key listener.
	 */
	void showConfirmDialog(View checkView, final OrderRequest order) {
		if (!this.submitting) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mainContext
							.getActivity()).setTitle("請確認下單資料!!");
			builder.setView(checkView);
			builder.setCancelable(false);
			builder.setPositiveButton(accountInfo.getMessage("OK"),
					new TradeConfirmListener(this, order));
			builder.setNegativeButton(accountInfo.getMessage("CANCEL"),
					new ConfirmClickListener2(this));
			builder.setOnKeyListener(new BackKeyFlagListener(this));
			builder.show();
		}
	}

	/**
	 * Trade password dialog whose OK listener gets the field, the order, the remember box and the
	 * cache key.
	 */
	void showTradePasswordDialog(final OrderRequest order) {

		LayoutInflater factory = LayoutInflater.from(mainContext
				.getActivity());
		final View passwordLayout = factory.inflate(LayoutIds.order_tppwd, null);

		final UserInfo userInfo = this.getSelectedUser();
		final String tpFile = numberFormatter.buildCacheKey("TWPD", userInfo.getID());

		final EditText tpwd = (EditText) passwordLayout
				.findViewById(ViewIds.ET_TPWD);
		final CheckBox rememberTbox = (CheckBox) passwordLayout
				.findViewById(ViewIds.CB_TPWD);

		if (TPParameters.getInstance().getTpwd() == 1) {

			// Remember-box handling applies only in trade-password mode 1: getKptpwd() 0 removes
			// the box, and 1 pre-fills the field from the cached file and checks the box.
			if (TPParameters.getInstance().getKptpwd() == 0) {
				((ViewGroup) passwordLayout)
						.removeView(passwordLayout
								.findViewById(ViewIds.CB_TPWD));
			} else if (TPParameters.getInstance().getKptpwd() == 1) {

				byte[] tpwdEncode = FileStorage.readFile(
						this.mainContext.getActivity(), tpFile);
				if (tpwdEncode != null) {
					String tpwdString = numberFormatter
							.bytesToString(tpwdEncode);
					((EditText) passwordLayout
							.findViewById(ViewIds.ET_TPWD))
							.setText(tpwdString);
					((CheckBox) passwordLayout
							.findViewById(ViewIds.CB_TPWD))
							.setChecked(true);
				}
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(
				mainContext.getActivity()).setTitle("輸入交易密碼");
		builder.setView(passwordLayout);
		builder.setPositiveButton(
				accountInfo.getMessage("OK"),
				new SavePasswordListener(this, tpwd, order, rememberTbox, tpFile));
		builder.setNegativeButton(
				accountInfo.getMessage("CANCEL"),
				new CancelClickListener2(this));
		builder.setOnKeyListener(new CancelKeyListener(this));
		builder.show();
	}

	/**
	 * Certificate password dialog. When isLongTouchShowPw is set, the eye variant replaces
	 * ET_TPWD, and passwordCText points at whichever field is shown. One product id limits input
	 * to 10 characters.
	 */
	void showCertPasswordDialog(final OrderRequest order) {
		LayoutInflater factory = LayoutInflater.from(this.mainContext
				.getActivity());
		final View passwordLayout = factory.inflate(LayoutIds.order_tppwd, null);

		final UserInfo userInfo = this.getSelectedUser();
		if (this.accountInfo.isLongTouchShowPw) {
			View eyeView = this.createShowPasswordView();
			passwordCText = (EditText)eyeView.findViewById(ViewIds.et_show_password);
			passwordCText.setMinEms(6);
			passwordLayout.findViewById(ViewIds.ET_TPWD).setVisibility(View.GONE);
			((LinearLayout) passwordLayout
					.findViewById(ViewIds.layout_et_tpwd_eye)).addView(eyeView);
			passwordLayout.findViewById(ViewIds.layout_et_tpwd_eye).setVisibility(View.VISIBLE);

		} else {
			passwordCText = (EditText)passwordLayout.findViewById(ViewIds.ET_TPWD);
		}
		if (mobileInfo.getProdId(1).equals("ESUN")) {
			passwordCText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10)});
		}
		if (TPParameters.getInstance().getCapwd() != 0) {
			((TextView) passwordLayout.findViewById(ViewIds.TV_TPWD)).setText("憑證密碼:");
			passwordCText.setHint("憑證密碼");
			// In certificate-password mode a stored CA password is pre-filled and the remember box
			// checked; an empty one leaves the field blank.
			if (!userInfo.getCAMP().equals("")) {
				passwordCText.setText(userInfo.getCAMP());
				((CheckBox) passwordLayout.findViewById(ViewIds.CB_TPWD)).setChecked(true);
			}
		}
		final CheckBox rememberCbox = (CheckBox) passwordLayout.findViewById(ViewIds.CB_TPWD);
		AlertDialog.Builder builder = new AlertDialog.Builder( mainContext.getActivity()).setTitle("輸入憑證密碼");
		builder.setView(passwordLayout);
		builder.setPositiveButton( accountInfo.getMessage("OK"),
				new PasswordConfirmListener(this, rememberCbox, order));
		builder.setNegativeButton(accountInfo.getMessage("CANCEL"), new DismissClickListener(this));
		builder.setOnKeyListener(new DismissKeyListener(this));
		builder.show();
	}

	/**
	 * Sends a prepared order after checkPriceRule has run on it again. An empty user password asks
	 * for it and reopens submission; otherwise the order is sent only while submitting is set and
	 * the quantity is non-empty.
	 */
	void sendOrder(OrderRequest order) {
		UserInfo current = this.getSelectedUser();
		if (strategyDetail != null && !strategyDetail.getNAME().equals("自訂")) {
			checkPriceRule(strategyDetail.getNAME(), order);
		}
		if (current.getMP().equals("")) {
			mainContext.sendRequestWithCode(
					accountInfo.getMessage("O_USERPWD_W"), 1);

			this.resetOrderFlags();
		} else if (submitting && !order.getQuantity().equals("")) {
			String dataString = TradeRequestBuilder.buildFuturesOptionOrder(current, order,
					mobileInfo.getSnWithPrefix(1), DeviceInfo.platformCode,
					mobileInfo.getServerTime(), mobileInfo.getGroupKey(2));			
			// The quantity is cleared once the request text is built, so the same order object
			// reaching sendOrder again falls into the still-processing toast.
			order.setQuantity("");
			mainContext.sendRequest(accountInfo.getMessage("ORDER_PROCESSING"));
			// A request that cannot be sent reopens submission, hides the progress dialog and
			// shows the failure message.
			if (!mainContext.requestDataByIndex(this, dataString, 100000)) {
				this.resetOrderFlags();
				this.hideProgress();
				DialogHelper.showMessage(mainContext.getActivity(), "下單委託電文發送失敗，"
						+ accountInfo.getMessage("ERROR_RECHECK_ORDER"));
			}
			
		} else {
			
			Toast.makeText(mainContext.getActivity(),
					accountInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"), Toast.LENGTH_LONG).show();
		
		}
	}

	/**
	 * 依設定檔(priceConfigMap)判斷是否需顯示下單警示
	 * @return true 表示需警示
	 */
	private boolean shouldWarnPrice() {
		String codeKey;
		String requiredValue;
		String optionalValue;
		
		boolean shouldWarn = false;
		// Config is the selected product's entry or, when absent, the "OITEM" or "FITEM" default,
		// split into a threshold and a flag. A leg whose month position reaches the threshold
		// warns, and a threshold of "9" always warns.
		requiredValue = (String) priceConfigMap.get(productCodes[tradeSpinner.getSelectedItemPosition()]);
		if (requiredValue == null) {
			codeKey = (formMode == 2 || formMode == 3) ? "OITEM" : "FITEM";
			requiredValue = (String) priceConfigMap.get(codeKey);
		}
		String[] fields = requiredValue.split(",");
		requiredValue = fields[0];
		optionalValue = fields[1];

		if (formMode == 2) {
			if (((TextView) activeCell.findViewById(ViewIds.TV_BS1)).getHint().toString().equals(optionalValue) 
					|| optionalValue.equals("N")) {
				if (bidQty >= Integer.parseInt(requiredValue)) {
					shouldWarn = true;
				} else if (requiredValue.equals("9")) {
					shouldWarn = true;
				}
			}
		} else if (formMode == 3) {
			// Combo warns when either leg's month position reaches the threshold.
			if (bidQty >= Integer.parseInt(requiredValue) || askQty >= Integer.parseInt(requiredValue)) {
				shouldWarn = true;
			} else if (requiredValue.equals("9")) {
				shouldWarn = true;
			}
		} else if (formMode == 0 || formMode == 1) {
			int base = Integer.parseInt(requiredValue);
			// For a quote whose code contains one particular product code, the threshold grows by
			// one for each three-character range code without "/", so threshold 2 with two such
			// codes becomes 4.
			if (bidAskInfos != null && bidAskInfos[0].code.contains("MTX")) {
				for (int a = 0; a < rangeCodes.length; a++) {
					if (rangeCodes[a].length() == 3 && rangeCodes[a].indexOf("/") == -1) {
						base = base + 1;
					}
				}				
			}
			if (bidQty >= base) {
				shouldWarn = true;
			} else if (requiredValue.equals("9")) {
				shouldWarn = true;
			} else if (formMode == 1) {
				int total = bidQty + askQty + 1;
				if (total >= base) {
					shouldWarn = true;
				}
			}

		}
		return shouldWarn;
	}


	/**
	 * 依商品設定決定是否限制為限價
	 */
	final void onProductSelected() {
		// Futures single forces limit pricing and sets dayTradeFlag to "Y" when the flag field of
		// the product's entry (or of "FITEM") is "Y". Spread and combo always force limit pricing,
		// and option single is left as it is.
		String preferences = (String) priceConfigMap.get(productCodes[tradeSpinner.getSelectedItemPosition()]);
		if (preferences == null) {
			preferences = (String) priceConfigMap.get("FITEM");
		}
		if (formMode == 0) {
			String[] settings = preferences.split(",");
			if (settings[1].equals("Y")) {
				dayTradeFlag = "Y";
				setPriceMode(0);
			} else {
				dayTradeFlag = "N";
			}
		} else if (formMode == 3 || formMode == 1) {
			setPriceMode(0);
		}		
	}

	/**
	 * True when targetProd equals one of the comma-separated codes exactly; nothing is trimmed, so
	 * "A, B" does not match "B".
	 */
	private boolean containsCode(String products, String targetProd) {
		
		String[] productCodes = products.split(",");
		boolean exist = false;
		
		for(int i = 0; i < productCodes.length; i++) {
			if(targetProd.equals(productCodes[i])) {
				exist = true;
			}
		}
		return exist;
	}

	/**
	 * 依策略規則判斷是否需對調兩腳
	 * @param priceRequirement 策略名稱
	 * @param order 委託單明細
	 */
	private void checkPriceRule(String priceRequirement, OrderRequest order) {

		// Swaps the two legs (codes only) to put each strategy in a fixed leg order. For price
		// spreads, a call leg 1 with the lower strike or a put leg 1 with the higher strike is
		// swapped; for calendar spreads the later month moves to leg 2; for straddle, strangle and
		// conversion/reversal, a put-then-call order becomes call-then-put. Other names change
		// nothing.
		String[] fieldsS = new String[4];
		String[] fieldsL = new String[4];
		fieldsS[0] = order.getBuySell1();
		fieldsL[0] = order.getBuySell2();
		fieldsS[1] = order.getMonth1();
		fieldsL[1] = order.getMonth2();
		fieldsS[2] = order.getStrike1();
		fieldsL[2] = order.getStrike2();
		fieldsS[3] = order.getCallPut1();
		fieldsL[3] = order.getCallPut2();

		if (priceRequirement.equals("價格價差")) {
			
			// Strikes are compared as doubles, so both must be numeric here.
			if ((Double.parseDouble(fieldsS[2]) 
					< Double.parseDouble(fieldsL[2]))
					&& fieldsS[3].equals("C")) {
				
				copyOrderLegs(fieldsS, fieldsL, order);
			} else if ((Double.parseDouble(fieldsS[2])
					> Double.parseDouble(fieldsL[2]))
					&& fieldsS[3].equals("P")) {
				copyOrderLegs(fieldsS, fieldsL, order);
			}
		} else if (priceRequirement.equals("跨月價差")) {

			String monthS = fieldsS[1];
			String monthL = fieldsL[1];
			// A six-character month gets "03" appended and an eight-character weekly code has its
			// "W" replaced by "0", so both compare as eight-digit numbers.
			if (monthS.length() == 6) {
				monthS = monthS + "03";
			} else if (monthS.length() == 8) {
				monthS = monthS.replace("W", "0");
			}
			if (monthL.length() == 6) {
				monthL = monthL + "03";
			} else if (monthL.length() == 8) {
				monthL = monthL.replace("W", "0");
			}
			// After this normalizing, a leg 1 with the later month is swapped into leg 2.
			if (Double.parseDouble(monthS) 
					> Double.parseDouble(monthL)) {
				copyOrderLegs(fieldsS, fieldsL, order);
			}

		} else if (priceRequirement.equals("跨式組合")) {
			if (fieldsS[3].equals("P") && fieldsL[3].equals("C")) {
				copyOrderLegs(fieldsS, fieldsL, order);
			}
		} else if (priceRequirement.equals("勒式組合")) {
			if (fieldsS[3].equals("P") && fieldsL[3].equals("C")) {
				copyOrderLegs(fieldsS, fieldsL, order);
			}

		} else if (priceRequirement.equals("轉換/逆轉組合")) {
			if (fieldsS[3].equals("P") && fieldsL[3].equals("C")) {
				copyOrderLegs(fieldsS, fieldsL, order);
			}
		}

	}

	/**
	 * 對調委託單的兩腳
	 */
	private void copyOrderLegs(String[] fieldsS, String[] fieldsL, OrderRequest order) {

		// Only the code fields move; the buy/sell, month, strike and call/put texts stay, so the
		// confirmation text still shows the order as entered.
		order.setBuySell1(fieldsL[0]);
		order.setMonth1(fieldsL[1]);
		order.setStrike1(fieldsL[2]);
		order.setCallPut1(fieldsL[3]);
		order.setBuySell2(fieldsS[0]);
		order.setMonth2(fieldsS[1]);
		order.setStrike2(fieldsS[2]);
		order.setCallPut2(fieldsS[3]);
	}

	/**
	 * Accepts an optional minus, digits and an optional fraction with digits after the point:
	 * "-1.5" passes, while "1.", ".5" and "+1" fail.
	 */
	boolean isNumeric(String test) {
		return test.matches("^[-]?\\d+(\\.\\d+)?$");
	}

	/**
	 * Spreads name the second month in the warning, and the other kinds name the first.
	 */
	private String buildWarningText(OrderRequest order) {

		String warnString;
		String numberText = order.getStockName() + order.getMonthText1();
		String numberText2 = formMode == 1 ? order.getStockName() + order.getMonthText2() : numberText;

		warnString = new StringBuffer()
				.append("親愛的客戶您好\n")
				.append(
						"提醒您" + " " + numberText2
								+ " "
								+ "為新商品或冷門商品，若下市價單可能因流動性不足，而增加交易風險。\n")
				.append("請問是否繼續完成本次下單?").toString();

		return warnString;
	}

	/**
	 * 組成確認資訊
	 * @param order 委託單明細
	 */
	private String buildConfirmText(OrderRequest order) {

		// Builds the confirmation text for the selected kind; futures kinds add the quote summary
		// after the price when bit 0x400 of its flags is set and a summary exists.
		StringBuffer sBuffer = new StringBuffer();
		int index = kindSpinner.getSelectedItemPosition();
		if (kindLabels[index].equals("期貨單式")) {
			sBuffer.append("帳號：" + order.getAccountText()
					+ "\n商品：" + order.getStockName()
					+ "\n月份：" + order.getMonthText1()
					+ "\n買賣：" + order.getBuySellText1()
					+ "\n條件：" + order.getConditionText()
					+ "\n倉別：" + order.getPositionText()
					+ "\n價格：" + order.getPriceText());

			if (bidAskInfos != null && bidAskInfos[0] != null
					&& (bidAskInfos[0].flags & 0x400L) > 0L) {

				if (bidAskInfos[0].summary != null) {
					sBuffer.append("(" + bidAskInfos[0].summary + ")");
				}
			}

			sBuffer.append("\n數量：" + order.getQuantity() + "　口");
		} else if (kindLabels[index].equals("期貨價差")) {
			sBuffer.append("帳號：" + order.getAccountText() + "\n商品：" + order.getStockName() + "\n月份："
					+ order.getMonthText1() + " 及 " + order.getMonthText2() + "\n買賣："
					+ order.getBuySellText1() + " / " + order.getBuySellText2() + "\n條件："
					+ order.getConditionText() + "\n倉別：" + order.getPositionText() + "\n價格："
					+ order.getPriceText());

			if (bidAskInfos != null && bidAskInfos[0] != null
					&& (bidAskInfos[0].flags & 0x400L) > 0L) {

				if (bidAskInfos[0].summary != null) {
					sBuffer.append("(" + bidAskInfos[0].summary + ")");
				}
			}

			sBuffer.append("\n數量：" + order.getQuantity() + "　口");
		} else if (kindLabels[index].equals("選擇權單式")) {
			sBuffer.append("帳號：" + order.getAccountText() + "\n商品："
					+ order.getStockName() + "\n---------------------------------"
					+ "\n買賣：" + order.getBuySellText1() + "\n月份："
					+ order.getMonthText1() + "(履約價格:" + order.getStrikeText1() + ")"
					+ "\nC／P：" + order.getCallPutText1() + "\n---------------------------------"
					+ "\n條件：" + order.getConditionText() + "\n倉別：" + order.getPositionText()
					+ "\n價格：" + order.getPriceText()
					+ "\n數量：" + order.getQuantity() + "　口");
		} else if (kindLabels[index].equals("選擇權複式")) {
			sBuffer.append("帳號：" + order.getAccountText() + "\n商品："
					+ order.getStockName() + "\n---------------------------------"
					+ "\n買賣1：" + order.getBuySellText1() + "\n月份1："
					+ order.getMonthText1() + " (履約價格:" + order.getStrikeText1()
					+ ")\nC／P1：" + order.getCallPutText1() + "\n買賣2："
					+ order.getBuySellText2() + "\n月份2：" + order.getMonthText2()
					+ " (履約價格:" + order.getStrikeText2() + ")\nC／P2："
					+ order.getCallPutText2() + "\n---------------------------------"
					+ "\n條件：" + order.getConditionText() + "   倉別："
					+ order.getPositionText() + "\n價格：" + order.getPriceText()
					+ "   數量：" + order.getQuantity() + "　口");
		}
		return sBuffer.toString();
	}

	/**
	 * Bid and ask item clicks go to fillPriceFromBid and fillPriceFromAsk; other sources are
	 * ignored.
	 */
	@Override
	public void onBidAskClick(View view, int idnex, BidAskItem item,
			BidAskAdapter.Type source) {
		if (source == BidAskAdapter.Type.Bid) {
			fillPriceFromBid(view);
		} else if (source == BidAskAdapter.Type.Ask) {
			fillPriceFromAsk(view);
		}
	}

	/**
	 * A publish timeout posts message 10, then shows the timeout text with the server, the key and
	 * the value extracted from the reason.
	 */
	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String key, String reason) {
		uiHandler.sendEmptyMessage(10);
		String message = systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT",
				server.toString(), key);
		message = message + " == " + ValueFormatter.extractFunValue(reason);
		mainContext.showMessage(7, message);
	}

	/**
	 * Fills the cell with the defaults for formMode and requests a quote. Futures single uses the
	 * first range code and buy; spread needs two range codes and sets leg 1 sell, leg 2 buy;
	 * option single uses the first month and strike with buy call. The strike tables must already
	 * be loaded before an option mode runs.
	 */
	final void applyModeDefaults() {
		TextView textViewOne = (TextView) activeCell.findViewById(ViewIds.TV_DATE1);
		TextView t2 = (TextView) activeCell.findViewById(ViewIds.TV_BS1);
		String source, month, monthTwo;		
		if (formMode == 0) {

			showProgress("取得商品資料中...");
			source = productCodes[tradeSpinner.getSelectedItemPosition()];
			month = this.rangeCodes[0];

			StringBuffer stockName = new StringBuffer();
			stockName = stockName.append(source);
			monthTwo = month;
			// The hint keeps the raw month code, and the text gets the display form from
			// buildMonthLabel(true, ...).
			month = this.numberFormatter.buildMonthLabel(true, month);
			textViewOne.setText(month);
			textViewOne.setHint(monthTwo);
			t2.setText("買");
			t2.setTextColor(0xffff0000);// Red
			t2.setHint("B");

			formScroll.setBackgroundColor(0xfffee2e3);// Red_Light
			requestQuote(stockName.append(monthTwo).toString());

		} else if (formMode == 1) {

			showProgress("取得商品資料中...");
			
			source = productCodes[tradeSpinner.getSelectedItemPosition()];
			month = this.rangeCodes[0];
			monthTwo = null;
			
			if (this.rangeCodes.length <= 1) {
				// With fewer than two range codes a spread cannot be formed, so message 5 goes to
				// uiHandler and nothing is quoted.
				this.uiHandler.sendEmptyMessage(5);
			} else {
				monthTwo = rangeCodes[1];
				String monthName1 = month;
				String monthName2 = monthTwo;
				month = numberFormatter.buildMonthLabel(true, month);
				monthTwo = numberFormatter.buildMonthLabel(true, monthTwo);
				textViewOne.setText(month);
				textViewOne.setHint(monthName1);
				t2 = (TextView) activeCell.findViewById(ViewIds.TV_BS1);
				t2.setText("賣");
				t2.setTextColor(0xff006666);
				t2.setHint("S");
				t2 = (TextView) activeCell.findViewById(ViewIds.TV_DATE2);
				t2.setText(monthTwo);
				t2.setHint(monthName2);
				t2 = (TextView) activeCell.findViewById(ViewIds.TV_BS2);
				t2.setText("買");
				t2.setTextColor(0xffff0000);// Red
				t2.setHint("B");

				formScroll.setBackgroundColor(0xffE3FFD2);// Green_Light
				StringBuffer stringBuffer = new StringBuffer();

				// Same three-character rule as syncFormFromRadios: the product code is repeated
				// after "/" when either month code has three characters.
				if (monthName1.length() == 3 || monthName2.length() == 3) {
					stringBuffer.append(source).append(monthName1).append("/")
							.append(source).append(monthName2);
				} else {
					stringBuffer.append(source).append(monthName1).append("/")
							.append(monthName2);
				}
				requestQuote(stringBuffer.toString());
			}

		} else if (formMode == 2) {

			// Option single starts on the first month key and that month's first strike, with the
			// BigDecimal value as text and the sent label as hint.
			String selectString = productCodes[tradeSpinner.getSelectedItemPosition()];
			String sPrice = String.valueOf(((BigDecimal[]) priceArrays
					.get(this.strikeKeys[0]))[0]);
			String sString = ((String[]) priceLabels
					.get(this.strikeKeys[0]))[0];
			t2 = (TextView) activeCell.findViewById(ViewIds.TV_BS1);
			t2.setText("買");
			t2.setTextColor(0xffff0000);// Red
			t2.setHint("B");

			monthTwo = this.strikeKeys[0];
			// The display month is the key with "/" after its fourth character, which
			// syncFormFromRadios removes again to get the key back.
			month = this.strikeKeys[0].substring(0, 4) + "/"
					+ this.strikeKeys[0].substring(4, this.strikeKeys[0].length());
			textViewOne.setText(month);
			textViewOne.setHint(this.strikeKeys[0]);

			TextView priceText = (TextView) activeCell.findViewById(ViewIds.TV_MONEY1);
			priceText.setText(sPrice);
			priceText.setHint(sString);

			priceText = (TextView) activeCell.findViewById(ViewIds.TV_CP1);
			priceText.setText("Call", TextView.BufferType.EDITABLE);
			priceText.setTextColor(0xffff0000);// Red
			priceText.setHint("C");

			StringBuffer stringBuffer = new StringBuffer();
			String UID = numberFormatter.fixContractCode(selectString, monthTwo);

			stringBuffer.append(UID).append(sString).append(numberFormatter.monthCodeToLetter(monthTwo.substring(4, 6),
					priceText.getHint().equals("C"))).append(monthTwo.substring(3, 4));
			requestQuote(stringBuffer.toString());

			formScroll.setBackgroundColor(0xfffee2e3);// Red_Light

		} else if (formMode == 3) {

			String selectString = this.productCodes[this.tradeSpinner
					.getSelectedItemPosition()];
			String sPrice = String.valueOf(((BigDecimal[]) priceArrays
					.get(this.strikeKeys[0]))[0]);
			// Combo starts both legs as buys on the same month and strike, leg 1 call and leg 2
			// put.
			String sPrice2 = sPrice;
			String sString = ((String[]) priceLabels
					.get(this.strikeKeys[0]))[0];
			String sString2 = sString;
			t2 = (TextView) activeCell.findViewById(ViewIds.TV_BS1);
			t2.setText("買");
			t2.setTextColor(0xffff0000);// Red
			t2.setHint("B");
			monthTwo = this.strikeKeys[0];
			month = this.strikeKeys[0].substring(0, 4) + "/"
					+ this.strikeKeys[0].substring(4, this.strikeKeys[0].length());

			TextView t = (TextView) activeCell.findViewById(ViewIds.TV_DATE1);
			t.setText(month);
			t.setHint(this.strikeKeys[0]);
			t = (TextView) activeCell.findViewById(ViewIds.TV_BS2);
			t.setText("買");
			t.setTextColor(0xffff0000);// Red
			t.setHint("B");

			t = (TextView) activeCell.findViewById(ViewIds.TV_DATE2);
			t.setText(month);
			t.setHint(this.strikeKeys[0]);
			t = (TextView) activeCell.findViewById(ViewIds.TV_MONEY1);
			t.setText(sPrice);
			t.setHint(sString);
			t = (TextView) activeCell.findViewById(ViewIds.TV_MONEY2);
			t.setText(sPrice2);
			t.setHint(sString2);

			t2 = (TextView) activeCell.findViewById(ViewIds.TV_CP1);
			t2.setText("Call", TextView.BufferType.EDITABLE);
			t2.setTextColor(0xffff0000);// Red
			t2.setHint("C");

			t = (TextView) activeCell.findViewById(ViewIds.TV_CP2);
			t.setText("Put", TextView.BufferType.EDITABLE);
			t.setTextColor(0xff00ff00);
			t.setHint("P");

			StringBuffer stringBuffer = new StringBuffer();
			String UID = numberFormatter.fixContractCode(selectString, monthTwo);
			// Only leg 1 is quoted in combo mode.
			stringBuffer.append(UID).append(sString).append(numberFormatter.monthCodeToLetter(monthTwo.substring(4, 6),
					t2.getHint().equals("C"))).append(monthTwo.substring(3, 4));
			requestQuote(stringBuffer.toString());

			formScroll.setBackgroundColor(0xfffee2e3);// Red_Light
		}
	}

	/**
	 * Builds the query key, marks querying as busy and requests the data; canQuery returns to true
	 * on the next successful reply.
	 */
	private void requestQuote(String UID) {
		this.canQuery = false;
		this.pendingQueryKey = queryHandler.build(UID);
		mainContext.requestDataFull(this, pendingQueryKey, "STK",
				100000, NetworkHandle.Server.QUERY);

	}

	/**
	 * Dispatches replies by function name, and the order of checks matters: "GETFILE" also ends
	 * with "FILE", so a GETFILE reply that matches neither GETFILE branch is parsed as a strike
	 * file. Every reply clears pendingQueryKey and schedules message 10; a failed reply shows its
	 * error and reopens submission.
	 */
	@Override
	public void onPacketReceived(NetworkPacket packet) {
		this.pendingQueryKey = null;
		if (packet.isOk()) {
			String id = packet.functionName.toUpperCase(Locale.US);
			if (id.endsWith("RANGE")) {

				this.rangeCodes = new String[packet.stocks.length];
				for (int a = 0; a < packet.stocks.length; a++) {
					// The selected product code is removed from each range code: every occurrence
					// for long spread codes with "/", only the first otherwise. So "ABCF4/ABCG4"
					// becomes "F4/G4" and "ABCF4" becomes "F4"; the code is used as a regular
					// expression.
					if (packet.stocks[a].code.contains("/")
							&& packet.stocks[a].code.length() > 10) {
						rangeCodes[a] = packet.stocks[a].code
								.replaceAll(productCodes[tradeSpinner.getSelectedItemPosition()],
										"");
					} else {
						rangeCodes[a] = packet.stocks[a].code
								.replaceFirst(productCodes[tradeSpinner.getSelectedItemPosition()],
										"");
					}
				}

				// A carried-in contract waits for these tables, and while TARGET is present the
				// stored bundle is posted again after each RANGE or FILE reply.
				if (this.pendingBundle.containsKey("TARGET")) {
					Message msg = new Message();
					msg.setData((Bundle) pendingBundle.clone());
					this.submitHandler.sendMessage(msg);
				} else if (this.needsRangeCheck) {
					// Message 4 is posted only when no carried-in contract is pending and
					// needsRangeCheck is set.
					uiHandler.sendEmptyMessage(4);

				}
			} else if (packet.functionName.startsWith("GETFILE") && accountInfo.isFOPopular()
					&& this.fileRequested) {
				
				this.fileRequested = false;
				// Config lines "key=value" go to fileLines for a market type "03" quote and to
				// fileLinesAux otherwise, and both fill priceConfigMap; each line needs an "=".
				String[] lines = ValueFormatter.getInstance().bytesToString(packet.payload).split("\r\n");
				if (this.bidAskInfos != null && this.bidAskInfos[0].marketType.equals("03")) {
					this.fileLines = lines;
					for (int a = 0; a < this.fileLines.length; a++) {
						String[] values = this.fileLines[a].split("=");
						String sPrice = values[0];
						String sString = values[1];
						
						priceConfigMap.put(sPrice, sString);
					}
				} else {
					this.fileLinesAux = lines;
					for (int a = 0; a < this.fileLinesAux.length; a++) {
						String[] values = this.fileLinesAux[a].split("=");
						String sPrice = values[0];
						String sString = values[1];
						
						priceConfigMap.put(sPrice, sString);
					}

				}
				this.uiHandler.sendEmptyMessage(8);

			} else if (id.startsWith("GETFILE")
					&& mobileInfo.getProdId(1).equals("CSC")
					&& this.bidAskInfos != null
					&& this.bidAskInfos[0].marketType.equals("03")) {

				// For one product id and a market type "03" quote, the file lines are kept for
				// mapStrategyName.
				this.strikeLookup = ValueFormatter.getInstance().bytesToString(
						packet.payload).split("\r\n");
					
			} else if (id.endsWith("FILE")) {
					
				String fileString = ValueFormatter.getInstance().bytesToString(packet.payload);
				String[] lines = fileString.split("\r\n");
				this.strikeKeys = new String[lines.length];

				// Each line is "key=scale,count,v1,...": scale 0 keeps the values as they are, and
				// otherwise a point is inserted scale digits from the right.
				// "K=2,3,1000,1050,1100" gives labels "1000", "1050" and "1100" and strikes 10.00,
				// 10.50 and 11.00.
				for (int a = 0; a < lines.length; a++) {
					String[] values = lines[a].split("=");
					strikeKeys[a] = values[0];
					values = values[1].split(",");
					BigDecimal[] prices = new BigDecimal[Integer.parseInt(values[1])];
					String[] labels = new String[Integer.parseInt(values[1])];

					if (values[0].equals("0")) {
						for (int b = 0; b < prices.length; b++) {
							labels[b] = new String(values[b + 2]);
							prices[b] = new BigDecimal(values[b + 2]);
						}
					} else {
						for (int b = 0; b < prices.length; b++) {
							labels[b] = new String(values[b + 2]);
							StringBuffer price = new StringBuffer(values[b + 2]);
							price.insert(price.length()
									- Integer.parseInt(values[0]), ".");
							prices[b] = new BigDecimal(price.toString());
						}
					}
					priceArrays.put(strikeKeys[a], prices);
					priceLabels.put(strikeKeys[a], labels);
				}

				if (this.pendingBundle.containsKey("TARGET")) {
					Message msg = new Message();
					msg.setData((Bundle) pendingBundle.clone());
					this.submitHandler.sendMessage(msg);
				} else if (this.needsRangeCheck) {
					uiHandler.sendEmptyMessage(4);
				}

			} else if (id.endsWith("GETSTK")) {
					
				if (packet.stocks.length > 0) {
					// A stock with no source text is an accepted quote: it replaces bidAskInfos
					// and posts message 0. A source text is shown as an error and push
					// subscriptions are force-cleared; an empty reply shows the not-found message.
					if (packet.stocks[0].source == null) {
						bidAskInfos = packet.stocks;
						this.uiHandler.sendEmptyMessage(0);
						this.canQuery = true;
					} else {
						mainContext.showMessage(7, packet.stocks[0].source);
						clearAllIfNeeded(true);
					}
				} else {
					mainContext.showMessage(7, Integer.valueOf(StringResources.no_find_product));
				}

			} else if (id.endsWith("W1011")) {
				
				// An order reply ends the send with an error message, a confirmation message
				// (posted as message 11) or the done message; each path clears subscriptions when
				// allowed and posts message 9.
				this.submitting = false;
				AccountsObject reply = (AccountsObject) packet.payloadObject;
				if (reply.getErrorMessage() != null) {
					mainContext.showMessage(7, reply.getErrorMessage());
					finishOrderAndClear();
				} else if (!TextUtils.isEmpty(reply.getConfirmMessage())) {
					uiHandler.sendMessage(uiHandler.obtainMessage(
							11, reply.getConfirmMessage()));
					finishOrderAndClear();
				} else {
					mainContext.showMessage(7,
							accountInfo.getMessage("FO_DONE"));
					finishOrderAndClear();
				}

			}
			// Any successful reply reopens quoting, not only the quote reply.
			this.canQuery = true;
		} else {
			mainContext.showMessage(7, packet.errorText);
			this.resetOrderFlags();
		}
		// Message 10 is posted 1.5 seconds after every reply, success or failure.
		this.uiHandler.sendEmptyMessageDelayed(10, 1500L);
	}

	private void finishOrderAndClear() {
		clearAllIfNeeded(false);
		uiHandler.sendEmptyMessage(9);
	}

	/**
	 * A forced clear always sends ClearAll. Otherwise ClearAll is sent when there are no order
	 * settings, or when push clearing is allowed and the keep-quote setting is off.
	 */
	private void clearAllIfNeeded(boolean forced) {
		boolean unsured = hasOrderSetting && (orderSetting.isKeepQuote());
		if (forced || !hasOrderSetting
				|| (accountInfo.isPushClearable() && !unsured)) {
			mainContext.sendToServer("ClearAll", null, true, NetworkHandle.Server.PUSH);
		}
	}

	@Override
	public void onData(String key, byte[] data) {
		// Push data for any key other than the quoted contract is dropped; matching data is
		// decoded into the quote and message 1 is posted.
		if (bidAskInfos == null || !key.equals(bidAskInfos[0].code)) {
			return;
		}
		QuoteDecoder.parsePush(bidAskInfos[0], data);
		uiHandler.sendEmptyMessage(1);

	}

	/**
	 * Any dialog already shown is dismissed first, so at most one loading dialog exists; the user
	 * can cancel it.
	 */
	public void showProgress(String message) {
		hideProgress();
		progressDialog = new ProgressDialog(mainContext.getActivity());
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public void hideProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}

	/**
	 * Resets the cell for the current kind position and, when settings exist, applies the
	 * preferred condition and the first position choice again. It then hides the exchange row and
	 * clears the bid/ask view.
	 */
	final void resetForm() {
		if (kindSpinner != null) {
			resetFormByMode(kindSpinner.getSelectedItemPosition());
		}
		if (hasOrderSetting) {
			syncCombo();
			productSpinner.setSelection(0);
		}
		if (exchangeView != null && exchangeRow != null) {
			exchangeRow.setVisibility(View.GONE);
		}
		refreshBidAskView(true);
	}

	public void onRefresh() {
		mainContext.showMessage(7,
				"此商品無期貨價差單可下,請重新確認!");
	}

	/**
	 * Shows bidAskInfos[0] in the active cell's bid/ask view: the same code only updates quotes, a
	 * different code replaces the stock, and no quote clears it. It returns early when both the
	 * infos and the view's stock are empty.
	 */
	private void refreshBidAskView(boolean clearInfos) {
		if (clearInfos) {
			bidAskInfos = null;
		}
		OrderBestBidAskView bestView = (OrderBestBidAskView) this.activeCell.findViewById(ViewIds.order_best_bid_ask_layout);
		if (this.bidAskInfos == null && bestView.getAdapter().getStockInfo() == null) {
			return;
		}
		if (bidAskInfos != null && bidAskInfos.length > 0) {
			if (bestView.getAdapter().getStockInfo() != null
					&& bestView.getAdapter().getStockInfo().code
							.equals(bidAskInfos[0].code)) {
				bestView.getAdapter().updateQuotes(bidAskInfos[0]);
			} else {
				bestView.getAdapter().setStockInfo(bidAskInfos[0]);
			}
		} else {
			bestView.getAdapter().setStockInfo((StockInfo) null);
		}
		
		// Only a clearing refresh turns the bid/ask ratio off; updates leave it as it is.
		if (clearInfos)
			bestView.setBidAskRationEnable(false);
		
		bestView.getAdapter().notifyDataSetChanged();		
	}

	/**
	 * Fill bid price into the price field
	 */
	private void fillPriceFromBid(View view) {
		// Copies a clicked bid price only when it is a real value and the form is in limit mode;
		// setPriceMode(0) first writes the bid price, which the clicked text then replaces. With
		// order settings and option 2 enabled, click mode 2 sets buy, or sell-then-buy for a
		// market "03" code with "/", on a light red form; mode 3 does the opposite on a light
		// green form.
		String text = ((TextView) view).getText().toString();
		if (!text.equals("") && !text.equals("--") && priceMode == 0) {
			setPriceMode(0);
	
			((EditText) activeCell.findViewById(ViewIds.ET_FO_PRICE)).setText(text);
			if (hasOrderSetting && orderSetting.isEnabled(2)) {
				if (orderSetting.getClickMode() != 1) {
					if (orderSetting.getClickMode() == 2) {
						if (bidAskInfos[0].code.indexOf("/") > -1
								&& bidAskInfos[0].marketType.equals("03")) {
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setText("賣");
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setHint("S");
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setTextColor(0xff006666);

							((TextView) activeCell.findViewById(ViewIds.TV_BS2))
									.setText("買");
							((TextView) activeCell.findViewById(ViewIds.TV_BS2))
									.setHint("B");
							((TextView) activeCell.findViewById(ViewIds.TV_BS2))
									.setTextColor(0xffff0000);// Red

							((EditText) activeCell
									.findViewById(ViewIds.ET_FO_PRICE))
									.setText(text);
						} else {
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setText("買");
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setHint("B");

							((EditText) activeCell
									.findViewById(ViewIds.ET_FO_PRICE))
									.setText(text);
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setTextColor(0xffff0000);// Red
						}
						formScroll.setBackgroundColor(0xfffee2e3);// Red_Light
					} else if (orderSetting.getClickMode() == 3) {
						if (bidAskInfos[0].code.indexOf("/") > -1
								&& bidAskInfos[0].marketType.equals("03")) {
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setText("買");
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setHint("B");
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setTextColor(0xffff0000);// Red
							((TextView) activeCell.findViewById(ViewIds.TV_BS2))
									.setText("賣");
							((TextView) activeCell.findViewById(ViewIds.TV_BS2))
									.setHint("S");
							((TextView) activeCell.findViewById(ViewIds.TV_BS2))
									.setTextColor(0xff00aa00);
							((EditText) activeCell
									.findViewById(ViewIds.ET_FO_PRICE))
									.setText(text);
						} else {
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setText("賣");
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setHint("S");
							((EditText) activeCell
									.findViewById(ViewIds.ET_FO_PRICE))
									.setText(text);
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setTextColor(0xff00aa00);
						}
						if (mobileInfo.getProdId(1).equals("PLS")) {
							formScroll.setBackgroundColor(0xff6ad2ff);
						} else {
							formScroll.setBackgroundColor(0xffE3FFD2);// Green_Light
						}

					}
				}

			}
		}
	}

	/**
	 * Fill ask price into the price field
	 */
	private void fillPriceFromAsk(View view) {
		// Mirror of fillPriceFromBid for ask prices: click mode 2 sets sell, or buy-then-sell for
		// a market "03" code with "/", on a light green form, and mode 3 sets buy, or
		// sell-then-buy, on a light red form.
		String text = ((TextView) view).getText().toString();
		if (!text.equals("") && !text.equals("--") && priceMode == 0) {
			setPriceMode(0);
			((EditText) activeCell.findViewById(ViewIds.ET_FO_PRICE)).setText(text);
			if (hasOrderSetting && orderSetting.isEnabled(2)) {
				if (orderSetting.getClickMode() != 1) {
					if (orderSetting.getClickMode() == 2) {
						if (bidAskInfos[0].code.indexOf("/") > -1
								&& bidAskInfos[0].marketType.equals("03")) {
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setText("買");
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setHint("B");
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setTextColor(0xffff0000);// Red

							((TextView) activeCell.findViewById(ViewIds.TV_BS2))
									.setText("賣");
							((TextView) activeCell.findViewById(ViewIds.TV_BS2))
									.setHint("S");
							((TextView) activeCell.findViewById(ViewIds.TV_BS2))
									.setTextColor(0xff00aa00);
							((EditText) activeCell
									.findViewById(ViewIds.ET_FO_PRICE))
									.setText(text);
						} else {
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setText("賣");
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setHint("S");
							((EditText) activeCell
									.findViewById(ViewIds.ET_FO_PRICE))
									.setText(text);
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setTextColor(0xff00aa00);
						}
						if (mobileInfo.getProdId(1).equals("PLS")) {
							formScroll.setBackgroundColor(0xff6ad2ff);
						} else {
							formScroll.setBackgroundColor(0xffE3FFD2);// Green_Light
						}
					} else if (orderSetting.getClickMode() == 3) {
						if (bidAskInfos[0].code.indexOf("/") > -1
								&& bidAskInfos[0].marketType.equals("03")) {
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setText("賣");
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setHint("S");
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setTextColor(0xff006666);
							((TextView) activeCell.findViewById(ViewIds.TV_BS2))
									.setText("買");
							((TextView) activeCell.findViewById(ViewIds.TV_BS2))
									.setHint("B");
							((TextView) activeCell.findViewById(ViewIds.TV_BS2))
									.setTextColor(0xffff0000);// Red

							((EditText) activeCell
									.findViewById(ViewIds.ET_FO_PRICE))
									.setText(text);
						} else {
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setText("買");
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setHint("B");
							((EditText) activeCell
									.findViewById(ViewIds.ET_FO_PRICE))
									.setText(text);
							((TextView) activeCell.findViewById(ViewIds.TV_BS1))
									.setTextColor(0xffff0000);// Red
						}
						formScroll.setBackgroundColor(0xfffee2e3);// Red_Light
					}

				}

			}
		}
	}

	void setBidAskVisible(boolean visiable) {
		OrderBestBidAskView bestBidAskView = (OrderBestBidAskView) this.activeCell
				.findViewById(ViewIds.order_best_bid_ask_layout);
		if (visiable) {
			bestBidAskView.setVisibility(View.VISIBLE);
		} else {
			bestBidAskView.setVisibility(View.GONE);
		}
	}

	/**
	 * 依下單設定的預設條件選取委託條件
	 */
	private void syncCombo() {
		// Applies the saved condition preference as a spinner position. Futures single and option
		// single use it directly, spreads pass an animate flag, and combo maps 1 to 0 and 2 to 1
		// because its list lacks ROD; other values leave combo unchanged. Without settings nothing
		// changes.
		if (this.hasOrderSetting) {
			int priceTypeIndex = this.orderSetting.getType();
			

			if (formMode == 0
					|| formMode == 2) {
				
				selectSpinner.setSelection(priceTypeIndex);
				
			} else if (formMode == 1) {
				selectSpinner.setSelection(priceTypeIndex, true);

			} else if (formMode == 3) {
				if (priceTypeIndex == 1) {
					selectSpinner.setSelection(0);
				} else if (priceTypeIndex == 2) {
					selectSpinner.setSelection(1);
				}
			}

		}
	}

	/**
	 * Quote refresh stays stopped while a product change waits for its quotes.
	 */
	void stopQuoteRefreshSwitch(boolean stop) {
		this.canQuery = !stop;
	}

	/**
	 * A clicked quote is copied only while the price field holds a number, nothing, or one of the
	 * price-type words that setPriceMode writes.
	 */
	boolean checkPrice(String text) {
		return text.equals("") || isNumeric(text) || text.equals("市價") || text.equals("範圍市價");
	}

	/**
	 * Both menu clicks open the same order menu.
	 */
	void onHiddenMenuClick(View v) {
		mainContext.showOrderMenu();
	}

	void onSetupMenuClick(View v) {
		mainContext.showOrderMenu();
	}

	/**
	 * Reopens submission: a new submit is accepted, and sendOrder refuses to send until submitting
	 * is set again.
	 */
	final void resetOrderFlags() {
		this.canSubmit = true;
		this.submitting = false;
	}

	/**
	 * 下單預設月份(期貨)
	 * @param defaultMonth String
	 */
	private void queueDefaultIndex(String defaultMonth) {
		
		// Queues the position of defaultMonth in rangeCodes, first match only. No match queues
		// nothing, and without range codes position 0 is queued.
		if (this.rangeCodes != null) {
			for (int a = 0; a < this.rangeCodes.length; a++) {
				if (this.rangeCodes[a].equals(defaultMonth)) {
					this.selectQueueOne.offer(a);
					break;
				}
			}
		} else {	
			this.selectQueueOne.offer(0);
		
		}
	}

	@Override
	public PageView getListener() {
		return this;
	}

	/**
	 * When the TP server changes and is not ready, message 10 is posted, connecting to it stops,
	 * and the unstable-network message is shown through sendRequestWithCode.
	 */
	@Override
	public void onServerChanged(NetworkHandle.Server server) {		
		super.onServerChanged(server);
		if (server == NetworkHandle.Server.TP && !mainContext.getNetworkHandle().isServerReady(NetworkHandle.Server.TP)) {
			uiHandler.sendEmptyMessage(10);
			mainContext.getNetworkHandle().stopConnect3(NetworkHandle.Server.TP, false);
			mainContext.sendRequestWithCode(systemMessage
					.getMessage("NO_STABLE_TP_NETWORK"), 1);
		}
	}

	/**
	 * Any detailed network error posts message 10; only TP server errors also show the no-network
	 * message.
	 */
	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String reason, String className, int action, boolean middle) {
		uiHandler.sendEmptyMessage(10);
		if (server == NetworkHandle.Server.TP) {
			mainContext.sendRequestWithCode(SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK"), 1);
		}
	}

	/**
	 * The screen's views are built and added in refresh, so no view is returned here.
	 */
	@Override
	public View createView(Context context, ViewGroup rootView) {
		return null;
	}

	/**
	 * Transaction password dialog: the remember box is hidden, an explanation is added under
	 * order_tppwd, and the OK listener gets the layout, the order and the selected user's TWPD
	 * cache key.
	 */
	void showTradePwdDialog(final OrderRequest order) {

		LayoutInflater factory = LayoutInflater.from(mainContext.getActivity());
		final View passwordLayout = factory.inflate(LayoutIds.order_tppwd, null);
		passwordLayout.findViewById(ViewIds.CB_TPWD).setVisibility(View.GONE); 
		((TextView) passwordLayout.findViewById(ViewIds.TV_TPWD))
				.setText(accountInfo.getMessage("TRANSACTION_PWD_TEXT"));
		((EditText) passwordLayout.findViewById(ViewIds.ET_TPWD))
				.setHint(accountInfo.getMessage("TRANSACTION_PWD_EDIT"));

		// The show-password checkbox is added only when isOrderPwShow is set, and its listener
		// receives the whole layout.
		if (accountInfo.isOrderPwShow) {

			CheckBox chb = new CheckBox(mainContext.getActivity());
			chb.setTextColor(Color.WHITE);
			chb.setTextSize(0, getDimen(2));
			chb.setText(accountInfo.getMessage("LOGIN_CHECK_PW_SHOW"));
			chb.setOnCheckedChangeListener(new TpwdVisibilityListener(this, passwordLayout));

			LinearLayout layout = new LinearLayout(mainContext.getActivity());
			layout.addView(chb);
			((LinearLayout) passwordLayout.findViewById(ViewIds.order_tppwd)).addView(layout);

		}
		TextView description = new TextView(mainContext.getActivity());
		description.setTextAppearance(mainContext.getActivity(),
				android.R.style.TextAppearance_Medium);
		description
				.setText(accountInfo.getMessage("EXPLANATION_TRANSACTION_PWD"));
		description.setTextColor(0xffffff00);
		description.setGravity(Gravity.CENTER);
		((LinearLayout) passwordLayout.findViewById(ViewIds.order_tppwd)).addView(description);

		final UserInfo userInfo = this.getSelectedUser();
		final String twFileName = this.numberFormatter.buildCacheKey("TWPD", userInfo.getID());

		TextView title2 = new TextView(mainContext.getActivity());
		title2.setText(accountInfo.getMessage("TRANSACTION_PWD_TITLE"));
		title2.setTextAppearance(mainContext.getActivity(),
				android.R.style.TextAppearance_Large);
		title2.setGravity(Gravity.CENTER);

		AlertDialog.Builder builder2 = new AlertDialog.Builder(mainContext.getActivity());
		builder2.setCustomTitle(title2);

		builder2.setView(passwordLayout);
		builder2.setPositiveButton(accountInfo.getMessage("OK"),
				new TpwdConfirmListener(this, passwordLayout, order, twFileName));
		builder2.setNegativeButton(accountInfo.getMessage("CANCEL"),
				new EmptyDialogClickListener(this));
		builder2.setOnKeyListener(new DialogKeyListener(this));
		builder2.show();

	}

	
	/**
	 * Inflates the password-with-eye view and gives the eye image a touch listener bound to the
	 * view's own EditText; showCertPasswordDialog uses it when isLongTouchShowPw is set.
	 */
	public View createShowPasswordView(){
		View view = View.inflate(mainContext.getActivity(), LayoutIds.et_show_password_eye, null);
		ImageView imageView = (ImageView) view.findViewById(ViewIds.imv_show_password);
		EditText editText = (EditText)view.findViewById(ViewIds.et_show_password);
		imageView.setOnTouchListener(new PasswordTouchListener2(this, editText));
		

		return view;
	}
	

}
