/*
 * Builds an order-entry screen for four kinds of stop order on futures and options and turns what
 * the user entered into an OrderRequest. The field mode, from 0 to 3, selects the stop kind and
 * indexes itemsByType and codesByType. refresh inflates the layout and calls recreateConnections
 * to fill the account and stop-type spinners; the listener and handler objects made in the field
 * initialisers each hold this instance and drive the package-private methods. Replies arrive in
 * onPacketReceived, which stores range names, strike tables, the quote or the order result in
 * fields and posts numbered messages to uiHandler and msgHandler, while onData applies pushed
 * ticks to quoteInfos[0]. fillOrderAndValidate reads the labels, whose hints carry the codes to
 * send and whose text carries what is shown, and buildConfirmMessage renders the same request as
 * text.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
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
import com.drateto.finance.phone.network.INetworkStatusListener;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.TPParameters;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Serves as the page, its network listener and its response listener at once, so the host and the
 * network layer call back into this one object.
 */
public class FuturesStopOrder extends BaseScreenView implements OrderCallback, NetworkListener,
	ResponseListener, INetworkStatusListener {

	/**
	 * The stop kind that every method branches on. fillOrderAndValidate maps 0, 1, 2 and 3 to the
	 * stop types "0", "1", "3" and "2". setMode does not change it.
	 */
	int mode = 0;

	MiddleController host;

	PageView hostCallback;

	/**
	 * Built in refresh from the localised LIMIT_PRICE, MARKET_PRICE, RANGE_MARKET and USER_SETUP
	 * messages, so they are null until refresh has run.
	 */
	String[] priceTypesWithRange;
	String[] priceTypesLimitMarket;
	String[] priceTypesMarketRange;
	String[] marketPriceTypes;
	/**
	 * Same as the lists above with the limit-price entry replaced by the user-setup label;
	 * userPriceTypes feeds the base-price spinner of the mode 1 trigger dialog.
	 */
	private String[] priceTypesWithUser;
	private String[] userPriceTypes;

	/**
	 * rangeNames is refilled by each RANGE reply. fileNames holds the line names of the last FILE
	 * reply, which are also the keys of decimalsMap and stringsMap.
	 */
	String[] rangeNames;
	String[] fileNames;

	private Spinner foTypeSpinner;
	private Spinner accountSpinner;

	private TextView itemView;
	private Spinner itemSpinner;

	private TextView dateView;

	/**
	 * Both live in the product dialog built by showItemDialog and are replaced each time it opens;
	 * strikeSpinner is bound only in mode 2.
	 */
	Spinner dateSpinner;
	Spinner strikeSpinner;

	private RadioGroup callPutGroup;

	/**
	 * setPriceMode writes priceEdit, so it has to be assigned before setupOrderView runs.
	 * priceEdit2 is the second-leg box used by setPrice2Mode in mode 3.
	 */
	EditText priceEdit;
	EditText priceEdit2;

	EditText volumeEdit;
	EditText volumeEdit2;

	RadioGroup secondGroup;
	RadioGroup bsRadioGroup2;

	private Spinner orderCondSpinner;
	private Spinner orderCondSpinner2;

	Spinner tradeSpinner;
	private Spinner tradeSpinner2;

	Button toggleButton;
	Button toggleButton2;

	ScrollView scrollView;

	private TextView stopPriceView;

	private TextView callPutView;

	/**
	 * Quote for the selected contract, held at index 0. A GETSTK reply sets it and clearAll drops
	 * it to null; onData ignores pushes while it is null.
	 */
	StockInfo[] quoteInfos;

	/**
	 * Holds the product dialog last opened by showItemDialog.
	 */
	Dialog dialog;

	MobileInfo mobileInfo;

	ACCInfo accInfo;

	private UserGroup userGroup;

	/**
	 * Builds the option symbol and month letter for mode 2 queries in updateSelectedOrder.
	 */
	ValueFormatter queryHelper;

	RequestBuilder queryBuilder;

	private SystemMessage systemMessage;

	private TPParameters tpParams;

	private CertLoginManager pmHelper;

	/**
	 * Trigger labels and trigger dialog inputs. The hints of the labels are what
	 * fillOrderAndValidate sends, and "--" in a hint marks a value reset by resetTouchLabels.
	 */
	TextView touchPriceView;
	EditText touchPriceEdit;
	TextView touchPointView;
	TextView touchBaseView;
	private TextView touchHighNameView;
	private TextView touchLowNameView;
	EditText mainPriceEdit;
	EditText basePriceEdit;
	/**
	 * Looked up only by showTriggerSettingDialog in mode 3, so they stay null until that dialog
	 * has been opened once.
	 */
	TextView touchHighView;
	TextView touchLowView;
	EditText touch2PriceEdit1;
	EditText touch2PriceEdit2;

	private ImageView decPriceIcon;
	private ImageView incPriceIcon;
	private ImageView decPrice2Icon;
	private ImageView incPrice2Icon;

	/**
	 * Last-trade cells at the top of the order row. clearAll resets them to "--" and
	 * setupOrderView gives all three the same click listener.
	 */
	TextView buyView;
	TextView sellView;
	TextView dealView;
	ViewGroup exchangeRow;
	TextView exchangeText;

	/**
	 * Set by onNotify. If it is already set when refresh runs, a loading progress dialog is shown
	 * before the spinners are filled.
	 */
	private String[] stopOptions;

	private String dataString = "";

	/**
	 * Labels of the stop-type spinner filled in recreateConnections.
	 */
	private String[] stopTypeNames = { "期貨停損單", "移動停損單", "選擇權停損單", "二擇一停損單" };

	/**
	 * Time-in-force choices for limit prices; setPriceMode switches to iocFokTifs, without ROD,
	 * for market and range-market prices.
	 */
	private String[] orderTifs = { "ROD", "IOC", "FOK" };

	private String[] iocFokTifs = { "IOC", "FOK" };

	/**
	 * Indexed by mode. Slots 0, 1 and 3 share one futures list and slot 2 holds the options list;
	 * names and codes must line up by position, because a spinner position indexes both.
	 */
	private String[][] itemsByType = new String[4][];

	String[][] codesByType = new String[4][];

	/**
	 * Price kind last applied by setPriceMode: 0 limit, 1 market, 2 range market.
	 */
	int priceMode = 0;

	/**
	 * Filled from FILE replies and keyed by line name. decimalsMap holds BigDecimal[] values and
	 * stringsMap holds the raw String[] values; updateSelectedOrder reads a strike string from
	 * stringsMap by month key.
	 */
	LinkedHashMap decimalsMap = new LinkedHashMap();

	LinkedHashMap stringsMap = new LinkedHashMap();

	/**
	 * updateSelectedOrder looks up the selected date label here to get the code appended to a
	 * futures product code.
	 */
	LinkedHashMap dateCodes = new LinkedHashMap();

	/**
	 * Cleared when queryOrder sends a request and set again by any reply with state 0 and error
	 * code 0.
	 */
	boolean ready = true;

	boolean canSend = true;

	/**
	 * Cleared when a W1012 reply arrives.
	 */
	boolean pendingW1012 = false;

	/**
	 * Entries of the form key=value that lookupValue scans; it must be non-null before lookupValue
	 * is called with a non-null key.
	 */
	String[] keyValuePairs = null;

	private ProgressDialog progressDialog = null;

	private AccountPrefs parser = new AccountPrefs();

	RadioGroup orderTypeGroup;

	/**
	 * Choose the stop labels of the two legs in mode 3: 1, 2 and 0 pick different names in
	 * refreshTouchNames and showTriggerSettingDialog.
	 */
	int touchType1 = 1;

	int touchType2 = 1;

	/**
	 * After refresh, rowView is the same object as cellView, and every lookup of an order-row view
	 * goes through rowView.
	 */
	private View stopView = null;
	View rowView = null;
	View cellView = null;

	/**
	 * Created once when the object is built, each holding this instance; the methods below attach
	 * them as their views are looked up.
	 */
	private AdapterView.OnItemSelectedListener foTypeSelectListener = new PriceTypeSelectListener(this);
	private AdapterView.OnItemSelectedListener accountSelectListener = new EmptySelectListener(this);
	private View.OnClickListener toggleOnClick = new SubmitOrderClickListener2(this);
	private View.OnClickListener toggleOffClick = new ConfirmOrderClickListener(this);
	View.OnClickListener stopPriceClick = new ConfirmOrderClickListener(this);
	View.OnClickListener setupTouchClick = new DetailClickListener(this);
	private AdapterView.OnItemSelectedListener itemSelectListener = new StrategyItemSelectedListener(this);
	private AdapterView.OnItemSelectedListener dateSelectListener = new PeriodItemSelectedListener(this);
	private AdapterView.OnItemSelectedListener orderCondSelectListener = new PriceFillListener(this);
	private RadioGroup.OnCheckedChangeListener orderTypeChangeListener = new SameDiffModeListener(this);
	RadioGroup.OnCheckedChangeListener secondGroupChangeListener = new BuySellCheckListener2(this);
	RadioGroup.OnCheckedChangeListener bsGroup2ChangeListener = new SecondBuySellListener(this);
	View.OnClickListener priceClick = new FuncMenuClickListener(this);
	View.OnClickListener price2Click = new AltFuncMenuClickListener(this);
	private View.OnClickListener okClick = new SubmitOrderClickListener(this);
	private View.OnClickListener cancelClick = new ClearAllClickListener(this);
	private View.OnClickListener touchLabelClick = new PriceTapListener(this);
	private View.OnClickListener decTouchClick = new VolumeDecreaseListener2(this);
	private View.OnClickListener incTouchClick = new VolumeIncreaseListener2(this);
	private View.OnClickListener decTouch2Click = new QuantityDecreaseListener(this);
	private View.OnClickListener incTouch2Click = new QuantityIncreaseListener(this);
	/**
	 * msgHandler receives what codes 0, 1, 4, 5 and 7 from this class, and uiHandler receives 0, 1
	 * and 2.
	 */
	private Handler progressHandler = new LoadingMessageHandler(this);
	private Handler uiHandler = new ProductListHandler(this);
	Handler quoteHandler = new PasswordHintHandler(this);
	Handler msgHandler = new QuoteUpdateHandler(this);
	private View.OnClickListener touchRowClick1 = new BuyPriceClickListener2(this);
	private View.OnClickListener touchRowClick2 = new SellPriceClickListener2(this);

	/**
	 * Only stores the host and its page callback; no view exists until refresh runs.
	 */
	public FuturesStopOrder(MiddleController host, PageView listener) {
		super(host);
		this.host = host;
		this.hostCallback = listener;
	}

	@Override
	public void refresh() {
		userGroup = UserGroup.getInstance();
		mobileInfo = MobileInfo.getInstance();
		accInfo = ACCInfo.getInstance();
		queryBuilder = RequestBuilder.getInstance();
		queryHelper = ValueFormatter.getInstance();
		systemMessage = SystemMessage.getInstance();

		tpParams = TPParameters.getInstance();
		pmHelper = CertLoginManager.getInstance();

		String lpStr = accInfo.getMessage("LIMIT_PRICE");
		String mktStr = accInfo.getMessage("MARKET_PRICE");
		String rangeStr = accInfo.getMessage("RANGE_MARKET");
		String userStr = accInfo.getMessage("USER_SETUP");
		priceTypesWithRange = new String[] { lpStr, mktStr, rangeStr };
		priceTypesLimitMarket = new String[] { lpStr, mktStr, };
		priceTypesMarketRange = new String[] { mktStr, rangeStr };
		marketPriceTypes = new String[] { mktStr };
		priceTypesWithUser = new String[] { userStr, mktStr, rangeStr };
		userPriceTypes = new String[] { userStr, mktStr, };

		// With no account of type 1 the host receives request code 6 and the error text, and no
		// view is built, so stopView and rowView stay null.
		if (userGroup.getAccountListByType(1) == null) {
			host.sendRequestTo(6,
					accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE"), hostCallback);

		} else {
			if(isTabletLayout())
				stopView = LayoutInflater.from(host.getActivity()).inflate(LayoutIds.pad_order_fo_stop, null);
			else
				stopView = LayoutInflater.from(host.getActivity()).inflate(LayoutIds.order_fo_stop, null);
			// stopView is inflated without a parent, and the layout params come from
			// createMainLayoutParams when it is added to the main layout.
			getMainLayout().addView(stopView,
					createMainLayoutParams());

			TextView tv = (TextView) stopView.findViewById(ViewIds.order_Title);

			tv.setText("期　權　停　損　下　單");
			stopView.findViewById(ViewIds.order_Title).setVisibility(View.VISIBLE);

			// The long-click handler on the title is attached only if the user was logged in when
			// refresh ran.
			if (AppInfo.loggedIn) {
				stopView.findViewById(ViewIds.order_Title).setOnLongClickListener(new TitleLongClickListener2(this));
			}

			scrollView = (ScrollView) stopView.findViewById(ViewIds.ScrollView_FO);

			if(isTabletLayout())
				cellView = LayoutInflater.from(host.getActivity()).inflate(LayoutIds.pad_order_o_cell_stop, null);
			else
				cellView = LayoutInflater.from(host.getActivity()).inflate(LayoutIds.order_o_cell_stop, null);
			// Only the layout chosen for tablet or phone is inflated; from here on rowView and
			// cellView name the same view.
			rowView = cellView;

			itemView = (TextView) rowView.findViewById(ViewIds.TV_ITEM);
			dateView = (TextView) rowView.findViewById(ViewIds.TV_DATE);
			buyView = (TextView) rowView.findViewById(ViewIds.TV_BUY);
			sellView = (TextView) rowView.findViewById(ViewIds.TV_SELL);
			dealView = (TextView) rowView.findViewById(ViewIds.TV_DEAL);
			exchangeText = (TextView) rowView.findViewById(ViewIds.TV_EXCHANGE);
			// The exchange row is the parent of exchangeText and starts hidden; clearAll hides it
			// again.
			exchangeRow = (ViewGroup) exchangeText.getParent();
			exchangeRow.setVisibility(View.GONE);

			// Must follow the accInfo assignment above, because the options list is read from its
			// messages.
			loadItemLists();

			// Both branches call recreateConnections; they differ only in whether a loading dialog
			// is shown first.
			if (stopOptions != null) {
				showProgress(accInfo.getMessage("DATA_LOAD"));
				recreateConnections();

			} else {
				recreateConnections();
			}
		}
	}

	@Override
	public void setMode(int mode){

	}

	/**
	 * Uses the pad spinner layouts on tablets and the phone layouts otherwise; createAdapter does
	 * the same for Object arrays.
	 */
	private ArrayAdapter createStringAdapter(String[] array) {
		ArrayAdapter adapter = null;
		if(isTabletLayout()){
			adapter = new ArrayAdapter(host.getActivity(), LayoutIds.spinner_textview_pad, array);
			adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview_pad);
		}else{
			adapter = new ArrayAdapter(host.getActivity(), LayoutIds.spinner_textview, array);
			adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
		}
		return adapter;
	}

	/**
	 * Fills slots 0, 1 and 3 only when mode is 0, 1 or 3 at call time, so showItemDialog in those
	 * modes needs this to have run under one of them. For example, a settings list of five names
	 * gives four entries, copied from index 1 to 4; an empty list makes the array size -1 and
	 * throws NegativeArraySizeException.
	 */
	private void loadItemLists() {
		if (mode == 0 || mode == 1 || mode == 3) {
			String[] futureItemNames = (String[]) MiddleController.settings.getItem("03_Name");
			String[] futureItemCodes = (String[]) MiddleController.settings.getItem("03_Code");

			// the first entry of each list is skipped
			itemsByType[0] = new String[futureItemNames.length - 1];
			codesByType[0] = new String[futureItemCodes.length - 1];

			System.arraycopy(futureItemNames, 1, itemsByType[0], 0, itemsByType[0].length);
			System.arraycopy(futureItemCodes, 1, codesByType[0], 0, codesByType[0].length);

			// The three slots share one array rather than holding copies.
			itemsByType[1] = itemsByType[0];
			codesByType[1] = codesByType[0];

			itemsByType[3] = itemsByType[0];
			codesByType[3] = codesByType[0];
		}

		// Options names and ids come from comma-separated messages and must have the same count
		// and order.
		itemsByType[2] = accInfo.getMessage("FO_STOP_LIST3").split(",");
		codesByType[2] = accInfo.getMessage("FO_STOP_LIST3_ID").split(",");
	}

	ArrayAdapter createAdapter(Object[] objs) {
		ArrayAdapter adapter = null;
		if(isTabletLayout()){
			adapter = new ArrayAdapter(host.getActivity(), LayoutIds.spinner_textview_pad, objs);
			adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview_pad);
		}else{
			adapter = new ArrayAdapter(host.getActivity(), LayoutIds.spinner_textview, objs);
			adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
		}
		return adapter;
	}

	@Override
	public void onStateChanged(NetworkState status) {
		if (status == NetworkState.RECONNECT) {
			if (this.quoteInfos != null && this.quoteInfos[0].code != null) {
				host.dispatchToSubscriber(this, this.quoteInfos[0].code, true);
			} else {
				refresh();
			}
		}
	}

	/**
	 * Fills the account spinner with the type 1 account numbers and selects the current account
	 * before attaching the listener, then fills the stop-type spinner and asks the main frame to
	 * lay out and redraw.
	 */
	public void recreateConnections() {
		accountSpinner = (Spinner) stopView.findViewById(ViewIds.Spinner_FAccount);
		ArrayAdapter adapter = createAdapter(userGroup.getAccountNos(host.getActivity(), 1));
		accountSpinner.setAdapter(adapter);

		accountSpinner.setSelection(userGroup.getCurrentAccountIndex(
				host.getActivity(), 1));
		accountSpinner.setOnItemSelectedListener(accountSelectListener);

		foTypeSpinner = (Spinner) stopView.findViewById(ViewIds.Spinner_FOTYPE);
		ArrayAdapter adapter2 = createStringAdapter(stopTypeNames);
		foTypeSpinner.setAdapter(adapter2);
		foTypeSpinner.setOnItemSelectedListener(foTypeSelectListener);

		ViewGroup layout = getMainFrame();

		layout.requestLayout();
		layout.invalidate();
	}

	@Override
	public void setEditable(boolean isEditable) {
	}

	/**
	 * Event codes 400009 and 400002 both end the page by calling host.onComplete(9, hostCallback)
	 * and report the event handled; any other code is left unhandled.
	 */
	@Override
	public boolean handleTouch(int eventCode, View v, MotionEvent event,
							   String[] data) {
		boolean isHandled = false;

		switch (eventCode) {
			case 400009:
			case 400002:
				host.onComplete(9, hostCallback);
				isHandled = true;
				break;

			default:
				break;
		}

		return isHandled;
	}

	@Override
	public boolean canHandle(int requestCode) {
		// This page takes no request codes.
		return false;
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public void onNotify(Object obj){
		// The cast throws ClassCastException for anything but a String array.
		stopOptions = (String[]) obj;
	}

	@Override
	public void onMessage(String data) {
		dataString = data;
	}

	/**
	 * Wires the order row for the current mode and then resets it. refreshPriceMode replaces the
	 * order-condition adapter again through setPriceMode, and the listener attached here stays,
	 * because the same Spinner view is looked up each time.
	 */
	final void setupOrderView() {
		setTradeSpinner();
		if (mode == 1) {
			setOrderCondSpinner(1);
		} else {
			setOrderCondSpinner(0);
		}
		orderCondSpinner.setOnItemSelectedListener(orderCondSelectListener);

		rowView.findViewById(ViewIds.BTN_F_OK).setOnClickListener(okClick);
		rowView.findViewById(ViewIds.BTN_F_CANCEL).setOnClickListener(cancelClick);

		buyView.setOnClickListener(touchLabelClick);
		sellView.setOnClickListener(touchLabelClick);
		dealView.setOnClickListener(touchLabelClick);

		decPriceIcon = (ImageView) rowView.findViewById(ViewIds.IV_DEC);
		incPriceIcon = (ImageView) rowView.findViewById(ViewIds.IV_IN);
		decPriceIcon.setOnClickListener(decTouchClick);
		incPriceIcon.setOnClickListener(incTouchClick);
		refreshPriceMode();
		clearAll();
	}

	/**
	 * Copies the form into the given request and returns the problems found; an empty buffer means
	 * valid. A missing product, date, trigger or buy/sell choice returns at once with one message,
	 * while price and quantity problems build up, separated by newlines.
	 */
	StringBuffer fillOrderAndValidate(OrderRequest order) {
		StringBuffer msg = new StringBuffer();
		OrderRequest fo = order;
		TextView tv = (TextView) rowView.findViewById(ViewIds.TV_ITEM);
		// clearAll writes "--" into the product label, so this text means no product has been
		// chosen since the last reset.
		if (tv.getText().toString().equals("--"))
			msg = msg.append(accInfo.getMessage("FO_PRODUCTS_W"));
		else {
			if (mode == 0) {
				tv = (TextView) rowView.findViewById(ViewIds.TV_DATE);
				if (tv.getHint().toString().equals("--"))
					return msg.append(accInfo.getMessage("FO_PRODUCTS_W"));
				// The month code is the date hint with every "/" removed; updateSelectedOrder sets
				// the hint to the selected date label.
				fo.setMonthCode(dateView.getHint().toString().replace("/", ""));
				fo.setMonthName(dateView.getText().toString());
				if (quoteInfos != null) {
					// weekly contracts carry a three character suffix
					if(dateView.getText().toString().contains("W")){
						// Cuts the month suffix from the quote code: for example, a non-weekly
						// code "ABC05" becomes stock id "ABC".
						fo.setStockId(quoteInfos[0].code.substring(0,quoteInfos[0].code.length() - 3));
					}else{
						fo.setStockId(quoteInfos[0].code.substring(0,quoteInfos[0].code.length() - 2));
					}
				}

				// A null hint means the trigger was never set and fails. A "--" hint, left by
				// resetTouchLabels, skips setTriggerPrice without adding a message.
				tv = (TextView) rowView.findViewById(ViewIds.TV_TOUCH);
				if (tv.getHint() == null) {
					return msg.append(accInfo.getMessage("FO_STOP_W"));
				}

				String whatMsg = tv.getHint().toString();
				if (!whatMsg.equals("--"))
					fo.setTriggerPrice(whatMsg);
				fo.setStopType("0");
			} else if (mode == 1) {

				// Trailing stop: the moving point and base price come from their label hints, and
				// both are copied only when the point is not "--".
				tv = (TextView) rowView.findViewById(ViewIds.TV_DATE);
				if (tv.getHint() == null)
					return msg.append(accInfo.getMessage("FO_PRODUCTS_W"));
				fo.setMonthCode(dateView.getHint().toString().replace("/", ""));
				fo.setMonthName(dateView.getText().toString());
				if (quoteInfos != null) {
					if(dateView.getText().toString().contains("W")){
						fo.setStockId(quoteInfos[0].code.substring(0,quoteInfos[0].code.length() - 3));
					}else{
						fo.setStockId(quoteInfos[0].code.substring(0,quoteInfos[0].code.length() - 2));
					}
				}

				tv = (TextView) rowView.findViewById(ViewIds.TV_TOUCHPOINT);
				if (tv.getHint() == null) {
					return msg.append(accInfo.getMessage("FO_STOP_W"));
				}

				String txtViewPoint = tv.getHint().toString();

				tv = (TextView) rowView.findViewById(ViewIds.TV_TOUCHBASIC);
				String txtViewBasic = tv.getHint().toString();

				if (!txtViewPoint.equals("--")) {
					fo.setMovingPoint(txtViewPoint);
					fo.setBasePrice(txtViewBasic);
				}
				fo.setStopType("1");
			} else if (mode == 2) {
				// Option stop: the strike comes from the strike label text and the call/put code
				// from the C or P hint set by updateSelectedOrder. The stock id comes from
				// codesByType[2] at the product position, not from the quote code.
				tv = (TextView) rowView.findViewById(ViewIds.TV_DATE);
				if (tv.getHint() == null) {
					return msg.append(accInfo.getMessage("FO_PRODUCTS_W"));
				}
				fo.setMonthCode(dateView.getHint().toString().replace("/", ""));
				fo.setMonthName(dateView.getText().toString());
				fo.setStrikePrice(stopPriceView.getText().toString());

				fo.setStrikePriceName(stopPriceView.getText().toString());
				fo.setCallPut(callPutView.getHint().toString());
				fo.setCallPutName(callPutView.getText().toString());
				fo.setStockId(codesByType[mode][itemSpinner.getSelectedItemPosition()]);
				tv = (TextView) rowView.findViewById(ViewIds.TV_TOUCH);
				if (tv.getHint() == null) {
					return msg.append(accInfo.getMessage("FO_STOP_W"));
				}

				String whatMsg = tv.getHint().toString();
				if (!whatMsg.equals("--"))
					fo.setTriggerPrice(whatMsg);
				fo.setStopType("3");
			} else if (mode == 3) {
				if (quoteInfos != null) {
					if(dateView.getText().toString().contains("W")){
						fo.setStockId(quoteInfos[0].code.substring(0,quoteInfos[0].code.length() - 3));
					}else{
						fo.setStockId(quoteInfos[0].code.substring(0,quoteInfos[0].code.length() - 2));
					}
				}
				// Two-way stop: a null touchHighView means the trigger dialog was never opened in
				// mode 3. Each stop price is copied only when its hint is not "--".
				if (touchHighView == null)
					return msg.append(accInfo.getMessage("FO_STOP_W"));
				else if (touchHighView.getHint() == null)
					return msg.append(accInfo.getMessage("FO_STOP_W"));
				else {
					String vStop = touchHighView.getHint().toString();
					if (!vStop.equals("--")) {
						fo.setStopPrice1(vStop);
					}

				}
				if (touchLowView.getHint() == null)
					return msg.append(accInfo.getMessage("FO_STOP_W"));
				else {
					String vPoint = touchLowView.getHint().toString();
					if (!vPoint.equals("--")) {
						fo.setStopPrice2(vPoint);
					}

				}

				fo.setMonthCode(dateView.getHint().toString().replace("/",""));
				fo.setMonthName(dateView.getText().toString());
				fo.setStopType("2");
			}

			// The first-leg buy/sell pair is read as B or S with its display name; with neither
			// button checked the method returns FO_BS_W.
			RadioButton rb = (RadioButton) rowView.findViewById(ViewIds.RB_BUY);
			if (rb.isChecked()) {
				fo.setBuySell("B");
				fo.setBuySellName("買");
			} else {
				if (((RadioButton) rowView.findViewById(ViewIds.RB_SELL)).isChecked()) {
					fo.setBuySell("S");
					fo.setBuySellName("賣");
				} else {
					return msg.append(accInfo.getMessage("FO_BS_W"));
				}
			}

			// ROD maps to an empty condition, IOC to "2" and FOK to "1".
			fo.setOrderCondition("");
			if (orderCondSpinner.getSelectedItem().toString()
					.equals("IOC")) {
				fo.setOrderCondition("2");
			} else if (orderCondSpinner.getSelectedItem().toString()
					.equals("FOK")) {
				fo.setOrderCondition("1");
			}

			// the trade type tables number the option and two-way stop types the other way round
			int piosMode = mode;
			if (mode == 3) {
				piosMode = 2;
			} else if (mode == 2) {
				piosMode = 3;
			}

			// The trade code comes from the same getOtrade table whose names setTradeSpinner
			// loaded, so the spinner position indexes both.
			fo.setTradeType(tpParams.getOtrade(piosMode)[tradeSpinner
					.getSelectedItemPosition()]);
			// the W1012 builder reads the month, the condition and the position kind as DATE, ORCN and OTRADE
			fo.setDate(fo.getMonthCode());
			fo.setCondition(fo.getOrderCondition());
			fo.setPositionType(fo.getTradeType());

			if (tradeSpinner.getSelectedItem().toString().equals("當沖")) {
				fo.setDayTrade("Y");
			}

			// The texts written by setPriceMode map to price codes: "市價" to M and "範圍市價" to N. A
			// number such as "123.5" is used as both code and value, and Float.parseFloat only
			// checks it. Empty or non-numeric text adds FO_P_EMPTY.
			String price = ((TextView) rowView.findViewById(ViewIds.ET_FO_PRICE))
					.getText().toString();
			if (!price.equals("")) {
				if (price.equals("市價")) {
					fo.setPriceCode("M");
				} else if (price.equals("範圍市價")) {
					fo.setPriceCode("N");
				} else {
					try {
						Float.parseFloat(price);
						fo.setPriceCode(price);
						fo.setPriceValue(price);
					} catch (Exception ex) {
						if (msg.length() > 0)
							msg.append("\n");
						msg = msg.append(accInfo.getMessage("FO_P_EMPTY"));
					}
				}
			} else {
				if (msg.length() > 0)
					msg.append("\n");
				msg = msg.append(accInfo.getMessage("FO_P_EMPTY"));
			}

			// The quote remark goes on the order only when bit 0x400 of the quote flags is set and
			// a remark exists.
			if (quoteInfos[0] != null
					&& (quoteInfos[0].flags & 0x400L) > 0L
					&& quoteInfos[0].remark != null) {
				fo.remark = quoteInfos[0].remark;
			}

			// "0" or a negative number adds FO_Q_IS_ZERO and empty text adds FO_Q_EMPTY;
			// non-numeric text throws NumberFormatException out of this method, since parseInt is
			// not caught.
			String vol = ((TextView) rowView.findViewById(ViewIds.ET_FO_VOL))
					.getText().toString();
			if (!vol.equals("")) {
				if (Integer.parseInt(vol) > 0) {
					fo.setQuantity(vol);
				} else {
					if (msg.length() > 0)
						msg.append("\n");
					msg = msg.append(accInfo.getMessage("FO_Q_IS_ZERO"));

				}
			} else {
				if (msg.length() > 0)
					msg.append("\n");
				msg = msg.append(accInfo.getMessage("FO_Q_EMPTY"));
			}

			// The display names set here feed buildConfirmMessage.
			fo.setAccountName(accountSpinner.getSelectedItem().toString());
			fo.setProductName(((TextView) rowView.findViewById(ViewIds.TV_ITEM)).getText()
					.toString());

			fo.setOrderConditionName(orderCondSpinner.getSelectedItem().toString());

			fo.setTradeTypeName(tradeSpinner.getSelectedItem().toString());
			// The "當沖" entry gives "Y" and any other entry clears it.
			if (tradeSpinner.getSelectedItem().toString().equals("當沖")) {
				fo.setDayTrade("Y");
			} else {
				fo.setDayTrade("");
			}

			// The price name is the raw box text, such as "市價" or the typed number.
			fo.setPriceName(price);

			// Only mode 3 sets a second leg. RB_DIFF reads the second set of controls with the
			// same rules as the first leg, and with neither button checked the second-leg fields
			// are left as they were.
			if (mode == 3) {
				if (orderTypeGroup.getCheckedRadioButtonId() == ViewIds.RB_SAME) {
					// the second leg copies the first one
					fo.setTradeType2(fo.getTradeType());
					fo.setBuySell2(fo.getBuySell());

					fo.setQuantity2(fo.getQuantity());

					fo.setPriceCode2(fo.getPriceCode());
					fo.setOrderCondition2(fo.getOrderCondition());
					fo.setDayTrade2(fo.getDayTrade());

					fo.setBuySellName2(fo.getBuySellName());
					fo.setOrderConditionName2(fo.getOrderConditionName());
					fo.setTradeTypeName2(fo.getTradeTypeName());
					fo.setPriceName2(fo.getPriceName());
				} else if (orderTypeGroup.getCheckedRadioButtonId() == ViewIds.RB_DIFF) {
					// The second leg uses the same remapped trade table at tradeSpinner2's
					// position, so setTradeSpinner2 must have filled that spinner.
					fo.setTradeType2(tpParams.getOtrade(piosMode)[tradeSpinner2
							.getSelectedItemPosition()]);

					rb = (RadioButton) rowView.findViewById(ViewIds.RB_BUY2);
					if (rb.isChecked()) {
						fo.setBuySell2("B");
						fo.setBuySellName2("買");
					} else {
						if (((RadioButton) rowView.findViewById(ViewIds.RB_SELL2)).isChecked()) {
							fo.setBuySell2("S");
							fo.setBuySellName2("賣");
						} else {
							return msg.append(accInfo.getMessage("FO_BS_W"));
						}
					}

					vol = ((TextView) rowView.findViewById(ViewIds.ET_FO_VOL2))
							.getText().toString();
					if (!vol.equals("")) {
						if (Integer.parseInt(vol) > 0) {
							fo.setQuantity2(vol);
						} else {
							if (msg.length() > 0)
								msg.append("\n");
							msg = msg.append(accInfo.getMessage("FO_Q_IS_ZERO"));

						}
					} else {
						if (msg.length() > 0)
							msg.append("\n");
						msg = msg.append(accInfo.getMessage("FO_Q_EMPTY"));
					}

					// The second-leg price maps M and N as above, but a number sets only the price
					// code, not a price value.
					price = ((TextView) rowView.findViewById(ViewIds.ET_FO_PRICE2))
							.getText().toString();
					if (!price.equals("")) {
						if (price.equals("市價")) {
							fo.setPriceCode2("M");
						} else if (price.equals("範圍市價")) {
							fo.setPriceCode2("N");
						} else {
							try {
								Float.parseFloat(price);
								fo.setPriceCode2(price);
							} catch (Exception ex) {
								if (msg.length() > 0)
									msg.append("\n");
								msg = msg.append(accInfo.getMessage("FO_P_EMPTY"));
							}
						}
					} else {
						if (msg.length() > 0)
							msg.append("\n");
						msg = msg.append(accInfo.getMessage("FO_P_EMPTY"));
					}
					fo.setPriceName2(price);

					fo.setOrderCondition2("");
					if (orderCondSpinner2.getSelectedItem().toString()
							.equals("IOC")) {
						fo.setOrderCondition2("2");
					} else if (orderCondSpinner2.getSelectedItem().toString()
							.equals("FOK")) {
						fo.setOrderCondition2("1");
					}

					fo.setOrderConditionName2(orderCondSpinner2.getSelectedItem().toString());

					fo.setTradeTypeName2(tradeSpinner2.getSelectedItem().toString());

					if (tradeSpinner2.getSelectedItem().toString().equals("當沖")) {
						fo.setDayTrade2("Y");
					}
				}
			}
		}

		return msg;
	}

	/**
	 * The strike and call/put rows may be absent from the layout, so each is null-checked before
	 * it is hidden.
	 */
	final void hideStopPrice() {
		LinearLayout place = (LinearLayout) rowView
				.findViewById(ViewIds.LAYOUT_STPRICE);
		if (place != null)
			place.setVisibility(View.GONE);

		place = (LinearLayout) rowView.findViewById(ViewIds.LAYOUT_CP);
		if (place != null)
			place.setVisibility(View.GONE);

		// The toggle button alternates between the two listeners, each of which opens the
		// product dialog.
		toggleButton.setOnClickListener(toggleOnClick);
	}

	/**
	 * Unlike hideStopPrice this does no null checks, so both rows must exist in the current
	 * layout.
	 */
	final void showStopPrice() {
		rowView.findViewById(ViewIds.LAYOUT_STPRICE).setVisibility(View.VISIBLE);

		rowView.findViewById(ViewIds.LAYOUT_CP).setVisibility(View.VISIBLE);

		toggleButton.setOnClickListener(toggleOffClick);
	}

	/**
	 * Looks up the spinner each time and replaces its adapter: type 0 offers ROD, IOC and FOK, and
	 * any other type offers IOC and FOK.
	 */
	private void setOrderCondSpinner(int type) {
		orderCondSpinner = (Spinner) rowView.findViewById(ViewIds.Spinner_ORCN);
		ArrayAdapter adapter;
		if (type == 0)
			adapter = createStringAdapter(orderTifs);
		else
			adapter = createStringAdapter(iocFokTifs);
		orderCondSpinner.setAdapter(adapter);
		orderCondSpinner.invalidate();

	}

	void setOrderCond2Spinner(int type) {
		orderCondSpinner2 = (Spinner) rowView.findViewById(ViewIds.Spinner_ORCN2);
		ArrayAdapter adapter;
		if (type == 0)
			adapter = createStringAdapter(orderTifs);
		else
			adapter = createStringAdapter(iocFokTifs);
		orderCondSpinner2.setAdapter(adapter);
		orderCondSpinner2.invalidate();
	}

	/**
	 * Fills the trade spinner from the remapped trade-name table also used by
	 * fillOrderAndValidate, so names and codes share positions.
	 */
	private void setTradeSpinner() {
		tradeSpinner = (Spinner) rowView.findViewById(ViewIds.Spinner_OTRADE);
		int piosMode = mode;
		if (mode == 3) {
			piosMode = 2;
		} else if (mode == 2) {
			piosMode = 3;
		}

		ArrayAdapter adapter2 = createStringAdapter(tpParams.getOtradeName(piosMode));
		tradeSpinner.setAdapter(adapter2);
	}

	final void setTradeSpinner2() {
		tradeSpinner2 = (Spinner) rowView.findViewById(ViewIds.Spinner_OTRADE2);
		int piosMode = mode;
		if (mode == 3) {
			piosMode = 2;
		} else if (mode == 2) {
			piosMode = 3;
		}

		ArrayAdapter adapter2 = createStringAdapter(tpParams.getOtradeName(piosMode));
		tradeSpinner2.setAdapter(adapter2);
	}

	/**
	 * Modes 1 and 3 start at market price with the box locked; modes 0 and 2 start at an empty
	 * limit price.
	 */
	private void refreshPriceMode() {
		if (mode == 1 || mode == 3) {
			setPriceMode(1);
		} else {
			setPriceMode(0);
		}
	}

	/**
	 * The progress dialog opened here stays up until hideProgress or another showProgress closes
	 * it. Futures modes use the futures item layout; mode 2 uses the options layout with strike
	 * and call/put controls.
	 */
	final void showItemDialog() {
		showProgress("商品資料查詢中,請稍候!");

		String titleMsg = "商品選擇";

		View view = null;
		if (mode == 0 || mode == 1 || mode == 3) {
			view = LayoutInflater.from(host.getActivity()).inflate(LayoutIds.order_fo_stop_fitem, null);
		} else {
			view = LayoutInflater.from(host.getActivity()).inflate(LayoutIds.order_fo_stop_oitem, null);
		}

		itemSpinner = (Spinner) view.findViewById(ViewIds.Spinner_ITEM);
		ArrayAdapter adapter = createStringAdapter(itemsByType[mode]);

		itemSpinner.setAdapter(adapter);
		itemSpinner.setOnItemSelectedListener(itemSelectListener);

		dateSpinner = (Spinner) view.findViewById(ViewIds.Spinner_DATE);
		// Only mode 2 binds a date listener and the strike and call/put controls. stopPriceView
		// and callPutView belong to the order row, not to the dialog.
		if (mode == 2) {
			dateSpinner.setOnItemSelectedListener(dateSelectListener);
			stopPriceView = (TextView) rowView
					.findViewById(ViewIds.TV_STPRICE);
			callPutView = (TextView) rowView
					.findViewById(ViewIds.TV_CP);

			strikeSpinner = (Spinner) view
					.findViewById(ViewIds.Spinner_STPRICE);

			callPutGroup = (RadioGroup) view
					.findViewById(ViewIds.RadioGroupCP);
		}
		dialog = new AlertDialog.Builder(host.getActivity())
				.setTitle(titleMsg)
				.setView(view)
				.setPositiveButton(accInfo.getMessage("OK"),
						new ConfirmClickListener3(this))
				.setNegativeButton(accInfo.getMessage("CANCEL"), null).show();
	}

	/**
	 * Mode 3 shows the two-leg trigger area and the same/different order choice, and hides the
	 * five-level quote table. Other modes restore the single-leg rows, show the table, and choose
	 * the single-trigger row for modes 0 and 2 or the trailing-stop row for mode 1.
	 */
	final void applyModeLayout() {
		if (mode == 3) {
			LinearLayout layout = (LinearLayout) rowView
					.findViewById(ViewIds.LAYOUT_STOP_T1);
			if (layout != null) {
				layout.setVisibility(View.GONE);
			}
			layout = (LinearLayout) rowView.findViewById(ViewIds.LAYOUT_STOP_T2);
			if (layout != null) {
				layout.setVisibility(View.VISIBLE);
			}
			layout = (LinearLayout) rowView.findViewById(ViewIds.LAYOUT_ORDER);
			if (layout != null) {
				layout.setVisibility(View.VISIBLE);
			}

			// The order-type listener is attached before RB_SAME is checked below, so that check
			// reaches it whenever it changes the group's selection.
			orderTypeGroup = (RadioGroup) rowView
					.findViewById(ViewIds.RadioGroupORDER);
			orderTypeGroup.setOnCheckedChangeListener(orderTypeChangeListener);

			rowView.findViewById(ViewIds.BTN_SETUPTOUCH2).setOnClickListener(
					setupTouchClick);
			((RadioButton) rowView.findViewById(ViewIds.RB_BUY)).setChecked(true);
			((RadioButton) rowView.findViewById(ViewIds.RB_SAME)).setChecked(true);

			decPrice2Icon = (ImageView) rowView.findViewById(ViewIds.IV_DEC2);
			incPrice2Icon = (ImageView) rowView.findViewById(ViewIds.IV_IN2);
			decPrice2Icon.setOnClickListener(decTouch2Click);
			incPrice2Icon.setOnClickListener(incTouch2Click);

			setNewFiveVisible(false);
		} else {
			hideExtraRows();

			LinearLayout layout = (LinearLayout) rowView
					.findViewById(ViewIds.LAYOUT_ORDER);
			if (layout != null) {
				layout.setVisibility(View.GONE);
			}
			layout = (LinearLayout) rowView.findViewById(ViewIds.LAYOUT_STOP_T1);
			if (layout != null) {
				layout.setVisibility(View.VISIBLE);
			}
			layout = (LinearLayout) rowView.findViewById(ViewIds.LAYOUT_STOP_T2);
			if (layout != null) {
				layout.setVisibility(View.GONE);
			}

			setNewFiveVisible(true);

			TextView view = (TextView) rowView
					.findViewById(ViewIds.TV_BS1_TITLE);
			view.setText("買賣：");

			if (mode == 0 || mode == 2) {
				layout = (LinearLayout) rowView
						.findViewById(ViewIds.LAYOUT_FULLTOUCH);
				if (layout != null) {
					layout.setVisibility(View.GONE);
				}

				layout = (LinearLayout) rowView.findViewById(ViewIds.LAYOUT_TOUCH);
				if (layout != null) {
					layout.setVisibility(View.VISIBLE);
				}
			} else if (mode == 1) {
				layout = (LinearLayout) rowView
						.findViewById(ViewIds.LAYOUT_FULLTOUCH);
				if (layout != null) {
					layout.setVisibility(View.VISIBLE);
				}

				layout = (LinearLayout) rowView.findViewById(ViewIds.LAYOUT_TOUCH);
				if (layout != null) {
					layout.setVisibility(View.GONE);
				}
			}
		}
	}


	/**
	 * Inflates the trigger layout for the current mode and rebinds the input fields to this new
	 * view each time, so earlier references point into the old dialog.
	 */
	final void showTriggerSettingDialog() {
		StringBuffer titleMsg = new StringBuffer("觸發條件設定");

		View view;
		if (mode == 3) {
			view = LayoutInflater.from(host.getActivity()).inflate(LayoutIds.order_fo_stop_setupprice_2, null);
		} else if (mode == 1) {
			view = LayoutInflater.from(host.getActivity()).inflate(LayoutIds.order_fo_stop_setupprice_m, null);
		} else {
			view = LayoutInflater.from(host.getActivity()).inflate(LayoutIds.order_fo_stop_setupprice, null);
		}

		if (mode == 0 || mode == 2) {
			touchPriceEdit = (EditText) view
					.findViewById(ViewIds.ET_TPRICE);
		} else if (mode == 1) {
			mainPriceEdit = (EditText) view.findViewById(ViewIds.ET_MPRICE);
			basePriceEdit = (EditText) view.findViewById(ViewIds.ET_BPRICE);
			Spinner priceSpinner = (Spinner) view
					.findViewById(ViewIds.SP_BPrice);

			// Unlike createStringAdapter this uses the platform spinner layouts, offering the
			// user-setup and market-price entries.
			ArrayAdapter adapter = new ArrayAdapter(host.getActivity(),
					android.R.layout.simple_spinner_item, userPriceTypes);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			priceSpinner.setAdapter(adapter);
			priceSpinner.setOnItemSelectedListener(new StopPriceTypeSelectListener(this));
		} else if (mode == 3) {
			touch2PriceEdit1 = (EditText) view
					.findViewById(ViewIds.ET_2PRICE1);
			touch2PriceEdit2 = (EditText) view
					.findViewById(ViewIds.ET_2PRICE2);
			TextView title1 = (TextView) view
					.findViewById(ViewIds.TV_2PRICE_TITLE1);
			TextView title2 = (TextView) view
					.findViewById(ViewIds.TV_2PRICE_TITLE2);

			// The leg titles swap meaning: touchType1 1 gives "停損價1" and 2 gives "停利價1", but
			// touchType2 1 gives "停利價2" and 2 gives "停損價2". Any other value gives the trigger
			// title; with both at their default of 1, the titles read "停損價1" and "停利價2".
			if (touchType1 == 1) {
				title1.setText("停損價1");
			} else if (touchType1 == 2) {
				title1.setText("停利價1");
			} else {
				title1.setText("觸發價1");
			}

			if (touchType2 == 1) {
				title2.setText("停利價2");
			} else if (touchType2 == 2) {
				title2.setText("停損價2");
			} else {
				title2.setText("觸發價2");
			}

			// These order-row labels are looked up only here, which is why fillOrderAndValidate
			// and resetTouchLabels treat them as possibly null.
			touchHighView = (TextView) rowView.findViewById(ViewIds.TV_TOUCH_HIGH);
			touchHighNameView = (TextView) rowView.findViewById(ViewIds.TV_TOUCH_HIGH_NAME);
			touchLowView = (TextView) rowView.findViewById(ViewIds.TV_TOUCH_LOW);
			touchLowNameView = (TextView) rowView.findViewById(ViewIds.TV_TOUCH_LOW_NAME);
		}


			new AlertDialog.Builder(host.getActivity())
				.setTitle(titleMsg)
				.setView(view)
				.setPositiveButton(accInfo.getMessage("OK"), new StopTriggerConfirmListener(this))
				.setNegativeButton(accInfo.getMessage("CANCEL"), null).show();
	}

	/**
	 * Writes "--" into both text and hint, and fillOrderAndValidate reads a "--" hint as not set.
	 * Mode 3 checks only the value views, as the name views are looked up together with them.
	 */
	final void resetTouchLabels() {
		if (mode == 0) {
			if (touchPriceView != null) {
				touchPriceView.setText("--");
				touchPriceView.setHint("--");
			}
		} else if (mode == 1) {
			if (touchPointView != null) {
				touchPointView.setText("--");
				touchPointView.setHint("--");
			}
			if (touchBaseView != null) {
				touchBaseView.setText("--");
				touchBaseView.setHint("--");
			}
		} else if (mode == 2) {
			if (touchPriceView != null) {
				touchPriceView.setText("--");
				touchPriceView.setHint("--");
			}
		} else if (mode == 3) {
			if (touchHighView != null && touchLowView != null) {
				touchHighView.setText("--");
				touchHighView.setHint("--");
				touchHighNameView.setText("--");
				touchLowView.setText("--");
				touchLowView.setHint("--");
				touchLowNameView.setText("--");
			}
		}
	}

	/**
	 * Besides blanking the form, this sends ClearAll to the push server and drops quoteInfos, so
	 * onData ignores later ticks until a new GETSTK reply. refreshQuote(true) then blanks every
	 * level and hides the ratio bars.
	 */
	final void clearAll() {
		resetTouchLabels();

		if (exchangeText != null && exchangeRow != null) {
			exchangeRow.setVisibility(View.GONE);
		}

		if (mode == 0) {
			if (volumeEdit != null) {
				volumeEdit.setText("");
			}
		} else if (mode == 1) {
			if (volumeEdit != null)
				volumeEdit.setText("");
		} else if (mode == 2) {
			if (stopPriceView != null && callPutView != null) {
				stopPriceView.setText("--");
				callPutView.setText("--");
			}

			if (volumeEdit != null) {
				volumeEdit.setText("");
			}
		} else if (mode == 3) {
			if (volumeEdit != null) {
				volumeEdit.setText("");
			}
			if (volumeEdit2 != null) {
				volumeEdit2.setText("");
			}
		}

		itemView.setText("--");
		dateView.setText("--");

		host.sendToServer("ClearAll", null, true,
				NetworkHandle.Server.PUSH);
		quoteInfos = null;
		buyView.setText("--");
		sellView.setText("--");
		dealView.setText("--");
		refreshQuote(true);
	}

	/**
	 * Unlike the dialog titles, a touchType outside 0 to 2 leaves its label unchanged.
	 */
	final void refreshTouchNames() {
		if (touchHighNameView != null && touchLowNameView != null) {
			if (touchType1 == 1) {
				touchHighNameView.setText("停損價");
			} else if (touchType1 == 2) {
				touchHighNameView.setText("停利價");
			} else if (touchType1 == 0) {
				touchHighNameView.setText("觸發價");
			}

			if (touchType2 == 1) {
				touchLowNameView.setText("停利價");
			} else if (touchType2 == 2) {
				touchLowNameView.setText("停損價");
			} else if (touchType2 == 0) {
				touchLowNameView.setText("觸發價");
			}
		}

	}

	/**
	 * Restores the single-leg captions and hides each second-leg row that exists in the layout.
	 */
	final void hideExtraRows() {
		TextView view = (TextView) rowView
				.findViewById(ViewIds.TV_PRICE_TITLE);
		view.setText("價格：");

		view = (TextView) rowView.findViewById(ViewIds.TV_ORCN);
		view.setText("條件");
		view = (TextView) rowView.findViewById(ViewIds.TV_OTRADE);
		view.setText("倉別");
		view = (TextView) rowView.findViewById(ViewIds.TV_VOL);
		view.setText("口數：");

		LinearLayout layout = (LinearLayout) rowView
				.findViewById(ViewIds.LAYOUT_BS2);
		if (layout != null) {
			layout.setVisibility(View.GONE);
		}
		layout = (LinearLayout) rowView.findViewById(ViewIds.LAYOUT_PRICE2);
		if (layout != null) {
			layout.setVisibility(View.GONE);
		}
		layout = (LinearLayout) rowView.findViewById(ViewIds.LAYOUT_TRADE2);
		if (layout != null) {
			layout.setVisibility(View.GONE);
		}
		layout = (LinearLayout) rowView.findViewById(ViewIds.LAYOUT_VOL2);
		if (layout != null) {
			layout.setVisibility(View.GONE);
		}
	}

	/**
	 * If either spinner has no selection it pauses once for three seconds and then reads the
	 * selections without checking again.
	 */
	final void updateSelectedOrder() {
		if (itemSpinner.getSelectedItem() == null
				|| dateSpinner.getSelectedItem() == null) {
			try {
				Thread.sleep(3000);
			} catch (Exception e) {

			}
		}

		// Futures query codes join the product code and the date code: for example, "ABC" and "05"
		// give "ABC05", the form whose two-character suffix fillOrderAndValidate cuts off.
		String code = codesByType[mode][itemSpinner.getSelectedItemPosition()];
		String selectedItemName = itemSpinner.getSelectedItem().toString();

		String selectedDate = dateSpinner.getSelectedItem().toString();
		String dateCode = (String) dateCodes.get(selectedDate);

		itemView.setText(selectedItemName);
		dateView.setText(selectedDate);

		// The date label is copied into the hint, which fillOrderAndValidate reads for the month
		// code.
		dateView.setHint(selectedDate);

		StringBuffer sb = new StringBuffer();

		if (mode == 0 || mode == 1 || mode == 3) {
			queryOrder(sb.append(code).append(dateCode)
					.toString());
		} else if (mode == 2) {
			String strikePrice = strikeSpinner.getSelectedItem().toString();
			stopPriceView.setText(strikePrice);

			if (callPutGroup.getCheckedRadioButtonId() == ViewIds.RB_CALL) {
				callPutView.setText("買權");
				callPutView.setHint("C");
			} else {
				callPutView.setText("賣權");
				callPutView.setHint("P");
			}

			// The month key is the date without "/", and FILE line names must match it for the
			// stringsMap lookup. The symbol joins toOptionSymbol, the raw strike string at the
			// strike position, the month letter from characters 4 and 5 with the call flag, and
			// character 3. For example, "123456" passes "56" and appends "4".
			String ms = selectedDate.replace("/", "");
			sb = sb.append(queryHelper.toOptionSymbol(code,
					ms));
			sb = sb.append(((String[]) stringsMap.get(ms))[strikeSpinner
					.getSelectedItemPosition()]);
			sb = sb.append(queryHelper.monthCodeToLetter(ms.substring(4, 6),
					callPutView.getHint().equals("C")));
			sb = sb.append(ms.substring(3, 4));
			queryOrder(sb.toString());
		}
	}

	/**
	 * Splits the account label on "-" and makes the first two parts the current account of type 1
	 * in userGroup as a side effect. A label without "-" throws ArrayIndexOutOfBoundsException.
	 */
	final UserInfo getSelectedUserInfo() {
		String accName = accountSpinner.getSelectedItem().toString();
		String[] list = accName.split("-");
		userGroup.selectAccount(1,
				list[0], list[1]);
		UserInfo selectedUserInfo = userGroup.getCurrentUserInfo();
		return selectedUserInfo;
	}

	/**
	 * The parameter shadows the field mode, so this switch is on the price kind, not the stop
	 * kind. The market texts written here are the ones fillOrderAndValidate maps to M and N. The
	 * default case resets to an editable empty box but leaves the order-condition spinner as it
	 * was.
	 */
	final void setPriceMode(int mode) {

		switch (mode) {
			case 0:
				priceMode = 0;
				StringBuffer limitWhat = new StringBuffer("");

				priceEdit.setText(limitWhat, TextView.BufferType.EDITABLE);
				priceEdit.setEnabled(true);

				priceEdit.setInputType(InputType.TYPE_CLASS_PHONE);
				priceEdit.postInvalidate();

				setOrderCondSpinner(0);
				orderCondSpinner.setSelection(0);
				break;

			case 1:
				priceMode = 1;
				StringBuffer marketWhat = new StringBuffer("市價");

				priceEdit.setText(marketWhat, TextView.BufferType.EDITABLE);
				priceEdit.getEditableText().setSpan(
						new ForegroundColorSpan(Color.MAGENTA), 0,
						marketWhat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				priceEdit.setEnabled(false);

				priceEdit.setInputType(InputType.TYPE_NULL);
				priceEdit.postInvalidate();

				setOrderCondSpinner(1);
				orderCondSpinner.setSelection(0);
				break;

			case 2:
				priceMode = 2;
				StringBuffer rangeWhat = new StringBuffer("範圍市價");


				priceEdit.setText(rangeWhat, TextView.BufferType.EDITABLE);
				priceEdit.getEditableText().setSpan(
						new ForegroundColorSpan(Color.MAGENTA), 0,
						rangeWhat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				priceEdit.setEnabled(false);

				priceEdit.setInputType(InputType.TYPE_NULL);
				priceEdit.postInvalidate();

				setOrderCondSpinner(1);
				orderCondSpinner.setSelection(0);
				break;

			default:
				priceMode = 0;

				priceEdit.setText("", TextView.BufferType.EDITABLE);

				priceEdit.setEnabled(true);

				priceEdit.setInputType(InputType.TYPE_CLASS_PHONE);
				priceEdit.postInvalidate();
				break;
		}
	}

	/**
	 * Second-leg version of setPriceMode; it leaves priceMode unchanged and uses orderCondSpinner2
	 * and the second-leg condition lists.
	 */
	final void setPrice2Mode(int mode) {

		switch (mode) {
			case 0:
				StringBuffer limitWhat = new StringBuffer("");

				priceEdit2.setText(limitWhat, TextView.BufferType.EDITABLE);
				priceEdit2.setEnabled(true);

				priceEdit2.setInputType(InputType.TYPE_CLASS_PHONE);
				priceEdit2.postInvalidate();

				setOrderCond2Spinner(0);
				priceEdit2.setSelection(0);
				break;

			case 1:
				StringBuffer marketWhat = new StringBuffer("市價");


				priceEdit2.setText(marketWhat, TextView.BufferType.EDITABLE);
				priceEdit2.getEditableText().setSpan(
						new ForegroundColorSpan(Color.MAGENTA), 0,
						marketWhat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				priceEdit2.setEnabled(false);

				priceEdit2.setInputType(InputType.TYPE_NULL);
				priceEdit2.postInvalidate();

				setOrderCond2Spinner(1);
				orderCondSpinner2.setSelection(0);

				break;

			case 2:
				StringBuffer rangeWhat = new StringBuffer("範圍市價");


				priceEdit2.setText(rangeWhat, TextView.BufferType.EDITABLE);
				priceEdit2.getEditableText().setSpan(
						new ForegroundColorSpan(Color.MAGENTA), 0,
						rangeWhat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				priceEdit2.setEnabled(false);

				priceEdit2.setInputType(InputType.TYPE_NULL);
				priceEdit2.postInvalidate();

				setOrderCond2Spinner(1);
				orderCondSpinner2.setSelection(0);
				break;

			default:
				priceEdit2.setText("", TextView.BufferType.EDITABLE);

				priceEdit2.setEnabled(true);

				priceEdit2.setInputType(InputType.TYPE_CLASS_PHONE);
				priceEdit2.postInvalidate();
				break;

		}
	}

	/**
	 * True when remove equals any comma-separated item of input: ("A,B,C", "B") gives true, while
	 * ("A,B", "A,B") gives false because the items are compared one by one.
	 */
	boolean containSpace(String input, String remove) {
		boolean isContained = false;

		String[] inputSplit = input.split(",");
		for (int j = 0; j < inputSplit.length; j++) {
			if (remove.equals(inputSplit[j])) {
				isContained = true;
			}
		}

		return isContained;
	}

	/**
	 * Renders the request filled by fillOrderAndValidate with a layout per mode. Each mode adds
	 * the quote summary after the price when bit 0x400 is set, and a mode outside 0 to 3 produces
	 * only the closing note.
	 */
	String buildConfirmMessage(OrderRequest fo) {
		StringBuffer confirmMsg = new StringBuffer();
		if (mode == 0) {
			confirmMsg.append("帳號：" + fo.getAccountName() + "\n" + "商品："
					+ fo.getProductName() + "\n" + "月份："
					+ fo.getMonthName() + "\n" + "買賣："
					+ fo.getBuySellName() + "\n" + "條件："
					+ fo.getOrderConditionName() + "\n" + "倉別："
					+ fo.getTradeTypeName() + "\n" + "價格："
					+ fo.getPriceName());
			if (quoteInfos[0] != null
					&& (quoteInfos[0].flags & 0x400L) > 0L
					&& quoteInfos[0].summary != null) {
				confirmMsg.append("(" + quoteInfos[0].summary + ")");
			}
			confirmMsg.append("\n------------------------"
					+ "---------\n" + "觸發價格："
					+ fo.getTriggerPrice()
					+ "\n-------------------------"
					+ "--------\n" + "數量："
					+ fo.getQuantity() + "　口");
		} else if (mode == 1) {
			String bp="";
			// The trailing-stop base price is stored as M or N for the market kinds and shown with
			// its label again here; any other value is shown as stored.
			if (fo.getBasePrice().equals("M")) {
				bp = "市價";
			} else if (fo.getBasePrice().equals("N")) {
				bp = "範圍市價";
			} else bp = fo.getBasePrice();
			confirmMsg.append("帳號：" + fo.getAccountName() + "\n" + "商品："
					+ fo.getProductName() + "\n" + "買賣："
					+ fo.getBuySellName() + "\n" + "月份："
					+ fo.getMonthName() + "\n" + "條件："
					+ fo.getOrderConditionName() + "\n" + "倉別："
					+ fo.getTradeTypeName() + "\n" + "價格："
					+ fo.getPriceName());
			if (quoteInfos[0] != null
					&& (quoteInfos[0].flags & 0x400L) > 0L
					&& quoteInfos[0].summary != null) {
				confirmMsg.append("(" + quoteInfos[0].summary + ")");
			}
			confirmMsg.append("\n-------------------------"
					+ "--------\n" + "移動停損點："+
					fo.getMovingPoint()+"\n" +"觸價基準價："+bp
			+"\n-------------------------"
					+ "--------\n" + "數量："
					+ fo.getQuantity() + "　口");
		} else if (mode == 2) {
			confirmMsg.append("帳號：" + fo.getAccountName() + "\n" + "商品："
					+ fo.getProductName() + "\n-------------------------"
					+ "--------\n" + "買賣："
					+ fo.getBuySellName() + "\n" + "月份："
					+ fo.getMonthName() + "(履約價格:"
					+ fo.getStrikePriceName() + ")"
					+ "\n" + "C／P："
					+ fo.getCallPutName()
					+ "\n--------------------------------"
					+ "-\n" + "條件："
					+ fo.getOrderConditionName() + "\n" + "倉別："
					+ fo.getTradeTypeName() + "\n" + "價格："
					+ fo.getPriceName());
			if (quoteInfos[0] != null
					&& (quoteInfos[0].flags & 0x400L) > 0L
					&& quoteInfos[0].summary != null) {
				confirmMsg.append("(" + quoteInfos[0].summary + ")");
			}

			confirmMsg.append("\n--------------------------------"
					+ "-\n" + "觸發價格："
					+ fo.getTriggerPrice()
					+ "\n-------------------------"
					+ "--------\n" + "數量："
					+ fo.getQuantity() + "　口");
		} else if (mode == 3) {
			confirmMsg.append("帳號：" + fo.getAccountName() + "\n" + "商品："
					+ fo.getProductName() + "\n" + "月份："
					+ fo.getMonthName() + "\n" + "-------------------------"
					+ "--------\n" + "買賣1："
					+ fo.getBuySellName() + "  買賣2："
					+ fo.getBuySellName2() + "\n" + "條件1："
					+ fo.getOrderConditionName() + "  條件2："
					+ fo.getOrderConditionName2() + "\n" + "倉別1："
					+ fo.getTradeTypeName() + "  倉別2："
					+ fo.getTradeTypeName2() + "\n" + "價格1："
					+ fo.getPriceName() + "  價格2："
					+ fo.getPriceName2());

			if (quoteInfos[0] != null
					&& (quoteInfos[0].flags & 0x400L) > 0L
					&& quoteInfos[0].summary != null) {
				confirmMsg.append("(" + quoteInfos[0].summary + ")");
			}
			// The two-way stop labels are read from the name views, so refreshTouchNames must have
			// matched them to touchType1 and touchType2.
			confirmMsg.append("\n------------------------"
					+ "---------\n" + touchHighNameView.getText().toString()
					+ "：" + fo.getStopPrice1() + "\n" + touchLowNameView.getText().toString()
					+ "：" + fo.getStopPrice2()
					+ "\n-------------------------" + "--------\n"
					+ "數量1：" + fo.getQuantity() + "　口  數量2：" + fo.getQuantity2() + "　口");
		}

		confirmMsg
				.append("\n註：買進觸發價須高於市價，賣出觸發價須低於市價，否則立即送出。");
		return confirmMsg.toString();
	}

	/**
	 * The parameter named mode holds the product symbol. ready stays false until a successful
	 * reply arrives, and the request goes to the QUERY server tagged "STK".
	 */
	private void queryOrder(String mode) {
		ready = false;
		String queryString = queryBuilder.build(mode);

		host.requestDataFull(this, queryString, "STK", 100000,
				NetworkHandle.Server.QUERY);

	}

	@Override
	public void onNetworkEvent(NetworkHandle.Server serverCode, String status, String msg) {
		// Posts what 7 first, then shows ERROR_PUBLISH_TIMEOUT filled with the server and status,
		// followed by the value extracted from msg.
		msgHandler.sendEmptyMessage(7);
		host.showMessage(7, systemMessage.getMessage(
				"ERROR_PUBLISH_TIMEOUT",
				serverCode.toString(), status) + " == " + ValueFormatter.extractFunValue(msg));
	}

	@Override
	public void onPacketReceived(NetworkPacket packet) {
		// Message 7 is posted for every reply except RANGE replies, and never in mode 2.
		if (!packet.functionName.toUpperCase().endsWith("RANGE")
				&& mode != 2) {
			msgHandler.sendEmptyMessage(7);
		}
		if (packet.state == 0) {
			if (packet.errorCode == 0) {
				// Strips the selected product code from each range stock code: "ABC" turns
				// "ABC123" into "123". replaceFirst treats the code as a regular expression.
				if (packet.functionName.toUpperCase().endsWith("RANGE")) {
					rangeNames = new String[packet.stocks.length];
					for (int i = 0; i < packet.stocks.length; i++) {
						String code = codesByType[mode][itemSpinner
								.getSelectedItemPosition()];
						rangeNames[i] = packet.stocks[i].code
								.replaceFirst(code, "");
					}

					uiHandler.sendEmptyMessage(0);
				} else if (packet.functionName.toUpperCase(Locale.US).endsWith(
						"FILE")) {
					// A scale of "0" keeps each value as written; otherwise a decimal point is
					// placed that many digits from the right. For example,
					// "K=2,3,12345,12350,12355" stores 123.45, 123.50 and 123.55 under "K". Each
					// line needs count plus two fields.
					String output = ValueFormatter.getInstance().bytesToString(
							packet.payload);

					// each line reads NAME=scale,count,value1,value2,...
					String[] temps = output.split("\r\n");
					fileNames = new String[temps.length];
					for (int i = 0; i < temps.length; i++) {
						String[] dataStrings = temps[i].split("=");
						fileNames[i] = dataStrings[0];
						String[] rows = dataStrings[1].split(",");
						BigDecimal[] decimals = new BigDecimal[Integer
								.parseInt(rows[1])];
						String[] strings = new String[Integer
								.parseInt(rows[1])];
						if (rows[0].equals("0")) {
							for (int j = 0; j < decimals.length; j++) {
								strings[j] = new String(rows[j + 2]);
								decimals[j] = new BigDecimal(rows[j + 2]);
							}
						} else {
							for (int j = 0; j < decimals.length; j++) {
								strings[j] = new String(rows[j + 2]);

								StringBuffer sb = new StringBuffer(rows[j + 2]);
								sb = sb.insert(sb.length()
										- Integer.parseInt(rows[0]), ".");
								decimals[j] = new BigDecimal(sb.toString());
							}
						}

						decimalsMap.put(fileNames[i], decimals);
						stringsMap.put(fileNames[i], strings);
					}

					uiHandler.sendEmptyMessage(1);
				} else if (packet.functionName.toUpperCase(Locale.US).endsWith(
						"GETSTK")) {
					// An empty list reports no product and ends the page. A non-null source on the
					// first stock is shown as a message and clears the push feed instead of
					// storing the quote.
					if (packet.stocks.length > 0) {
						if (packet.stocks[0].source == null) {
							quoteInfos = packet.stocks;
							msgHandler.sendEmptyMessage(0);
							ready = true;
						} else {
							host.showMessage(7,
									packet.stocks[0].source);
							host.sendToServer("ClearAll",
									null, true, NetworkHandle.Server.PUSH);
							host.onComplete(9, hostCallback);
						}
					} else {
						host.showMessage(7, StringResources.no_find_product);
						host.onComplete(9, hostCallback);
					}

				}
				else if (packet.functionName.toUpperCase(Locale.US).endsWith(
						"W1012")) {
					// The payload object must be an AccountsObject. With no error, a non-empty
					// result message is posted as what 5 with the text as obj, or FO_DONE is
					// shown, and uiHandler then gets what 2 in both cases.
					AccountsObject accountData = (AccountsObject) packet.payloadObject;

					pendingW1012 = false;
					if (accountData.getErrorMessage() != null) {
						host.showMessage(7,
								accountData.getErrorMessage());
						host.onComplete(9, hostCallback);
					} else {
						if (!TextUtils.isEmpty(accountData.getResultMessage()))
							msgHandler.sendMessage(uiHandler.obtainMessage(5,
									accountData.getResultMessage()));

						else
							host.showMessage(7, accInfo
									.getMessage("FO_DONE"));

						uiHandler.sendEmptyMessage(2);
					}
				}

				// Reached for any successful reply, including function names not matched above.
				ready = true;
			} else {
				// A failed reply shows its error text, ends the page, and posts what 4 two seconds
				// later; a bad state is handled the same way.
				host.showMessage(7, packet.errorText);
				host.onComplete(9, hostCallback);
				msgHandler.sendEmptyMessageDelayed(4, 2000);
			}
		} else {
			host.showMessage(7, packet.errorText);
			host.onComplete(9, hostCallback);
			msgHandler.sendEmptyMessageDelayed(4, 2000);
		}
	}

	/**
	 * Returns the text after the first "=" of the first entry whose key matches, so "A=b=c" gives
	 * "b=c" for key "A". A null key shows FO_NO_DATA, and no match returns an empty string.
	 */
	String lookupValue(String key) {
		if (key != null) {
			for (int i = 0; i < keyValuePairs.length; i++) {
				String data = keyValuePairs[i];
				if (data.substring(0, data.indexOf("=")).equals(key)) {
					return data.substring(data.indexOf("=") + 1, data.length());
				}
			}
		} else {
			host.showMessage(7, accInfo.getMessage("FO_NO_DATA"));
		}
		return "";
	}

	/**
	 * Pushes for other codes are dropped. A matching tick is parsed into quoteInfos[0] in place
	 * before what 1 is posted.
	 */
	@Override
	public void onData(String code, byte[] data) {
		if (quoteInfos == null) {
			return;
		}
		String wantedCode = quoteInfos[0].code;
		if (code.equals(wantedCode)) {
			QuoteDecoder
					.parsePush(quoteInfos[0], data);
			msgHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Closes any earlier dialog first, so only one progress dialog is tracked at a time; the user
	 * can cancel it.
	 */
	public void showProgress(final String message) {
		hideProgress();

		progressDialog = new ProgressDialog(host.getActivity());
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * Clearing the field lets isProgressShowing report false afterwards.
	 */
	public void hideProgress() {
		if (progressDialog == null) {
			return;
		}

		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		progressDialog = null;
	}

	public boolean isProgressShowing() {
		if (progressDialog != null && progressDialog.isShowing()) {
			return true;
		}

		return false;
	}

	/**
	 * With disableQuote set or no quote, every level array stays all null, so all five rows show
	 * placeholders and the ratio bars are hidden. The level arrays must hold at least five
	 * entries.
	 */
	void refreshQuote(boolean disableQuote) {
		String CHPrice = null;
		String bidPrice = null;
		String[] forCompareBid = new String[] { null, null, null, null, null };
		String[] forCompareAsk = new String[] { null, null, null, null, null };
		String[] forCompareBids = new String[] { null, null, null, null, null };
		String[] forCompareAsks = new String[] { null, null, null, null, null };

		if (!disableQuote && quoteInfos != null) {
			CHPrice = quoteInfos[0].askPrice;
			bidPrice = quoteInfos[0].volume;

			forCompareBid = quoteInfos[0].bidPrices;
			forCompareAsk = quoteInfos[0].askPrices;

			forCompareBids = quoteInfos[0].bidVolumes;
			forCompareAsks = quoteInfos[0].askVolumes;
		}

		for (int i = 0; i < 5; i++) {
			TextView vVolume = null;
			TextView vPrice = null;
			TextView pointHL = null;
			if (i == 0) {
				pointHL = (TextView) rowView.findViewById(ViewIds.TV_URow1_0);
				vVolume = (TextView) rowView.findViewById(ViewIds.TV_URow1_1);
				vPrice = (TextView) rowView.findViewById(ViewIds.TV_URow1_2);
			} else if (i == 1) {
				pointHL = (TextView) rowView.findViewById(ViewIds.TV_URow2_0);
				vVolume = (TextView) rowView.findViewById(ViewIds.TV_URow2_1);
				vPrice = (TextView) rowView.findViewById(ViewIds.TV_URow2_2);
			} else if (i == 2) {
				pointHL = (TextView) rowView.findViewById(ViewIds.TV_URow3_0);
				vVolume = (TextView) rowView.findViewById(ViewIds.TV_URow3_1);
				vPrice = (TextView) rowView.findViewById(ViewIds.TV_URow3_2);
			} else if (i == 3) {
				pointHL = (TextView) rowView.findViewById(ViewIds.TV_URow4_0);
				vVolume = (TextView) rowView.findViewById(ViewIds.TV_URow4_1);
				vPrice = (TextView) rowView.findViewById(ViewIds.TV_URow4_2);
			} else {
				pointHL = (TextView) rowView.findViewById(ViewIds.TV_URow5_0);
				vVolume = (TextView) rowView.findViewById(ViewIds.TV_URow5_1);
				vPrice = (TextView) rowView.findViewById(ViewIds.TV_URow5_2);
			}

			// A level that is null, empty or "0" shows placeholders. Otherwise its colour compares
			// it with quoteInfos[0].change: for example, "101" against "100" is red, equal is
			// yellow and lower is green.
			if (forCompareBid[i] == null || forCompareBid[i].equals("")
					|| forCompareBid[i].equals("0")) {
				pointHL.setTextColor(Color.WHITE);
				pointHL.setText("");

				vVolume.setTextColor(Color.WHITE);
				vVolume.setText("--");

				vPrice.setTextColor(Color.WHITE);
				vPrice.setText("--");
				vPrice.setBackgroundColor(host.getActivity().getResources().getColor(android.R.color.background_dark));
			} else {
				vVolume.setText(forCompareAsk[i]);
				float value = Float.parseFloat(forCompareBid[i])
						- Float.parseFloat(quoteInfos[0].change);
				if (value > 0) {
					vPrice.setTextColor(Color.RED);
				} else if (value == 0) {
					vPrice.setTextColor(Color.YELLOW);
				} else {
					vPrice.setTextColor(Color.GREEN);
				}

				if (quoteInfos[0].bidPrice.equals(forCompareBid[i])) {
					vPrice.setBackgroundColor(Color.DKGRAY);
				} else {
					vPrice.setBackgroundColor(host.getActivity().getResources().getColor(android.R.color.background_dark));
				}

				// H marks a level equal to quoteInfos[0].askPrice and L one equal to
				// quoteInfos[0].volume, as read into CHPrice and bidPrice above.
				if (forCompareBid[i].equals(CHPrice)) {
					pointHL.setTextColor(Color.RED);
					pointHL.setText("H");
				} else if (forCompareBid[i].equals(bidPrice)) {
					pointHL.setTextColor(Color.GREEN);
					pointHL.setText("L");
				} else {
					pointHL.setTextColor(Color.WHITE);
					pointHL.setText("");
				}

				vPrice.setText(forCompareBid[i]);
			}

			vPrice.postInvalidate();
			pointHL.postInvalidate();
			vVolume.postInvalidate();

			vPrice.setOnClickListener(touchRowClick1);
		}

		// Applies the same rules to bidVolumes and askVolumes, but the compared value goes in the
		// _3 cell and the H or L mark in the _5 cell.
		for (int i = 0; i < 5; i++) {
			TextView vVolume = null;
			TextView vPrice = null;
			TextView pointHL = null;
			if (i == 0) {
				pointHL = (TextView) rowView.findViewById(ViewIds.TV_URow1_3);
				vVolume = (TextView) rowView.findViewById(ViewIds.TV_URow1_4);
				vPrice = (TextView) rowView.findViewById(ViewIds.TV_URow1_5);
			} else if (i == 1) {
				pointHL = (TextView) rowView.findViewById(ViewIds.TV_URow2_3);
				vVolume = (TextView) rowView.findViewById(ViewIds.TV_URow2_4);
				vPrice = (TextView) rowView.findViewById(ViewIds.TV_URow2_5);
			} else if (i == 2) {
				pointHL = (TextView) rowView.findViewById(ViewIds.TV_URow3_3);
				vVolume = (TextView) rowView.findViewById(ViewIds.TV_URow3_4);
				vPrice = (TextView) rowView.findViewById(ViewIds.TV_URow3_5);
			} else if (i == 3) {
				pointHL = (TextView) rowView.findViewById(ViewIds.TV_URow4_3);
				vVolume = (TextView) rowView.findViewById(ViewIds.TV_URow4_4);
				vPrice = (TextView) rowView.findViewById(ViewIds.TV_URow4_5);
			} else {
				pointHL = (TextView) rowView.findViewById(ViewIds.TV_URow5_3);
				vVolume = (TextView) rowView.findViewById(ViewIds.TV_URow5_4);
				vPrice = (TextView) rowView.findViewById(ViewIds.TV_URow5_5);
			}

			if (forCompareBids[i] == null || forCompareBids[i].equals("")
					|| forCompareBids[i].equals("0")) {
				vVolume.setTextColor(Color.WHITE);
				vVolume.setText("--");

				pointHL.setTextColor(Color.WHITE);
				pointHL.setText("--");

				vPrice.setTextColor(Color.WHITE);
				vPrice.setText("");

				pointHL.setBackgroundColor(host.getActivity().getResources().getColor(android.R.color.background_dark));
			} else {
				vVolume.setText(forCompareAsks[i]);
				float value = Float.parseFloat(forCompareBids[i])
						- Float.parseFloat(quoteInfos[0].change);
				if (value > 0) {
					pointHL.setTextColor(Color.RED);
				} else if (value == 0) {
					pointHL.setTextColor(Color.YELLOW);
				} else {
					pointHL.setTextColor(Color.GREEN);
				}

				if (quoteInfos[0].bidPrice.equals(forCompareBids[i])) {
					pointHL.setBackgroundColor(Color.DKGRAY);
				} else {
					pointHL.setBackgroundColor(host.getActivity().getResources().getColor(android.R.color.background_dark));
				}

				if (forCompareBids[i].equals(CHPrice)) {
					vPrice.setTextColor(Color.RED);
					vPrice.setText("H");
				} else if (forCompareBids[i].equals(bidPrice)) {
					vPrice.setTextColor(Color.GREEN);
					vPrice.setText("L");
				} else {
					vPrice.setTextColor(Color.WHITE);
					vPrice.setText("");
				}

				pointHL.setText(forCompareBids[i]);
			}

			pointHL.postInvalidate();
			vPrice.postInvalidate();
			vVolume.postInvalidate();

			pointHL.setOnClickListener(touchRowClick2);
		}

		TextView panel1 = (TextView) rowView
				.findViewById(ViewIds.InRed_F);
		TextView panel2 = (TextView) rowView
				.findViewById(ViewIds.InGreen_F);

		if (true == disableQuote) {
			panel1.setVisibility(View.GONE);
			panel2.setVisibility(View.GONE);
		} else {
			String rangeRatio = (quoteInfos != null) ? quoteInfos[0].barRatio
					: "";

			// A missing ratio or the text "null" counts as 0, which gives the whole width to the
			// green bar.
			if (rangeRatio == null || rangeRatio.equals("null")
					|| rangeRatio.equals("")) {
				rangeRatio = "0";
			}

			// split the screen width between the red and green bars by the range ratio
			int phoneDunit = DeviceInfo.getScreenWidth(host.getActivity());
			float width = phoneDunit;
			// The red bar takes the ratio as a percentage of the screen width, truncated by
			// intValue, and the green bar takes the rest: ratio "40" on a width of 1080 gives 432
			// and 648.
			float redWidth = (Float.parseFloat(rangeRatio) / 100) * width;
			BigDecimal decimal = new BigDecimal(redWidth);

			panel1.setVisibility(View.VISIBLE);
			panel2.setVisibility(View.VISIBLE);

			panel1.setWidth(decimal.intValue());
			panel2.setWidth(phoneDunit - decimal.intValue());

			panel1.postInvalidate();
			panel2.postInvalidate();
		}
	}

	/**
	 * Changes the heading and the table together, and only when both exist in the current layout.
	 */
	private void setNewFiveVisible(boolean visibility) {
		TextView newFive = (TextView) rowView
				.findViewById(ViewIds.TV_newfive_text);
		TableLayout newFive1 = (TableLayout) rowView
				.findViewById(ViewIds.TL_newfive);

		if (newFive != null && newFive1 != null) {
			if (true == visibility) {
				newFive.setVisibility(View.VISIBLE);
				newFive1.setVisibility(View.VISIBLE);
			} else {
				newFive.setVisibility(View.GONE);
				newFive1.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public View createView(Context context, ViewGroup container) {
		// Returns null because refresh builds and attaches the view itself.
		return null;
	}

	@Override
	public void onServerChanged(NetworkHandle.Server serverCode) {
		super.onServerChanged(serverCode);

		// A switch to the TP server while a progress dialog is up posts what 4 and asks the host
		// with code 1 to show NO_STABLE_TP_NETWORK.
		if (serverCode == NetworkHandle.Server.TP && isProgressShowing()) {
			msgHandler.sendEmptyMessage(4);
			host.sendRequestWithCode(
					systemMessage.getMessage("NO_STABLE_TP_NETWORK"), 1);
		}
	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server serverCode, String host,
									 String errorcode, int errorType, boolean isNeedMsg) {
		// The parameter host shadows the field, so the field must be reached as this.host below.
		msgHandler.sendEmptyMessage(7);

		if (serverCode == NetworkHandle.Server.TP) {
			this.host.sendRequestWithCode(SystemMessage
					.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK"),
					1);
		}

	}
}
