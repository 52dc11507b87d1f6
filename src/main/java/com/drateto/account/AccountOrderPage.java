/*
 * Runs a conditional (triggered) futures and options order screen. refresh inflates the form and
 * the order cell, and recreateConnections binds the account and type spinners and asks once for
 * the trading-hours file. onPacketReceived routes each successful reply by its function-name
 * suffix (RANGE, FILE, GETSTK, W1012) into fields and handler messages, and onData folds pushed
 * ticks into quotes[0] for refreshQuotes to repaint. Trigger settings come from a tabbed dialog:
 * createTabContent fills or restores a tab, checkTouchInput validates it, and applyTouchParams
 * stores it in touchParams, the TV_TOUCH hint and tradeTimeRange. fillOrder then turns the form
 * into an OrderRequest and returns any validation messages, and buildConfirmText renders that
 * request; the listener and handler objects made in the constructor drive these steps through the
 * page's shared fields.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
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

import com.drateto.cupcake.widget.OnTabChangeListener;
import com.drateto.cupcake.widget.TabHost;
import com.drateto.cupcake.widget.TabContentFactory;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.phone.core.dialog.PreferenceCommitter;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.StyleIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.TPParameters;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * The page is its own tab content factory, tab listener, network listener and response listener,
 * so the TabHost, the request layer and the push feed all call back into this one object; the
 * helper listeners get this page in their constructors and work on its package-visible fields.
 */
public class AccountOrderPage extends BaseScreenView implements OrderCallback, OnTabChangeListener, TabContentFactory, NetworkListener, ResponseListener {
    /**
     * Quote array from the last successful GETSTK reply; only element 0 is ever read. It stays
     * null until a contract is requested and clearAll sets it back to null, which is why readers
     * check it first.
     */
    StockInfo[] quotes;
    View cellView;
    RequestBuilder orderRequestBuilder;
    ValueFormatter contractHelper;
    private Spinner accountSpinner;
    private Spinner itemSpinner;
    Spinner dateSpinner;
    private Spinner orderConditionSpinner;
    Spinner tradeTypeSpinner;
    Spinner strikeSpinner;
    private RadioGroup callPutGroup;
    Button toggleButton;
    EditText priceEdit;
    EditText volumeEdit;
    ScrollView scrollView;
    Button submitButton;
    EditText startInputEdit;
    EditText endInputEdit;
    private View orderView = null;
    private TextView itemView;
    private TextView cpView;
    private TextView strikeView;
    private TextView dateView;
    ViewGroup cellParent;
    TextView buyView;
    TextView sellView;
    TextView dealView;
    TextView exchangeView;
    View cellInflated = null;
    /**
     * Labels for the type spinner bound in recreateConnections; their order follows the
     * productType values, futures at position 0 and options at position 1.
     */
    private String[] touchTargetNames = {"觸價-期貨", "觸價-選擇權"};
    Dialog confirmDialog;
    /**
     * Full condition list for a user-entered price. setOrderConditions(1) swaps in fokConditions
     * for the market and range-market modes, so ROD is not offered there. fillOrder maps the
     * selected text rather than the position, so either list works with it.
     */
    private String[] orderConditions = {"ROD", "IOC", "FOK"};
    private String[] fokConditions = {"IOC", "FOK"};
    /**
     * Default position-kind names. setTradeTypes replaces them with configured names when
     * TPParameters has any, and fillOrder reads the code at the same spinner position from
     * getOtrade, falling back to "0", "1" and "2" for these three defaults.
     */
    private String[] offsetNames = {"自動", "新倉", "平倉"};
    /**
     * Parallel per-type rows, row 0 for futures and row 1 for options, filled by loadProductNames;
     * the item spinner shows productNames[productType], and the same position indexes
     * productCodes[productType].
     */
    private String[][] productNames = new String[4][];
    private String[][] productCodes = new String[4][];
    /**
     * Both tables are filled from a strike FILE reply and keyed by each line's key. priceTable
     * holds the BigDecimal values and codeTable holds the raw code strings in the same order,
     * which refreshSelection indexes by strike spinner position.
     */
    LinkedHashMap priceTable = new LinkedHashMap();
    private LinkedHashMap codeTable = new LinkedHashMap();
    /**
     * Maps a date spinner entry to the code refreshSelection appends to a futures product code
     * when it builds the quote request.
     */
    LinkedHashMap dateCodeMap = new LinkedHashMap();
    int productType = 0;//0: 期貨; 1: 選擇權
    /**
     * sendOrder clears this when a quote request goes out, and every successful packet sets it
     * again.
     */
    boolean readyFlag = true;
    int stopMode = 1;
    int priceMode = 0; //0: user; 1: market; 2: range
    boolean initFlag = true;
    /**
     * Cleared whenever a W1012 reply arrives.
     */
    boolean retryFlag = false;
    String[] touchRange = null;
    String[] rangePrices; //available range prices entity
    private View.OnClickListener confirmClickListener;
    private View.OnClickListener cancelClickListener;
    private TabHost touchTabHost;
    private Bundle touchParams;
    // 0: 觸價; 1: 觸量; 2: 分時分量
    private static int touchType = 0;
    String[] limitMarketTypes;
    String[] priceTypes;
    /**
     * Keys of the latest strike FILE reply in line order; each such reply replaces the whole
     * array.
     */
    String[] fileKeys; //embedded key entity
    private ProgressDialog loadingDialog = null;
    /**
     * Execution window sent with the order. It starts as start and end times written together;
     * applyTouchParams replaces it with "HH:mm-HH:mm" text, and fillOrder strips ':' and '-', so
     * "08:44-13:46" is sent as "08441346".
     */
    private String tradeTimeRange = "08451345";
    private String[] hourValues = {"08", "09", "10", "11", "12", "13"};
    private String[] reverseHourValues = {"13", "12", "11", "10", "09", "08"};
    String touchSummary = "";
    private TextView touchSummaryView;
    MobileInfo mobileInfo;
    UserGroup userGroup;
    ACCInfo accInfo;
    MiddleController tradeContext;
    PageView touchHost;
    private SystemMessage systemMessage;
    private TPParameters tpParams;
    private AccountPrefs utilHelper = new AccountPrefs();
    private final String touchPrefKey = "fo_touch";
    /**
     * Only creates the listener and handler objects, each holding this page; no view exists yet,
     * so every view lookup waits for refresh. All of these fields must be set here before refresh
     * and initViews attach them.
     */
    public AccountOrderPage(MiddleController tradeContext, PageView mainView) {
        super(tradeContext);
        this.tradeContext = tradeContext;
        this.touchHost = mainView;

        accountSelectListener = new PageSpinnerListener(this);

        touchTypeSelectListener = new PageTypeSelectListener(this);
        confirmClickListener = new ResetPageClickListener(this);
        cancelClickListener = new SendMessageOneClickListener(this);

        orderTypeChangeListener = new BuySellRadioListener(this);

        callPutCheckListener = new DealTypeRadioListener(this);

        itemClickListener = new DateCheckClickListener(this);
        itemSelectListener = new ProductSelectedListener(this);
        dateSelectListener = new SubItemSelectedListener(this);
        orderCondSelectListener = new PriceFillSelectedListener(this);
        submitClickListener = new FunctionMenuClickListener(this);
        okClickListener = new OrderConfirmClickListener3(this);
        cancelOrderListener = new ClearOrderClickListener(this);

        priceClickListener = new PriceKeyClickListener(this);

        decClickListener = new QuantityDecrementListener(this);
        incClickListener = new QuantityIncrementListener(this);

        uiHandler = new OrderEventHandler(this);
        stepHandler = new StockListHandler(this);
        errorHandler = new PasswordHintHandler2(this);
        progressHandler = new QuoteUpdateHandler2(this);

        quoteClickListener = new PriceClickListener(this);
        rangeClickListener = new PriceValueClickListener(this);
    }
    /**
     * requestOptionInfo sets this, and the first FILE reply after it clears it and is parsed as
     * trading-hours lines into rangeTimeMap. Every other FILE reply is parsed as strike data
     * instead.
     */
    private boolean awaitingFile = false;
    @Override
    public void refresh() {
        // The singletons are fetched again on each refresh, so accounts, messages and builders are
        // read at their current state rather than at construction time.
        userGroup = UserGroup.getInstance();
        mobileInfo = MobileInfo.getInstance();
        accInfo = ACCInfo.getInstance();
        orderRequestBuilder = RequestBuilder.getInstance();
        contractHelper = ValueFormatter.getInstance();
        this.systemMessage = SystemMessage.getInstance();
        this.tpParams = TPParameters.getInstance();



        // Price-type labels come from server-supplied messages; priceTypes includes the
        // range-market entry and limitMarketTypes leaves it out.
        String msgLimitPrice = accInfo.getMessage("LIMIT_PRICE");
        String msgMarketPrice = accInfo.getMessage("MARKET_PRICE");
        String msgRangeMarket = accInfo.getMessage("RANGE_MARKET");

        priceTypes = new String[]{msgLimitPrice, msgMarketPrice, msgRangeMarket};
        limitMarketTypes = new String[]{msgLimitPrice, msgMarketPrice};

        // The form is built only when account type 1 has a list. Otherwise the controller gets
        // request 6 with the no-account message and no views are created, so nothing that reads
        // cellView or orderView may run afterwards.
        if (this.userGroup.getAccountListByType(1) != null) {
            if (isTabletLayout())
                orderView = LayoutInflater.from(tradeContext.getActivity()).inflate(LayoutIds.pad_order_fo_stop, null);
            else
                orderView = LayoutInflater.from(tradeContext.getActivity()).inflate(LayoutIds.order_fo_touch, null);

            getMainLayout().addView(orderView, createMainLayoutParams());
            ((TextView) orderView.findViewById(ViewIds.order_Title)).setText("期　權　條　件　下　單");
            orderView.findViewById(ViewIds.order_Title).setVisibility(View.VISIBLE);

            // The long-press listener on the title is attached only while AppInfo reports a login.
            if (AppInfo.loggedIn)
                orderView.findViewById(ViewIds.order_Title).setOnLongClickListener(new LongPressCopyListener(this));
            scrollView = (ScrollView) orderView.findViewById(ViewIds.ScrollView_FO);

            // The quote cell also has a tablet and a phone layout; its text views are looked up
            // once here and kept in fields for the rest of the page's life.
            if (isTabletLayout())
                cellInflated = LayoutInflater.from(tradeContext.getActivity()).inflate(LayoutIds.pad_order_o_cell_stop, null);
            else
                cellInflated = LayoutInflater.from(tradeContext.getActivity()).inflate(LayoutIds.order_fo_cell_touch, null);
            this.cellView = cellInflated;
            this.itemView = (TextView) this.cellView.findViewById(ViewIds.TV_ITEM);
            this.dateView = (TextView) this.cellView.findViewById(ViewIds.TV_DATE);
            this.buyView = (TextView) this.cellView.findViewById(ViewIds.TV_BUY);
            this.sellView = (TextView) this.cellView.findViewById(ViewIds.TV_SELL);
            this.dealView = (TextView) this.cellView.findViewById(ViewIds.TV_DEAL);
            this.exchangeView = (TextView) this.cellView.findViewById(ViewIds.TV_EXCHANGE);
            // The row holding the exchange view is hidden from the start; clearAll hides it again
            // on every reset.
            cellParent = (ViewGroup) exchangeView.getParent();
            cellParent.setVisibility(View.GONE);

            // Product rows must be loaded before showItemPicker builds its spinner. They depend on
            // productType at this moment, which starts at futures.
            loadProductNames();

            // settingValues is set only by onNotify, so a notification that arrives before refresh
            // adds a loading dialog; both branches then bind the spinners the same way.
            if (this.settingValues != null) {
                showLoading(accInfo.getMessage("DATA_LOAD"));

                recreateConnections();
            } else {
                recreateConnections();
            }
        } else //no account
            this.tradeContext.sendRequestTo(6, accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE"), this.touchHost);
    }

    @Override
    public void setMode(int mode) {
        //not implemented
    }

    /**
     * Wraps the labels in the tablet or phone spinner layouts. createObjectAdapter does the same
     * for Object arrays such as the account numbers.
     */
    private ArrayAdapter createAdapter(String[] objs) {
        ArrayAdapter stepAdapter;
        if (isTabletLayout()) {
            stepAdapter = new ArrayAdapter(this.tradeContext.getActivity(), LayoutIds.spinner_textview_pad, objs);
            stepAdapter.setDropDownViewResource(LayoutIds.spinner_drop_textview_pad);
        } else {
            stepAdapter = new ArrayAdapter(this.tradeContext.getActivity(), LayoutIds.spinner_textview, objs);
            stepAdapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
        }
        return stepAdapter;
    }

    /**
     * For futures the "03" arrays lose their first element: names {"A","B","C"} become {"B","C"},
     * and a one-element array gives an empty row. The "04" options arrays are stored as they are,
     * with no copy.
     */
    private void loadProductNames() {
        String[] otcName;
        String[] otcCode;
        if (productType == 0) {
            otcName = (String[]) MiddleController.settings.getItem("03_Name");
            otcCode = (String[]) MiddleController.settings.getItem("03_Code");
            productNames[0] = new String[otcName.length - 1];
            productCodes[0] = new String[otcCode.length - 1];
            System.arraycopy(otcName, 1, productNames[0], 0, productNames[0].length);
            System.arraycopy(otcCode, 1, productCodes[0], 0, productCodes[0].length);
        }
        productNames[1] = (String[]) MiddleController.settings.getItem("04_Name");
        productCodes[1] = (String[]) MiddleController.settings.getItem("04_Code");
    }

    ArrayAdapter createObjectAdapter(Object[] objs) {
        ArrayAdapter stepAdapter;
        if (isTabletLayout()) {
            stepAdapter = new ArrayAdapter(this.tradeContext.getActivity(), LayoutIds.spinner_textview_pad, objs);
            stepAdapter.setDropDownViewResource(LayoutIds.spinner_drop_textview_pad);
        } else {
            stepAdapter = new ArrayAdapter(this.tradeContext.getActivity(), LayoutIds.spinner_textview, objs);
            stepAdapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
        }
        return stepAdapter;
    }

    /**
     * Binds the account spinner to the type-1 account numbers, selects the current account and
     * attaches the selection listener. The type spinner's id differs between tablet and phone
     * layouts.
     */
    public void recreateConnections() {
        this.accountSpinner = (Spinner) this.orderView.findViewById(ViewIds.Spinner_FAccount);
        ArrayAdapter stepAdapter = createObjectAdapter(userGroup.getAccountNos(tradeContext.getActivity(), 1));
        this.accountSpinner.setAdapter(stepAdapter);
        this.accountSpinner.setSelection(this.userGroup.getCurrentAccountIndex(tradeContext.getActivity(), 1));
        this.accountSpinner.setOnItemSelectedListener(this.accountSelectListener);

        Spinner typeSelect;
        if (isTabletLayout()) {
            typeSelect = (Spinner) this.orderView.findViewById(ViewIds.Spinner_FOTYPE);
        } else {
            typeSelect = (Spinner) this.orderView.findViewById(ViewIds.Spinner_FOKind);
        }
        typeSelect.setAdapter(createAdapter(touchTargetNames));
        typeSelect.setOnItemSelectedListener(this.touchTypeSelectListener);

        // The main frame is laid out and redrawn again so the newly bound spinners show at once.
        ViewGroup mainFrame = getMainFrame();
        mainFrame.requestLayout();
        mainFrame.invalidate();

        // The trading-hours file is requested only while rangeTimeMap is empty. Once a reply adds
        // at least one "key,value" line, later refreshes skip the request.
        if (rangeTimeMap.size() == 0)
            requestOptionInfo();
    }

    @Override
    public void setEditable(boolean editable) {
    }

    @Override
    public boolean handleTouch(int touchId, View targetView, MotionEvent event, String[] eventPayload) {
        boolean handled = false;
        if (touchId == 400009 || touchId == 400002) {
            this.tradeContext.onComplete(9, touchHost);
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean canHandle(int touchId) {
        return false;
    }

    @Override
    public void release() {
        super.release();
    }

    private String[] settingValues;

    @Override
    public void onNotify(Object settings) {
        // The argument is cast directly, so anything other than a String array throws
        // ClassCastException here.
        this.settingValues = (String[]) settings;
    }

    @Override
    public void onMessage(String message) {
    }

    //productCodes
    String getProductCode(int index) {
        // Reads the row for the current product type, so the index must be a position in an item
        // spinner built for that same type.
        return this.productCodes[this.productType][index];
    }

    /**
     * 有關成員變數的初始化在此處.
     */
    final void initViews() {
        // Trade types and order conditions are bound before the condition listener is attached.
        // resetPriceMode calls setTouchMode, which writes to priceEdit, so that field must already
        // be set when this runs; clearAll then resets the cell and the quote table.
        setTradeTypes();
        setOrderConditions(0);
        this.orderConditionSpinner.setOnItemSelectedListener(this.orderCondSelectListener);

        this.cellView.findViewById(ViewIds.BTN_F_OK).setOnClickListener(this.okClickListener);
        this.cellView.findViewById(ViewIds.BTN_F_CANCEL).setOnClickListener(this.cancelOrderListener);

        this.buyView.setOnClickListener(this.priceClickListener);
        this.sellView.setOnClickListener(this.priceClickListener);
        this.dealView.setOnClickListener(this.priceClickListener);

        ImageView decView = (ImageView) this.cellView.findViewById(ViewIds.IV_DEC);
        ImageView incView = (ImageView) this.cellView.findViewById(ViewIds.IV_IN);

        decView.setOnClickListener(decClickListener);
        incView.setOnClickListener(incClickListener);
        resetPriceMode();
        clearAll();
    }

    /**
     * Returns a buffer of user-facing messages, and an empty buffer means the request is complete.
     * A missing product, date, trigger or side returns at once with one message; price and
     * quantity problems build up, joined by "\n", while the rest of the request is still filled
     * in.
     */
    StringBuffer fillOrder(OrderRequest modal) {
        StringBuffer invalidSpots = new StringBuffer();
        // "--" is the placeholder clearAll leaves when no product has been picked; in that case
        // this message is the only content returned.
        if (((TextView) this.cellView.findViewById(ViewIds.TV_ITEM)).getText().toString().equals("--")) {
            invalidSpots = invalidSpots.append(accInfo.getMessage("FO_PRODUCTS_W"));
        } else {
            if (this.productType == 0) {
                // Futures check the date hint for the "--" placeholder, while options check only
                // that the hint is not null.
                if (((TextView) this.cellView.findViewById(ViewIds.TV_DATE)).getHint().toString().equals("--"))
                    return invalidSpots.append(accInfo.getMessage("FO_PRODUCTS_W"));

                // The hint is the date entry refreshSelection stored, so a value such as "2024/06"
                // is sent as "202406".
                modal.setDate(this.dateView.getHint().toString().replace("/", ""));
                modal.setDisplayDate(this.dateView.getText().toString());
                // The product (STOCKID) is the quoted contract code without its last two characters.
                if (quotes != null)
                    modal.setStockId(quotes[0].code.substring(0, quotes[0].code.length() - 2));
                // A null hint means applyTouchParams never ran. A hint of "--" passes the check
                // but leaves the touch price unset.
                if (((TextView) this.cellView.findViewById(ViewIds.TV_TOUCH)).getHint() == null)
                    return invalidSpots.append(accInfo.getMessage("FO_STOP_W"));
                String tempStr = ((TextView) this.cellView.findViewById(ViewIds.TV_TOUCH)).getHint().toString();
                if (!tempStr.equals("--"))
                    modal.setTouchPrice(tempStr);
                // Futures use trigger type "0" and options "3". The touch-volume and time-split
                // tabs below override this with "4" or "5" for either product.
                modal.setTriggerType("0");
            } else if (this.productType == 1) {
                if (((TextView) this.cellView.findViewById(ViewIds.TV_DATE)).getHint() == null)
                    return invalidSpots.append(accInfo.getMessage("FO_PRODUCTS_W"));

                modal.setDate(this.dateView.getHint().toString().replace("/", ""));
                modal.setDisplayDate(this.dateView.getText().toString());
                modal.setStrikeValue(this.strikeView.getText().toString());
                modal.setStrikeRaw(this.strikeView.getText().toString());
                modal.setCallPutHint(this.cpView.getHint().toString());
                modal.setCallPutText(this.cpView.getText().toString());
                modal.setStockId(productCodes[this.productType][this.itemSpinner.getSelectedItemPosition()]);
                if (((TextView) this.cellView.findViewById(ViewIds.TV_TOUCH)).getHint() == null)
                    return invalidSpots.append(accInfo.getMessage("FO_STOP_W"));

                String tempStr = ((TextView) this.cellView.findViewById(ViewIds.TV_TOUCH)).getHint().toString();
                if (!tempStr.equals("--")) {
                    modal.setTouchPrice(tempStr);
                }
                modal.setTriggerType("3");
            }
            if (touchType == 1)
                modal.setTriggerType("4");//touch_vol
            else if (touchType == 2) {
                modal.setTriggerType("5");//touch_time
                // Total time is minutes times 60 plus seconds: min "2" and sec "15" give 120 + 15
                // = 135, a missing minute value counts as "0", and a missing second value counts
                // as "0".
                modal.setEveryVolume(touchParams.getString("TIME_VOLS_EVERY"));
                String min = touchParams.getString("TIME_MIN");
                String sec = touchParams.getString("TIME_SEC");
                if (sec == null)
                    sec = "0";
                String totalTime = min != null ? MathUtil.multiply(min, "60") : "0";
                totalTime = MathUtil.add2(totalTime, sec).toString();
                modal.setTotalTime(totalTime);
            }

            // One of the side radios must be checked; with neither checked the method returns at
            // once, without checking the price or the quantity.
            if (((RadioButton) this.cellView.findViewById(ViewIds.RB_BUY)).isChecked()) {
                modal.setBuySell("B");
                modal.setBuySellText("買");
            } else if (((RadioButton) this.cellView.findViewById(ViewIds.RB_SELL)).isChecked()) {
                modal.setBuySell("S");
                modal.setBuySellText("賣");
            } else {
                invalidSpots = invalidSpots.append(accInfo.getMessage("FO_BS_W"));
                return invalidSpots;
            }
            modal.setTradeTime(getTradeTime().replace(":", "").replace("-", ""));
            // The direction comes from applyTouchParams: "0" for a price1 (>=) trigger and "1" for
            // price2 (<=); it keeps its last value for the other trigger types.
            modal.setTouchDirection(touchPriceFlag);
            // ROD is sent as an empty condition (ORCN), IOC as "2" and FOK as "1".
            modal.setCondition("");
            if (this.orderConditionSpinner.getSelectedItem().toString().equals("IOC"))
                modal.setCondition("2");
            else if (this.orderConditionSpinner.getSelectedItem().toString().equals("FOK"))
                modal.setCondition("1");
            // Options read the configured offset list at index 3, the same index setTradeTypes
            // uses for the names, so spinner positions line up with codes.
            int productIndex = this.productType;
            if (this.productType == 1)
                productIndex = 3;
            String[] offsets = this.tpParams.getOtrade(productIndex);
            // Without configured offset codes, spinner positions 0, 1 and 2 (the default names)
            // map to "0", "1" and "2".
            if (offsets == null)
                offsets = new String[]{"0", "1", "2"};
            // The position must exist in the offset array; configured names and codes are expected
            // to have equal lengths.
            modal.setTradeType(offsets[this.tradeTypeSpinner.getSelectedItemPosition()]);
            if (this.tradeTypeSpinner.getSelectedItem().toString().equals("當沖"))
                modal.setDayTradeFlag("Y");
            // The price text is either one of the fixed labels written by setTouchMode or a number
            // typed by the user.
            String strPrice = ((TextView) this.cellView.findViewById(ViewIds.ET_FO_PRICE)).getText().toString();
            if (!strPrice.equals("")) {
                if (strPrice.equals("市價"))
                    modal.setPriceType("M");
                else if (strPrice.equals("範圍市價"))
                    modal.setPriceType("N");
                else {
                    try {
                        // The float is parsed only to validate the text, and the original string
                        // is stored as both price type and value: "16850" sets both to "16850",
                        // while text that does not parse adds the empty-price message.
                        float tempPrice = Float.parseFloat(strPrice);
                        modal.setPriceType(strPrice);
                        modal.setPriceValue(strPrice);
                    } catch (Exception ex) {
                        if (invalidSpots.length() > 0) {
                            invalidSpots.append("\n");
                        }
                        invalidSpots = invalidSpots.append(accInfo.getMessage("FO_P_EMPTY"));
                    }
                }
            } else {
                if (invalidSpots.length() > 0) {
                    invalidSpots.append("\n");
                }
                invalidSpots = invalidSpots.append(accInfo.getMessage("FO_P_EMPTY"));
            }
            // A quote remark is carried into the request only when flag bit 0x400 is set and the
            // remark is not null; buildConfirmText checks the same condition.
            if (quotes != null && quotes[0] != null && (quotes[0].flags & 0x400L) > 0L && quotes[0].remark != null)
                modal.remark = quotes[0].remark;
            String strQuantity = ((TextView) this.cellView.findViewById(ViewIds.ET_FO_VOL)).getText().toString();
            // A quantity of "0" adds the zero-quantity message and an empty field adds the
            // empty-quantity message; only a positive count is stored.
            if (!strQuantity.equals("")) {
                int tempPrice = Integer.parseInt(strQuantity);
                if (tempPrice > 0) {
                    modal.setQuantity(strQuantity);
                    modal.setOrderData(strQuantity); // the confirmation checks it against the quantity limits
                } else {
                    if (invalidSpots.length() > 0) {
                        invalidSpots.append("\n");
                    }
                    invalidSpots = invalidSpots.append(accInfo.getMessage("FO_Q_IS_ZERO"));
                }
            } else {
                if (invalidSpots.length() > 0) {
                    invalidSpots.append("\n");
                }
                invalidSpots = invalidSpots.append(accInfo.getMessage("FO_Q_EMPTY"));
            }
            // These display fields are filled even when price or quantity failed, so callers must
            // test the returned buffer's length before sending.
            modal.setAccountNo(this.accountSpinner.getSelectedItem().toString());
            modal.setProductName(((TextView) this.cellView.findViewById(ViewIds.TV_ITEM)).getText().toString());
            modal.setOrderCondition(this.orderConditionSpinner.getSelectedItem().toString());
            modal.setTradeTypeName(this.tradeTypeSpinner.getSelectedItem().toString());
            // This decides the final day-trade flag: the "當沖" entry gives "Y" and any other
            // entry clears it.
            if (this.tradeTypeSpinner.getSelectedItem().toString().equals("當沖")) {
                modal.setDayTradeFlag("Y");
            } else {
                modal.setDayTradeFlag("");
            }
            // the W1012 builder reads the trigger, the position kind and the price as TOUCH, OTRADE and ORDERPRICE
            modal.setTriggerPrice(modal.getTouchPrice());
            modal.setPositionType(modal.getTradeType());
            modal.setPriceCode(modal.getPriceType());
            // The raw field text is kept for display, so a market order shows "市價" while its code
            // is "M".
            modal.setPriceText(strPrice);
        }
        return invalidSpots;
    }

    /**
     * Looks up the spinner again and sets a new adapter, which moves the selection back to the
     * first entry; mode 0 offers ROD, IOC and FOK, and any other mode offers only IOC and FOK.
     */
    private void setOrderConditions(int mode) {
        this.orderConditionSpinner = (Spinner) this.cellView.findViewById(ViewIds.Spinner_ORCN);
        ArrayAdapter stepAdapter;
        if (mode == 0)
            stepAdapter = createAdapter(this.orderConditions);
        else
            stepAdapter = createAdapter(this.fokConditions);
        this.orderConditionSpinner.setAdapter(stepAdapter);
        this.orderConditionSpinner.invalidate();
    }

    /**
     * Options map to configuration index 3, futures to index 0; when that index has no names,
     * whatever offsetNames already holds is kept.
     */
    private void setTradeTypes() {
        this.tradeTypeSpinner = (Spinner) this.cellView.findViewById(ViewIds.Spinner_OTRADE);

        int type = this.productType;
        if (this.productType == 1) {
            type = 3;
        }
        if (this.tpParams.getOtradeName(type) != null) {
            this.offsetNames = this.tpParams.getOtradeName(type);
        }
        ArrayAdapter stepAdapter = createAdapter(this.offsetNames);
        this.tradeTypeSpinner.setAdapter(stepAdapter);
    }

    private void resetPriceMode() {
        // Switching to user-entered price mode also restores the full ROD, IOC and FOK condition
        // list.
        setTouchMode(0);

    }

    final void restoreSide() {
        // The stored side "B" or "S" checks the matching radio, and an empty side unchecks both;
        // after that the quote table is made visible.
        if (accInfo.getBSMode().equals("B")) {
            ((RadioButton) this.cellView.findViewById(ViewIds.RB_BUY)).setChecked(true);
        } else if (accInfo.getBSMode().equals("S")) {
            ((RadioButton) this.cellView.findViewById(ViewIds.RB_SELL)).setChecked(true);
        }
        if (accInfo.getBSMode().equals("")) {
            ((RadioButton) this.cellView.findViewById(ViewIds.RB_BUY)).setChecked(false);
            ((RadioButton) this.cellView.findViewById(ViewIds.RB_SELL)).setChecked(false);
        }
        setQuoteVisible(true);
    }

    final void showTouchDialog() {
        // A new TabHost is inflated on each call, so every tab lookup made later by
        // checkTouchInput and applyTouchParams targets this dialog's views.
        this.touchTabHost = ((TabHost) this.tradeContext.getActivity().getLayoutInflater().inflate(LayoutIds.order_fo_touch_setup_type, null));
        this.touchTabHost.setup();
        // Each tab is added only when the account's matching list is not null, so the dialog can
        // show between zero and three tabs.
        if (this.userGroup.getACO().getLIST() != null) {
            this.touchTabHost.addTab(this.touchTabHost.newTabSpec("觸價").setIndicator(createTabIndicator("觸價")).setContent(this));
        }
        if (this.userGroup.getACO().getFOLIST() != null) {
            this.touchTabHost.addTab(this.touchTabHost.newTabSpec("觸量").setIndicator(createTabIndicator("觸量")).setContent(this));
        }
        if (this.userGroup.getACO().getGLIST() != null) {
            this.touchTabHost.addTab(this.touchTabHost.newTabSpec("分時分量").setIndicator(createTabIndicator("分時分量")).setContent(this));
        }
        this.touchTabHost.setOnTabChangedListener(this);

        // The dialog's minimum size is the window's visible display frame, filling the screen area
        // above any keyboard.
        Rect rectgle = new Rect();
        this.tradeContext.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rectgle);

        this.touchTabHost.setMinimumWidth(rectgle.width());
        this.touchTabHost.setMinimumHeight(rectgle.height());

        AlertDialog temp = new AlertDialog.Builder(this.tradeContext.getActivity(), StyleIds.full_screen_dialog)
                .setTitle("觸發條件設定").setView(this.touchTabHost).setPositiveButton(
                        accInfo.getMessage("OK"), new ConfirmClickListener4(this))
                .setNegativeButton(accInfo.getMessage("CANCEL"), null).create();
        // Selects the last saved tab, or "觸價" by default, before showing; the positive button
        // hands the entered values to ConfirmClickListener4.
        this.touchTabHost.setCurrentTabByTag(getSavedTab());
        temp.show();
        temp.getWindow().setSoftInputMode(32);
    }

    final boolean checkTouchInput() {
        // Validates whichever tab was shown last, since createTabContent sets touchType. Every
        // failure shows a message and returns false; passing every check returns true.
        switch (touchType) {
            case 0: { // 觸價
                EditText PRICE_1 = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_price1);
                EditText PRICE_2 = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_price2);
                RadioButton rb1 = (RadioButton) this.touchTabHost.findViewById(ViewIds.rb_touch_price1);
                RadioButton rb2 = (RadioButton) this.touchTabHost.findViewById(ViewIds.rb_touch_price2);
                // Fails when a checked radio's price field is empty or "0"; an unchecked radio's
                // empty field is ignored.
                if ((isEmpty(PRICE_1) && (rb1.isChecked())) || ((isEmpty(PRICE_2)) && (rb2.isChecked()))) {
                    this.tradeContext.showMessage(7, accInfo.getMessage("FO_STOP_TP_NOPRICE"));
                    return false;
                } else {
                    // A price outside the allowed band only shows a warning; validation continues
                    // and can still pass.
                    if (!isEmpty(PRICE_1) && isOverLimit(PRICE_1.getText().toString()))
                        this.tradeContext.showMessage(7, accInfo.getMessage("FBS_TOUCHORDER_LIMIT_ALERT_MSG"));
                    else if (!isEmpty(PRICE_2) && isOverLimit(PRICE_2.getText().toString()))
                        this.tradeContext.showMessage(7, accInfo.getMessage("FBS_TOUCHORDER_LIMIT_ALERT_MSG"));
                }
                EditText timeStart = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_price_start_time);
                EditText timeEnd = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_price_end_time);
                // Time fields hold "HH:mm" text, so "09:00" splits into "09" and "00" before the
                // window check.
                String[] start = timeStart.getText().toString().split(":");
                String[] end = timeEnd.getText().toString().split(":");
                if (!isInTradeWindow(start[0], start[1], end[0], end[1])) {
                    showTimeError();
                    return false;
                }
                break;
            }
            case 1: { // 觸量
                EditText TOUCHVOL = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_vol_deal_price);
                if (isEmpty(TOUCHVOL)) {
                    this.tradeContext.showMessage(7, accInfo.getMessage("FBS_TOUCHORDER_VOLS_ALERT_MSG_SPACE"));
                    return false;
                } else {
                    // The trigger volume must be a positive whole number; "0" is caught earlier
                    // because isEmpty treats "0" as empty.
                    int vol = Integer.parseInt(TOUCHVOL.getText().toString());
                    if (vol <= 0) {
                        this.tradeContext.showMessage(7, accInfo.getMessage("FBS_TOUCHORDER_VOLS_ALERT_MSG_ZERO"));
                        return false;
                    }
                }
                EditText volTimeStart = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_vol_start_time);
                EditText volTimeend = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_vol_end_time);
                String[] volStart = volTimeStart.getText().toString().split(":");
                String[] volEnd = volTimeend.getText().toString().split(":");
                if (!isInTradeWindow(volStart[0], volStart[1], volEnd[0], volEnd[1])) {
                    showTimeError();
                    return false;
                }
                break;
            }
            case 2: { // 分時分量
                EditText timeTotal = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_time_total_vols);
                EditText timeEvery = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_time_every_vols);
                // The total and per-batch counts must each be positive, and the per-batch count
                // may not exceed the total: every 5 of total 3 is rejected.
                if (isEmpty(timeTotal) || Integer.parseInt(timeTotal.getText().toString()) <= 0) {
                    this.tradeContext.showMessage(7, accInfo.getMessage("FBS_TOUCHORDER_TIME_ALERT_MSG4"));
                    return false;
                }
                if (isEmpty(timeEvery) || Integer.parseInt(timeEvery.getText().toString()) <= 0) {
                    this.tradeContext.showMessage(7, accInfo.getMessage("FBS_TOUCHORDER_TIME_ALERT_MSG3"));
                    return false;
                }
                if (Integer.parseInt(timeEvery.getText().toString()) > Integer.parseInt(timeTotal.getText().toString())) {
                    this.tradeContext.showMessage(7, accInfo.getMessage("FBS_TOUCHORDER_TIME_ALERT_MSG1"));
                    return false;
                }
                EditText timeMin = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_min);
                EditText timeSec = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_sec);
                // Only an interval of exactly "0" minutes and "0" seconds is rejected; "0" minutes
                // and "30" seconds is accepted.
                if (timeMin.getText().toString().equals("0") && timeSec.getText().toString().equals("0")) {
                    this.tradeContext.showMessage(7, accInfo.getMessage("FBS_TOUCHORDER_TIME_ALERT_MSG2"));
                    return false;
                }
                EditText timeMinStart = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_time_start_time);
                EditText timeMinEnd = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_time_end_time);
                String[] timeStart = timeMinStart.getText().toString().split(":");
                String[] timeEnd = timeMinEnd.getText().toString().split(":");
                if (!isInTradeWindow(timeStart[0], timeStart[1], timeEnd[0], timeEnd[1])) {
                    showTimeError();
                    return false;
                }
                break;
            }
        }
        return true;
    }

    /**
     * Treats "0" the same as empty text, so a zero price or count counts as missing.
     */
    private boolean isEmpty(EditText et) {
        boolean isEmpty = false;
        if (et.getText() == null || et.getText().toString().equals("") || et.getText().toString().equals("0"))
            isEmpty = true;
        return isEmpty;
    }

    /**
     * Unlike isEmpty, "0" counts as a value here; updateBatchTotals uses it for minutes and
     * seconds, where zero is valid.
     */
    private boolean isBlank(EditText et) {
        boolean isEmpty = false;
        if (et.getText() == null || et.getText().toString().equals(""))
            isEmpty = true;
        return isEmpty;
    }

    /**
     * Copies the dialog's values for the current touchType into a new touchParams bundle, which
     * replaces any earlier one. The TV_TOUCH hint becomes the trigger value fillOrder sends, its
     * text becomes a readable summary, and setTradeTime records the execution window.
     */
    final void applyTouchParams() {
        this.touchSummaryView = (TextView) this.cellView.findViewById(ViewIds.TV_TOUCH);
        this.touchSummaryView.setTextSize(0, (int) UIFace.scaleByScreen(tradeContext.getActivity(), 14));
        this.touchSummaryView.setGravity(Gravity.START);
        this.touchParams = new Bundle();
        StringBuilder conditionSummary = new StringBuilder();
        switch (touchType) {
            case 0: // 觸價
                EditText PRICE_1 = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_price1);
                EditText PRICE_2 = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_price2);
                EditText start = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_price_start_time);
                EditText end = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_price_end_time);
                // Price1 wins when both are filled; direction "0" means a trade at or above the
                // price and "1" at or below.
                if (!isEmpty(PRICE_1)) {
                    String priceText = PRICE_1.getText().toString();
                    this.touchParams.putString("PRICE_1", priceText);
                    this.touchPriceFlag = "0";
                    this.touchSummaryView.setHint(priceText);
                    conditionSummary.append("觸　　價：").append("成交價>=").append(priceText);
                } else if (!isEmpty(PRICE_2)) {
                    String priceText = PRICE_2.getText().toString();//如果上面為空，會去抓下面的值
                    this.touchParams.putString("PRICE_2", priceText);
                    this.touchPriceFlag = "1";
                    this.touchSummaryView.setHint(priceText);
                    conditionSummary.append("觸　　價：").append("成交價<=").append(priceText);
                }
                // The window text, for example "08:44-13:46", is both shown in the summary and
                // stored as the trade time.
                conditionSummary.append("\n");
                StringBuilder timeRange = new StringBuilder();
                timeRange.append(start.getText().toString()).append("-").append(end.getText().toString());
                setTradeTime(timeRange.toString());
                conditionSummary.append("執行時間：").append(timeRange.toString());
                this.touchParams.putString("PRICE_TIME_START", start.getText().toString());
                this.touchParams.putString("PRICE_TIME_END", end.getText().toString());
                touchSummary = conditionSummary.toString();
                this.touchSummaryView.setText(touchSummary);
                break;
            case 1: // 觸量
                EditText dealPrice = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_vol_deal_price);
                EditText volStart = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_vol_start_time);
                EditText volEnd = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_vol_end_time);
                // Nothing is stored for an empty or zero volume, leaving the earlier hint, summary
                // and trade time in place.
                if (!isEmpty(dealPrice)) {
                    this.touchSummaryView.setHint(dealPrice.getText().toString());
                    conditionSummary.append("觸　　量：").append("成交總量>=").append(dealPrice.getText().toString());
                    this.touchParams.putString("VOL_PRICE_1", dealPrice.getText().toString());
                    conditionSummary.append("\n");
                    StringBuilder volRange = new StringBuilder();
                    volRange.append(volStart.getText().toString()).append("-").append(volEnd.getText().toString());
                    setTradeTime(volRange.toString());
                    conditionSummary.append("執行時間：").append(volRange.toString());
                    this.touchParams.putString("VOL_TIME_START", volStart.getText().toString());
                    this.touchParams.putString("VOL_TIME_END", volEnd.getText().toString());
                    touchSummary = conditionSummary.toString();
                    this.touchSummaryView.setText(touchSummary);
                }
                break;
            case 2: // 分時分量
                EditText timeTotal = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_time_total_vols);
                EditText timeEvery = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_time_every_vols);
                EditText timeMin = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_min);
                EditText timeSec = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_sec);
                EditText timeStart = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_time_start_time);
                EditText timeEnd = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_time_end_time);
                // The per-batch line is added only when the per-batch count is non-empty and
                // non-zero; the window and bundle values are stored either way.
                if (!isEmpty(timeEvery)) {
                    conditionSummary.append("分時分量：").append("每筆").append(timeEvery.getText().toString()).append("口");
                    conditionSummary.append("-");
                    conditionSummary.append("間隔").append(timeMin.getText().toString()).append("分").append(timeSec.getText().toString()).append("秒");
                }
                conditionSummary.append("\n");
                StringBuilder timeTimeRange = new StringBuilder();
                timeTimeRange.append(timeStart.getText().toString()).append("-").append(timeEnd.getText().toString());
                setTradeTime(timeTimeRange.toString());
                conditionSummary.append("執行時間：").append(timeTimeRange.toString());
                // The batch count is the quotient MathUtil gives for total divided by per-batch;
                // buildConfirmText reads it back as TIME_BATCH.
                String vol = MathUtil.divideStringIntegral(timeTotal.getText().toString(), timeEvery.getText().toString());
                // The order quantity becomes the total volume, so fillOrder's quantity check sees
                // the full amount split across batches.
                volumeEdit.setText(timeTotal.getText().toString());
                this.touchParams.putString("TIME_VOLS_EVERY", timeEvery.getText().toString());
                this.touchParams.putString("TIME_BATCH", vol);
                this.touchParams.putString("TIME_MIN", timeMin.getText().toString());
                this.touchParams.putString("TIME_SEC", timeSec.getText().toString());
                this.touchParams.putString("TIME_TIME_START", timeStart.getText().toString());
                this.touchParams.putString("TIME_TIME_END", timeEnd.getText().toString());
                TextView tempMin = (TextView) this.touchTabHost.findViewById(ViewIds.tv_touch_total_batch_min);
                TextView tempSec = (TextView) this.touchTabHost.findViewById(ViewIds.tv_touch_total_batch_sec);
                this.touchParams.putString("TIME_VALUE_MIN", tempMin.getText().toString());
                this.touchParams.putString("TIME_VALUE_SEC", tempSec.getText().toString());
                touchSummary = conditionSummary.toString();
                this.touchSummaryView.setText(touchSummary);
                // An empty hint is not null, so fillOrder accepts it and sends an empty touch
                // price for time-split orders.
                this.touchSummaryView.setHint("");
                break;
        }
    }

    /**
     * Batches default to "1" when either count is missing or zero; the totals are then shown as
     * minutes and seconds. For example, 1 minute 30 seconds over 4 batches gives 1*4*60 + 30*4 =
     * 360 seconds, shown as 6 minutes and 0 seconds.
     */
    final void updateBatchTotals() {
        String conditionEnd = "1";
        EditText timeTotal = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_time_total_vols);
        EditText timeEvery = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_time_every_vols);
        EditText min = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_min);
        EditText sec = (EditText) this.touchTabHost.findViewById(ViewIds.et_touch_sec);
        TextView displayBatch = (TextView) this.touchTabHost.findViewById(ViewIds.tv_touch_total_batch);
        if (!isEmpty(timeTotal) && !isEmpty(timeEvery)) {
            conditionEnd = MathUtil.divideStringIntegral(timeTotal.getText().toString(), timeEvery.getText().toString());
            displayBatch.setText(conditionEnd);
        }
        if (!isBlank(min) && !isBlank(sec)) {
            String tempMin = min.getText().toString();
            String tempSec = sec.getText().toString();
            // total seconds = (min * batches) * 60 + sec * batches
            String conditionTime = MathUtil.multiply(MathUtil.multiply(tempMin, conditionEnd), "60");
            conditionTime = MathUtil.add2(conditionTime, MathUtil.multiply(tempSec, conditionEnd)).toString();
            if (!conditionTime.equals("")) {
                TextView displayMin = (TextView) this.touchTabHost.findViewById(ViewIds.tv_touch_total_batch_min);
                TextView displaySec = (TextView) this.touchTabHost.findViewById(ViewIds.tv_touch_total_batch_sec);
                BigDecimal[] result = MathUtil.divideAndRemainder3(conditionTime, "60");
                String displayMin1 = result[0].toString();
                String displaySec1 = result[1].toString();
                displayMin.setText(displayMin1);
                displaySec.setText(displaySec1);
            }
        }
    }

    public String getSavedTab() {
        // Reads the tab tag saveTab wrote under "fo_touch", defaulting to "觸價".
        SharedPreferences temp = this.tradeContext.getActivity().getSharedPreferences("fo_touch", Context.MODE_PRIVATE);
        String saveTab = temp.getString("fo_touch", "觸價");
        return saveTab;
    }

    public View createTabIndicator(String label) {
        // Builds a plain white, centred label over the tab background drawable, with text size and
        // height taken from getDimen.
        TextView temp = new TextView(this.tradeContext.getActivity());
        temp.setTextColor(Color.WHITE);
        temp.setText(label);
        temp.setTextSize(0, getDimen(1));
        temp.setHeight(getDimen(3));
        temp.setGravity(Gravity.CENTER);
        temp.setBackgroundResource(DrawableIds.cht_tab_indicator_background);
        return temp;
    }

    @Override
    public void onTabChanged(String tabId) {
        // The new tab's content is refreshed first, and only then is its tag saved as the one to
        // reopen.
        createTabContent(tabId);
        saveTab(tabId);
    }

    @Override
    public View createTabContent(String tabId) {
        View temp = null;
        if (tabId.equals("觸價")) {
            touchType = 0;
            temp = this.touchTabHost.findViewById(ViewIds.layout_touch1);
            temp.setVisibility(View.VISIBLE);
            this.touchTabHost.findViewById(ViewIds.layout_touch2).setVisibility(View.INVISIBLE);
            this.touchTabHost.findViewById(ViewIds.layout_touch3).setVisibility(View.INVISIBLE);
            final EditText PRICE_1 = (EditText) temp.findViewById(ViewIds.et_touch_price1);
            final EditText PRICE_2 = (EditText) temp.findViewById(ViewIds.et_touch_price2);
            // When price2 is empty, price1 is prefilled with getDefaultPrice, which is "" when no
            // quote is loaded.
            if (PRICE_2 != null && PRICE_2.getText().toString().equals(""))
                PRICE_1.setText(getDefaultPrice());
            final RadioButton PRICE_1_RB = (RadioButton) temp.findViewById(ViewIds.rb_touch_price1);
            final RadioButton PRICE_2_RB = (RadioButton) temp.findViewById(ViewIds.rb_touch_price2);
            // Each radio gets a listener holding both radios and both fields, so choosing one side
            // can fill or clear the other side's fields.
            PRICE_1_RB.setOnClickListener(new FillPriceClickListener(this, PRICE_1_RB, PRICE_2_RB, PRICE_1, PRICE_2));
            PRICE_2_RB.setOnClickListener(new ClearPriceClickListener(this, PRICE_2_RB, PRICE_1_RB, PRICE_1, PRICE_2));

            LinearLayout timeStartLayout = (LinearLayout) temp.findViewById(ViewIds.layout_touch_start_time);
            final EditText timeStart = (EditText) temp.findViewById(ViewIds.et_touch_price_start_time);
            this.bindEndTimePicker(timeStartLayout, timeStart);
            LinearLayout timeEndLayout = (LinearLayout) temp.findViewById(ViewIds.layout_touch_end_time);
            final EditText timeEnd = (EditText) temp.findViewById(ViewIds.et_touch_price_end_time);
            this.bindEndTimePicker(timeEndLayout, timeEnd);

            // Restores whenever the bundle has any keys, even ones saved by another tab; values
            // this tab never saved come back as "". The keys are then removed so the next opening
            // starts from the fields as they are.
            if (this.touchParams != null && this.touchParams.keySet().size() > 0) {
                String price1 = this.touchParams.getString("PRICE_1", "");
                String price2 = this.touchParams.getString("PRICE_2", "");
                if (price2.equals("")) {
                    PRICE_1_RB.setChecked(true);
                    PRICE_2_RB.setChecked(false);
                    PRICE_1.setText(price1);
                    if (PRICE_2 != null)
                        PRICE_2.setText("");
                } else {
                    PRICE_1_RB.setChecked(false);
                    PRICE_2_RB.setChecked(true);
                    PRICE_1.setText("");
                    if (PRICE_2 != null)
                        PRICE_2.setText(price2);
                }
                String timeStartValue = this.touchParams.getString("PRICE_TIME_START", "");
                String timeEndValue = this.touchParams.getString("PRICE_TIME_END", "");
                if (!timeStartValue.equals(""))
                    timeStart.setText(timeStartValue);
                if (!timeEndValue.equals(""))
                    timeEnd.setText(timeEndValue);
                this.touchParams.remove("PRICE_1");
                this.touchParams.remove("PRICE_2");
                this.touchParams.remove("PRICE_TIME_START");
                this.touchParams.remove("PRICE_TIME_END");
            } else {
                // With nothing saved, the window defaults to one minute before the open through
                // one minute after the close from getTradeTimeValue.
                setDefaultTimes(timeStart, timeEnd);
            }
        } else if (tabId.equals("觸量")) {
            touchType = 1;
            temp = this.touchTabHost.findViewById(ViewIds.layout_touch2);
            temp.setVisibility(View.VISIBLE);
            this.touchTabHost.findViewById(ViewIds.layout_touch1).setVisibility(View.INVISIBLE);
            this.touchTabHost.findViewById(ViewIds.layout_touch3).setVisibility(View.INVISIBLE);
            final EditText dealPrice = (EditText) temp.findViewById(ViewIds.et_touch_vol_deal_price);
            LinearLayout volTimeStartLayout = (LinearLayout) temp.findViewById(ViewIds.layout_touch_vol_start_time);
            final EditText volTimeStart = (EditText) temp.findViewById(ViewIds.et_touch_vol_start_time);
            this.bindEndTimePicker(volTimeStartLayout, volTimeStart);
            LinearLayout volTimeEndLayout = (LinearLayout) temp.findViewById(ViewIds.layout_touch_vol_end_time);
            final EditText volTimeEnd = (EditText) temp.findViewById(ViewIds.et_touch_vol_end_time);
            this.bindEndTimePicker(volTimeEndLayout, volTimeEnd);
            if (this.touchParams != null && this.touchParams.keySet().size() > 0) {
                String dealPriceText = this.touchParams.getString("VOL_PRICE_1", "");
                if (!dealPriceText.equals(""))
                    dealPrice.setText(dealPriceText);

                String volTimeStartValue = this.touchParams.getString("VOL_TIME_START", "");
                String volTimeEndValue = this.touchParams.getString("VOL_TIME_END", "");
                if (!volTimeStartValue.equals(""))
                    volTimeStart.setText(volTimeStartValue);
                if (!volTimeEndValue.equals(""))
                    volTimeEnd.setText(volTimeEndValue);
                this.touchParams.remove("VOL_PRICE_1");
                this.touchParams.remove("VOL_TIME_START");
                this.touchParams.remove("VOL_TIME_END");
            } else
                setDefaultTimes(volTimeStart, volTimeEnd);
        } else if (tabId.equals("分時分量")) {
            touchType = 2;
            temp = this.touchTabHost.findViewById(ViewIds.layout_touch3);
            temp.setVisibility(View.VISIBLE);
            this.touchTabHost.findViewById(ViewIds.layout_touch1).setVisibility(View.INVISIBLE);
            this.touchTabHost.findViewById(ViewIds.layout_touch2).setVisibility(View.INVISIBLE);
            LinearLayout timeMinstartLayout = (LinearLayout) temp.findViewById(ViewIds.layout_touch_time_start_time);
            final EditText timeMinStart = (EditText) temp.findViewById(ViewIds.et_touch_time_start_time);
            this.bindEndTimePicker(timeMinstartLayout, timeMinStart);

            LinearLayout timeMinEndLayout = (LinearLayout) temp.findViewById(ViewIds.layout_touch_time_end_time);
            final EditText timeMinEnd = (EditText) temp.findViewById(ViewIds.et_touch_time_end_time);
            this.bindEndTimePicker(timeMinEndLayout, timeMinEnd);
            LinearLayout touchMinLayout = (LinearLayout) temp.findViewById(ViewIds.layout_touch_min);
            EditText et_min = (EditText) temp.findViewById(ViewIds.et_touch_min);
            this.bindStartTimePicker(touchMinLayout, et_min);
            LinearLayout touchSecLayout = (LinearLayout) temp.findViewById(ViewIds.layout_touch_sec);
            EditText et_sec = (EditText) temp.findViewById(ViewIds.et_touch_sec);
            this.bindStartTimePicker(touchSecLayout, et_sec);
            final EditText timeTotal = (EditText) temp.findViewById(ViewIds.et_touch_time_total_vols);
            final EditText timeEvery = (EditText) temp.findViewById(ViewIds.et_touch_time_every_vols);
            // The total volume is prefilled from the order's quantity field when that field is not
            // empty or zero.
            if (!isEmpty(this.volumeEdit))
                timeTotal.setText(this.volumeEdit.getText().toString());
            timeTotal.addTextChangedListener(new BatchVolumeWatcher(this));
            timeEvery.addTextChangedListener(new BatchVolumeWatcher(this));
            if (this.touchParams != null && this.touchParams.keySet().size() > 0) {
                String timeEveryValue = this.touchParams.getString("TIME_VOLS_EVERY", "");
                if (!isEmpty(this.volumeEdit)) {
                    timeTotal.setText(this.volumeEdit.getText().toString());
                }
                if (!timeEveryValue.equals(""))
                    timeEvery.setText(timeEveryValue);
                EditText min = (EditText) temp.findViewById(ViewIds.et_touch_min);
                EditText sec = (EditText) temp.findViewById(ViewIds.et_touch_sec);
                String minValue = this.touchParams.getString("TIME_MIN", "");
                String secValue = this.touchParams.getString("TIME_SEC", "");
                if (!minValue.equals(""))
                    min.setText(minValue);
                if (!secValue.equals(""))
                    sec.setText(secValue);
                String timeMinStartValue = this.touchParams.getString("TIME_TIME_START", "");
                String timeMinEndValue = this.touchParams.getString("TIME_TIME_END", "");
                if (!timeMinStartValue.equals(""))
                    timeMinStart.setText(timeMinStartValue);
                if (!timeMinEndValue.equals(""))
                    timeMinEnd.setText(timeMinEndValue);
                // Recomputes the batch count and total duration from the restored fields before
                // the saved copies are dropped.
                updateBatchTotals();
                this.touchParams.remove("TIME_BATCH");
                this.touchParams.remove("TIME_VOLS_EVERY");
                this.touchParams.remove("TIME_MIN");
                this.touchParams.remove("TIME_SEC");
                this.touchParams.remove("TIME_TIME_START");
                this.touchParams.remove("TIME_TIME_END");
                this.touchParams.remove("TIME_VALUE_MIN");
                this.touchParams.remove("TIME_VALUE_SEC");
            } else {
                setDefaultTimes(timeMinStart, timeMinEnd);
            }
        }

        return temp;
    }

    private void bindStartTimePicker(LinearLayout startTimeLayout, EditText startTime) {
        // Minute and second fields open StartTimePickClickListener, while the window fields use
        // TimePickerClickListener through bindEndTimePicker.
        startTimeLayout.setOnClickListener(new StartTimePickClickListener(this, startTime));
    }

    private void bindEndTimePicker(LinearLayout endTimeLayout, EditText endTime) {
        endTimeLayout.setOnClickListener(new TimePickerClickListener(this, endTime));

    }

    public void saveTab(String tabId) {
        // The tag is stored under the same file and key getSavedTab reads, applied through
        // PreferenceCommitter, and the TabHost is then pointed at that tag.
        SharedPreferences temp = this.tradeContext.getActivity().getSharedPreferences("fo_touch", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = temp.edit();
        editor.putString("fo_touch", tabId);
        PreferenceCommitter.applyPrefs(editor);
        this.touchTabHost.setCurrentTabByTag(tabId);
    }

    private boolean isOverLimit(String targetPrice) {
        // Returns true when no quote is loaded. Otherwise only market type "03" with a known
        // change value is checked: with change 100 and configured factors 1.1 and 0.9, a target
        // above 110 or below 90 is over the limit.
        boolean temp = true;
        if (quotes != null) {
            String yesterdayClose = quotes[0].change;
            temp = false;
            //判斷是否為上市,櫃即可
            if (yesterdayClose != null && quotes[0].marketType.equals("03")) {
                if (Double.valueOf(yesterdayClose) * Double.valueOf(accInfo.getMessage("FBS_TOUCHORDER_LIMIT_VALUE_UP")) < Double.valueOf(targetPrice))
                    temp = true;
                else if (Double.valueOf(yesterdayClose) * Double.valueOf(accInfo.getMessage("FBS_TOUCHORDER_LIMIT_VALUE_DOWN")) > Double.valueOf(targetPrice))
                    temp = true;
            }
        }
        return temp;
    }

    private String getTradeTime() {
        // Returns the default text until applyTouchParams stores a window.
        return this.tradeTimeRange;
    }

    private void setTradeTime(String tradeTimeRange) {
        this.tradeTimeRange = tradeTimeRange;
    }

    final void clearTouchSummary() {
        // Resets the summary to the "--" placeholder and centres it again; applyTouchParams sets
        // start gravity when it writes a summary.
        if (this.touchSummaryView != null) {
            this.touchSummaryView.setText("--");
            this.touchSummaryView.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Returns the cell to its empty state: no trigger summary, placeholders for product and date
     * (and for strike and call/put on options), an empty quantity, and the exchange row hidden. It
     * also tells the push server to drop subscriptions and repaints the quote table in reset mode.
     */
    final void clearAll() {
        clearTouchSummary();
        if (this.exchangeView != null && this.cellParent != null) {
            this.cellParent.setVisibility(View.GONE);
        }
        if (productType == 0) {
            if (this.volumeEdit != null) {
                this.volumeEdit.setText("");
            }
        }else if(productType == 1){
            if(this.strikeView!=null && this.cpView!=null){
                strikeView.setText("--");
                cpView.setText("--");
            }
            if (this.volumeEdit != null) {
                this.volumeEdit.setText("");
            }
        }
        this.itemView.setText("--");
        this.dateView.setText("--");
        // Subscriptions are dropped before quotes is nulled, so pushes for the old contract stop
        // reaching onData.
        tradeContext.sendToServer("ClearAll", null, true, NetworkHandle.Server.PUSH);
        quotes = null;

        this.buyView.setText("--");
        this.sellView.setText("--");
        this.dealView.setText("--");
        refreshQuotes(true);
    }

    final void hideTouchPanel() {
        // Hides the strike and call/put rows and points the toggle button at the confirm listener;
        // showTouchPanel does the reverse with the cancel listener, so the button's action always
        // matches which rows are shown.
        LinearLayout panel = (LinearLayout) this.cellView.findViewById(ViewIds.LAYOUT_STPRICE);
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
        LinearLayout panel2 = (LinearLayout) this.cellView.findViewById(ViewIds.LAYOUT_CP);
        if (panel2 != null) {
            panel2.setVisibility(View.GONE);
        }
        this.toggleButton.setOnClickListener(this.confirmClickListener);
    }

    final void showTouchPanel() {
        cellView.findViewById(ViewIds.LAYOUT_STPRICE).setVisibility(View.VISIBLE);
        cellView.findViewById(ViewIds.LAYOUT_CP).setVisibility(View.VISIBLE);
        this.toggleButton.setOnClickListener(this.cancelClickListener);

    }

    final void showItemPicker() {
        // The loading dialog opened here stays up until something calls onRefresh, for example the
        // network callbacks below.
        showLoading("商品資料查詢中,請稍候!");
        StringBuffer title = new StringBuffer("商品選擇");
        View layout;
        if (this.productType == 0) {
            layout = LayoutInflater.from(tradeContext.getActivity()).inflate(LayoutIds.order_fo_stop_fitem, null);
        } else {
            layout = LayoutInflater.from(tradeContext.getActivity()).inflate(LayoutIds.order_fo_stop_oitem, null);
        }
        // The item and date spinners are rebuilt each time from the picker layout and replace the
        // earlier ones, so refreshSelection always reads this dialog's spinners.
        itemSpinner = (Spinner) layout.findViewById(ViewIds.Spinner_ITEM);
        ArrayAdapter stepAdapter = createAdapter(this.productNames[this.productType]);
        itemSpinner.setAdapter(stepAdapter);
        itemSpinner.setOnItemSelectedListener(this.itemSelectListener);
        dateSpinner = (Spinner) layout.findViewById(ViewIds.Spinner_DATE);
        // Only options bind the date listener, fetch the strike and call/put cell views, and look
        // up the strike spinner and call/put group; futures leave those fields as they were.
        if (this.productType == 1) {
            dateSpinner.setOnItemSelectedListener(this.dateSelectListener);
            this.strikeView = (TextView) this.cellView.findViewById(ViewIds.TV_STPRICE);
            this.cpView = (TextView) this.cellView.findViewById(ViewIds.TV_CP);
            strikeSpinner = (Spinner) layout.findViewById(ViewIds.Spinner_STPRICE);
            callPutGroup = (RadioGroup) layout.findViewById(ViewIds.RadioGroupCP);
        }
        confirmDialog = new AlertDialog.Builder(tradeContext.getActivity()).setTitle(title).setView(layout).setPositiveButton(
                accInfo.getMessage("OK"), new ResetOnConfirmListener(this))
                .setNegativeButton(accInfo.getMessage("CANCEL"), null).show();
    }

    /**
     * return the default price:
     * the quote's bidPrice, or its change value when bidPrice is empty or 0
     *
     * @return
     */
    final String getDefaultPrice() {
        String dealPrice = "";
        // Without a loaded quote the default price is the empty string.
        if (quotes != null) {
            dealPrice = quotes[0].bidPrice;
            if (this.quotes[0].bidPrice.equals("") || this.quotes[0].bidPrice.equals("0"))
                dealPrice = this.quotes[0].change;
        }
        return dealPrice;
    }

    final void refreshSelection() {
        String tempDate, tempFile;
        // When either spinner has no selection yet, the thread sleeps three seconds once and then
        // goes on whatever the spinners hold.
        if (itemSpinner.getSelectedItem() == null || dateSpinner.getSelectedItem() == null) {
            try {
                Thread.sleep(3 * 1000);
            } catch (Exception e) {
            }
        }
        // Product code and name come from the same item position in the current product type's
        // row.
        String targetCode = productCodes[productType][ itemSpinner.getSelectedItemPosition()];
        String targetProduct = itemSpinner.getSelectedItem().toString();
        tempDate = dateSpinner.getSelectedItem().toString();
        tempFile = (String) this.dateCodeMap.get(tempDate);
        itemView.setText(targetProduct);
        dateView.setText(tempDate);
        dateView.setHint(tempDate);
        StringBuilder codeBuffer = new StringBuilder();
        if (this.productType == 0) { // 期貨
            // A futures contract code is the product code followed by the date's entry in
            // dateCodeMap.
            codeBuffer.append(targetCode).append(tempFile);
            sendOrder(codeBuffer.toString());
        } else if (this.productType == 1) { // 選擇權
            String tempStrike = this.strikeSpinner.getSelectedItem().toString();
            this.strikeView.setText(tempStrike);
            // The call radio yields display "買權" with hint "C"; any other state yields "賣權" with
            // hint "P", which fillOrder sends as the call/put value.
            if (callPutGroup.getCheckedRadioButtonId() == ViewIds.RB_CALL) {
                cpView.setText("買權");
                cpView.setHint("C");
            } else {
                cpView.setText("賣權");
                cpView.setHint("P");
            }
            // For a date entry such as "2024/06", dateKey is "202406": characters 4 to 6 give
            // month "06", and the character at index 3 gives year digit "4".
            String dateKey = tempDate.replace("/", "");

            targetCode = contractHelper.fixContractCode(targetCode, dateKey);
            tempFile = ((String[]) this.codeTable.get(dateKey))[this.strikeSpinner.getSelectedItemPosition()];
            String monthCode = contractHelper.monthCodeToLetter(dateKey.substring(4, 6), cpView.getHint().equals("C"));

            // An options contract code joins the adjusted product code, the strike code at the
            // strike spinner position, the month letter for call or put and the year digit.
            codeBuffer.append(targetCode).append(tempFile).append(monthCode).append(dateKey.substring(3, 4));
            sendOrder(codeBuffer.toString());
        }
    }


    final UserInfo getUserInfo() {
        // The selected account text must contain a "-": its first two parts select account type 1
        // before the current user info is returned.
        String[] original = userGroup.getAccountNos(this.tradeContext.getActivity(), 1);
        String tempAccount = original[this.accountSpinner.getSelectedItemPosition()];
        String[] replaceString = tempAccount.split("-");
        userGroup.selectAccount(1, replaceString[0], replaceString[1]);
        return userGroup.getCurrentUserInfo();
    }

    final void setTouchMode(int mode) {
        // Mode 0 makes the price editable and empty with all three conditions; modes 1 and 2 write
        // the fixed market or range-market label, lock the field and offer only IOC and FOK with
        // the first selected. fillOrder maps those labels to price types "M" and "N".
        switch (mode) {
            case 0: {
                priceMode = 0;
                StringBuffer priceText = new StringBuffer("");
                priceEdit.setText(priceText, TextView.BufferType.EDITABLE);
                priceEdit.setEnabled(true);
                priceEdit.setInputType(3);
                priceEdit.postInvalidate();
                setOrderConditions(0);
                break;
            }
            case 1: {
                priceMode = 1;
                StringBuffer priceText = new StringBuffer("市價");
                priceEdit.setText(priceText, TextView.BufferType.EDITABLE);
                // The label is coloured magenta across its full length.
                priceEdit.getEditableText().setSpan(new ForegroundColorSpan(Color.MAGENTA), 0, priceText.length(), 33);
                priceEdit.setEnabled(false);
                priceEdit.setInputType(0);
                priceEdit.postInvalidate();
                setOrderConditions(1);
                orderConditionSpinner.setSelection(0);
                break;
            }
            case 2: {
                priceMode = 2;
                StringBuffer priceText = new StringBuffer("範圍市價");
                priceEdit.setText(priceText, TextView.BufferType.EDITABLE);
                priceEdit.getEditableText().setSpan(new ForegroundColorSpan(Color.MAGENTA), 0, priceText.length(), 33);
                priceEdit.setEnabled(false);
                priceEdit.setInputType(0);
                priceEdit.postInvalidate();
                setOrderConditions(1);
                orderConditionSpinner.setSelection(0);
                break;
            }
            default:
                // Any other mode resets to an editable empty price like mode 0 but leaves the
                // condition list as it is.
                priceMode = 0;
                priceEdit.setText("", TextView.BufferType.EDITABLE);
                priceEdit.setEnabled(true);
                priceEdit.setInputType(3);
                priceEdit.postInvalidate();
                break;
        }
    }

    String buildConfirmText(OrderRequest modal) {
        // Renders the request built by fillOrder as confirmation text: account and order fields,
        // then the order date from server time, the execution window and the trigger description
        // for the tab shown last.
        StringBuilder confirmText = new StringBuilder();
        String direction = "";
        // A direction other than "0" or "1" leaves the comparison sign out of the trigger line.
        if (modal.getTouchDirection().equals("0")) {
            direction = ">=";
        } else if (modal.getTouchDirection().equals("1")) {
            direction = "<=";
        }
        StringBuilder triggerText = new StringBuilder();
        if (touchType == 0) {
            triggerText.append('\n').append("觸發條件：").append("觸價").append('\n')
                    .append("　").append("成交價").append(direction).append(modal.getTouchPrice());
        } else if (touchType == 1) {
            triggerText.append('\n').append("觸發條件：").append("觸量").append('\n')
                    .append("　").append("成交總量").append(direction).append(modal.getTouchPrice());
        } else if (touchType == 2) {
            // Bundle values missing here display as "1".
            String batchCount = this.touchParams.getString("TIME_BATCH", "1");
            String totalMin = this.touchParams.getString("TIME_VALUE_MIN", "1");
            String totalSec = this.touchParams.getString("TIME_VALUE_SEC", "1");
            triggerText.append('\n').append("觸發條件：").append("分時分量")
                    .append('\n').append("　").append("每筆").append(modal.getEveryVolume()).append("口").append('\n')
                    .append("　").append("共分").append(batchCount).append("筆").append("共需")
                    .append(totalMin).append("分").append(totalSec).append("秒");
        }
        // Futures and options differ only in layout and in the options strike and call/put lines;
        // both append the quote remark under the same flag test fillOrder uses.
        if (this.productType == 0) {
            confirmText.append("帳號：" + modal.getAccountNo() + "\n商品：" + modal.getProductName() + "\n月份："
                    + modal.getMonthText() + "\n買賣：" + modal.getBuySellText() + "\n條件：" + modal.getOrderCondition()
                    + "\n倉別：" + modal.getTradeTypeName() + "\n價格：" + modal.getPriceText() + "\n數量："
                    + modal.getQuantity()
                    + "　口\n---------------------------------\n條件下單委託日期："
                    + contractHelper.formatDateSlashed(mobileInfo.getServerTime()) + "\n執行時間：" + getTradeTime() + triggerText.toString());
            if (quotes != null && quotes[0] != null && (quotes[0].flags & 0x400L) > 0L && quotes[0].remark != null) {
                confirmText.append("(" + quotes[0].remark + ")");
            }
            confirmText.append("\n---------------------------------");
        } else if (this.productType == 1) {
            confirmText.append("帳號：" + modal.getAccountNo() + "\n商品：" + modal.getProductName()
                    + "\n---------------------------------\n買賣：" + modal.getBuySellText() + "\n月份："
                    + modal.getMonthText() + "(履約價格:" + modal.getStrikePrice() + ")\nC／P：" + modal.getCallPutText()
                    + "\n條件：" + modal.getOrderCondition() + "\n倉別：" + modal.getTradeTypeName() + "\n價格："
                    + modal.getPriceText() + "\n數量：" + modal.getQuantity()
                    + "　口\n---------------------------------\n條件下單委託日期："
                    + contractHelper.formatDateSlashed(mobileInfo.getServerTime()) + "\n執行時間：" + getTradeTime() + triggerText.toString());
            if (quotes != null && quotes[0] != null && (quotes[0].flags & 0x400L) > 0L && quotes[0].remark != null) {
                confirmText.append("(" + quotes[0].remark + ")");
            }
            confirmText.append("\n---------------------------------");
        }
        return confirmText.toString();
    }

    /**
     * Repaints the two five-row columns from quotes[0]. With reset, or with no quote, the arrays
     * stay full of nulls, so every row shows "--"; with data, rows whose value is empty or "0"
     * also show "--".
     */
    void refreshQuotes(boolean reset) {
        String[] tempPrice = new String[5];
        String[] tempQuantity = new String[5];
        String max = null;
        String[] maxes = new String[5];
        String min = null;
        String[] mins = new String[5];
        // The left column shows bidPrices with askPrices beside them; the right column shows
        // bidVolumes with askVolumes, and askPrice and volume decide the H and L marks.
        if (!reset && quotes != null) {
            max = quotes[0].askPrice;
            min = quotes[0].volume;
            tempPrice = quotes[0].bidPrices;
            tempQuantity = quotes[0].askPrices;
            maxes = quotes[0].bidVolumes;
            mins = quotes[0].askVolumes;
        }
        for (int i = 0; i < 5; i++) {
            TextView textView;
            TextView inoutView;
            TextView priceView;
            if (i == 0) {
                textView = (TextView) this.cellView.findViewById(ViewIds.TV_URow1_0);
                inoutView = (TextView) this.cellView.findViewById(ViewIds.TV_URow1_1);
                priceView = (TextView) this.cellView.findViewById(ViewIds.TV_URow1_2);
            } else if (i == 1) {
                textView = (TextView) this.cellView.findViewById(ViewIds.TV_URow2_0);
                inoutView = (TextView) this.cellView.findViewById(ViewIds.TV_URow2_1);
                priceView = (TextView) this.cellView.findViewById(ViewIds.TV_URow2_2);
            } else if (i == 2) {
                textView = (TextView) this.cellView.findViewById(ViewIds.TV_URow3_0);
                inoutView = (TextView) this.cellView.findViewById(ViewIds.TV_URow3_1);
                priceView = (TextView) this.cellView.findViewById(ViewIds.TV_URow3_2);
            } else if (i == 3) {
                textView = (TextView) this.cellView.findViewById(ViewIds.TV_URow4_0);
                inoutView = (TextView) this.cellView.findViewById(ViewIds.TV_URow4_1);
                priceView = (TextView) this.cellView.findViewById(ViewIds.TV_URow4_2);
            } else {
                textView = (TextView) this.cellView.findViewById(ViewIds.TV_URow5_0);
                inoutView = (TextView) this.cellView.findViewById(ViewIds.TV_URow5_1);
                priceView = (TextView) this.cellView.findViewById(ViewIds.TV_URow5_2);
            }
            if (tempPrice[i] != null && !tempPrice[i].equals("") && !tempPrice[i].equals("0")) {
                inoutView.setText(tempQuantity[i]);
                // Text colour compares the row value with the quote's change field: above it is
                // red, equal yellow and below green.
                float deAccPrice = Float.parseFloat(tempPrice[i]) - Float.parseFloat(quotes[0].change);
                if (deAccPrice > 0)
                    priceView.setTextColor(Color.RED);
                else if (deAccPrice == 0)
                    priceView.setTextColor(Color.YELLOW);
                else
                    priceView.setTextColor(Color.GREEN);

                // A row matching bidPrice is given a highlight background, and all other rows a
                // black one.
                if (this.quotes[0].bidPrice.equals(tempPrice[i])) {
                    priceView.setBackgroundColor(0xff444444);
                } else
                    priceView.setBackgroundColor(Color.BLACK);

                // A row equal to askPrice is marked "H" in red, one equal to volume "L" in green,
                // and other rows stay blank.
                if (tempPrice[i].equals(max)) {
                    textView.setTextColor(Color.RED);
                    textView.setText("H");
                } else if (tempPrice[i].equals(min)) {
                    textView.setTextColor(Color.GREEN);
                    textView.setText("L");
                } else {
                    textView.setTextColor(Color.WHITE);
                    textView.setText("");
                }
                priceView.setText(tempPrice[i]);
            } else {
                textView.setTextColor(Color.WHITE);
                textView.setText("");
                inoutView.setTextColor(Color.WHITE);
                inoutView.setText("--");
                priceView.setTextColor(Color.WHITE);
                priceView.setText("--");
                priceView.setBackgroundColor(Color.BLACK);
            }
            priceView.postInvalidate();
            textView.postInvalidate();
            inoutView.postInvalidate();
            // Every price cell gets the quote click listener, even when it shows a placeholder.
            priceView.setOnClickListener(this.quoteClickListener);
        }

        for (int i = 0; i < 5; i++) {
            TextView quantityView;
            TextView prefixView;
            TextView priceView;
            if (i == 0) {
                quantityView = (TextView) this.cellView.findViewById(ViewIds.TV_URow1_3);
                prefixView = (TextView) this.cellView.findViewById(ViewIds.TV_URow1_4);
                priceView = (TextView) this.cellView.findViewById(ViewIds.TV_URow1_5);
            } else if (i == 1) {
                quantityView = (TextView) this.cellView.findViewById(ViewIds.TV_URow2_3);
                prefixView = (TextView) this.cellView.findViewById(ViewIds.TV_URow2_4);
                priceView = (TextView) this.cellView.findViewById(ViewIds.TV_URow2_5);
            } else if (i == 2) {
                quantityView = (TextView) this.cellView.findViewById(ViewIds.TV_URow3_3);
                prefixView = (TextView) this.cellView.findViewById(ViewIds.TV_URow3_4);
                priceView = (TextView) this.cellView.findViewById(ViewIds.TV_URow3_5);
            } else if (i == 3) {
                quantityView = (TextView) this.cellView.findViewById(ViewIds.TV_URow4_3);
                prefixView = (TextView) this.cellView.findViewById(ViewIds.TV_URow4_4);
                priceView = (TextView) this.cellView.findViewById(ViewIds.TV_URow4_5);
            } else {
                quantityView = (TextView) this.cellView.findViewById(ViewIds.TV_URow5_3);
                prefixView = (TextView) this.cellView.findViewById(ViewIds.TV_URow5_4);
                priceView = (TextView) this.cellView.findViewById(ViewIds.TV_URow5_5);
            }
            // The right column follows the same colour, highlight and H/L rules as the left one,
            // with bidVolumes as its values.
            if (maxes[i] != null && !maxes[i].equals("") && !maxes[i].equals("0")) {
                prefixView.setText(mins[i]);
                float deBorPrice = Float.parseFloat(maxes[i]) - Float.parseFloat(quotes[0].change);
                if (deBorPrice > 0)
                    quantityView.setTextColor(Color.RED);
                else if (deBorPrice == 0)
                    quantityView.setTextColor(Color.YELLOW);
                else
                    quantityView.setTextColor(Color.GREEN);
                if (this.quotes[0].bidPrice.equals(maxes[i])) {
                    quantityView.setBackgroundColor(0xff444444);
                } else
                    quantityView.setBackgroundColor(Color.BLACK);
                if (maxes[i].equals(max)) {
                    priceView.setTextColor(Color.RED);
                    priceView.setText("H");
                } else if (maxes[i].equals(min)) {
                    priceView.setTextColor(Color.GREEN);
                    priceView.setText("L");
                } else {
                    priceView.setTextColor(Color.WHITE);
                    priceView.setText("");
                }
                quantityView.setText(maxes[i]);
            } else {

                prefixView.setTextColor(Color.WHITE);
                prefixView.setText("--");
                quantityView.setTextColor(Color.WHITE);
                quantityView.setText("--");
                priceView.setTextColor(Color.WHITE);
                priceView.setText("");
                quantityView.setBackgroundColor(Color.BLACK);
            }
            quantityView.postInvalidate();
            priceView.postInvalidate();
            prefixView.postInvalidate();
            quantityView.setOnClickListener(this.rangeClickListener);
        }
        TextView inView = (TextView) this.cellView.findViewById(ViewIds.InRed_F);
        TextView outView = (TextView) this.cellView.findViewById(ViewIds.InGreen_F);

        // A reset hides the ratio bar. Otherwise the barRatio percentage splits the screen width:
        // with ratio "40" and width 1080, the in part is 432 pixels and the out part 648. A null,
        // "null" or empty ratio counts as "0".
        if (reset) {
            inView.setVisibility(View.GONE);
            outView.setVisibility(View.GONE);
        } else {
            String rate = "";
            if (quotes != null)
                rate = quotes[0].barRatio;
            if (rate == null || rate.equals("null") || rate.equals(""))
                rate = "0";
            int width = DeviceInfo.getScreenWidth(tradeContext.getActivity());
            float inWidth = Float.parseFloat(rate) / 100 * width;
            BigDecimal tempBig = new BigDecimal(inWidth);
            inView.setVisibility(View.VISIBLE);
            outView.setVisibility(View.VISIBLE);
            inView.setWidth(tempBig.intValue());
            outView.setWidth(width - tempBig.intValue());
            inView.postInvalidate();
            outView.postInvalidate();
        }
    }

    void setQuoteVisible(boolean visible) {
        // Shows or hides the title, the quote table and the in/out bar together; nothing changes
        // when the title or the table is missing from the layout.
        TextView titleTextView = (TextView) this.cellView.findViewById(ViewIds.TV_newfive_text);
        TableLayout quoteTable = (TableLayout) this.cellView.findViewById(ViewIds.TL_newfive);
        LinearLayout rangeLayout = (LinearLayout) this.cellView.findViewById(ViewIds.LL_INOUT);
        if (titleTextView != null && quoteTable != null) {
            if (visible) {
                titleTextView.setVisibility(View.VISIBLE);
                quoteTable.setVisibility(View.VISIBLE);
                rangeLayout.setVisibility(View.VISIBLE);
            } else {
                titleTextView.setVisibility(View.GONE);
                quoteTable.setVisibility(View.GONE);
                rangeLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public PageView getListener() {
        return this;
    }

    @Override
    public void onServerChanged(NetworkHandle.Server server) {
        // Only while a loading dialog is showing does a TP server change post message 9 and send
        // the unstable-network notice.
        super.onServerChanged(server);
        if (server == NetworkHandle.Server.TP && this.isLoading()) {
            this.progressHandler.sendEmptyMessage(9);
            this.tradeContext.sendRequestWithCode(this.systemMessage.getMessage("NO_STABLE_TP_NETWORK"), 1);
        }
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String sender, String funCode, int listenerId, boolean isPending) {
        // Closes any loading dialog and posts message 9 for every server, but sends the no-network
        // notice only for TP.
        this.progressHandler.sendEmptyMessage(9);
        this.onRefresh();
        if (server == NetworkHandle.Server.TP)
            this.tradeContext.sendRequestWithCode(SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK"), 1);
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String sender, String funCode) {
        // The timeout message names the server and sender, followed by the value extracted from
        // the function code.
        this.progressHandler.sendEmptyMessage(9);
        this.tradeContext.showMessage(7, systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), sender) + " == " + ValueFormatter.extractFunValue(funCode));
    }

    /**
     * Trading-hours lines keyed by contract stem, with a "DEFAULT" key used for stems not listed;
     * it is filled only by the reply to requestOptionInfo.
     */
    private LinkedHashMap rangeTimeMap = new LinkedHashMap();

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        this.progressHandler.sendEmptyMessageDelayed(9, 1000);
        if (packet.isOk())// success
        {

            if (packet.functionName.toUpperCase().endsWith("RANGE")) {
                this.rangePrices = new String[packet.stocks.length];
                for (int i = 0; i < packet.stocks.length; i++) {
                    // Each range code keeps only what remains after the first match of the
                    // selected product code is removed, so this depends on the item spinner still
                    // showing the product that was requested.
                    this.rangePrices[i] = packet.stocks[i].code.replaceFirst(productCodes[this.productType][ itemSpinner.getSelectedItemPosition()], "");
                }
                stepHandler.sendEmptyMessage(0);
            } else if (packet.functionName.toUpperCase(Locale.US).endsWith("FILE") && this.awaitingFile) {
                this.awaitingFile = false;
                // Each line "key,value" is stored as one map entry; lines without exactly one
                // comma are skipped.
                String otcTimeString = ValueFormatter.getInstance().bytesToString(packet.payload);
                String[] splitString = otcTimeString.split("\r\n");
                for (int i = 0; i < splitString.length; i++) {
                    String element = splitString[i];
                    String[] subStrings = element.split(",");
                    if (subStrings.length == 2)
                        this.rangeTimeMap.put(subStrings[0], subStrings[1]);
                }
            } else if (packet.functionName.toUpperCase(Locale.US).endsWith("FILE")) {
                // Each line has the form key=scale,count,v1..vcount: count sets how many values
                // are read, and a scale other than "0" puts a decimal point that many digits from
                // the right.
                String theData = ValueFormatter.getInstance().bytesToString(packet.payload);
                String[] file;
                String[] codes;
                BigDecimal[] priceSpinnerData;
                file = theData.split("\r\n");
                this.fileKeys = new String[file.length];
                for (int i = 0; i < file.length; i++) //use this opportunity to create cache code list
                {
                    codes = file[i].split("=");
                    this.fileKeys[i] = codes[0];
                    codes = codes[1].split(",");
                    priceSpinnerData = new BigDecimal[Integer.parseInt(codes[1])];
                    String[] orderReference = new String[Integer.parseInt(codes[1])];
                    StringBuilder buffer;

                    BigDecimal standardDecimal = null;
                    if (codes[0].equals("0")) {
                        for (int j = 0; j < priceSpinnerData.length; j++) {
                            orderReference[j] = codes[j + 2];
                            standardDecimal = new BigDecimal(codes[j + 2]);
                            priceSpinnerData[j] = standardDecimal;
                        }
                    } else {
                        for (int j = 0; j < priceSpinnerData.length; j++) {
                            orderReference[j] = codes[j + 2];
                            buffer = new StringBuilder(codes[j + 2]);
                            // With scale "1" the value "12345" becomes "1234.5"; codeTable keeps
                            // the raw "12345".
                            buffer.insert(buffer.length() - Integer.parseInt(codes[0]), ".");
                            standardDecimal = new BigDecimal(buffer.toString());
                            priceSpinnerData[j] = standardDecimal;
                        }
                    }
                    this.priceTable.put(this.fileKeys[i], priceSpinnerData);
                    this.codeTable.put(this.fileKeys[i], orderReference);
                }
                // Message 1 tells the step handler that both tables are ready.
                this.stepHandler.sendEmptyMessage(1);
            } else if (packet.functionName.toUpperCase(Locale.US).endsWith("GETSTK")) {

                if (packet.stocks.length > 0) {
                    // A null source marks a usable quote; otherwise the source text is shown as
                    // the reason, subscriptions are dropped and the page closes. An empty stock
                    // list shows the no-product message and also closes the page.
                    if (packet.stocks[0].source == null) {
                        this.quotes = packet.stocks;
                        this.progressHandler.sendEmptyMessage(0);
                        this.readyFlag = true;
                    } else {
                        this.tradeContext.showMessage(7, packet.stocks[0].source);//show the reason
                        this.tradeContext.sendToServer("ClearAll", null, true, NetworkHandle.Server.PUSH);
                        this.tradeContext.onComplete(9, touchHost);
                    }
                } else {
                    this.tradeContext.showMessage(7, Integer.valueOf(StringResources.no_find_product));
                    this.tradeContext.onComplete(9, touchHost);
                }
            } else if (packet.functionName.toUpperCase(Locale.US).endsWith("W1012")) {
                // A reply message takes priority and closes the page; otherwise HTML is passed to
                // the progress handler as message 10, and with neither the order counts as done.
                // Both of the latter cases post step message 2.
                final AccountsObject orderReply = (AccountsObject) packet.payloadObject;
                this.retryFlag = false;
                if (orderReply.getMSG() != null) {
                    this.tradeContext.showMessage(7, orderReply.getMSG());
                    this.tradeContext.onComplete(9, touchHost);
                } else if (!TextUtils.isEmpty(orderReply.getHTML())) {
                    this.progressHandler.sendMessage(this.progressHandler.obtainMessage(10, orderReply.getHTML()));
                    this.stepHandler.sendEmptyMessage(2);
                } else //order reply doesn't have message or html... thus assume it's successful
                {

                    this.tradeContext.showMessage(7, accInfo.getMessage("FO_DONE"));
                    this.stepHandler.sendEmptyMessage(2);
                }
            }
            this.readyFlag = true;
        } else //fail
        {
            this.tradeContext.showMessage(7, packet.errorText);
            this.tradeContext.onComplete(9, touchHost);
        }
    }

    private View.OnClickListener quoteClickListener;

    @Override
    public void onData(String code, byte[] data) {
        // Pushes for any contract other than the loaded one are ignored; a match is decoded into
        // quotes[0], and message 1 then asks for a repaint.
        if (quotes != null && code.equals(quotes[0].code)) {
            QuoteDecoder.parsePush(this.quotes[0], data);
            progressHandler.sendEmptyMessage(1);
        }
    }

    public void showLoading(String message) {
        // Any earlier dialog is dismissed first, so at most one loading dialog is tracked. The
        // dialog can be cancelled by the user.
        this.onRefresh();
        this.loadingDialog = new ProgressDialog(tradeContext.getActivity());
        this.loadingDialog.setMessage(message);
        this.loadingDialog.setIndeterminate(true);
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.show();
    }

    public void onRefresh() {
        // Dismisses and forgets the loading dialog; a second call does nothing.
        if (this.loadingDialog != null) {
            if (this.loadingDialog.isShowing())
                this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    public boolean isLoading() {
        return (this.loadingDialog != null && this.loadingDialog.isShowing());
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // Returns null because refresh adds the page's views to the main layout itself.
        return null;
    }

    private void requestOptionInfo() {
        // The flag is set before sending so that the next FILE reply is read as trading hours
        // rather than strikes.
        this.awaitingFile = true;
        String request = orderRequestBuilder.build("FOOCT", "00000000000000", "PCOMS", "");
        tradeContext.requestDataFull(this, request, "STK", 100000, NetworkHandle.Server.QUERY);
    }

    private String getTradeTimeValue(boolean isStart) {
        // Looks up the loaded contract's stem, its code without the last two characters, then
        // "DEFAULT", then "0845~1345" when the map is empty. After "~" is removed, start is
        // characters 0 to 4 and end is characters 4 to 8: "0845~1345" gives "0845" and "1345".
        // With no quote the result is "", which makes the calendar helpers throw on parsing.
        String returnTime = "";
        if (this.quotes != null) {
            String key = quotes[0].code.substring(0, quotes[0].code.length() - 2);
            String strTime = (String) this.rangeTimeMap.get(key);
            if (strTime == null) {
                if (rangeTimeMap.size() > 0)
                    strTime = (String) this.rangeTimeMap.get("DEFAULT");
                else
                    strTime = "0845~1345";
            }
            Log.d("TEXT", "getOTCTime strTime : " + strTime);
            strTime = strTime.replace("~", "");
            if (isStart) {
                returnTime = strTime.substring(0, 4);
            } else {
                returnTime = strTime.substring(4, 8);
            }
        }
        return returnTime;
    }

    private void setDefaultTimes(EditText start, EditText end) {
        // Writes the widened open and close times as "HH:mm", for example "08:44" and "13:46".
        String startTime = new SimpleDateFormat("HH:mm", Locale.TAIWAN).format(getStartCalendar().getTime());
        String endTime = new SimpleDateFormat("HH:mm", Locale.TAIWAN).format(getEndCalendar().getTime());
        start.setText(startTime);
        end.setText(endTime);
    }

    private Calendar getStartCalendar() {
        // One minute is taken off the opening time, so "0845" gives 08:44; getEndCalendar adds
        // one, so "1345" gives 13:46.
        String startString = getTradeTimeValue(true);
        int startHour = Integer.parseInt(startString.substring(0, 2));
        int startMin = Integer.parseInt(startString.substring(2, 4));
        Calendar startCalendar = Calendar.getInstance();
        // Every calendar in this class is set to the same fixed date, so comparisons between them
        // depend only on hour and minute.
        startCalendar.set(Calendar.YEAR, Calendar.MARCH, 5, startHour, startMin);
        startCalendar.add(Calendar.MINUTE, -1);
        startCalendar.set(Calendar.MILLISECOND, 0);
        startCalendar.set(Calendar.SECOND, 0);
        return startCalendar;
    }

    private Calendar getEndCalendar() {
        String endString = getTradeTimeValue(false);
        int endHour = Integer.parseInt(endString.substring(0, 2));
        int endMin = Integer.parseInt(endString.substring(2, 4));
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.YEAR, Calendar.MARCH, 5, endHour, endMin);
        endCalendar.add(Calendar.MINUTE, 1);
        endCalendar.set(Calendar.MILLISECOND, 0);
        endCalendar.set(Calendar.SECOND, 0);
        return endCalendar;
    }

    private boolean isInTradeWindow(String sHour, String sMin, String eHour, String eMin) {
        // A window passes only when the start is not before the widened open, the end is not after
        // the widened close, and the end is not before the start. With the default hours,
        // 08:44-13:46 passes, and so does a window whose start equals its end.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.YEAR, Calendar.MARCH, 5, Integer.parseInt(sHour), Integer.parseInt(sMin));
        start.set(Calendar.MILLISECOND, 0);
        start.set(Calendar.SECOND, 0);

        Calendar end = Calendar.getInstance();
        end.set(Calendar.YEAR, Calendar.MARCH, 5, Integer.parseInt(eHour), Integer.parseInt(eMin));
        end.set(Calendar.MILLISECOND, 0);
        end.set(Calendar.SECOND, 0);

        Calendar openTimeStart = getStartCalendar();
        Calendar openTimeEnd = getEndCalendar();

        if (start.before(openTimeStart))
            return false;
        else if (end.after(openTimeEnd))
            return false;

        if (end.before(start))
            return false;

        return true;
    }

    private void showTimeError() {
        String openTimeStart = new SimpleDateFormat("HH:mm", Locale.TAIWAN).format(getStartCalendar().getTime());
        String openTimeEnd = new SimpleDateFormat("HH:mm", Locale.TAIWAN).format(getEndCalendar().getTime());
        // The message template's two times are replaced with the actual widened open and close, so
        // other hours are reported correctly.
        String msg = accInfo.getMessage("FBS_TOUCHORDER_TIME_MSG").replace("08:44", openTimeStart).replace("13:46", openTimeEnd);
        tradeContext.showMessage(7, msg);
    }


    boolean containsValue(String inputText, String checkText) {
        // Splits the input on commas and matches whole entries only: "a,bc" contains "bc" but not
        // "b".
        String temp[] = inputText.split(",");
        boolean containsValue = false;
        for (int i = 0; i < temp.length; i++) {
            if (checkText.equals(temp[i])) {
                containsValue = true;
            }
        }
        return containsValue;
    }


    /**
     * All listener and handler fields are created in the constructor and attached as the views
     * appear.
     */
    private AdapterView.OnItemSelectedListener accountSelectListener;

    private AdapterView.OnItemSelectedListener itemSelectListener;

    private AdapterView.OnItemSelectedListener dateSelectListener;
    private AdapterView.OnItemSelectedListener touchTypeSelectListener;
    private AdapterView.OnItemSelectedListener orderCondSelectListener;
    View.OnClickListener itemClickListener;

    private View.OnClickListener okClickListener;


    private View.OnClickListener cancelOrderListener;


    private View.OnClickListener priceClickListener;

    private View.OnClickListener decClickListener;
    private View.OnClickListener incClickListener;


    RadioGroup.OnCheckedChangeListener orderTypeChangeListener;
    private RadioGroup.OnCheckedChangeListener callPutCheckListener;
    View.OnClickListener submitClickListener;

    Handler uiHandler;
    private Handler stepHandler;
    Handler errorHandler;
    Handler progressHandler;

    private View.OnClickListener rangeClickListener;

    private String touchPriceFlag = "0";//表示觸價的方向 1:≦ 0:≧

    /**
     * Requests the quote of the given contract code.
     */
    private void sendOrder(String customCode) {

        // readyFlag is cleared until the reply comes back; the request goes to the query server
        // under "STK" with the same wait limit as requestOptionInfo.
        this.readyFlag = false;
        String request = orderRequestBuilder.build(customCode);
        tradeContext.requestDataFull(this, request, "STK", 100000, NetworkHandle.Server.QUERY);
    }

}
