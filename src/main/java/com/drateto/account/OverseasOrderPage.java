/*
 * Drives an order-entry page for overseas futures and options: it loads the exchange and contract
 * lists, shows the quote and a ten-level bid/ask ladder for the chosen contract, checks the form,
 * and builds an order request that is signed when the account needs a certificate. refresh must
 * run first, because it fetches the shared singletons and inflates the static orderLayout that
 * nearly every other method reads its views from. List loading moves listState from 0 to 2 and
 * sets bits in listFlags, which initial() turns into the product-type spinner; createOrderView
 * then wires the widgets and applies any storedData handed in through onNotify. Server replies
 * arrive in onPacketReceived and quote pushes in onData, and both hand display work to the handler
 * by posting integer message codes. An order is checked by validateOrder, assembled by
 * buildOrderInfo, confirmed and authorised through the dialogs here, and sent by sendOrder under
 * the submitting and pendingConfirm flags.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.MathUtil;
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
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.widget.view.FuturesNumberView;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountFormBuilder;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.CatalogStore;
import com.drateto.securities.object.ContractInfo;
import com.drateto.securities.object.OrderDetail;
import com.drateto.securities.object.OrderExtraRequest;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.SizedRecord;
import com.drateto.securities.object.SubCatalog;
import com.drateto.securities.object.SubCatalogItem;
import com.drateto.securities.object.CertificateHelper;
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
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

/**
 * The page acts as its own PageView: getListener returns this. The network layer calls back
 * through onPacketReceived, onNetworkEvent, onNetworkEventDetail and onStateChanged, and the push
 * channel through onData. Every listener field below is built with a reference to this page, so
 * the listeners read and write the page's package-private fields directly.
 */
public class OverseasOrderPage extends BaseScreenView implements OrderCallback, IProductType,
NetworkListener, ResponseListener {

    /**
     * Static, so every instance shares the inflated layout. refresh() inflates it again on each
     * call, and all findViewById lookups go through it, so refresh must run before initial,
     * createOrderView or any method that reads a view.
     */
    static View orderLayout = null;
    static View extraLayout = null;
    /**
     * Static list key: "ELIST" while the futures list is in use, "OLIST" for the options list, and
     * "" after initial(). loadContractList and loadOptionList compare it to skip reloading, and
     * onPacketReceived uses it to tell list files apart from an option month file.
     */
    private static String fileKey = "";
    /**
     * Static. A non-empty value marks the next GETFILE reply as the option month file for this
     * contract code. requestOptionRange sets it, and onPacketReceived clears it once that file is
     * parsed and any follow-up quote request is sent.
     */
    private static String pendingCode = "";
    String optionsTypeName;
    /**
     * Indexed by the contract spinner position in buildOrderInfo to fill the product name; while
     * it is null, the name is left unset.
     */
    String[] contractCodes;
    String[] productNames;
    /**
     * Month keys from the option month file, in file order. The same strings key priceMap and
     * priceStrMap. applyOptionSetting scans them for a "W" entry.
     */
    String[] optionMonths;
    View optionSettingView;
    private Spinner orderSpinner;
    Spinner exchangeSpinner;
    Spinner contractSpinner;
    Spinner kindSpinner;
    Spinner priceTypeSpinner;
    Spinner monthSpinner;
    EditText priceEdit;
    EditText triggerPriceEdit;
    EditText priceMinorEdit;
    EditText triggerPriceMinorEdit;
    View confirmView;
    private CertLoginManager certLoginManager;
    TextView bsTextView;
    TextView optionBsView;
    TextView dateTextView;
    TextView optionDateView;
    TextView optionPriceView;
    private TextView callPutView;
    /**
     * Maps each catalog code to its SubCatalog. loadMarketData rebuilds it from CatalogStore, and
     * loadItemData looks contracts up in it, so it must be built before loadItemData runs.
     */
    private Hashtable<String, SubCatalog> marketDataMap;
    /**
     * Contracts from the last GETRANGE reply. matchItems turns them into display names and option
     * codes.
     */
    StockInfo[] itemArray;
    FuturesNumberView buyPriceView;
    FuturesNumberView sellPriceView;
    FuturesNumberView dealPriceView;
    ValueFormatter quoteHelper;
    CheckBox redCheckBox;
    UserGroup userGroup;
    MobileInfo mobileInfo;
    ACCInfo accInfo;
    OrderRequest orderInfo;
    SystemMessage systemMessage;
    /**
     * Quote rows from the last GETSTK reply; only element 0 is ever read. A null value means no
     * quote is loaded, and onStateChanged, onData, colorPriceView and refreshQuoteRows each test
     * for it. clearPrices resets it to null.
     */
    StockInfo[] stockItems;
    /**
     * Set through setMode. applyProductInfo compares it with 100160 to decide whether a handed-in
     * price may replace the touch-mode price.
     */
    private int pageMode;
    /**
     * Price, tick size, fraction denominator and allowed order types of the contract being traded.
     * applyProductInfo or a W6702 reply fills it, and clearForm nulls it. buildOrderInfo reads its
     * denominator directly, so a product must be loaded before an order is built.
     */
    ContractInfo productInfo;
    /**
     * Parallel arrays (codes, names, values, types) that share one index per tradable contract.
     * loadItemData or a W6701 reply fills them. applyOptionSetting reads values at the contract
     * spinner position, so the spinner must be built from this same record.
     */
    SizedRecord rangeInfo;
    /**
     * Holds either futuresTypeName or optionsTypeName, and the view, price-type, validation and
     * order-building code branch on it with equals. A value that matches neither leaves those
     * branches unset.
     */
    String currentOrderType;
    private String[] orderTypeNames;
    String futuresTypeName;
    /**
     * Order data handed in through onNotify. Index 1 is the product code, 2 the month, 3 the
     * quantity, 4 the B/S letter, 5 the price, 6 the strike, 7 the call/put letter and 8 the full
     * option code. Several steps blank an entry once they apply it, and applyProductInfo and
     * clearPrices drop the whole array, so a hand-off takes effect only once.
     */
    String[] storedData = null;
    /**
     * submitting and pendingConfirm guard one order in flight. sendOrder sends only while
     * pendingConfirm is set and the order still holds its volume, and resetSubmitFlags clears both.
     */
    boolean submitting = false;
    boolean pendingConfirm = false;
    // 0: 取期貨清單, 1: 取選擇權清單, 2: 清單皆已處理
    private int listState = 0;
    // bit 1: 期貨可下單, bit 2: 選擇權可下單
    private int listFlags = 0;
    /**
     * Product types offered in the order spinner. initial() appends futures before options, so
     * spinner position 0 is futures whenever bit 1 of listFlags is set.
     */
    private ArrayList<String> orderTypes = new ArrayList<String>();
    /**
     * Default exchange names. createOrderView replaces them with the catalog's display names.
     */
    String[] exchanges = {"美國股市", "香港股市"};
    /**
     * Active price-type labels. validateOrder, buildOrderInfo and updatePriceFields index it with
     * the price-type spinner position, so it must stay the same array the spinner adapter was
     * built from in setupPriceTypes.
     */
    String[] priceTypes = {"限價", "市價", "停損限價", "停損市價"};
    private String[] futuresPriceTypes = {"限價", "市價", "停損限價", "停損市價"};
    private String[] optionPriceTypes = {"限價", "市價"};
    /**
     * Default trade kinds. createOrderView replaces them with the options trade list from
     * TPParameters when it builds the options form.
     */
    String[] kindNames = {"自動", "新倉", "平倉"};
    /**
     * Strike prices per option month, as BigDecimal values for display. priceStrMap keeps the raw
     * strings at the same index for building option codes, and both are keyed by the month text
     * without "/".
     */
    LinkedHashMap<String, BigDecimal[]> priceMap = new LinkedHashMap<String, BigDecimal[]>();
    private LinkedHashMap<String, String[]> priceStrMap = new LinkedHashMap<String, String[]>();
    /**
     * restoreOptionSetting offers the matched month index here and polls it at once. A matched
     * strike index is offered to priceQueue and left there for the caller.
     */
    private Queue<Integer> monthQueue = new LinkedList<Integer>();
    Queue<Integer> priceQueue = new LinkedList<Integer>();
    /**
     * Both are reset to -1 by refresh.
     */
    int monthIndex = -1;
    int priceIndex = -1;
    /**
     * "B", "S" or "". It is set from storedData, the B/S colour helpers or the option dialog.
     * buildOrderInfo copies it into the order, and validateOrder's stop-price checks branch on it.
     */
    String bsFlag = "";
    String productCode = "";
    String optionCode = "";
    private String fileKeyTemp = "";
    /**
     * True while the product quotes in fractions. updatePriceFields sets it, and validateOrder,
     * getDisplayPrice, getDisplayTriggerPrice and buildOrderInfo then read the price as a whole
     * part plus a numerator over productInfo.denominator.
     */
    boolean minorPriceMode = false;
    String lastCode = "";
    /**
     * Full option code found by matchItems. applyProductInfo falls back to it, minus the last six
     * characters, when a quote carries no underlying code.
     */
    String optionFullCode = "";
    /**
     * Month code built by buildOptionMonthCode. matchItems uses it once and clears it.
     */
    private String monthSuffix = "";
    boolean settingReturned = false;
    /**
     * refresh sets this to true; buildOrderInfo sets the day-trade flag only while it is true.
     */
    boolean firstLoad = false;
    /**
     * Created in initial() only when accInfo reports touch ordering. It supplies the default
     * quantity, chooses the price in applyProductInfo, and through isKeepQuote decides whether the
     * quote is cleared after an order.
     */
    CertificateHelper touchSession = null;
    boolean touchEnabled = false;
    private AccountPrefs accountStore = new AccountPrefs();
    /**
     * While true, onData ignores pushed quotes. clearOrderState sets it back to true after telling
     * the push server to clear.
     */
    boolean firstTime = true;
    EditText passwordEdit = null;
    /**
     * Set once createOrderView has wired every widget.
     */
    boolean viewReady = false;
    int currentPosition;
    String key = "";
    int mSelectedIndex = -1;
    /**
     * The listeners below are created once per page and each keeps a reference to it.
     */
    boolean refreshPending = false;
    boolean quoteReady = false;
    private View.OnClickListener priceClickListener = new MarketPriceClickListener(this);
    private AdapterView.OnItemSelectedListener productSelectListener = new ProductSelectListener(this);
    AdapterView.OnItemSelectedListener itemListSelectListener = new ItemListSelectListener(this);
    private AdapterView.OnItemSelectedListener adapterChangeListener = new AdapterChangeListener(this);
    private View.OnClickListener setupClickListener = new ConditionDialogClickListener(this);
    private View.OnClickListener optionSetupClickListener = new StrategyDialogClickListener(this);
    AdapterView.OnItemSelectedListener orderSpinnerListener = new OrderSpinnerListener(this);
    View.OnClickListener confirmClickListener = new OrderConfirmClickListener(this);
    boolean clearedFlag = false;
    View.OnClickListener unitDecreaseListener = new UnitDecreaseClickListener(this);
    private View.OnClickListener priceDecreaseListener = new QuantityDecreaseClickListener(this);
    private View.OnClickListener triggerPriceDecreaseListener = new PriceDecreaseClickListener(this);
    View.OnClickListener unitIncreaseListener = new UnitIncreaseClickListener(this);
    private View.OnClickListener priceIncreaseListener = new QuantityIncreaseClickListener(this);
    private View.OnClickListener triggerPriceIncreaseListener = new QuantityClickListener(this);
    /**
     * Many steps here end by posting an integer message code to this handler instead of updating
     * views inline; OrderHandler handles the codes.
     */
    Handler handler = new OrderHandler(this);
    private View.OnClickListener buyPriceClickListener = new BuyPriceClickListener(this);
    private View.OnClickListener sellPriceClickListener = new SellPriceClickListener(this);
    MiddleController mainFrame;
    PageView pageListener;

    /**
     * Defaults to OSF in the constructor; getProductType and setProductType read and write it.
     */
    private IProductType.ProductType productType;

    /**
     * Only stores the controller and listener, sets the product type and turns on the
     * overseas-futures view. Singletons, layout and lists are loaded in refresh.
     */
    public OverseasOrderPage(MiddleController mainFrame, PageView pageListener) {
        super(mainFrame);

        this.mainFrame = mainFrame;
        this.pageListener = pageListener;

        this.productType = IProductType.ProductType.OSF;
        this.setOverseasFuturesView(true);
    }

    /**
     * Rebuilds the page: it re-reads every singleton, resets the month and price indexes, inflates
     * the tablet or phone layout into the static orderLayout, and posts message 16. It is also the
     * recovery path that onStateChanged uses after a reconnect when no quote is loaded.
     */
    @Override
    public void refresh() {
        userGroup = UserGroup.getInstance();
        mobileInfo = MobileInfo.getInstance();
        accInfo = ACCInfo.getInstance();
        systemMessage = SystemMessage.getInstance();
        quoteHelper = ValueFormatter.getInstance();

        this.certLoginManager = CertLoginManager.getInstance();

        // This arms the day-trade flag logic in buildOrderInfo.
        firstLoad = true;
        monthIndex = -1;
        priceIndex = -1;
        futuresTypeName = systemMessage.getMessage("OVERSEAS_FUTURES");
        optionsTypeName = systemMessage.getMessage("OVERSEAS_OPTIONS");

        if (isTabletLayout()) {
            orderLayout = LayoutInflater.from(mainFrame.getActivity()).inflate(LayoutIds.pad_order_eo2,
                    null);
        } else {
            orderLayout = LayoutInflater.from(mainFrame.getActivity())
                    .inflate(LayoutIds.order_eo2, null);
        }

        // setupPriceTypes re-enables a price-type spinner only when the loaded product lists its
        // own order types.
        orderLayout.findViewById(ViewIds.Spinner_PriceType).setEnabled(false);

        requestRefresh();
    }

    /**
     * Builds the product-type spinner from the listFlags bits and adds the layout to the page. The
     * account list of type 3 must exist and at least one bit must be set; otherwise an error
     * message goes to the controller with code 6. For example, listFlags 3 gives the spinner
     * [futures, options], and listFlags 2 gives only options.
     */
    final void initial() {
        DebugLog.debug("<<<<< initial() >>>>>");
        // Clearing the static key makes the next list load check its file again.
        fileKey = "";

        if (userGroup.getAccountListByType(3) != null && listFlags != 0) {
            if ((listFlags & 1) == 1) {
                orderTypes.add(futuresTypeName);
            }
            if ((listFlags & 2) == 2) {
                orderTypes.add(optionsTypeName);
            }

            if (orderTypes.size() > 0) {
                orderTypeNames = new String[orderTypes.size()];
                orderTypeNames = orderTypes.toArray(orderTypeNames);
                ArrayAdapter adapter = createAdapter(orderTypeNames);
                orderSpinner = (Spinner) orderLayout.findViewById(ViewIds.Spinner_Order);
                orderSpinner.setAdapter(adapter);

                // With handed-in data whose entry 8 ends in ".IO" and options enabled (flags 2 or
                // 3), the options entry is preselected. Any other hand-off starts on position 0.
                if (storedData != null) {
                    if (storedData.length > 8 && storedData[8].endsWith(".IO")
                            && (listFlags == 2 || listFlags == 3)) {
                        orderSpinner.setSelection(orderTypes.indexOf(optionsTypeName));
                    } else {
                        orderSpinner.setSelection(0);
                    }
                }

                orderSpinner.setOnItemSelectedListener(new ProductTypeSelectedListener(this));
                ((TextView) orderLayout.findViewById(ViewIds.TV_TPRICE)).setText(accInfo.getMessage("TOUCH_PRICE"));
                getMainLayout().addView(orderLayout, createMainLayoutParams());
                orderLayout.setBackgroundColor(Color.WHITE);

                // Touch ordering needs a session bound to the product id; later steps test
                // touchEnabled before they use touchSession.
                if (accInfo.isFOOrderTouch()) {
                    touchEnabled = true;
                    touchSession = new CertificateHelper(mainFrame.getActivity(), MobileInfo.getInstance().getProdId(1));
                }

                String futuresName = accInfo.getMessage("OVERSEAS_FUTURES_NAME");
                // The title spreads the first four characters of the configured name with
                // ideographic spaces (U+3000) and appends the fixed order wording. A name shorter
                // than four characters, or a null name, throws, and the catch falls back to a
                // fixed title.
                try {
                    String title = futuresName.substring(0, 1) + "\u3000" + futuresName.substring(1, 2) + "\u3000"
                            + futuresName.substring(2, 3) + "\u3000" + futuresName.substring(3, 4)
                            + "\u3000下\u3000單";
                    ((TextView) orderLayout.findViewById(ViewIds.order_Title)).setText(title);
                } catch (Exception ex) {
                    // The fallback wording depends on whether the trading product id equals one
                    // fixed value.
                    if (accInfo.getTPProdID().equals("SNP")) {
                        ((TextView) orderLayout.findViewById(ViewIds.order_Title))
                                .setText("國\u3000外\u3000期\u3000權\u3000下\u3000單");
                    } else {
                        ((TextView) orderLayout.findViewById(ViewIds.order_Title))
                                .setText("海\u3000外\u3000期\u3000權\u3000下\u3000單");
                    }
                }

                orderLayout.findViewById(ViewIds.order_Title).setVisibility(View.VISIBLE);

                // The long-press tip is attached only in debug mode.
                if (AppInfo.debugMode) {
                    orderLayout.findViewById(ViewIds.order_Title).setOnLongClickListener(new TipLongClickListener(this));
                }

                // The buy, sell and last-price views share one click listener.
                buyPriceView = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_PriceBuy);
                sellPriceView = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_PriceSell);
                dealPriceView = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_PriceDeal);
                buyPriceView.setOnClickListener(priceClickListener);
                sellPriceView.setOnClickListener(priceClickListener);
                dealPriceView.setOnClickListener(priceClickListener);
            } else {
                mainFrame.sendRequestTo(6, accInfo.getMessage("ORDER_UNAVAILBLE"), pageListener);
            }
        } else {
            mainFrame.sendRequestTo(6, accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE"), pageListener);
        }
    }

    /**
     * Resets the three price views and the option labels to "--", drops the quote and the
     * handed-in data, and redraws the ladder. stockItems is null by then, so every ladder row
     * shows "--", while the row click listeners stay attached because clear is false.
     */
    void clearPrices() {
        if (buyPriceView != null) {
            buyPriceView.setText("--");
            buyPriceView.setTextColor(Color.BLACK);
        }

        if (sellPriceView != null) {
            sellPriceView.setText("--");
            sellPriceView.setTextColor(Color.BLACK);
        }

        if (dealPriceView != null) {
            dealPriceView.setText("--");
            dealPriceView.setTextColor(Color.BLACK);
        }

        if (optionBsView != null) {
            optionBsView.setText("--");
        }

        if (optionDateView != null) {
            optionDateView.setText("--");
        }

        if (optionPriceView != null) {
            optionPriceView.setText("--");
        }

        if (callPutView != null) {
            callPutView.setText("--");
        }

        // stockItems must be nulled before refreshQuoteRows runs, or the old quote would be drawn
        // again.
        stockItems = null;
        storedData = null;
        refreshQuoteRows(false);
    }

    @Override
    public void setMode(int pageMode) {
        this.pageMode = pageMode;
    }

    /**
     * Chooses the tablet or phone spinner layouts to match the inflated page. Java picks this
     * overload for String[] arguments and the Object[] one below for other arrays.
     */
    ArrayAdapter createAdapter(String[] content) {
        ArrayAdapter adapter;

        if (isTabletLayout()) {
            adapter = new ArrayAdapter<String>(mainFrame.getActivity(), LayoutIds.spinner_textview_pad,
                    content);
            adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview_pad);
        } else {
            adapter = new ArrayAdapter<String>(mainFrame.getActivity(), LayoutIds.spinner_textview,
                    content);
            adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
        }

        return adapter;
    }

    ArrayAdapter createAdapter(Object[] content) {
        ArrayAdapter adapter;

        if (isTabletLayout()) {
            adapter = new ArrayAdapter<Object>(mainFrame.getActivity(), LayoutIds.spinner_textview_pad,
                    content);
            adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview_pad);
        } else {
            adapter = new ArrayAdapter<Object>(mainFrame.getActivity(), LayoutIds.spinner_textview,
                    content);
            adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
        }

        return adapter;
    }

    /**
     * Posts message 16; refresh ends with this call.
     */
    final void requestRefresh() {
        handler.sendEmptyMessage(16);
    }

    /**
     * Loads the futures list. When fileKey is already "ELIST", the catalog reports stock synced
     * and listState is past 0, it only rebuilds marketDataMap. Otherwise it shows progress, sets
     * the key and asks OrderHelper whether the file must be downloaded. Without a download, state
     * 0 sets bit 1, moves to state 1 and posts message 17 to continue with the options list. A
     * later state just rebuilds the map. With a download, the list-file branch of onPacketReceived
     * makes the same state step.
     */
    final void loadContractList() {
        DebugLog.debug("<<<<< getEOList(" + listState + ") >>>>>");
        // Both parts must hold; a stale key with an unsynced catalog forces the download check
        // again.
        boolean isListLoaded = fileKey.equals("ELIST") && CatalogStore.stockSynced;

        if (isListLoaded && listState != 0) {
            DebugLog.debug("\t~No need call loadEOListFile~");
            loadMarketData();
        } else {
            mainFrame.sendRequest("交易所與商品清單查詢中...");

            fileKey = "ELIST";

            boolean needsDownload = OrderHelper.checkListFileNeedsDownload(
                    mainFrame, fileKey, this, false);

            if (!needsDownload) {
                DebugLog.debug("\t~Not download EOList~");

                if (listState == 0) {
                    listFlags |= 1;
                    listState = 1;
                    requestEOList();
                } else {
                    loadMarketData();
                }
            }
        }
    }

    /**
     * 發送 取得商品初始化資料
     */
    void requestFuturesRange(String itemCode) {
        DebugLog.debug("<<<<< eo_futures_getrange(" + itemCode + ") >>>>>");

        mainFrame.requestDataFull(this, RequestBuilder.getInstance().buildStockQuery(itemCode, "0DkIrs", 0, 999), "STK", 100000,
                NetworkHandle.Server.OSFQUERY);
    }

    /**
     * Points CatalogStore at the current fileKey, maps each code to the entry at the same index,
     * and posts message 12. This relies on getCurrentCodes and getEntry(i) sharing one order. Null
     * codes leave the map empty, and loadItemData then finds nothing.
     */
    private void loadMarketData() {
        DebugLog.debug("<<<<< addMarketData FILENAME[" + fileKey + "] >>>>>");
        CatalogStore store = CatalogStore.getInstance();
        store.setCurrentKey(fileKey);
        marketDataMap = new Hashtable<String, SubCatalog>();
        String[] marketKeys = store.getCurrentCodes();

        if (marketKeys != null) {
            for (int i = 0; i < marketKeys.length; i++) {
                SubCatalog list = store.getEntry(i);
                marketDataMap.put(marketKeys[i], list);
            }
        }

        handler.sendEmptyMessage(12);
    }

    final void requestEOList() {
        handler.sendEmptyMessage(17);
    }

    /**
     * 取得選擇權商品清單
     */
    final void loadOptionList() {
        DebugLog.debug("<<<<< getOptionList(" + listState + ") >>>>>");
        boolean isListLoaded = fileKey.equals("OLIST") && CatalogStore.indexSynced;

        if (isListLoaded && listState != 1) {
            DebugLog.debug("\t~No need call loadEOListFile~");
            loadMarketData();
        } else {
            fileKey = "OLIST";

            boolean needDownload = OrderHelper.checkListFileNeedsDownload(mainFrame, fileKey, this,
                    true);

            if (!needDownload) {
                DebugLog.debug("\t!Not download OptionList");

                if (listState == 1) {
                    listFlags |= 2;
                    listState = 2;
                    handler.sendEmptyMessage(0);
                } else {
                    loadMarketData();
                }
            }
        }
    }

    /**
     * 選擇權，取得商品初始化資料
     */
    void requestOptionRange(String itemCode) {
        DebugLog.debug("<<<<< eo_options_getrange(" + itemCode + ") >>>>>");
        mainFrame.sendRequest("取得商品資料中...");

        RequestBuilder builder = RequestBuilder.getInstance();

        pendingCode = itemCode;

        String path = "PCOMS\\" + mobileInfo.getProdId(1);

        mainFrame.requestDataFull(this, builder.build(pendingCode, "00000000000000", path, ".txt"), "STK", 100000,
                NetworkHandle.Server.OSFQUERY);
    }

    /**
     * Selects the account chosen in the account spinner and returns it. The entry at that position
     * is split on "-": "12345-678" selects account "12345" with sub-account "678". Each entry must
     * therefore contain a "-". Every call changes the selection in UserGroup, and buildOrderInfo
     * calls this several times.
     */
    final UserInfo selectedUserInfo() {
        Spinner spinner = (Spinner) orderLayout.findViewById(ViewIds.Spinner_Account);
        String[] users = userGroup.getAccountNos(mainFrame.getActivity(), 3)[spinner.getSelectedItemPosition()]
                .toString().split("-");
        userGroup.selectAccount(3, users[0], users[1]);

        return userGroup.getCurrentUserInfo();
    }

    /**
     * Only RECONNECT is handled. With a quote loaded, message 3 is posted. Without one, the whole
     * page is rebuilt through refresh.
     */
    @Override
    public void onStateChanged(INetworkStatusListener.NetworkState state) {
        if (state == INetworkStatusListener.NetworkState.RECONNECT) {
            if (stockItems != null) {
                handler.sendEmptyMessage(3);
            } else {
                this.refresh();
            }
        }
    }

    /**
     * 建立期貨下單畫面
     */
    public void createOrderView() {
        DebugLog.debug("<<<<< getView() >>>>>");

        // 帳號
        ArrayAdapter adapter = this.createAdapter(userGroup.getAccountDisplayNames(mainFrame.getActivity(), 3));

        Spinner spinner = (Spinner) orderLayout.findViewById(ViewIds.Spinner_Account);
        spinner.setAdapter(adapter);
        spinner.setSelection(userGroup.getCurrentAccountIndex(mainFrame.getActivity(), 3));
        spinner.setOnItemSelectedListener(new ItemSelectedListener(this));

        // 國外期貨交易所與商品
        CatalogStore catalogStore = CatalogStore.getInstance();
        // When the catalog has no display names, the form is cleared and the controller is given
        // completion code 9.
        exchanges = catalogStore.getDisplayNames();

        if (exchanges != null) {
            catalogStore.getCurrentCodes();
        } else {
            clearForm();
            mainFrame.onComplete(9, pageListener);
        }

        exchangeSpinner = (Spinner) orderLayout.findViewById(ViewIds.Spinner_Exchange);
        ArrayAdapter exchangeAdapter = createAdapter(exchanges);
        exchangeSpinner.setAdapter(exchangeAdapter);
        exchangeSpinner.setOnItemSelectedListener(productSelectListener);
        ((Button) orderLayout.findViewById(ViewIds.BTN_QUERYPRICE)).setVisibility(View.GONE);

        // Futures and options have separate price-type spinners and day-trade check boxes. The
        // futures form has its own B/S and month labels, while the options form reads its labels
        // from the strategy dialog.
        if (currentOrderType.equals(futuresTypeName)) {
            priceTypeSpinner = (Spinner) orderLayout.findViewById(ViewIds.Spinner_PriceType);
            redCheckBox = ((CheckBox) orderLayout.findViewById(ViewIds.CB_RED));
            bsTextView = (TextView) orderLayout.findViewById(ViewIds.TV_BS);
            dateTextView = (TextView) orderLayout.findViewById(ViewIds.TV_DATE);
            ((LinearLayout) orderLayout.findViewById(ViewIds.layout_show_eo_price))
                    .setVisibility(View.VISIBLE);

            orderLayout.findViewById(ViewIds.BTN_SETUP).setOnClickListener(setupClickListener);

        } else if (currentOrderType.equals(optionsTypeName)) {
            priceTypeSpinner = (Spinner) orderLayout.findViewById(ViewIds.Spinner_O_PriceType);
            redCheckBox = ((CheckBox) orderLayout.findViewById(ViewIds.OP_CB_RED));
            kindNames = TPParameters.getInstance().getEootradeShow();
            kindSpinner = (Spinner) orderLayout.findViewById(ViewIds.Spinner_Kind);
            // With no configured trade kinds, the kind row is hidden and the spinner disabled.
            // isKindEnabled then returns false, and buildOrderInfo sends an empty kind name for
            // options.
            if (kindNames != null && kindNames.length != 0) {
                kindSpinner.setEnabled(true);
                ArrayAdapter kindAdapter = createAdapter(kindNames);
                kindSpinner.setAdapter(kindAdapter);
            } else {
                orderLayout.findViewById(ViewIds.eo_option_trade_type).setVisibility(View.GONE);
                kindSpinner.setEnabled(false);
            }
            optionBsView = (TextView) orderLayout.findViewById(ViewIds.TV_O_BS);
            optionDateView = (TextView) orderLayout.findViewById(ViewIds.TV_O_DATE);
            optionPriceView = (TextView) orderLayout.findViewById(ViewIds.TV_O_PRICE);
            callPutView = (TextView) orderLayout.findViewById(ViewIds.TV_O_CALLPUT);

            orderLayout.findViewById(ViewIds.BTN_O_SETUP).setOnClickListener(optionSetupClickListener);
        }

        // Must follow the branch above, because it reads currentOrderType to pick the matching
        // price-type spinner.
        this.setupPriceTypes();

        // The minor and trigger rows start hidden. updatePriceFields shows them for stop types or
        // fractional products.
        triggerPriceEdit = (EditText) orderLayout.findViewById(ViewIds.ET_TPRICE);
        triggerPriceMinorEdit = (EditText) orderLayout.findViewById(ViewIds.ET_TPRICE_M);
        triggerPriceMinorEdit.setOnEditorActionListener(new FirstInputEditorListener(this));

        orderLayout.findViewById(ViewIds.IV_TPRICE_DEC).setOnClickListener(triggerPriceDecreaseListener);
        orderLayout.findViewById(ViewIds.IV_TPRICE_IN).setOnClickListener(triggerPriceIncreaseListener);

        priceEdit = (EditText) orderLayout.findViewById(ViewIds.ET_PRICE);
        priceMinorEdit = ((EditText) orderLayout.findViewById(ViewIds.ET_PRICE_M));
        priceMinorEdit.setOnEditorActionListener(new SecondInputEditorListener(this));
        ((LinearLayout) priceMinorEdit.getParent()).setVisibility(View.GONE);
        ((LinearLayout) triggerPriceEdit.getParent()).setVisibility(View.GONE);
        ((LinearLayout) triggerPriceMinorEdit.getParent()).setVisibility(View.GONE);

        orderLayout.findViewById(ViewIds.IV_PRICE_DEC).setOnClickListener(priceDecreaseListener);
        orderLayout.findViewById(ViewIds.IV_PRICE_IN).setOnClickListener(priceIncreaseListener);

        ((EditText) orderLayout.findViewById(ViewIds.ET_UNIT)).setText("1");

        // In touch mode, the session's stored value replaces the default quantity of "1".
        if (touchEnabled) {
            ((EditText) orderLayout.findViewById(ViewIds.ET_UNIT)).setText(touchSession.getValue(8));
        }

        orderLayout.findViewById(ViewIds.IV_DEC).setOnClickListener(unitDecreaseListener);
        orderLayout.findViewById(ViewIds.IV_IN).setOnClickListener(unitIncreaseListener);
        orderLayout.findViewById(ViewIds.But_Confirm).setOnClickListener(confirmClickListener);
        orderLayout.findViewById(ViewIds.But_Cancel).setOnClickListener(new ClearFormClickListener(this));

        // The dump only logs the handed-in entries. The branch below applies them.
        if (storedData != null) {
            DebugLog.debug("===== StoreData =====");
            for (int i = 0, length = storedData.length; i < length; i++) {
                DebugLog.debug(i + "=" + storedData[i]);
            }
            DebugLog.debug("===============");

            // The test holds only when the array has at least seven entries and entry 6, the
            // strike, is non-empty. That case fills the option labels, and every other case takes
            // the futures path in the else branch.
            if (storedData.length >= 7 && (storedData.length < 7
                    || !TextUtils.isEmpty(storedData[6]))) {

                // 選擇權帶入資料
                if (storedData.length >= 7 && !TextUtils.isEmpty(storedData[6])) {
                    // The option labels keep display text and a hint code. The date hint has its
                    // slashes removed, and the B/S and call/put hints hold one letter each, which
                    // restoreOptionSetting and buildOrderInfo read back.
                    productCode = storedData[1];

                    if (storedData[2] != null) {
                        ((TextView) orderLayout.findViewById(ViewIds.TV_O_DATE)).setText(storedData[2]);
                        storedData[2] = storedData[2].replace("/", "");
                        ((TextView) orderLayout.findViewById(ViewIds.TV_O_DATE)).setHint(storedData[2]);
                    }

                    // new BigDecimal normalises the strike for display, e.g. "0150.50" shows as
                    // "150.50", while the hint keeps the raw text. A non-numeric strike throws
                    // NumberFormatException.
                    if (storedData[6] != null) {
                        ((TextView) orderLayout.findViewById(ViewIds.TV_O_PRICE)).setText(new BigDecimal(storedData[6]).toString());
                        ((TextView) orderLayout.findViewById(ViewIds.TV_O_PRICE)).setHint(storedData[6]);
                    }

                    if (storedData[4] != null && storedData[4].equals("B")) {
                        bsFlag = "B";
                        ((TextView) orderLayout.findViewById(ViewIds.TV_O_BS)).setText("買",
                                TextView.BufferType.EDITABLE);
                        ((TextView) orderLayout.findViewById(ViewIds.TV_O_BS)).setHint("B");
                        ((TextView) orderLayout.findViewById(ViewIds.TV_O_BS)).getEditableText()
                                .setSpan(new ForegroundColorSpan(Color.RED), 0, "買".length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        orderLayout.setBackgroundColor(0xFFFEE2E3);
                    } else if (storedData[4] != null && storedData[4].equals("S")) {
                        bsFlag = "S";
                        ((TextView) orderLayout.findViewById(ViewIds.TV_O_BS)).setText("賣",
                                TextView.BufferType.EDITABLE);
                        ((TextView) orderLayout.findViewById(ViewIds.TV_O_BS)).setHint("S");
                        ((TextView) orderLayout.findViewById(ViewIds.TV_O_BS)).getEditableText()
                                .setSpan(new ForegroundColorSpan(0xFF00AA00), 0, "賣".length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // The sell background depends on whether the product id equals one fixed
                        // value.
                        if (mobileInfo.getProdId(1).equals("PLS")) {
                            orderLayout.setBackgroundColor(0xFF6AD2FF);
                        } else {
                            orderLayout.setBackgroundColor(0xFFE3FFD2);
                        }
                    } else {
                        bsFlag = "";
                        orderLayout.setBackgroundColor(Color.WHITE);
                    }

                    // Both "B" and "C" mean Call, and both "S" and "P" mean Put. Any other letter
                    // leaves the call/put label unchanged.
                    if (storedData[7] != null && (storedData[7].equals("B") || storedData[7].equals("C"))) {
                        ((TextView) orderLayout.findViewById(ViewIds.TV_O_CALLPUT)).setText("Call",
                                TextView.BufferType.EDITABLE);
                        ((TextView) orderLayout.findViewById(ViewIds.TV_O_CALLPUT)).setHint("C");
                        ((TextView) orderLayout.findViewById(ViewIds.TV_O_CALLPUT)).getEditableText()
                                .setSpan(new ForegroundColorSpan(Color.RED), 0, "Call".length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (storedData[7] != null && (storedData[7].equals("S") || storedData[7].equals("P"))) {
                        ((TextView) orderLayout.findViewById(ViewIds.TV_O_CALLPUT)).setText("Put",
                                TextView.BufferType.EDITABLE);
                        ((TextView) orderLayout.findViewById(ViewIds.TV_O_CALLPUT)).setHint("P");
                        ((TextView) orderLayout.findViewById(ViewIds.TV_O_CALLPUT)).getEditableText()
                                .setSpan(new ForegroundColorSpan(0xFF00AA00), 0, "Put".length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    ((EditText) orderLayout.findViewById(ViewIds.ET_PRICE)).setText(storedData[5]);

                    // An empty quantity keeps the default; entry 3 must not be null.
                    if (!storedData[3].equals("")) {
                        ((EditText) orderLayout.findViewById(ViewIds.ET_UNIT)).setText(storedData[3]);
                    }
                }
            } else {

                // Entry 2 decides the futures month. When it is empty, the month comes from the
                // product code if that contains a dot. A three-character value is split into a
                // letter and two digits: "H25" becomes prefixAppCode("25") +
                // monthLetterToCode("H"). A six-character value is used as it is. Any other length
                // is shown unchanged. The first two cases also build monthSuffix and set
                // productCode.
                if (storedData[2] == null || storedData[2].equals("")) {
                    if (storedData[1].contains(".")) {
                        dateTextView.setText(formatItemName(storedData[1]));
                    }
                } else if (!storedData[2].equals("") && storedData[2].length() == 3) {

                    String month = quoteHelper.prefixAppCode(storedData[2].substring(1, 3))
                            + quoteHelper.monthLetterToCode(storedData[2].substring(0, 1));
                    dateTextView.setText(month);
                    storedData[2] = "";
                    buildOptionMonthCode(month);
                    productCode = storedData[1];

                } else if (storedData[2].length() == 6) {
                    buildOptionMonthCode(storedData[2]);
                    dateTextView.setText(storedData[2]);
                    productCode = storedData[1];
                    storedData[1] = "";
                    storedData[2] = "";

                } else {
                    dateTextView.setText(storedData[2]);
                    storedData[2] = "";
                }
                if (!storedData[3].equals("")) {
                    ((EditText) orderLayout.findViewById(ViewIds.ET_UNIT)).setText(storedData[3]);
                }

                // Runs after the month text is set, because the B/S colour is also applied to the
                // month label.
                applyBsColors();

                if (storedData.length > 5 && !storedData[5].equals("")) {

                }
            }
        }

        // The layout changed after it was added to the page, so it is laid out and redrawn again.
        orderLayout.requestLayout();
        orderLayout.invalidate();

        viewReady = true;
    }

    /**
     * Applies the handed-in B/S letter to the futures labels and the page background, then blanks
     * entry 4 so it takes effect once. An empty or null entry leaves everything as it is.
     */
    private void applyBsColors() {
        if (storedData[4] != null && !storedData[4].equals("")) {
            if (storedData[4].equals("B")) {
                bsFlag = "B";
                bsTextView.setText("買進");
                bsTextView.setTextColor(Color.RED);
                dateTextView.setTextColor(Color.RED);
                orderLayout.setBackgroundColor(0xFFFEE2E3);
            } else if (storedData[4].equals("S")) {
                bsFlag = "S";
                bsTextView.setText("賣出");
                bsTextView.setTextColor(Color.GREEN);
                dateTextView.setTextColor(Color.GREEN);
                orderLayout.setBackgroundColor(0xFFE3FFD2);
            } else {
                bsFlag = "";
                bsTextView.setText("--");
                bsTextView.setTextColor(Color.BLACK);
                dateTextView.setTextColor(Color.BLACK);
                orderLayout.setBackgroundColor(Color.WHITE);
            }
            storedData[4] = "";
        }
    }

    // 分子不可大於分母
    void checkPriceLimit(String priceType, String mDecimal) {
        if (productInfo != null && productInfo.denominator != null
                && !productInfo.denominator.equals("")
                && Double.parseDouble(mDecimal) > Double.parseDouble(productInfo.denominator)) {
            mainFrame.showMessage(7, "分數商品價格必須小於" + productInfo.denominator);
            if (priceType.equals("1")) {
                if (priceMinorEdit != null) {
                    priceMinorEdit.setText("0");
                }
            } else if (priceType.equals("2") && triggerPriceMinorEdit != null) {
                triggerPriceMinorEdit.setText("0");
            }
        }
    }

    /**
     * 建立選擇權月份GCODE
     */
    private void buildOptionMonthCode(String month) {
        StringBuffer buffer = new StringBuffer();
        String monthNumber = month.substring(4, 6);
        monthSuffix = buffer.append(quoteHelper.monthNumberToCode(Integer.parseInt(monthNumber)))
                .append(month.substring(2, 4)).append(".IF").toString();
    }

    /**
     * 要求商品資料
     */
    void loadItemData(String patentCode) {
        DebugLog.debug("<<<<< getitemdata() >>>>>");

        mainFrame.sendRequest("交易所商品資料查詢中...");

        SubCatalog itemList = marketDataMap.get(patentCode);
        if (itemList != null) {
            rangeInfo = new SizedRecord();

            SubCatalogItem[] sub = itemList.getItems();

            int allowSize = 0;
            for (int i = 0; i < sub.length; i++) {
                if (sub[i].enabled) {
                    allowSize++;
                }
            }
            // 可交易數量
            rangeInfo.count = allowSize;
            rangeInfo.allocateArrays();
            String temp = "";
            int a = 0;
            for (int i = 0; i < sub.length; i++) {
                if (sub[i].enabled) {
                    rangeInfo.codes[a] = sub[i].code;
                    rangeInfo.names[a] = sub[i].key; // 顯示名稱
                    rangeInfo.values[a] = sub[i].value; // GCODE
                    rangeInfo.types[a] = "";
                    a++;

                    String idCodeHide = null;
                    if (true == mainFrame.settings.containsItem("EITEM_IDCODE_HIDE")) {
                        idCodeHide = ((String[]) mainFrame.settings.getItem("EITEM_IDCODE_HIDE"))[0];
                    }

                    // The title joins the display names with ";". Items ("Gold","GC") and
                    // ("Oil","CL") give "Gold[GC];Oil[CL]", or "Gold;Oil" when EITEM_IDCODE_HIDE's
                    // first value is "Y".
                    if (idCodeHide != null && idCodeHide.equals("Y")) {
                        if (temp.length() == 0) {
                            temp = sub[i].key;
                        } else {
                            temp = temp + ";" + sub[i].key;
                        }
                    } else if (temp.length() == 0) {
                        temp = sub[i].key + "[" + sub[i].code + "]";
                    } else {
                        temp = temp + ";" + sub[i].key + "[" + sub[i].code + "]";
                    }
                }
            }
            rangeInfo.title = temp;
            handler.sendEmptyMessage(9);
        } else if (itemList == null && rangeInfo == null) {
            mainFrame.showMessage(7, accInfo.getMessage("EO_ITEM_NO"));
            mainFrame.onComplete(9, pageListener);
        }
    }

    /**
     * The object must be a String[]; anything else throws ClassCastException. The array is kept as
     * is and consumed later by createOrderView, initial, onPacketReceived and applyProductInfo.
     */
    @Override
    public void onNotify(Object storedData) {
        this.storedData = (String[]) storedData;
    }

    @Override
    public void onMessage(String fileKey) {
        this.fileKeyTemp = fileKey;
    }

    /**
     * Puts the strategy dialog back to Buy and Call with both spinners enabled. It does nothing
     * until the dialog view exists.
     */
    final void resetOptionSetting() {
        if (optionSettingView != null) {
            ((RadioButton) optionSettingView.findViewById(ViewIds.RB_B1)).setChecked(true);
            ((RadioButton) optionSettingView.findViewById(ViewIds.RB_B1)).setTextColor(Color.RED);
            ((RadioButton) optionSettingView.findViewById(ViewIds.RB_S1)).setTextColor(Color.argb(255, 0, 200, 0));
            ((RadioButton) optionSettingView.findViewById(ViewIds.RB_C1)).setChecked(true);
            ((RadioButton) optionSettingView.findViewById(ViewIds.RB_C1)).setTextColor(Color.RED);
            ((RadioButton) optionSettingView.findViewById(ViewIds.RB_P1)).setTextColor(Color.argb(255, 0, 200, 0));
            ((Spinner) optionSettingView.findViewById(ViewIds.Spinner_M1)).setEnabled(true);
            ((Spinner) optionSettingView.findViewById(ViewIds.Spinner_P1)).setEnabled(true);
        }
    }

    /**
     * Copies the page's option labels back into the strategy dialog. The B/S and call/put hints
     * check the radio buttons, and the month text is matched to a spinner item by trimmed
     * equality. The strike hint is matched against priceStrMap's raw strings for that month with
     * slashes removed. The first strike match is queued and the method returns, and a month of
     * "--" skips the strike lookup.
     */
    final void restoreOptionSetting() {
        if (optionSettingView != null) {
            StringBuffer month = new StringBuffer();
            StringBuffer price = new StringBuffer();

            CharSequence bsHint = ((TextView) orderLayout.findViewById(ViewIds.TV_O_BS)).getHint();
            if (bsHint != null && bsHint.toString().equals("B")) {
                ((RadioButton) optionSettingView.findViewById(ViewIds.RB_B1)).setChecked(true);
            } else if (bsHint != null && bsHint.toString().equals("S")) {
                ((RadioButton) optionSettingView.findViewById(ViewIds.RB_S1)).setChecked(true);
            }

            CharSequence callPutHint = ((TextView) orderLayout.findViewById(ViewIds.TV_O_CALLPUT)).getHint();
            if (callPutHint != null && callPutHint.toString().equals("C")) {
                ((RadioButton) optionSettingView.findViewById(ViewIds.RB_C1)).setChecked(true);
            } else if (callPutHint != null && callPutHint.toString().equals("P")) {
                ((RadioButton) optionSettingView.findViewById(ViewIds.RB_P1)).setChecked(true);
            }

            CharSequence dateText = ((TextView) orderLayout.findViewById(ViewIds.TV_O_DATE)).getText();
            if (dateText != null) {
                month.append(dateText.toString());
                ArrayAdapter adapter = (ArrayAdapter) ((Spinner) optionSettingView.findViewById(ViewIds.Spinner_M1)).getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.getItem(i).equals(month.toString().trim())) {
                        monthQueue.offer(i);
                        break;
                    }
                }
                if (!monthQueue.isEmpty()) {
                    ((Spinner) optionSettingView.findViewById(ViewIds.Spinner_M1)).setSelection(monthQueue.poll());
                }
            }

            CharSequence priceHint = ((TextView) orderLayout.findViewById(ViewIds.TV_O_PRICE)).getHint();
            if (priceHint != null) {
                price.append(priceHint.toString());
                if (!month.toString().equals("--")) {
                    String[] prices = priceStrMap.get(month.toString().replace("/", ""));
                    if (prices != null) {
                        for (int i = 0; i < prices.length; i++) {
                            if (prices[i].equals(price.toString().trim())) {
                                priceQueue.offer(i);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 套用選擇權設定，回傳選擇權代碼
     */
    final String applyOptionSetting() {
        String code;
        if (optionSettingView != null) {
            StringBuffer buffer = new StringBuffer();
            if (((RadioButton) optionSettingView.findViewById(ViewIds.RB_B1)).isChecked()) {
                bsFlag = "B";
                ((TextView) orderLayout.findViewById(ViewIds.TV_O_BS)).setText("買", TextView.BufferType.EDITABLE);
                ((TextView) orderLayout.findViewById(ViewIds.TV_O_BS)).setHint("B");
                ((TextView) orderLayout.findViewById(ViewIds.TV_O_BS)).getEditableText()
                        .setSpan(new ForegroundColorSpan(Color.RED), 0, "買".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                orderLayout.setBackgroundColor(0xFFFEE2E3);
            } else if (((RadioButton) optionSettingView.findViewById(ViewIds.RB_S1)).isChecked()) {
                bsFlag = "S";
                ((TextView) orderLayout.findViewById(ViewIds.TV_O_BS)).setText("賣", TextView.BufferType.EDITABLE);
                ((TextView) orderLayout.findViewById(ViewIds.TV_O_BS)).setHint("S");
                ((TextView) orderLayout.findViewById(ViewIds.TV_O_BS)).getEditableText()
                        .setSpan(new ForegroundColorSpan(0xFF00AA00), 0, "賣".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (mobileInfo.getProdId(1).equals("PLS")) {
                    orderLayout.setBackgroundColor(0xFF6AD2FF);
                } else {
                    orderLayout.setBackgroundColor(0xFFE3FFD2);
                }
            } else {
                // When neither B nor S is checked, bsFlag is cleared and a neutral background is
                // used.
                bsFlag = "";
                orderLayout.setBackgroundColor(0xFFF2F1D7);
            }

            if (((RadioButton) optionSettingView.findViewById(ViewIds.RB_C1)).isChecked()) {
                ((TextView) orderLayout.findViewById(ViewIds.TV_O_CALLPUT)).setText("Call", TextView.BufferType.EDITABLE);
                ((TextView) orderLayout.findViewById(ViewIds.TV_O_CALLPUT)).setHint("C");
                ((TextView) orderLayout.findViewById(ViewIds.TV_O_CALLPUT)).getEditableText()
                        .setSpan(new ForegroundColorSpan(Color.RED), 0, "Call".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (((RadioButton) optionSettingView.findViewById(ViewIds.RB_P1)).isChecked()) {
                ((TextView) orderLayout.findViewById(ViewIds.TV_O_CALLPUT)).setText("Put", TextView.BufferType.EDITABLE);
                ((TextView) orderLayout.findViewById(ViewIds.TV_O_CALLPUT)).setHint("P");
                ((TextView) orderLayout.findViewById(ViewIds.TV_O_CALLPUT)).getEditableText()
                        .setSpan(new ForegroundColorSpan(0xFF00AA00), 0, "Put".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            Spinner spinner = (Spinner) optionSettingView.findViewById(ViewIds.Spinner_M1);
            int selectedItemPosition = spinner.getSelectedItemPosition();
            if (accInfo.isWeekOptionEnabled() && optionMonths != null) {
                boolean hasWeekly = false;
                for (int i = 0; i < optionMonths.length; i++) {
                    if (optionMonths[i].contains("W")) {
                        hasWeekly = true;
                    }
                }
                if (hasWeekly && selectedItemPosition > 0) {
                    int previousPosition = selectedItemPosition - 1;
                }
            }

            // The strike maps are keyed by the month without "/", so the slash is removed before
            // the lookups below.
            String month = spinner.getSelectedItem().toString();
            if (month != null) {
                ((TextView) orderLayout.findViewById(ViewIds.TV_O_DATE)).setText(month);
                month = month.replace("/", "");
                ((TextView) orderLayout.findViewById(ViewIds.TV_O_DATE)).setHint(month);
            }

            int pricePosition = ((Spinner) optionSettingView.findViewById(ViewIds.Spinner_P1)).getSelectedItemPosition();
            // With no strike selected (-1), the strike labels stay as they were and the code gets
            // an empty strike part.
            if (pricePosition != -1) {
                ((TextView) orderLayout.findViewById(ViewIds.TV_O_PRICE))
                        .setText(priceMap.get(month)[pricePosition].toString());
                ((TextView) orderLayout.findViewById(ViewIds.TV_O_PRICE))
                        .setHint(priceStrMap.get(month)[pricePosition]);
            }

            // The contract spinner must be built from rangeInfo, because its position indexes
            // rangeInfo.values.
            String gcode = rangeInfo.values[contractSpinner.getSelectedItemPosition()];
            boolean isCall = ((RadioButton) optionSettingView.findViewById(ViewIds.RB_C1)).isChecked();
            code = buffer.append(quoteHelper.toOptionSymbol(gcode, month))
                    .append(pricePosition != -1 ? priceStrMap.get(month)[pricePosition] : "")
                    .append(quoteHelper.monthCodeToLetter(month.substring(4, 6), isCall))
                    .append(month.substring(3, 4)).append(".IO").toString();
        } else {
            code = null;
        }
        return code;
    }

    /**
     * 以下為顯示確認下單明細對話窗
     */
    final void confirmOrderDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(mainFrame.getActivity()).setTitle("請確認下單資料!!");
        builder.setView(confirmView);
        builder.setCancelable(false);
        builder.setPositiveButton(accInfo.getMessage("OK"), new TradeDialogOkListener(this));
        builder.setNegativeButton(accInfo.getMessage("CANCEL"), new ResetFlagsClickListener(this));
        builder.setOnKeyListener(new ResetFlagsKeyListener(this));
        builder.show();
    }

    /**
     * 顯示交易密碼(一般下單)
     */
    final void showTradePasswordDialog() {
        View passwordPanel = LayoutInflater.from(mainFrame.getActivity()).inflate(LayoutIds.order_tppwd, null);

        UserInfo userInfo = selectedUserInfo();
        String key = quoteHelper.buildCacheKey("TWPD", userInfo.getID());

        if (TPParameters.getInstance().getTpwd() == 1) {
            if (TPParameters.getInstance().getKptpwd() == 0) {
                // 不存密碼不顯示此勾選項目
                CheckBox savePassword = (CheckBox) passwordPanel.findViewById(ViewIds.CB_TPWD);
                ((ViewGroup) savePassword.getParent()).removeView(savePassword);
            } else if (TPParameters.getInstance().getKptpwd() == 1) {
                byte[] passwordData = FileStorage.readFile(mainFrame.getActivity(), key);

                // 以前有儲存，而且有開放儲存
                if (passwordData != null) {
                    ((EditText) passwordPanel.findViewById(ViewIds.ET_TPWD))
                            .setText(quoteHelper.bytesToString(passwordData));
                    ((CheckBox) passwordPanel.findViewById(ViewIds.CB_TPWD))
                            .setChecked(true);
                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mainFrame.getActivity()).setTitle("輸入交易密碼");

        builder.setView(passwordPanel);
        builder.setPositiveButton(accInfo.getMessage("OK"), new TradePasswordDialogListener(this, passwordPanel, key));
        builder.setNegativeButton(accInfo.getMessage("CANCEL"), new DismissDialogClickListener(this));
        builder.setOnKeyListener(new CancelDialogKeyListener(this));
        builder.show();
    }

    /**
     * 顯示CA憑證密碼(一般下單)
     */
    final void showHedgePasswordDialog() {
        View passwordPanel = LayoutInflater.from(mainFrame.getActivity()).inflate(LayoutIds.order_tppwd, null);
        UserInfo userInfo = selectedUserInfo();

        if (accInfo.isLongTouchShowPw) {
            View viewShowPass = createEyeView();
            passwordEdit = (EditText) viewShowPass.findViewById(ViewIds.et_show_password);
            passwordEdit.setMinEms(6);
            passwordPanel.findViewById(ViewIds.ET_TPWD).setVisibility(View.GONE);
            ((LinearLayout) passwordPanel.findViewById(ViewIds.layout_et_tpwd_eye)).addView(viewShowPass);
            passwordPanel.findViewById(ViewIds.layout_et_tpwd_eye).setVisibility(View.VISIBLE);
        } else {
            passwordEdit = ((EditText) passwordPanel.findViewById(ViewIds.ET_TPWD));
        }

        if (mobileInfo.getProdId(1).equals("ESUN")) {
            passwordEdit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(10)
            });
        }

        // When getCapwd is non-zero, the field is relabelled and filled from the saved certificate
        // password, if one exists, with the save box ticked.
        if (TPParameters.getInstance().getCapwd() != 0) {
            ((TextView) passwordPanel.findViewById(ViewIds.TV_TPWD)).setText("憑證密碼:");
            passwordEdit.setHint("憑證密碼");

            if (!userInfo.getCAMP().equals("")) {
                passwordEdit.setText(userInfo.getCAMP());
                ((CheckBox) passwordPanel.findViewById(ViewIds.CB_TPWD)).setChecked(true);
            }
        }

        CheckBox savePassword = ((CheckBox) passwordPanel.findViewById(ViewIds.CB_TPWD));

        AlertDialog.Builder builder = new AlertDialog.Builder(mainFrame.getActivity()).setTitle("輸入憑證密碼");
        builder.setView(passwordPanel);
        builder.setPositiveButton(accInfo.getMessage("OK"), new CapPasswordDialogListener(this, savePassword));
        builder.setNegativeButton(accInfo.getMessage("CANCEL"), new DismissDialogClickListener(this));
        builder.setOnKeyListener(new DismissDialogKeyListener(this));
        builder.show();
    }

    /**
     * 送出委託
     */
    final void sendOrder() {
        UserInfo userInfo = selectedUserInfo();
        // An empty account password stops submission and resets the flags. When the volume is
        // already cleared by a send, the flags stay set and only a progress message is shown.
        if (userInfo.getMP().equals("")) {
            mainFrame.sendRequestWithCode(accInfo.getMessage("O_USERPWD_W"), 1);
            resetSubmitFlags();
        } else if (pendingConfirm && !orderInfo.getVolume().equals("")) {
            mainFrame.requestDataByIndex(this, TradeRequestBuilder.buildEtfOrder(userInfo,
                    orderInfo,
                    mobileInfo.getSnWithPrefix(1),
                    DeviceInfo.uniqueId,
                    mobileInfo.getServerTime(),
                    mobileInfo.getGroupKey(2)),
                    100000);

            // Clearing the volume marks this request as sent, so a repeated call with the same
            // object falls to the else branch.
            orderInfo.setVolume("");

            mainFrame.sendRequest(accInfo.getMessage("ORDER_PROCESSING"));
        } else {
            mainFrame.sendRequest(accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
        }
    }

    /**
     * Tells the push server to clear all subscriptions and makes onData ignore pushes again. It
     * runs when forced, when touch mode is off, or when the touch session does not keep quotes.
     */
    void clearOrderState(boolean force) {
        if (force || !touchEnabled ||
                (touchEnabled && !touchSession.isKeepQuote())) {
            mainFrame.sendToServer("ClearAll", null, true, NetworkHandle.Server.OSFPUSH);

            firstTime = true;
        }
    }

    final void resetSubmitFlags() {
        submitting = false;
        pendingConfirm = false;
    }

    /**
     * 期貨發送時要清空的資料
     */
    final void clearForm() {
        clearOrderState(true);
        clearPrices();
        clearedFlag = true;

        if (bsTextView != null) {
            bsTextView.setText("");
        }
        if (dateTextView != null) {
            dateTextView.setText("");
        }
        if (priceEdit != null) {
            priceEdit.setText("");
        }
        if (priceMinorEdit != null) {
            priceMinorEdit.setText("");
        }
        if (triggerPriceEdit != null) {
            triggerPriceEdit.setText("");
        }
        if (triggerPriceMinorEdit != null) {
            triggerPriceMinorEdit.setText("");
        }

        ((Spinner) orderLayout.findViewById(ViewIds.Spinner_PriceType)).setSelection(0);
        ((Spinner) orderLayout.findViewById(ViewIds.Spinner_Kind)).setSelection(0);
        ((EditText) orderLayout.findViewById(ViewIds.ET_UNIT)).setText("1");

        if (redCheckBox != null) {
            redCheckBox.setChecked(false);
        }

        productInfo = null;
    }

    /**
     * Checks the form in a fixed order: price, B/S, trigger price for stop types, quantity and its
     * limit, month, certificate login, and for one product id the stop-price rules. The first
     * failure shows its message. Quantity and limit must be integers, because parseInt throws
     * otherwise.
     */
    final boolean validateOrder() {
        boolean checkValidate = true;
        String stockPrice = ((EditText) orderLayout.findViewById(ViewIds.ET_PRICE)).getText()
                .toString().trim();
        String mDecimal = ((EditText) orderLayout.findViewById(ViewIds.ET_PRICE_M)).getText()
                .toString().trim();

        // The price must be non-empty. "0" is allowed only in fraction mode, fraction mode also
        // needs a numerator, and "0" with "0" is refused. So "0" plus 16/32 passes, while "0" plus
        // 0/32 fails.
        if (!stockPrice.equals("") && (!stockPrice.equals("0") || minorPriceMode)
                && (!minorPriceMode || !stockPrice.equals("") && !mDecimal.equals(""))
                && (!stockPrice.equals("0") || !mDecimal.equals("0"))) {
            String bsText;
            if (currentOrderType.equals(futuresTypeName)) {
                bsText = ((TextView) orderLayout.findViewById(ViewIds.TV_BS)).getText().toString().trim();
            } else if (currentOrderType.equals(optionsTypeName)) {
                bsText = ((TextView) orderLayout.findViewById(ViewIds.TV_O_BS)).getText().toString().trim();
            } else {
                bsText = "";
            }

            if (!bsText.equals("") && !bsText.equals("--")) {
                String selectedPriceType = priceTypes[priceTypeSpinner.getSelectedItemPosition()];

                if (selectedPriceType.equals("停損限價") || selectedPriceType.equals("停損市價")) {
                    String triggerPrice = ((EditText) orderLayout.findViewById(ViewIds.ET_TPRICE))
                            .getText().toString().trim();
                    if (triggerPrice.equals("") || triggerPrice.equals("0")) {
                        mainFrame.showMessage(7, accInfo.getMessage("O_P_EMPTY"));
                        return false;
                    }
                }

                String qty = ((EditText) orderLayout.findViewById(ViewIds.ET_UNIT)).getText().toString().trim();
                String maxQty = accInfo.getMessage("EO_ORDER_LIMIT");
                if (!qty.equals("") && !qty.equals("0")) {
                    if (Integer.parseInt(qty) > Integer.parseInt(maxQty)) {
                        // replaceFirst with "[0]" swaps the first "0" character of the message for
                        // the limit: "max 0 lots" with limit 50 becomes "max 50 lots".
                        String msg = accInfo.getMessage("EO_ORDER_OUT_OF_RANGE").replaceFirst("[0]", String.valueOf(maxQty));
                        mainFrame.showMessage(7, msg);
                        checkValidate = false;
                    } else {
                        String dateText = "";
                        if (currentOrderType.equals(futuresTypeName)) {
                            dateText = ((TextView) orderLayout.findViewById(ViewIds.TV_DATE)).getText().toString().trim();
                        } else if (currentOrderType.equals(optionsTypeName)) {
                            dateText = ((TextView) orderLayout.findViewById(ViewIds.TV_O_DATE)).getText().toString().trim();
                        }

                        if (!dateText.equals("") && !dateText.equals("--")) {
                            UserInfo userInfo = selectedUserInfo();
                            // Accounts that need a certificate must pass the CA login check first;
                            // a failure leaves checkValidate false and skips the stop rules.
                            if (userInfo.getECCurrentUDI().isNeedCA()) {
                                checkValidate = OrderHelper.checkCaLogin(getActivity(), userInfo, mainFrame.loginHelperCallback);
                            }

                            if (checkValidate && accInfo.getTPProdID().toUpperCase().equals("MLS")
                                    && (selectedPriceType.equals("停損限價") || selectedPriceType.equals("停損市價"))) {
                                // For a buy stop, the trigger must be at least the reference (last
                                // price, or the change field when the last price is empty or "0"),
                                // and a stop-limit price must exceed the trigger. With last 100,
                                // trigger 101 and limit 102 pass, limit 100.5 fails, and trigger
                                // 99 fails.
                                if (bsFlag.equals("B")) {
                                    String triggerPrice = getDisplayTriggerPrice();
                                    String lastPrice = stockItems[0].lastPrice;
                                    String referencePrice = stockItems[0].lastPrice == null || stockItems[0].lastPrice.equals("")
                                            || stockItems[0].lastPrice.equals("0") ? stockItems[0].change : lastPrice;
                                    if (Double.parseDouble(triggerPrice) >= Double.parseDouble(referencePrice)) {
                                        if (selectedPriceType.equals("停損限價")
                                                && Double.parseDouble(getDisplayPrice()) <= Double.parseDouble(getDisplayTriggerPrice())) {
                                            mainFrame.showMessage(7, accInfo.getMessage("MLS_EO_ALERT_MSG2"));
                                            checkValidate = false;
                                        }
                                    } else {
                                        mainFrame.showMessage(7, accInfo.getMessage("MLS_EO_ALERT_MSG1"));
                                        checkValidate = false;
                                    }
                                } else if (bsFlag.equals("S")) {
                                    String triggerPrice = getDisplayTriggerPrice();
                                    String lastPrice = stockItems[0].lastPrice;
                                    String referencePrice = stockItems[0].lastPrice == null || stockItems[0].lastPrice.equals("")
                                            || stockItems[0].lastPrice.equals("0") ? stockItems[0].change : lastPrice;
                                    if (Double.parseDouble(triggerPrice) <= Double.parseDouble(referencePrice)) {
                                        if (selectedPriceType.equals("停損限價")
                                                && Double.parseDouble(getDisplayPrice()) >= Double.parseDouble(getDisplayTriggerPrice())) {
                                            mainFrame.showMessage(7, accInfo.getMessage("MLS_EO_ALERT_MSG4"));
                                            checkValidate = false;
                                        }
                                    } else {
                                        mainFrame.showMessage(7, accInfo.getMessage("MLS_EO_ALERT_MSG3"));
                                        checkValidate = false;
                                    }
                                }
                            }
                        } else {
                            mainFrame.showMessage(7, accInfo.getMessage("GO_DATESET_ERROR"));
                            checkValidate = false;
                        }
                    }
                } else {
                    mainFrame.showMessage(7, accInfo.getMessage("O_Q_EMPTY"));
                    checkValidate = false;
                }
            } else {
                mainFrame.showMessage(7, "請選擇買賣別!!");
                checkValidate = false;
            }
        } else {
            mainFrame.showMessage(7, accInfo.getMessage("O_P_EMPTY"));
            checkValidate = false;
        }
        return checkValidate;
    }

    /**
     * Returns the typed price, or in fraction mode the whole part plus numerator/denominator
     * through calculateSum: "101" with 16 over "32" adds "0.5". This and the trigger version below
     * need productInfo set and both fields numeric.
     */
    private String getDisplayPrice() {
        String stockPrice = ((EditText) orderLayout.findViewById(ViewIds.ET_PRICE)).getText()
                .toString().trim();
        if (minorPriceMode) {
            String denoValue = productInfo.denominator;
            String moleValue = ((EditText) orderLayout.findViewById(ViewIds.ET_PRICE_M)).getText()
                    .toString().trim();
            stockPrice = quoteHelper.calculateSum("+", stockPrice,
                    String.valueOf(Double.parseDouble(moleValue) / Double.parseDouble(denoValue)));
        }
        return stockPrice;
    }

    private String getDisplayTriggerPrice() {
        String stockPrice = ((EditText) orderLayout.findViewById(ViewIds.ET_TPRICE)).getText()
                .toString().trim();
        if (minorPriceMode) {
            String denoValue = productInfo.denominator;
            String moleValue = ((EditText) orderLayout.findViewById(ViewIds.ET_TPRICE_M)).getText()
                    .toString().trim();
            stockPrice = quoteHelper.calculateSum("+", stockPrice,
                    String.valueOf(Double.parseDouble(moleValue) / Double.parseDouble(denoValue)));
        }
        return stockPrice;
    }

    /**
     * Builds a new request from the form; the orderInfo field that sendOrder reads is not touched
     * here. Product, month, B/S, kind, day-trade, price and quantity fields are filled first, and
     * the certificate signature is added when the account needs one. On a signing failure,
     * submitting is cleared and the partly filled request is still returned.
     */
    final OrderRequest buildOrderInfo() {
        OrderRequest orderInfo = new OrderRequest();
        orderInfo.setAccount(((Spinner) orderLayout.findViewById(ViewIds.Spinner_Account)).getSelectedItem()
                .toString());
        orderInfo.setOptionCode(optionCode);
        orderInfo.setProductCode(productCode);
        int pos = contractSpinner.getSelectedItemPosition();

        if (contractCodes != null) {
            orderInfo.setProductName(contractCodes[pos]);
        }

        if (currentOrderType.equals(futuresTypeName)) {
            orderInfo.setMonth(dateTextView.getText().toString());
            orderInfo.setBsText(bsTextView.getText().toString());
            orderInfo.setBsFlag(bsFlag);
            // For futures, the kind "當沖" maps to an empty code, and any other kind is looked up in
            // the futures trade table. Any lookup failure falls back to the spinner position as
            // text.
            if (isKindEnabled()) {
                orderInfo.setKindName(kindSpinner.getSelectedItem().toString());

                if (currentOrderType.equals(futuresTypeName)) {
                    if (orderInfo.getKindName().equals("當沖")) {
                        orderInfo.setKindCode("");
                    } else {
                        try {
                            orderInfo.setKindCode((String) TPParameters.getInstance().getEotrade()
                                    .get(kindSpinner.getSelectedItem().toString()));
                        } catch (Exception ex) {
                            orderInfo.setKindCode(String.valueOf(kindSpinner.getSelectedItemPosition()));
                            ex.printStackTrace();
                        }
                    }
                }
            }

        } else if (currentOrderType.equals(optionsTypeName)) {
            orderInfo.setMonth(optionDateView.getText().toString().replace("/", ""));
            orderInfo.setBsText(optionBsView.getText().toString());
            orderInfo.setBsFlag(bsFlag);
            // Options look the kind up in the options trade table, with the same fallback. When
            // the kind row is unavailable, an empty kind name is sent.
            if (isKindEnabled()) {
                try {
                    orderInfo.setKindCode((String) TPParameters.getInstance().getEootrade()
                            .get(kindSpinner.getSelectedItem().toString()));
                } catch (Exception ex) {
                    orderInfo.setKindCode(String.valueOf(kindSpinner.getSelectedItemPosition()));
                    ex.printStackTrace();
                }
                orderInfo.setKindName(kindSpinner.getSelectedItem().toString());
            } else {
                orderInfo.setKindName("");
            }

            orderInfo.setStrikePrice(optionPriceView.getText().toString());
            // The call/put code is the hint letter set by the prefill or the strategy dialog, and
            // the text is the shown label.
            orderInfo.setCallPutCode(callPutView.getHint().toString());
            orderInfo.setCallPutText(callPutView.getText().toString());
        }

        // The day-trade flag is "Y" when the check box is ticked or the kind is "當沖", and empty
        // otherwise.
        if (firstLoad) {
            if (!redCheckBox.isChecked() && (!isKindEnabled() || !kindSpinner.getSelectedItem().toString().equals("當沖"))) {
                orderInfo.setDayTrade("");
            } else {
                orderInfo.setDayTrade("Y");
            }
        }

        int pos2 = priceTypeSpinner.getSelectedItemPosition();
        String selectedPriceType = priceTypes[pos2];

        String orderPrice = "";
        String orderPriceFlag = "";
        String price1Mole = "";
        String price1Deno = productInfo.denominator;
        String price2Deno = productInfo.denominator;
        String triggerPrice = "";
        String price2Mole = "";
        // Price fields by type: limit sends the typed price, market sends flag "M", stop-market
        // adds a trigger, and stop-limit sends both. In fraction mode, the numerators come from
        // the minor fields, and both denominators always come from productInfo.
        if (selectedPriceType.equals("限價")) {
            orderPrice = priceEdit.getText().toString().trim();
            orderPriceFlag = priceEdit.getText().toString().trim();
            if (minorPriceMode) {
                price1Mole = priceMinorEdit.getText().toString().trim();
            }
        } else if (selectedPriceType.equals("市價")) {
            orderPrice = "市價";
            orderPriceFlag = "M";
        } else if (selectedPriceType.equals("停損市價")) {
            orderPrice = "市價";
            orderPriceFlag = "M";
            if (minorPriceMode) {
                triggerPrice = ((EditText) orderLayout.findViewById(ViewIds.ET_TPRICE)).getText().toString().trim();
                price2Deno = productInfo.denominator;
                price2Mole = ((EditText) orderLayout.findViewById(ViewIds.ET_TPRICE_M)).getText().toString().trim();
            } else {
                triggerPrice = ((EditText) orderLayout.findViewById(ViewIds.ET_TPRICE)).getText().toString().trim();
            }
        } else if (selectedPriceType.equals("停損限價")) {
            orderPrice = priceEdit.getText().toString().trim();
            orderPriceFlag = priceEdit.getText().toString().trim();
            if (minorPriceMode) {
                price1Deno = productInfo.denominator;
                price1Mole = priceMinorEdit.getText().toString().trim();
                triggerPrice = ((EditText) orderLayout.findViewById(ViewIds.ET_TPRICE)).getText().toString().trim();
                price2Mole = ((EditText) orderLayout.findViewById(ViewIds.ET_TPRICE_M)).getText().toString().trim();
            } else {
                price1Deno = productInfo.denominator;
                triggerPrice = ((EditText) orderLayout.findViewById(ViewIds.ET_TPRICE)).getText().toString().trim();
            }
        }

        orderInfo.setPriceText(orderPrice);
        orderInfo.setPriceFlag(orderPriceFlag);
        orderInfo.setPrice1Denominator(price1Deno);
        orderInfo.setPrice1Numerator(price1Mole);
        orderInfo.setTriggerPrice(triggerPrice);
        orderInfo.setPrice2Denominator(price2Deno);
        orderInfo.setPrice2Numerator(price2Mole);

        orderInfo.setQuantity(((EditText) orderLayout.findViewById(ViewIds.ET_UNIT)).getText().toString()
                .trim());
        // Quantity and volume carry the same text. sendOrder clears the volume to mark the request
        // as sent.
        orderInfo.setVolume(((EditText) orderLayout.findViewById(ViewIds.ET_UNIT)).getText().toString()
                .trim());

        // 下單簽章
        UserInfo userInfo = selectedUserInfo();

        if (userInfo.getECCurrentUDI().isNeedCA()) {
            // With a raw sign sequence configured, the value to sign is formatted from a table
            // built for that sequence. Otherwise OrderExtraRequest builds the values from an
            // OrderDetail.
            if (TPParameters.getInstance().getRawgo() != null) {
                Hashtable signSequence = TPParameters.getInstance().getRawgo();

                Hashtable signHashTable = ParamBuilder.buildSignTable(
                        mainFrame.getActivity(), signSequence,
                        orderInfo, userInfo,
                        mobileInfo.getProdId(1),
                        mobileInfo.getProdId(2),
                        mainFrame.getSystemVersion(),
                        DeviceInfo.model,
                        DeviceInfo.uniqueId,
                        mobileInfo.getPhoneNumber());

                String value = "";

                // 簽章值
                try {
                    // If building the sign value fails, the alert is shown and submitting is
                    // cleared, so the order stops.
                    value = TPParameters.getInstance().formatRawgo(signHashTable);
                } catch (Exception ex) {
                    mainFrame.showMessage(7, ex.getMessage());
                    ex.printStackTrace();
                    submitting = false;
                }

                Base64Codec b64e = new Base64Codec();
                orderInfo.setCertSerial(AccountPrefs.getSerialNumber(mainFrame.getActivity(),
                        mobileInfo.getProdId(1),
                        userInfo.getID()));

                orderInfo.setCertInfo(AccountPrefs.getCaData(mainFrame.getActivity(),
                        mobileInfo.getProdId(1),
                        userInfo.getID()));

                orderInfo.setCertExtra(AccountPrefs.getCertFlag(
                        mainFrame.getActivity(), mobileInfo.getProdId(1),
                        userGroup.getCurrentUserInfo().getID()));

                // 0:none 1:binary64
                if (TPParameters.getInstance().getSign() == 0) {
                    orderInfo.setSignData(value);
                } else if (TPParameters.getInstance().getSign() == 1) {
                    orderInfo.setSignData(b64e.encode(quoteHelper.encodeString(value)));
                }
                AccountPrefs.prepareCertificate(mainFrame.getActivity(),
                        mobileInfo.getProdId(1), selectedUserInfo().getID());

                try {
                    orderInfo.setSignature(AccountPrefs.signData(
                            mainFrame.getActivity(),
                            mobileInfo.getProdId(1),
                            selectedUserInfo().getID(), value,
                            TPParameters.getInstance().getP7() == 1));

                    DebugLog.saveLog(mainFrame.getActivity(), "E1=pid==" + mobileInfo.getProdId(1)
                            + "\nuid==" + userInfo.getID()
                            + "\nsign==" + orderInfo.getSignature(), null);
                } catch (Exception ex) {
                    DebugLog.saveLog(mainFrame.getActivity(), "E1=pid==" + mobileInfo.getProdId(1)
                            + "\nuid==" + userInfo.getID(), ex);

                    mainFrame.showMessage(7, accInfo.getMessage("SNP_CASIGN_MSG"));
                    submitting = false;
                }
            } else {
                // The detail is handed to OrderExtraRequest through its static field just before
                // build reads it.
                OrderDetail orderObject = new OrderDetail();
                orderObject.setCertSerial(AccountPrefs.getSerialNumber(getActivity(), mobileInfo.getProdId(1), userInfo.getID()));
                orderObject.setCertIssuer(AccountPrefs.getCaName(getActivity(), mobileInfo.getProdId(1), userInfo.getID()));
                orderObject.setCertSubject(AccountPrefs.getSubjectDn(getActivity(), mobileInfo.getProdId(1), userInfo.getID()));
                orderObject.setUserId(userInfo.getID());
                orderObject.setAccountId(userInfo.getECCurrentUDI().getAC());
                orderObject.setStockId(orderInfo.getStockId());
                orderObject.setMonthCode(orderInfo.getMonthCode());
                orderObject.setSignData(orderInfo.getSignData());
                orderObject.setStrikePrice(orderInfo.getStrikePrice());
                orderObject.setPhoneNumber(mobileInfo.getPhoneNumber());
                // For one product id, the price fields are copied, and a weekly month code is
                // split on "W". Month "X1W2" with stock "ABT" becomes month "X1" and stock "AB2",
                // because every "T" is removed before the week digits are appended.
                if (accInfo.getTPProdID().toUpperCase().equals("MLS")) {
                    orderObject.setPriceType(priceTypes[priceTypeSpinner.getSelectedItemPosition()]);
                    orderObject.setPriceText(orderInfo.getPriceText());
                    orderObject.setPassword(userInfo.getMP());
                    orderObject.setPriceFlag(orderInfo.getPriceFlag());
                    orderObject.setPrice1Denominator(orderInfo.getPrice1Denominator());
                    orderObject.setPrice1Numerator(orderInfo.getPrice1Numerator());
                    orderObject.setTriggerPrice(orderInfo.getTriggerPrice());
                    orderObject.setPrice2Denominator(orderInfo.getPrice2Denominator());
                    orderObject.setPrice2Numerator(orderInfo.getPrice2Numerator());
                    orderObject.setMarketCode("2");
                    String[] codes = orderInfo.getMonthCode().split("W");
                    orderObject.setMonthCode(codes[0]);
                    if (codes.length > 1) {
                        orderObject.setStockId(orderInfo.getStockId().replace("T", "") + codes[1]);
                    }
                }

                boolean isOption = currentOrderType == optionsTypeName;
                if (isOption) {
                    orderObject.setCallPut1(orderInfo.getCallPutCode());
                    orderObject.dayTrade = orderInfo.getDayTrade();
                }

                OrderExtraRequest.detail = orderObject;

                // The function code is "11a" for the option path and "11" otherwise. values[1]
                // becomes the sign data and values[0] is signed.
                String funcCode = isOption ? "11a" : "11";

                String[] values = OrderExtraRequest.build(getActivity(), mobileInfo.getProdId(1), funcCode,
                        mobileInfo.getPhoneNumber());

                Base64Codec b64e = new Base64Codec();
                orderInfo.setCertSerial(AccountPrefs.getSerialNumber(mainFrame.getActivity(),
                        mobileInfo.getProdId(1),
                        userInfo.getID()));

                orderInfo.setCertInfo(AccountPrefs.getCaData(mainFrame.getActivity(),
                        mobileInfo.getProdId(1),
                        userInfo.getID()));

                orderInfo.setCertExtra(AccountPrefs.getCertFlag(
                        mainFrame.getActivity(), mobileInfo.getProdId(1),
                        userGroup.getCurrentUserInfo().getID()));

                // 0:none 1:binary64
                if (TPParameters.getInstance().getSign() == 0) {
                    orderInfo.setSignData(values[1]);
                } else if (TPParameters.getInstance().getSign() == 1) {
                    orderInfo.setSignData(b64e.encode(quoteHelper.encodeString(values[1])));
                }

                try {
                    orderInfo.setSignature(AccountPrefs.signData(
                            mainFrame.getActivity(),
                            mobileInfo.getProdId(1),
                            selectedUserInfo().getID(),
                            values[0],
                            TPParameters.getInstance().getP7() == 1));

                    DebugLog.saveLog(mainFrame.getActivity(), "F3=pid==" + mobileInfo.getProdId(1)
                            + "\nuid==" + selectedUserInfo().getID()
                            + "\nsign==" + orderInfo.getSignature(), null);
                } catch (Exception ex) {
                    DebugLog.saveLog(mainFrame.getActivity(), "F3=pid==" + mobileInfo.getProdId(1)
                            + "\nuid==" + selectedUserInfo().getID(), ex);

                    mainFrame.showMessage(7, accInfo.getMessage("SNP_CASIGN_MSG"));
                    submitting = false;
                }
            }
        }

        return orderInfo;
    }

    /**
     * Finds the rangeInfo index of a contract code; the last match wins, and 0 is returned when
     * nothing matches. An unmatched code is shortened first: "ABFF.IF" loses five characters and
     * becomes "AB", while "XYZ123456" loses six and becomes "XYZ". Codes of six characters or
     * fewer are kept.
     */
    int findItemIndex(String code) {
        String name = "";
        for (int i = 0; i < rangeInfo.codes.length; i++) {
            if (rangeInfo.codes[i].equals(code)) {
                name = rangeInfo.names[i];
            }
        }

        if (name.equals("")) {
            if (code.contains("FF.IF")) {
                code = code.substring(0, code.length() - 5);
            } else if (code.length() > 6) {
                code = code.substring(0, code.length() - 6);
            }

            for (int i = 0; i < rangeInfo.codes.length; i++) {
                if (rangeInfo.codes[i].equals(code)) {
                    String matchedName = rangeInfo.names[i];
                }
            }
        }

        int index = 0;
        for (int i = 0; i < rangeInfo.codes.length; i++) {
            if (rangeInfo.codes[i].equals(code)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Fills the price-type spinner. A product with its own order types maps LMT, MKT, STL and STP
     * to labels and keeps unknown codes, so "LMT,MKT,XYZ" gives 限價, 市價, XYZ. Without them, the
     * futures or options defaults are used. The spinner is re-enabled only in the first case,
     * which undoes the disable in refresh.
     */
    final void setupPriceTypes() {
        if (productInfo != null && productInfo.orderTypes != null) {
            String[] types = productInfo.orderTypes.split(",");
            for (int i = 0; i < types.length; i++) {
                if (types[i].equals("LMT")) {
                    types[i] = "限價";
                } else if (types[i].equals("MKT")) {
                    types[i] = "市價";
                } else if (types[i].equals("STL")) {
                    types[i] = "停損限價";
                } else if (types[i].equals("STP")) {
                    types[i] = "停損市價";
                }
            }
            priceTypes = types;
        } else if (currentOrderType.equals(futuresTypeName)) {
            priceTypes = futuresPriceTypes;
        } else if (currentOrderType.equals(optionsTypeName)) {
            priceTypes = optionPriceTypes;
        }

        if (currentOrderType.equals(futuresTypeName)) {
            priceTypeSpinner = (Spinner) orderLayout.findViewById(ViewIds.Spinner_PriceType);
        } else if (currentOrderType.equals(optionsTypeName)) {
            priceTypeSpinner = (Spinner) orderLayout.findViewById(ViewIds.Spinner_O_PriceType);
        }

        ArrayAdapter adapter = createAdapter(priceTypes);
        priceTypeSpinner.setAdapter(adapter);
        priceTypeSpinner.setOnItemSelectedListener(adapterChangeListener);

        if (productInfo != null && productInfo.orderTypes != null) {
            priceTypeSpinner.setEnabled(true);
        }
    }

    /**
     * 依價格種類更新價格欄位的顯示方式
     */
    final void updatePriceFields() {
        String priceTypeName = "";

        if (priceTypes != null) {
            int pos = priceTypeSpinner.getSelectedItemPosition();
            priceTypeName = priceTypes[pos];
        }

        if (productInfo != null) {
            if (!UIFace.isFraction(productInfo.denominator)) {
                minorPriceMode = false;

                if (priceTypeName.equals("限價")) {
                    priceEdit.setEnabled(true);

                    // After clearForm, the limit price stays blank instead of taking the product
                    // price.
                    if (!clearedFlag) {
                        priceEdit.setText(productInfo.price);
                    }

                    ((LinearLayout) triggerPriceEdit.getParent()).setVisibility(View.GONE);
                    ((LinearLayout) triggerPriceMinorEdit.getParent()).setVisibility(View.GONE);
                    ((LinearLayout) priceMinorEdit.getParent()).setVisibility(View.GONE);
                } else if (priceTypeName.equals("市價")) {
                    priceEdit.setEnabled(false);
                    priceEdit.setText("市價");

                    ((LinearLayout) triggerPriceEdit.getParent()).setVisibility(View.GONE);
                    ((LinearLayout) triggerPriceMinorEdit.getParent()).setVisibility(View.GONE);
                    ((LinearLayout) priceMinorEdit.getParent()).setVisibility(View.GONE);
                } else if (priceTypeName.equals("停損限價")) {
                    priceEdit.setEnabled(true);
                    priceEdit.setText(productInfo.price);

                    ((LinearLayout) triggerPriceEdit.getParent()).setVisibility(View.VISIBLE);
                    triggerPriceEdit.setText(productInfo.price);
                    ((LinearLayout) triggerPriceMinorEdit.getParent()).setVisibility(View.GONE);
                    ((LinearLayout) priceMinorEdit.getParent()).setVisibility(View.GONE);
                } else if (priceTypeName.equals("停損市價")) {
                    priceEdit.setEnabled(false);
                    priceEdit.setText("市價");

                    ((LinearLayout) triggerPriceEdit.getParent()).setVisibility(View.VISIBLE);
                    triggerPriceEdit.setText(productInfo.price);
                    ((LinearLayout) triggerPriceMinorEdit.getParent()).setVisibility(View.GONE);
                    ((LinearLayout) priceMinorEdit.getParent()).setVisibility(View.GONE);
                }
            } else {
                // 分數報價商品
                minorPriceMode = true;

                // Computed once for both the limit and stop-limit branches.
                String refPrice = toDisplayPrice(productInfo.price, productInfo.denominator);

                if (priceTypeName.equals("限價")) {
                    priceEdit.setEnabled(true);

                    // The whole part is the text before the dot: "101.5" fills "101", and the
                    // numerator goes into the minor field.
                    if (productInfo.price.indexOf(".") > -1) {
                        priceEdit.setText(productInfo.price.substring(0, productInfo.price.indexOf(".")));
                    } else {
                        priceEdit.setText(productInfo.price);
                    }

                    ((LinearLayout) priceMinorEdit.getParent()).setVisibility(View.VISIBLE);
                    ((TextView) orderLayout.findViewById(ViewIds.TV_M1)).setText(productInfo.denominator);
                    priceMinorEdit.setText(refPrice);

                    ((LinearLayout) triggerPriceEdit.getParent()).setVisibility(View.GONE);
                    ((LinearLayout) triggerPriceMinorEdit.getParent()).setVisibility(View.GONE);

                } else if (priceTypeName.equals("市價")) {
                    priceEdit.setText("市價");
                    priceEdit.setEnabled(false);

                    ((LinearLayout) priceMinorEdit.getParent()).setVisibility(View.GONE);
                    ((LinearLayout) triggerPriceEdit.getParent()).setVisibility(View.GONE);
                    ((LinearLayout) triggerPriceMinorEdit.getParent()).setVisibility(View.GONE);

                } else if (priceTypeName.equals("停損限價")) {
                    priceEdit.setEnabled(true);

                    if (productInfo.price.indexOf(".") > -1) {
                        priceEdit.setText(productInfo.price.substring(0, productInfo.price.indexOf(".")));
                    } else {
                        priceEdit.setText(productInfo.price);
                    }

                    ((LinearLayout) priceMinorEdit.getParent()).setVisibility(View.VISIBLE);
                    priceMinorEdit.setText(refPrice);
                    ((LinearLayout) triggerPriceEdit.getParent()).setVisibility(View.VISIBLE);

                    if (productInfo.price.indexOf(".") > -1) {
                        triggerPriceEdit.setText(productInfo.price.substring(0, productInfo.price.indexOf(".")));
                    } else {
                        triggerPriceEdit.setText(productInfo.price);
                    }

                    ((LinearLayout) triggerPriceMinorEdit.getParent()).setVisibility(View.VISIBLE);
                    // The stop-limit trigger numerator starts at "0", while its whole part comes
                    // from the product price.
                    triggerPriceMinorEdit.setText("0");
                    ((TextView) orderLayout.findViewById(ViewIds.TV_M2)).setText(productInfo.denominator);

                } else if (priceTypeName.equals("停損市價")) {
                    priceEdit.setText("市價");
                    priceEdit.setEnabled(false);

                    ((LinearLayout) priceMinorEdit.getParent()).setVisibility(View.GONE);
                    ((LinearLayout) triggerPriceEdit.getParent()).setVisibility(View.VISIBLE);

                    if (productInfo.price.indexOf(".") > -1) {
                        triggerPriceEdit.setText(productInfo.price.substring(0, productInfo.price.indexOf(".")));
                    } else {
                        triggerPriceEdit.setText(productInfo.price);
                    }

                    ((LinearLayout) triggerPriceMinorEdit.getParent()).setVisibility(View.VISIBLE);

                    // A throwaway number view splits the formatted fraction so that its numerator
                    // can fill the trigger's minor field.
                    FuturesNumberView fractionView = new FuturesNumberView(getActivity());
                    fractionView.setText(quoteHelper.formatWithFraction(productInfo.price, productInfo.denominator));

                    triggerPriceMinorEdit.setText(fractionView.getNumeratorString());

                    ((TextView) orderLayout.findViewById(ViewIds.TV_M2)).setText(productInfo.denominator);
                }
            }
        } else {
            ((LinearLayout) priceMinorEdit.getParent()).setVisibility(View.GONE);
            ((LinearLayout) triggerPriceEdit.getParent()).setVisibility(View.GONE);
            ((LinearLayout) triggerPriceMinorEdit.getParent()).setVisibility(View.GONE);
        }
    }

    // 取得價格的分子
    private String toDisplayPrice(String sPrice, String minorPrice) {
        String refPrice;

        try {
            refPrice = ValueFormatter.getInstance().fractionToDecimal(sPrice, minorPrice);
        } catch (Exception ex) {
            ex.printStackTrace();
            String priceText = String.valueOf(sPrice);

            String[] priceParts = priceText.split("[.]");

            ((TextView) orderLayout.findViewById(ViewIds.ET_PRICE)).setText(priceParts[0]);
            long fraction = (quoteHelper.parseScaledLong(priceText)
                    - quoteHelper.parseScaledLong(priceParts[0]))
                    * quoteHelper.parseScaledLong(minorPrice);
            String shortFraction = quoteHelper.formatScaledLong(fraction / 10000L);

            if (shortFraction.contains(".")) {
                refPrice = quoteHelper.formatScale(0, shortFraction).substring(0, shortFraction.indexOf("."));
            } else {
                refPrice = quoteHelper.formatScale(0, shortFraction);
            }

            // Drops a zero fraction such as "16.00" to "16".
            if (refPrice.matches("^\\d+\\.[0]+$")) {
                refPrice = refPrice.substring(0, refPrice.indexOf("."));
            }
        }

        return refPrice;
    }

    /**
     * isShown also requires every ancestor to be visible, so hiding the kind row in
     * createOrderView makes this false even though the spinner exists.
     */
    final boolean isKindEnabled() {
        return kindSpinner != null && kindSpinner.isShown() && kindSpinner.isEnabled();
    }

    /**
     * Returns the first key whose value equals the given text, in the Hashtable's enumeration
     * order, or "" when none matches. The values must be Strings.
     */
    String findKeyByValue(Hashtable hash, String value) {
        Enumeration keys = hash.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            if (((String) hash.get(key)).equals(value)) {
                return key;
            }
        }
        return "";
    }

    /**
     * Colours a price view against stockItems[0].change. Flags 0 and 2 compare the last price and
     * flag 1 the previous close. A higher price gets red, a lower one a second colour, and an
     * equal price or a parse failure a third. With reference "100", price "101" is red.
     */
    void colorPriceView(FuturesNumberView priceView, int flag) {
        if (stockItems != null) {
            try {
                float referencePrice = Float.parseFloat(stockItems[0].change);
                float price = 0.0F;

                if (flag == 0) {
                    price = Float.parseFloat(stockItems[0].lastPrice);
                } else if (flag == 1) {
                    price = Float.parseFloat(stockItems[0].prevClose);
                } else if (flag == 2) {
                    price = Float.parseFloat(stockItems[0].lastPrice);
                }

                if (referencePrice < price) {
                    priceView.setTextColor(Color.RED);
                } else if (referencePrice > price) {
                    priceView.setTextColor(0xFF006400);
                } else {
                    priceView.setTextColor(0xFFDAA520);
                }
            } catch (Exception e) {
                priceView.setTextColor(0xFFDAA520);
            }
        }
    }

    // 處理網路不順的錯誤回傳
    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String command, String content) {
        mainFrame.showMessage(7, systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT",
                server.toString(), command)
                + " == " + ValueFormatter.extractFunValue(content));
        handler.sendEmptyMessage(15);
    }

    /**
     * Sends each reply to one branch: GETFILE for the list files or the option month file,
     * GETRANGE for contracts, names ending in GETSTK for quotes, W6701 and W6702 for range and
     * product data, and anything else for order results. A failed reply shows its error, resets
     * the submit flags and, unless touch mode keeps quotes, posts 2 and 11.
     */
    @Override
    public void onPacketReceived(NetworkPacket packet) {
        handler.sendEmptyMessage(15);

        if (packet.isOk()) {
            if (packet.functionName.toUpperCase(Locale.US).startsWith("GETFILE")) {
                DebugLog.debug(">>>>> FILE_NAME == " + fileKey);
                DebugLog.debug(">>>>> FILE_NAME_DETAIL == " + pendingCode);

                // A month file is expected when pendingCode is set or the key names neither list
                // file. Only a set pendingCode parses it.
                if (!fileKey.equals("ELIST") && !fileKey.equals("OLIST") || !pendingCode.equals("")) {
                    // 選擇權月份檔案
                    if (!pendingCode.equals("")) {
                        DebugLog.debug(">>>>> Get overseas option contract month file");

                        String monthData = ValueFormatter.getInstance().bytesToString(packet.payload);

                        DebugLog.debug("OverSeas Option month data == " + monthData);

                        if (!TextUtils.isEmpty(monthData)) {
                            // Each line reads "MONTH=decimals,count,p1,p2,...".
                            // "M1=2,3,15000,15050,15100" stores the raw strings and BigDecimals
                            // 150.00, 150.50 and 151.00 under "M1". Decimals "0" keeps them as
                            // they are. The count must not exceed the listed prices.
                            String[] months = monthData.split("\r\n");
                            optionMonths = new String[months.length];
                            for (int i = 0; i < months.length; i++) {
                                String[] data = months[i].split("=");
                                optionMonths[i] = data[0];

                                // 內容不一定有提供履約價
                                if (data.length > 1) {
                                    // 小數位數,筆數,履約價...
                                    String[] values2 = data[1].split(",");

                                    BigDecimal[] prices = new BigDecimal[Integer.parseInt(values2[1])];
                                    String[] priceTexts = new String[Integer.parseInt(values2[1])];

                                    if (values2[0].equals("0")) {
                                        for (int j = 0; j < prices.length; j++) {
                                            priceTexts[j] = new String(values2[j + 2]);
                                            prices[j] = new BigDecimal(values2[j + 2]);
                                        }
                                    } else {
                                        for (int j = 0; j < prices.length; j++) {
                                            priceTexts[j] = new String(values2[j + 2]);
                                            StringBuffer buff = new StringBuffer(values2[j + 2]);
                                            buff.insert(buff.length() - Integer.parseInt(values2[0]), ".");
                                            prices[j] = new BigDecimal(buff.toString());
                                        }
                                    }

                                    priceMap.put(optionMonths[i], prices);
                                    priceStrMap.put(optionMonths[i], priceTexts);
                                }
                            }
                        }

                        // For option data handed in whose full code ends in ".IO", the quote is
                        // requested at once. A bare ".IO" is rebuilt from the month, strike and
                        // call/put entries, using the same code layout as applyOptionSetting.
                        if (storedData != null && storedData.length > 8 && storedData[8].endsWith(".IO")) {
                            if (storedData[8].equals(".IO")) {
                                storedData[8] = "";
                            }

                            mainFrame.sendRequest("商品價格資料查詢中...");

                            String cmd;

                            if (storedData[8] != null && !storedData[8].equals("")) {
                                cmd = RequestBuilder.getInstance().build(storedData[8]);
                            } else {
                                String stockNo = pendingCode;
                                String month = storedData[2].replace("/", "");
                                String symbol = quoteHelper.toOptionSymbol(stockNo, month);

                                StringBuffer code = new StringBuffer()
                                        .append(symbol)
                                        .append(storedData[6])
                                        .append(quoteHelper.monthCodeToLetter(
                                                month.substring(4, 6),
                                                storedData[7].equals("C") || storedData[7].equals("B")))
                                        .append(month.substring(3, 4)).append(".IO");

                                cmd = RequestBuilder.getInstance().build(code.toString());
                            }

                            mainFrame.requestDataFull(this, cmd, "STK", 100000, NetworkHandle.Server.OSFQUERY);
                        }

                        pendingCode = "";
                    }
                } else {
                    // 取得國外期貨與選擇權清單檔案
                    DebugLog.debug(">>>>> Get EList/OList callback , state == " + listState);

                    // Each list reply moves listState on. Bit 1 or 2 is set unless the reply state
                    // is 2, so a list that came back in that state is not offered in initial.
                    // Later replies are parsed and the market map rebuilt.
                    if (listState == 0) {
                        listState = 1;

                        if (packet.state != 2) {
                            listFlags |= 1;
                        }

                        requestEOList();
                    } else if (listState == 1) {
                        listState = 2;

                        if (packet.state != 2) {
                            listFlags |= 2;
                        }
                        handler.sendEmptyMessage(0);
                    } else {
                        OrderHelper.parseEOList(mainFrame, packet, fileKey);
                        loadMarketData();
                    }
                }
            } else if (packet.functionName.toUpperCase(Locale.US).startsWith("GETRANGE")) {
                // The array allocated with itemCount is replaced at once by the packet's own
                // array.
                if (packet.stocks != null) {
                    itemArray = new StockInfo[packet.itemCount];
                    itemArray = packet.stocks;
                    matchItems();
                }
            } else if (packet.functionName.toUpperCase(Locale.US).endsWith("GETSTK")) {
                if (packet.stocks != null && packet.stocks.length > 0) {
                    // null表無異常
                    if (packet.stocks[0].source == null) {
                        stockItems = packet.stocks;

                        applyProductInfo(stockItems[0]);

                        handler.sendEmptyMessage(10);
                    } else {
                        mainFrame.showMessage(7, packet.stocks[0].source);

                        clearOrderState(true);
                    }
                } else {
                    mainFrame.showMessage(7, Integer.valueOf(StringResources.no_find_product));
                    mainFrame.onComplete(9, pageListener);
                }
            } else if (packet.functionName.equals("W6701")) {
                this.rangeInfo = packet.securitiesObject;

                handler.sendEmptyMessage(9);
            } else if (packet.functionName.equals("W6702")) {
                productInfo = new ContractInfo();

                productInfo = packet.loginParser;

                handler.sendEmptyMessage(10);
            } else {
                // Order result: an error message, or a check message posted as message 14 followed
                // by 11, or the done message. Then, unless touch mode keeps quotes, 11 is posted,
                // and the submit flags are reset either way.
                AccountsObject result = (AccountsObject) packet.payloadObject;

                if (result.getErrorMessage() != null) {
                    mainFrame.showMessage(7, result.getErrorMessage());
                } else if (!TextUtils.isEmpty(result.getCheckMessage())) {
                    handler.sendMessage(handler.obtainMessage(14, result.getCheckMessage()));
                    handler.sendEmptyMessage(11);
                } else {
                    mainFrame.showMessage(7, accInfo.getMessage("O_DONE"));
                }

                if (touchEnabled) {
                    if (!touchSession.isKeepQuote()) {
                        handler.sendEmptyMessage(11);
                    }
                } else {
                    handler.sendEmptyMessage(11);
                }
                resetSubmitFlags();
            }
        } else {
            mainFrame.showMessage(7, packet.errorText);

            resetSubmitFlags();

            if (touchEnabled) {
                if (!touchSession.isKeepQuote()) {
                    handler.sendEmptyMessage(2);
                    handler.sendEmptyMessage(11);
                }
            } else {
                handler.sendEmptyMessage(2);
                handler.sendEmptyMessage(11);
            }
        }
    }

    /**
     * Fills productInfo from a quote. The product code comes from cache "I_1", or from
     * optionFullCode minus its last six characters. The price comes from the touch session's pick
     * or the last price. A non-empty handed-in price replaces it, except in touch mode with page
     * mode 100160, and storedData is dropped afterwards.
     */
    private void applyProductInfo(StockInfo stockInfo) {
        productInfo = new ContractInfo();
        productCode = (String) stockInfo.cache.get("I_1");

        if (productCode == null && optionFullCode != null && optionFullCode.length() > 6) {
            productCode = optionFullCode.substring(0, optionFullCode.length() - 6);
        }

        if (touchEnabled) {
            if (stockItems[0] != null) {
                productInfo.price = AccountFormBuilder.selectValue(stockItems[0].lastPrice,
                        stockItems[0].lastPrice,
                        stockItems[0].prevClose,
                        stockItems[0].change,
                        touchSession);
            } else {
                productInfo.price = "";
            }
        } else {
            productInfo.price = stockInfo.lastPrice;
        }

        if (storedData != null && storedData.length > 5 && storedData[5] != null
                && !storedData[5].equals("")) {
            if (!touchEnabled || pageMode != 100160) {
                productInfo.price = storedData[5];
            }

            storedData = null;
        }

        productInfo.tickSize = stockInfo.tickSize;
        productInfo.denominator = stockInfo.denominator;

        // Fractional products keep the tick as a count of fraction units: tick × denominator, e.g.
        // 0.03125 × 32. A result such as "1.00000" is trimmed to "1".
        if (UIFace.isFraction(stockInfo.denominator)) {
            productInfo.tickSize = MathUtil.multiply(stockInfo.tickSize, productInfo.denominator);
            if (productInfo.tickSize.matches("^\\d+\\.[0]+$")) {
                productInfo.tickSize = productInfo.tickSize.substring(0, productInfo.tickSize.indexOf("."));
            }
        }

        productInfo.orderTypes = (String) stockInfo.cache.get("I_E0");
        productInfo.extraInfo = (String) stockInfo.cache.get("I_E1");
        productInfo.baseInfo = (String) stockInfo.cache.get("I_0");
    }

    /**
     * 匹配商品名稱
     */
    private void matchItems() {
        if (itemArray != null) {
            productNames = new String[itemArray.length];
            boolean found = false;
            for (int i = 0; i < itemArray.length; i++) {
                String itemName = formatItemName(itemArray[i].code);
                productNames[i] = itemName;

                if (!monthSuffix.equals("") && !found) {
                    String underlying = (String) itemArray[i].cache.get("I_1");
                    if (underlying != null && !underlying.trim().equals("")) {
                        if (productCode.equals(itemArray[i].cache.get("I_1"))
                                && itemArray[i].code.contains(monthSuffix)) {
                            optionFullCode = itemArray[i].code.substring(0, itemArray[i].code.length() - 6)
                                    + monthSuffix;
                            found = true;
                        }
                    } else if (itemArray[i].source == null || itemArray[i].source.trim().equals("")) {
                        if (productCode.contains("FF.IF")) {
                            optionFullCode = productCode.substring(0, productCode.length() - 5) + monthSuffix;
                        } else if (!productCode.contains(".")) {
                            optionFullCode = productCode + monthSuffix;
                        } else {
                            optionFullCode = productCode;
                        }
                        found = true;
                    }
                }
            }

            if (!monthSuffix.equals("")) {
                monthSuffix = "";
                handler.sendEmptyMessage(3);
            }
        }
    }

    // 由商品代碼取得月份顯示名稱
    private String formatItemName(String itemName) {
        int spliter = itemName.indexOf(".");
        String monthCode = itemName.substring(spliter - 2, spliter);

        String result = quoteHelper.monthLetterToCode(itemName.substring(
                spliter - 3, spliter - 2));

        if (monthCode.contains("FF")) {
            monthCode = String.valueOf(AppInfo.sessionType);
        } else {
            monthCode = quoteHelper.prefixAppCode(monthCode);
        }

        result = monthCode + result;

        return result;
    }

    /**
     * Redraws ten bid rows and ten ask rows from stockItems[0], or blanks them when clear is set
     * or no quote is loaded. Prices above the change field are red, equal ones yellow and lower
     * ones green, and a match with the last price gets a grey background. A match with the high or
     * low gets an H or L mark. The quote arrays need at least ten entries. Passing clear removes
     * the row click listeners.
     */
    private void refreshQuoteRows(boolean clear) {
        String[] bidPrices = new String[10];
        String[] bidVolumes = new String[10];
        String[] askPrices = new String[10];
        String[] askVolumes = new String[10];
        String sDenominator;
        String sLow;
        String sHigh;

        if (!clear && stockItems != null) {
            sHigh = stockItems[0].highPrice;
            sLow = stockItems[0].lowPrice;
            sDenominator = stockItems[0].denominator;
            bidPrices = stockItems[0].bidPrices;
            bidVolumes = stockItems[0].bidVolumes;
            askPrices = stockItems[0].askPrices;
            askVolumes = stockItems[0].askVolumes;
        } else {
            sDenominator = null;
            sLow = null;
            sHigh = null;
        }

        // 買方十檔
        for (int i = 0; i < 10; i++) {
            TextView vBuyMark;
            TextView vBuyQty;
            FuturesNumberView vBuyPrice;
            if (i == 0) {
                vBuyMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow1_0);
                vBuyQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow1_1);
                vBuyPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow1_2);
            } else if (i == 1) {
                vBuyMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow2_0);
                vBuyQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow2_1);
                vBuyPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow2_2);
            } else if (i == 2) {
                vBuyMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow3_0);
                vBuyQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow3_1);
                vBuyPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow3_2);
            } else if (i == 3) {
                vBuyMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow4_0);
                vBuyQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow4_1);
                vBuyPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow4_2);
            } else if (i == 4) {
                vBuyMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow5_0);
                vBuyQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow5_1);
                vBuyPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow5_2);
            } else if (i == 5) {
                vBuyMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow6_0);
                vBuyQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow6_1);
                vBuyPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow6_2);
            } else if (i == 6) {
                vBuyMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow7_0);
                vBuyQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow7_1);
                vBuyPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow7_2);
            } else if (i == 7) {
                vBuyMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow8_0);
                vBuyQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow8_1);
                vBuyPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow8_2);
            } else if (i == 8) {
                vBuyMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow9_0);
                vBuyQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow9_1);
                vBuyPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow9_2);
            } else {
                vBuyMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow10_0);
                vBuyQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow10_1);
                vBuyPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow10_2);
            }

            if (!clear && hasValue(bidPrices, i)) {
                vBuyQty.setText(bidVolumes[i]);

                try {
                    float diff = Float.parseFloat(bidPrices[i]) - Float.parseFloat(stockItems[0].change);
                    if (diff > 0.0F) {
                        vBuyPrice.setTextColor(Color.RED);
                    } else if (diff == 0.0F) {
                        vBuyPrice.setTextColor(Color.YELLOW);
                    } else {
                        vBuyPrice.setTextColor(Color.GREEN);
                    }
                } catch (Exception e) {
                    vBuyPrice.setTextColor(Color.YELLOW);
                }

                if (stockItems[0].lastPrice.equals(bidPrices[i])) {
                    vBuyPrice.setBackgroundColor(Color.DKGRAY);
                } else {
                    vBuyPrice.setBackgroundColor(Color.BLACK);
                }

                if (bidPrices[i].equals(sHigh)) {
                    vBuyMark.setTextColor(Color.RED);
                    vBuyMark.setText("H");
                } else if (bidPrices[i].equals(sLow)) {
                    vBuyMark.setTextColor(Color.GREEN);
                    vBuyMark.setText("L");
                } else {
                    vBuyMark.setTextColor(Color.WHITE);
                    vBuyMark.setText("");
                }

                vBuyPrice.setText(UIFace.formatPrice(bidPrices[i], sDenominator));
            } else {
                vBuyMark.setTextColor(Color.WHITE);
                vBuyMark.setText("");

                vBuyQty.setTextColor(Color.WHITE);
                vBuyQty.setText("--");

                vBuyPrice.setTextColor(Color.WHITE);
                vBuyPrice.setText("--");

                vBuyPrice.setBackgroundColor(Color.BLACK);
            }

            vBuyPrice.setOnClickListener(clear ? null : buyPriceClickListener);
        }

        // 賣方十檔
        for (int i = 0; i < 10; i++) {
            TextView vSellQty;
            TextView vSellMark;
            FuturesNumberView vSellPrice;
            if (i == 0) {
                vSellPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow1_3);
                vSellQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow1_4);
                vSellMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow1_5);
            } else if (i == 1) {
                vSellPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow2_3);
                vSellQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow2_4);
                vSellMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow2_5);
            } else if (i == 2) {
                vSellPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow3_3);
                vSellQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow3_4);
                vSellMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow3_5);
            } else if (i == 3) {
                vSellPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow4_3);
                vSellQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow4_4);
                vSellMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow4_5);
            } else if (i == 4) {
                vSellPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow5_3);
                vSellQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow5_4);
                vSellMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow5_5);
            } else if (i == 5) {
                vSellPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow6_3);
                vSellQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow6_4);
                vSellMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow6_5);
            } else if (i == 6) {
                vSellPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow7_3);
                vSellQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow7_4);
                vSellMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow7_5);
            } else if (i == 7) {
                vSellPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow8_3);
                vSellQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow8_4);
                vSellMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow8_5);
            } else if (i == 8) {
                vSellPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow9_3);
                vSellQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow9_4);
                vSellMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow9_5);
            } else {
                vSellPrice = (FuturesNumberView) orderLayout.findViewById(ViewIds.TV_URow10_3);
                vSellQty = (TextView) orderLayout.findViewById(ViewIds.TV_URow10_4);
                vSellMark = (TextView) orderLayout.findViewById(ViewIds.TV_URow10_5);
            }

            if (!clear && hasValue(askPrices, i)) {
                vSellQty.setText(askVolumes[i]);

                try {
                    float diff = Float.parseFloat(askPrices[i]) - Float.parseFloat(stockItems[0].change);
                    if (diff > 0.0F) {
                        vSellPrice.setTextColor(Color.RED);
                    } else if (diff == 0.0F) {
                        vSellPrice.setTextColor(Color.YELLOW);
                    } else {
                        vSellPrice.setTextColor(Color.GREEN);
                    }
                } catch (Exception e) {
                    vSellPrice.setTextColor(Color.YELLOW);
                }

                if (stockItems[0].lastPrice.equals(askPrices[i])) {
                    vSellPrice.setBackgroundColor(Color.DKGRAY);
                } else {
                    vSellPrice.setBackgroundColor(Color.BLACK);
                }

                if (askPrices[i].equals(sHigh)) {
                    vSellMark.setTextColor(Color.RED);
                    vSellMark.setText("H");
                } else if (askPrices[i].equals(sLow)) {
                    vSellMark.setTextColor(Color.GREEN);
                    vSellMark.setText("L");
                } else {
                    vSellMark.setTextColor(Color.WHITE);
                    vSellMark.setText("");
                }

                vSellPrice.setText(UIFace.formatPrice(askPrices[i], sDenominator));
            } else {
                vSellQty.setTextColor(Color.WHITE);
                vSellQty.setText("--");

                vSellPrice.setTextColor(Color.WHITE);
                vSellPrice.setText("--");

                vSellMark.setTextColor(Color.WHITE);
                vSellMark.setText("");

                vSellPrice.setBackgroundColor(Color.BLACK);
            }

            vSellPrice.setOnClickListener(clear ? null : sellPriceClickListener);
        }
    }

    /**
     * Returns false for a null array or entry, a blank entry, or all zeros such as "0", "000" or
     * "0.00". "0.5" counts as a value.
     */
    private boolean hasValue(String[] array, int index) {
        boolean result = false;

        if (array != null) {
            String value = array[index];

            if (value != null
                    && !value.trim().equals("")
                    && !value.matches("^[0]+(\\.[0]+)?$")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Variant of the trading password dialog with an explanation line and an optional
     * show-password box. It uses the same "TWPD" key, so it reads and writes the same saved entry
     * as showTradePasswordDialog.
     */
    final void showTradePasswordHint() {
        View passwordPanel = LayoutInflater.from(mainFrame.getActivity()).inflate(LayoutIds.order_tppwd, null);

        passwordPanel.findViewById(ViewIds.CB_TPWD).setVisibility(View.GONE);
        ((TextView) passwordPanel.findViewById(ViewIds.TV_TPWD))
                .setText(accInfo.getMessage("TRANSACTION_PWD_TEXT"));

        ((EditText) passwordPanel.findViewById(ViewIds.ET_TPWD))
                .setHint(accInfo.getMessage("TRANSACTION_PWD_EDIT"));

        if (accInfo.isOrderPwShow) {
            CheckBox checkboxShowPwd = new CheckBox(mainFrame.getActivity());
            checkboxShowPwd.setTextColor(Color.WHITE);
            checkboxShowPwd.setTextSize(0, getDimen(2));
            checkboxShowPwd.setText(accInfo.getMessage("LOGIN_CHECK_PW_SHOW"));
            checkboxShowPwd.setOnCheckedChangeListener(new PasswordVisibilityListener(this, passwordPanel));
            LinearLayout layout = new LinearLayout(mainFrame.getActivity());
            layout.addView(checkboxShowPwd);
            ((LinearLayout) passwordPanel.findViewById(ViewIds.order_tppwd)).addView(layout);
        }

        TextView textViewHint = new TextView(mainFrame.getActivity());
        textViewHint.setTextAppearance(mainFrame.getActivity(),
                android.R.style.TextAppearance_Medium);
        textViewHint.setText(accInfo.getMessage("EXPLANATION_TRANSACTION_PWD"));
        textViewHint.setTextColor(Color.YELLOW);
        textViewHint.setGravity(android.view.Gravity.CENTER);
        ((LinearLayout) passwordPanel.findViewById(ViewIds.order_tppwd)).addView(textViewHint);

        UserInfo userInfo = selectedUserInfo();
        String key = quoteHelper.buildCacheKey("TWPD", userInfo.getID());

        TextView title = new TextView(mainFrame.getActivity());
        title.setText(accInfo.getMessage("TRANSACTION_PWD_TITLE"));
        title.setTextAppearance(mainFrame.getActivity(), android.R.style.TextAppearance_Large);
        title.setGravity(android.view.Gravity.CENTER);
        AlertDialog.Builder builder = new AlertDialog.Builder(mainFrame.getActivity());
        builder.setCustomTitle(title);

        builder.setView(passwordPanel);
        builder.setPositiveButton(accInfo.getMessage("OK"), new TradePasswordDialogListener(this, passwordPanel, key));
        builder.setNegativeButton(accInfo.getMessage("CANCEL"), new DismissDialogClickListener(this));
        builder.setOnKeyListener(new BackKeyListener(this));
        builder.show();
    }

    /**
     * A push is applied only when onData is no longer waiting for a clear, a quote is loaded and
     * the pushed code matches it. The push updates stockItems[0] in place, and message 7 is then
     * posted.
     */
    @Override
    public void onData(String content, byte[] priceData) {
        if (!firstTime && stockItems != null && content.equals(stockItems[0].code)) {
            QuoteDecoder.parsePush(stockItems[0], priceData);
            handler.sendEmptyMessage(7);
        }
    }

    @Override
    public void setEditable(boolean editable) {
    }

    /**
     * Actions 400009 and 400002 clear the form, report completion 9 and consume the touch. Every
     * other action returns false.
     */
    @Override
    public boolean handleTouch(int action, View v, MotionEvent event, String[] area) {
        boolean result;

        if (action != 400009 && action != 400002) {
            result = false;
        } else {
            clearForm();
            mainFrame.onComplete(9, pageListener);
            result = true;
        }

        return result;
    }

    @Override
    public boolean canHandle(int event) {
        return false;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public PageView getListener() {
        return this;
    }

    /**
     * For the TP server, and only while the controller is active, message 15 is posted and the
     * unstable-network message is shown.
     */
    @Override
    protected void onDisconnect2(NetworkHandle.Server server) {
        super.onDisconnect2(server);
        if (server == NetworkHandle.Server.TP && mainFrame.isActive()) {
            handler.sendEmptyMessage(15);
            mainFrame.sendRequestWithCode(systemMessage.getMessage("NO_STABLE_TP_NETWORK"), 1);
        }
    }

    /**
     * Message 15 is posted for every server, and the no-network message only for TP.
     */
    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String command,
                                     String contentId, int streamID, boolean jsonStatus) {
        handler.sendEmptyMessage(15);

        if (server == NetworkHandle.Server.TP) {
            mainFrame.sendRequestWithCode(SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK"),
                    1);
        }
    }

    /**
     * The page's content is orderLayout, added in initial, so no view is built here.
     */
    @Override
    public View createView(Context context, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public IProductType.ProductType getProductType() {
        return productType;
    }

    @Override
    public void setProductType(IProductType.ProductType productType) {
        this.productType = productType;
    }

    /**
     * Builds a password field with an eye icon whose touch listener acts on that field. Callers
     * take the field from the returned view through et_show_password.
     */
    public View createEyeView() {
        View view = View.inflate(mainFrame.getActivity(), LayoutIds.et_show_password_eye, null);

        ImageView imageView = (ImageView) view.findViewById(ViewIds.imv_show_password);
        EditText editText = (EditText) view.findViewById(ViewIds.et_show_password);
        imageView.setOnTouchListener(new PasswordTouchListener(this, editText));

        return view;
    }
}
