/*
 * Builds and maintains a price ladder for a quick-order screen. refreshPrices fills priceList with
 * Price rows from the highest price at index 0 down to the lowest, with a base price near the
 * middle, stepping by tick sizes and stopping at zero or at the up/down limits. updateQuote
 * applies live quotes: it extends the ladder through ensurePriceExists and loadMorePrices, moves
 * the base and current rows, and syncs the two best-five maps. Order reports and position replies
 * are attached to rows by price or order number, and the figures in positionInfo feed the
 * total-order limit check. refreshPrices must run before any lookup, since the lookups index
 * priceList and this.quote directly.
 */
package com.drateto.account.speedorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.drateto.account.speedorder.model.ContractCallback;
import com.drateto.account.speedorder.model.Price;
import com.drateto.account.speedorder.model.Price.BestFiveType;
import com.drateto.account.speedorder.model.SpeedOrderListener;
import com.drateto.account.speedorder.model.SpeedOrderMarket;
import com.drateto.account.speedorder.model.SpeedOrderPreference;
import com.drateto.account.speedorder.model.StockTransactionType;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.ValueHelper;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.finance.sqlite.FinanceDatabaseHelper;
import com.drateto.finance.sqlite.DratetoDatabase;
import com.drateto.finance.sqlite.SQLiteHelperFactory;
import com.drateto.finance.sqlite.SQLiteHelperFactory.Database;
import com.drateto.finance.sqlite.encrypt.Encodable;
import com.drateto.finance.sqlite.table.ActiveReportTable.ActiveReport;
import com.drateto.finance.sqlite.table.ActiveReportTable.ActiveReport.ActionType;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.TickInfo;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.tpparser.MarginSummary;
import com.drateto.securities.tpparser.WT0002.Contract;
import com.drateto.securities.tpparser.WT0002.Contract.TYPE;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.TPParameters;
import com.drateto.securities.widget.DratetoWebView;
import com.drateto.utility.OrderHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SpeedOrderPresenter implements Comparator, ContractCallback {

    Activity activity;
    MiddleController view;
    NetworkHandle networkHandle;
    SpeedOrderListener speedOrderListener;
    PriceSelectionListener listener;
    /**
     * Holds the preferences only weakly; getModel rebuilds them from the activity whenever the
     * reference has been cleared, so preference values may be reread at any call.
     */
    public WeakReference<SpeedOrderPreference> modelRef;

    /** Market type, STOCK or FUTURES_OPTIONS. */
    private SpeedOrderMarket market;
    public UserInfo userInfo;
    public UserDetailInfo userDetail;
    public StockInfo quote;
    /**
     * basePrice, currentPrice, bestBuyPrice and bestSellPrice all point at rows inside priceList,
     * so changing one of them changes the row the list shows.
     */
    public Price basePrice;
    public Price currentPrice;
    public Price bestBuyPrice;
    public Price bestSellPrice;

    /**
     * Keyed by each row's price text, and holding the rows that currently appear in the quote's
     * buy or sell levels; updateBestFive adds and drops entries on every quote.
     */
    public Map buyBestFive;
    public Map sellBestFive;

    public StockTransactionType transactionType;
    public PricePositionMode pricePositionMode;

    /**
     * Synchronized list ordered by descending price (index 0 is the highest); binarySearchPrice
     * and findPrice depend on this order.
     */
    public List priceList;
    /**
     * Last result of queryActiveReports, sorted by ascending numeric time through compare.
     */
    public List activeReports;

    /**
     * Set by refreshPrices through isLimitApplicable; when false, upperLimit and lowerLimit are 0
     * and every limit check passes.
     */
    private boolean priceLimitEnabled;
    private float upperLimit; // 漲停價
    private float lowerLimit; // 跌停價
    private Dialog dialog;// 帳號切換
    /**
     * Set by requestPositionQuery, and blocks further margin queries while it is true.
     */
    boolean queryInProgress;
    private LayoutInflater inflater;
    PopupWindow popupWindow;

    final int invalidIndex = -1;
    /**
     * Shared by all instances; set to the time of the last futures report applied in
     * applyActiveReport.
     */
    private static String lastActiveReportNo;
    /**
     * Position reply set through setPositionInfo; resetState, checkOrderLimit and
     * refreshActiveReports read it without a null check, so it must be set before they run.
     */
    private MarginSummary positionInfo;
    private FinanceDatabaseHelper activeReportDao;
    /**
     * Reports with an empty action whose order row wasn't found yet; processActiveReports applies
     * one when a new-order report with the same bookNo arrives.
     */
    private LinkedList pendingReports = new LinkedList();
    /**
     * Index restored by loadActiveReportIndex and stored by saveActiveReportIndex under a
     * per-account key.
     */
    public int activeReportIdx;

    /**
     * Receives delayed messages 6 and 7 from scheduleRefresh and showPopupList; what they do is
     * decided in SpeedOrderHandler2.
     */
    Handler handler = new SpeedOrderHandler2(this);
    public static String stockCode;
    /**
     * Used by getContractCode as the tick lookup code for market type "04".
     */
    public static String futuresCode;

    /**
     * Takes the activity and network handle from the controller, so the controller must already be
     * attached to an activity; the position mode starts at Lock, which keeps the base row fixed on
     * quote updates.
     */
    public SpeedOrderPresenter(MiddleController controller,
                               SpeedOrderListener listener, SpeedOrderMarket market) {
        this.activity = controller.getActivity();
        this.view = controller;
        this.networkHandle = controller.getNetworkHandle();
        this.speedOrderListener = listener;
        this.market = market;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.transactionType = null;
        this.pricePositionMode = PricePositionMode.Lock;
        buyBestFive = new ConcurrentHashMap();
        sellBestFive = new ConcurrentHashMap();
        initByMarket();
    }

    @Override
    public int compare(Object o, Object o2) {
        return compareReports((Encodable)o, (Encodable)o2);
    }

    /**
     * Orders by numeric time, treating an empty or non-digit time as 0; for example "093015"
     * against "100000" gives 93015 - 100000 = -6985, so the first sorts earlier.
     */
    public int compareReports(Encodable r1, Encodable r2) {
        int time1 = toIntOrZero(((ActiveReport)r1).time);
        int time2 = toIntOrZero(((ActiveReport)r2).time);
        return time1 - time2;
    }

    /**
     * Only digit-only text is parsed; "12a", "" and null give 0, and a sign such as "-5" also
     * gives 0 because isDigitsOnly rejects it.
     */
    private int toIntOrZero(String text) {
        int result = 0;
        if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text))
            result = Integer.parseInt(text);
        return result;
    }

    /**
     * Chooses the market setup once at construction; a market other than STOCK or FUTURES_OPTIONS
     * runs neither.
     */
    void initByMarket() {
        if (market == SpeedOrderMarket.STOCK)
            initStock();
        else if (market == SpeedOrderMarket.FUTURES_OPTIONS)
            initFutures();
    }

    public void initStock() {
    }


    public void initFutures() {
    }

    /**
     * Recreates the preferences from the activity when the weak reference is missing or has been
     * cleared by the collector.
     */
    public SpeedOrderPreference getModel() {
        if (modelRef == null || modelRef.get() == null)
            modelRef = new WeakReference<SpeedOrderPreference>(new SpeedOrderPreference(activity));
        return modelRef.get();
    }

    /**
     * After this, the next getModel call builds a new SpeedOrderPreference.
     */
    public void releaseModel() {
        if(modelRef != null){
            modelRef.clear();
            modelRef = null;
        }
    }

    public String getDefaultCode() {
        return getModel().quoteDisplayMode;
    }

    public void setListener(PriceSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Sets up the dialog state for this presenter's market; isCancelled is true only when the
     * preference orderRestriction is exactly "1", and the callback wraps this presenter so the
     * dialog's result comes back to it.
     */
    public void showOrderDialog(View txtCode, UserDetailInfo userDetail) {
        SpeedOrderState state = new SpeedOrderState();
        state.itemList = getMarketTypes();
        state.isBusy = true;
        state.market = market;
        state.isLoaded = true;
        state.userDetail = userDetail;
        state.isEnabled = false;
        state.isLocked = true;
        state.isConfirmed = true;
        state.isCancelled = getModel().orderRestriction.equals("1");

        ProductSearchDialog dialog = new ProductSearchDialog(activity, networkHandle, state);
        dialog.setCallback(new SpeedOrderCallback(this));
        dialog.show();
    }

    /**
     * Matches the two codes that getMarketTypes lists for FUTURES_OPTIONS.
     */
    boolean isFuturesType(String marketType) {
        return !TextUtils.isEmpty(marketType) && (marketType.equals("03") || marketType.equals("04"));
    }

    /**
     * 判斷價格清單是否為空
     *
     * @see #refreshPrices(StockInfo)
     * @return <code>true</code> 若 <code>PriceList</code> 為空時
     */
    public boolean isPriceListEmpty() {
        return priceList == null || priceList.isEmpty();
    }


    /**
     * @param quote
     *            StockInfo object
     */
    public void refreshPrices(StockInfo quote) {
        this.quote = quote;

        /** 計算漲跌停, {@link #loadPriceSteps(StockInfo,String,int)} 時需要用到 */
        if (priceList == null)
            priceList = Collections.synchronizedList(new ArrayList());
        // The limits must be set before loadPriceSteps runs, because each step reads
        // priceLimitEnabled, upperLimit and lowerLimit to decide where to stop.
        priceLimitEnabled = isLimitApplicable(quote);
        upperLimit = priceLimitEnabled ? Float.parseFloat(quote.peRatio) : 0;
        lowerLimit = priceLimitEnabled ? Float.parseFloat(quote.pbRatio) : 0;

        priceList.clear();

        /** 計算基準價 , {@link #loadPriceSteps(StockInfo,String,int)} 時需要用到 */
        basePrice = createBasePrice(quote);
        // A base row already marked as dealt becomes the current price; otherwise currentPrice
        // keeps its earlier value unless a step row is dealt.
        if (basePrice.deal)
            currentPrice = basePrice;

        List upPrices = loadPriceSteps(quote, basePrice.price, 1);
        List downPrices = loadPriceSteps(quote, basePrice.price, -1);

        /** 加入上漲價 */
        if (!upPrices.isEmpty())
            priceList.addAll(0, upPrices);
        else
            basePrice.bound = true;
        priceList.add(basePrice);

        // After the up rows and the base, the base index equals the number of up rows; for example
        // three up prices put the base at index 3.
        int basePriceIndex = priceList.size() - 1;
        if (!downPrices.isEmpty())
            priceList.addAll(downPrices);
        else
            basePrice.bound = true;

        // 提供給 UI 更新使用
        if (listener != null)
            listener.onPriceSelected(quote, priceList, basePriceIndex);
    }

    /**
     * 以參考價建立基準價
     * @return 基準資料
     */
    private Price createBasePrice(StockInfo quote) {
        // The reference price may be null when the quote has none; the result then depends on
        // Price.create.
        String price = getReferencePrice(quote);

        Price basePrice = Price.create(price, quote, true);
        return basePrice;
    }

    /**
     * @return 參考價, 都沒有時回傳 <code>null</code>
     */
    public String getReferencePrice(StockInfo quote) {
        // Priority: the first entry of bidPrices, then bidPrice unless ValueHelper calls it a
        // sentinel for the market, then change; each must be non-empty and not exactly "0", so
        // "0.00" still counts as a price.
        String price = null;

        if (quote.bidPrices != null && quote.bidPrices.length > 0
                && !TextUtils.isEmpty(quote.bidPrices[0]) && !quote.bidPrices[0].equals("0"))
            price = quote.bidPrices[0];
        else if (!TextUtils.isEmpty(quote.bidPrice) && !quote.bidPrice.equals("0") && !ValueHelper.isSentinelValue(quote.marketType, quote.bidPrice))
            price = quote.bidPrice;
        else if (!TextUtils.isEmpty(quote.change) && !quote.change.equals("0"))
            price = quote.change;
        return price;
    }

    /**
     * Walks from basePriceItem one tick at a time, upward when offsetType is 1 and downward
     * otherwise, returning at most 200 new rows in descending order; synchronized on the presenter
     * along with loadMorePrices.
     */
    public synchronized List loadPriceSteps(StockInfo quote, String basePriceItem, int offsetType) {
        final int MAX_PRICE_COUNTS = 200;
        List result = new ArrayList();
        boolean upward = offsetType == 1;
        TickInfo tickInfo;
        String marketType = quote.marketType;
        String code = getContractCode(quote);

        int count = 0; // 已加入的項目數
        Price latestPrice = null;
        String price = basePriceItem;
        // Each pass looks up the tick size for the current price, so the step can change as the
        // price crosses tick bands.
        while (count < MAX_PRICE_COUNTS) {
            /* 計算 tick 點數 */
            tickInfo = ParamBuilder.getTickInfo(marketType, code, price);
            // The row added last: up steps are inserted at index 0, down steps appended.
            if (count == 0)
                latestPrice = null;
            else
                latestPrice = (Price) result.get(upward ? 0 : count - 1);
            String nextPrice;
            if (upward) {
                // Given a constant tick of 0.5, a base of 10 and an upper limit of 11 yields 10.5
                // and 11; the next value, 11.5, exceeds the limit, so the loop stops and marks the
                // 11 row as bound.
                nextPrice = (MathUtil.add2(price, tickInfo.tick)).toString();
            } else {
                nextPrice = MathUtil.subtract2(price, tickInfo.tick);
                /* 跌價必須再次判斷是否為大於 0 且為同一跳動價 */
                if (Float.parseFloat(nextPrice) > 0) {
                    // When the current price satisfies matchesTick, the downward step uses the
                    // tick of getNextTickInfo instead, falling back to the current tick if no next
                    // entry exists.
                    if (tickInfo.matchesTick(price)) {
                        TickInfo next = ParamBuilder.getNextTickInfo(marketType, code, tickInfo);
                        nextPrice = MathUtil.subtract2(price, (next == null ? tickInfo : next).tick);
                    }
                }
            }

            // Later steps compute from this trimmed text, and the row's price string keeps the
            // same form, which matters to the textual comparisons in updateQuote.
            price = ValueFormatter.getInstance().trimTrailingZeroDot(nextPrice);

            // 不到零的價格則停止
            if (Float.parseFloat(price) <= 0) {
                // Marks the edge row so that the ladder's end is known; when nothing was added in
                // this call, the caller marks its own starting row instead.
                if (latestPrice != null)
                    latestPrice.bound = true;
                break;
            }

            // 超出漲跌停的價格則停止
            if (priceLimitEnabled)
                if (upward ? Float.parseFloat(price) > upperLimit : Float.parseFloat(price) < lowerLimit) {
                    if (latestPrice != null)
                        latestPrice.bound = true;
                    break;
                }

            Price priceItem = createPrice(price, quote);

            if (upward) {
                // Inserting at index 0 keeps the newest and highest up row first, so the result is
                // descending, like priceList.
                result.add(0, priceItem);
                if (priceItem.hasFlagOne())
                    bestBuyPrice = priceItem;
            } else {
                result.add(priceItem);
                if (priceItem.hasFlagTwo())
                    bestSellPrice = priceItem;
            }
            if (priceItem.deal)
                currentPrice = priceItem;

            count++;
        }

        return result;
    }

    /**
     * Color comes from comparing the value with quote.change; the row then sets its display for
     * the market type and takes its data from the quote.
     */
    private Price createPrice(String value, StockInfo quote) {
        int color = Price.compareColor(value, quote.change);
        Price item = new Price(value, color);
        item.updateDisplay(quote.marketType);
        item.update(quote);
        return item;
    }

    @Override
    public void onOrderResult(String key, String message, Contract c) {
        applyPriceChange(key, c);
    }

    /**
     * 產生取得跳動點所需的代號
     *
     * @return 型態字串
     */
    private String getContractCode(StockInfo quote) {
        String result = null;
        String marketType = quote.marketType;
        if (marketType.equals("01") || marketType.equals("02")
                || marketType.equals("06")) {
            result = quote.marketType + quote.exchange;
        } else if (marketType.equals("03")) {
            String marketCode = quote.code;
            String item = marketCode.contains("/") ? marketCode.substring(0, marketCode
                    .indexOf("/")) : marketCode;
            // For "03", the text before any "/" loses its last two characters; for example,
            // "ABC12" gives "ABC". For "04", the static `futuresCode` is used. Other market types
            // give null.
            result = item.substring(0, item.length() - 2);

        } else if (marketType.equals("04")) {
            result = futuresCode;
        }
        return result;
    }

    /**
     * 判斷是否需要驗證漲跌停
     */
    public boolean isLimitApplicable(StockInfo quote) {
        String marketType = quote.marketType;
        if (marketType.equals("01") || marketType.equals("02")) {
            boolean upperLimited = Float.parseFloat(quote.peRatio) >= 9990;
            boolean lowerLimited = Float.parseFloat(quote.pbRatio) <= 0.01;
            return !(upperLimited || lowerLimited);
        } else if (marketType.equals("06")) {
            return false;
        } else if (marketType.equals("03") || marketType.equals("04")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return 市場別
     */
    private List getMarketTypes() {
        List itemList = new ArrayList();
        if (market == SpeedOrderMarket.STOCK) {
            itemList.add("01");
            itemList.add("02");
            itemList.add("06");
        } else {
            itemList.add("03");
            itemList.add("04");
        }
        return itemList;
    }

    /**
     * Posts message 6 with the view after 500 ms; a second call before then queues a second
     * message.
     */
    public void scheduleRefresh(View v) {
        handler.sendMessageDelayed(handler.obtainMessage(6, v), 500);
    }

    /**
     * The pattern accepts only positive integers without leading zeros, so "0", "012", "" and "-3"
     * show the format message. Otherwise, "150" against a single-order maximum of 100 shows the
     * over-maximum message with 100 and returns false.
     */
    public boolean validateQuantity(String count) {
        ACCInfo accInfo = ACCInfo.getInstance();
        if (!count.matches("^[1-9]+\\d*$")) {
            Toast.makeText(activity, accInfo.getMessage("SPEEDORDER_ERROR_NUMBER_FORMAT"),
                    Toast.LENGTH_LONG).show();
            return false;
        } else {
            SpeedOrderPreference mod = getModel();
            int maxCounts = (market == SpeedOrderMarket.STOCK) ? mod.stockMaxSingleOrderCounts
                    : mod.foMaxSingleOrderCounts;
            if (Integer.parseInt(count) > maxCounts) {
                Toast.makeText(
                        activity,
                        ACCInfo.getInstance().getMessageWithParam(
                                "SPEEDORDER_ERROR_OVER_MAX_SINGLE_COUNTS",
                                String.valueOf(maxCounts)), Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }
    }

    /**
     * Empty text counts as 0; any non-digit text makes Integer.parseInt throw.
     */
    public int parseQuantity(String text) {
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }

    /**
     * Clears popupWindow even when it wasn't showing, so the next showPopupList starts fresh.
     */
    public void dismissPopup(View v) {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        popupWindow = null;
        if (v != null && v instanceof EditText)
            ValueFormatter.hideKeyboard(v);
    }

    /**
     * Reads a new SpeedOrderPreference rather than getModel, so it picks up the current stored
     * common-use counts. The popup is the anchor's width plus 40, dropped 20 px left and 3 px
     * down, and message 7 follows after 500 ms.
     */
    private void showPopupList(View anchorView) {
        SpeedOrderPreference mod = new SpeedOrderPreference(activity);
        List commonItems = market == SpeedOrderMarket.STOCK ? mod.stockCommonUseOrderCount
                : mod.futuresOptionsCommonUseOrderCount;
        commonItems = filterNonZero(commonItems);
        ArrayAdapter commonUseAdapter = new ArrayAdapter(activity,
                LayoutIds.speedorder_common_use_popup_lititem, commonItems);
        View view = inflater.inflate(LayoutIds.simple_listview, null);
        ListView content = (ListView) view.findViewById(ViewIds.listview01);
        content.setAdapter(commonUseAdapter);
        popupWindow = new PopupWindow(view, anchorView.getMeasuredWidth()
                + 40, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        content.setOnItemClickListener(new ItemSelectListener(this, anchorView, commonItems));
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.showAsDropDown(anchorView, -20, 3);
        handler.sendMessageDelayed(handler.obtainMessage(7, anchorView), 500);
    }


    /**
     * Items must be Strings; only exactly "0" is dropped, so "00" stays.
     */
    private List filterNonZero(List source) {
        List result = new ArrayList();
        for (Iterator iterator = source.iterator(); iterator.hasNext(); ) {
            String item = (String) iterator.next();
            if (!item.equals("0"))
                result.add(item);
        }
        return result;
    }

    /**
     * 利用二分法找到相同值的位置, 此方法為遞迴使用
     *
     * @param code
     *            被查詢的價碼
     * @param first
     *            遍尋的開始索引
     * @param last
     *            遍尋的結束索引
     * @return 所找到的索引
     */
    public int binarySearchPrice(String code, int first, int last) {
        // Because priceList descends, a row above the target sends the search to higher indices.
        // Searching "9" in [12, 11, 10, 9, 8] checks index 2 (10), then index 3 (9), and returns
        // 3; values are compared as floats, so "9.0" also matches.
        if (last < first)
            return invalidIndex;

        /** 取得索引位置平均值 */
        int middle = (last + first) / 2;

        Price item = (Price) priceList.get(middle);
        float priceValue = Float.parseFloat(item.price);
        float value = Float.parseFloat(code);

        if (priceValue == value)
            return middle;
        if (priceValue > value)
            return binarySearchPrice(code, middle + 1, last);
        else if (priceValue < value)
            return binarySearchPrice(code, first, middle - 1);

        return invalidIndex;
    }

    /**
     * 以最新報價更新價格清單、基準價、成交價與五檔
     * @param quote {@link StockInfo} 對象,為最新報價
     * @return 成交價在清單中時回傳 {@code true}
     */
    public boolean updateQuote(StockInfo quote) throws PriceNotFoundException {
        boolean posted = false;
        boolean isPriceInList;
        /* 先判斷是否為相同的代號,若不相同則略過 */
        if (quote.code.equals(this.quote.code)) {
            if (TextUtils.isEmpty(quote.bidPrice) || quote.bidPrice.matches("^[0]+(\\.[0]+)?$") || !quote.bidPrice.matches("^\\d+(\\.\\d+)?$"))
                return posted;
            String quoteBidPrice = quote.bidPrice;
            // A missing row is loaded in; an existing row near an unbounded edge also triggers
            // ensurePriceExists, which loads one more batch toward that edge.
            Price priceItem = findPrice(quoteBidPrice);
            if (priceItem == null) {
                isPriceInList = ensurePriceExists(Price.create(quoteBidPrice, quote, false), quote);
            } else {
                isPriceInList = isPriceInRange(priceItem) ? ensurePriceExists(priceItem, quote) : false;
            }

            /**
             * 成交價定位模式下, 將 basePrice 更換成最新的成交價
             */
            if (isPriceChanged(quoteBidPrice, basePrice.price)) {
                basePrice.fromQuote = false;
                basePrice = findPrice(quoteBidPrice);
                basePrice.fromQuote = true;
                basePrice.updateDeal(quote);
            }

            // The zero bids have already returned above, so posted is true here.
            posted |= quote.bidPrice.equals("0") ? false : true;
            if (posted) {
                if (currentPrice == null)
                    currentPrice = findPrice(quote.bidPrice);
                else if (!currentPrice.equalsPrice(quote.bidPrice)) {
                    currentPrice.updateDeal(quote);
                    currentPrice = findPrice(quote.bidPrice);
                }
                currentPrice.updateDeal(quote);
            }

            if (quote.hasBuyPrices()) {
                updateBestFive(buyBestFive, quote, BestFiveType.BUY);
            }
            if (quote.hasSellPrices()) {
                updateBestFive(sellBestFive, quote, BestFiveType.SELL);
            }
        } else {
            isPriceInList = false;
        }

        return isPriceInList;
    }

    /**
     * Row 0 is the highest price and the last row the lowest. The result is true when the target
     * isn't in the list, or lies within 50 rows of an end whose edge row lacks the named flag; for
     * example, in 401 rows, index 380 is 21 from the end.
     */
    private boolean isPriceInRange(Price target) {
        boolean isPriceInList = true;
        if (target != null) {
            Price rangeBottom = (Price)priceList.get(0);
            Price rangeTop = (Price)priceList.get(priceList.size() - 1);
            int index = binarySearchPrice(target.price, 0, priceList.size() - 1);
            isPriceInList = (index == -1) || (index <= 50 && !rangeBottom.hasFlagFour()) || (priceList.size() - index <= 50 && !rangeTop.hasFlagEight());
        }
        return isPriceInList;
    }

    /**
     * 確認此價格在清單中, 不在時會載入更多價格
     * @param target {@code Price} 對象
     * @return {@code true} 存在
     */
    public boolean ensurePriceExists(Price target, StockInfo quote) throws PriceNotFoundException {
        String price = target.price;
        int direction = target.compareByPrice(basePrice);
        boolean priceValid = checkPriceIndex(target, direction);
        if (!priceValid)
            throw new PriceNotFoundException(price);
        boolean priceExists = false;
        while (!priceExists && priceValid) {
            priceValid = loadMorePrices(direction) > 0 && checkPriceIndex(target, direction);
            if (priceValid)
                priceExists = findPrice(price) != null;
        }
        if (!priceValid)
            throw new PriceNotFoundException(price);
        return true;
    }

    /**
     * 價格有變動且為成交價定位模式時, 才將基準價調到成交位置
     * @param prevPrice 新的價格
     * @param nowPrice 目前基準價
     * @return {@code true} 價格不同, 且為成交價定位模式
     */
    private boolean isPriceChanged(String prevPrice, String nowPrice) {
        return (prevPrice != null && !prevPrice.equals(nowPrice)) && pricePositionMode == PricePositionMode.Deal;
    }

    /**
     * The result depends only on isPriceInLimit for the price's text; a false result is logged
     * before returning.
     */
    private boolean checkPriceIndex(Price price, int newIndex) {
        int oldIndex = 0;
        if (newIndex == 1) {
            oldIndex = 0;
            if (((Price)priceList.get(oldIndex)).compareByPrice(price) < 0) {
            }
        } else if (newIndex == -1) {
            oldIndex = priceList.size() - 1;
            if(((Price)priceList.get(oldIndex)).compareByPrice(price) < 0) {
            }
        }
        boolean found = isPriceInLimit(price.price);
        if (!found) {
            DebugLog.debug("==============================================================");
            DebugLog.debug(">>>>>>>>>> The Push price value " + price.price + " not exist <<<<<<<<<<");
            DebugLog.debug("==============================================================");
        }
        return found;
    }

    /**
     * 確認價格在限制之內
     * @param price 要驗證的價格
     * @return {@code true} 在限制範圍之內
     */
    public boolean isPriceInLimit(String price) {
        boolean result = true;
        if (TextUtils.isEmpty(price))
            result = false;
        else if (priceLimitEnabled) {
            float value = Float.parseFloat(price);
            if (!(value <= upperLimit) || !(value >= lowerLimit)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 更新委買或委賣五檔的項目, 已有相同項目將進行合併, 不在五檔中的項目則移除
     */
    private void updateBestFive(Map bestFive, StockInfo quote, BestFiveType type) {
        DebugLog.debug("updateBestFiveData(" + type + ")");
        String[] references = type == BestFiveType.BUY ? quote.bidPrices : quote.bidVolumes;
        for (String code : references) {
            /* 五檔中的價碼若為空或為零則不需要輸入這筆資料 */
            if (TextUtils.isEmpty(code) || code.matches("^[0]+(\\.[0]+)?$"))
                continue;
            if (bestFive.containsKey(code)) {
                ((Price) bestFive.get(code)).refreshBestFive(quote);
            } else {
                Price priceItem = findPrice(code);
                priceItem.refreshBestFive(quote);
                bestFive.put(priceItem.price, priceItem);
            }
        }

        // Stale keys are collected first and removed in a separate loop, so the map isn't changed
        // while its entry iterator runs; each removed row is refreshed with the quote as well.
        List keyList = new ArrayList();
        for (Iterator iterator = bestFive.entrySet().iterator(); iterator
                .hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String oldCode = (String) entry.getKey();
            boolean found = false;
            for (String code : references) {
                /** 當找到相同時,跳出目前迴圈 */
                if (!TextUtils.isEmpty(code) && code.equals(oldCode)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                keyList.add(oldCode);
            }
        }

        if (!keyList.isEmpty()) {
            for (Iterator iterator = keyList.iterator(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                Price price = (Price) bestFive.remove(key);
                price.refreshBestFive(quote);
            }
        }
    }

    /**
     * 供使用者拉動時,載入更多價碼資訊.
     *
     * @param placement
     *            要增加的位置
     * @return 新增的項目數, 沒有可載入的項目時回傳 0
     */
    public synchronized int loadMorePrices(int placement) {
        Price priceItem = null;
        int offset;
        if (placement == 1) {
            offset = 1;
            priceItem = (Price) priceList.get(0);
        } else {
            offset = -1;
            priceItem = (Price) priceList.get(priceList.size() - 1);
        }
        int delta = 0;
        List items = loadPriceSteps(quote, priceItem.price, offset);
        if (items.isEmpty()) {
            priceItem.bound = true;
            delta = 0;
        } else {
            /* 往上增加項目 */
            if (offset == 1) {
                priceList.addAll(0, items);
            } else {
                priceList.addAll(items);
            }
            delta = items.size();
        }

        return delta;
    }

    /**
     * 以價格尋找出在列表中的項目，使用{@code 二分搜尋法}
     *
     * @param code
     *            要尋找的價格
     * @return 沒找到則回傳 {@code null}
     * @see #binarySearchPrice(String, int, int)
     */
    public Price findPrice(String code) {
        int position = priceList.size() / 2;
        float priceValue = Float.parseFloat(((Price) priceList.get(position)).price);
        float value = Float.parseFloat(code);
        if (value > priceValue) {
            position = binarySearchPrice(code, 0, position);
        } else if (value < priceValue) {
            position = binarySearchPrice(code, position, priceList.size() - 1);
        }
        Price priceItem = null;
        if (position != invalidIndex)
            priceItem = (Price)priceList.get(position);
        else
            DebugLog.debug("findPrice " + code + " failed , not found !!");
        return priceItem;
    }

    /**
     * @return 基準價的索引
     * @see #refreshPrices(StockInfo)
     */
    /**
     * Closes the soft keyboard that the quantity field opened.
     */
    public void hideKeyboard(EditText input) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    /**
     * Returns 0 when there is no quote, base row or list, and -1 when the base row isn't found by
     * indexOf.
     */
    public int getBasePriceIndex() {
        if (quote != null && basePrice != null && priceList != null && !priceList.isEmpty())
            return priceList.indexOf(basePrice);
        return 0;
    }

    /**
     * The dialog is built once; later calls only show it again, so titles and listeners passed on
     * later calls are not used.
     */
    public void showAccountChooser(List accountTitles, DialogInterface.OnClickListener listener) {
        if (dialog == null) {

            ACCInfo message = ACCInfo.getInstance();
            AlertDialog.Builder b = new AlertDialog.Builder(activity);
            b.setTitle(message.getMessage("SELECT_ACCOUNT_TITLE"));
            b.setPositiveButton(message.getMessage("CLOSE"), new DialogDismissListener(this));
            b.setItems((String[]) accountTitles.toArray(new String[0]), listener);
            dialog = b.create();
            dialog.show();
        } else if (!dialog.isShowing())
            dialog.show();

    }

    /**
     * Nothing is sent without an account and a quote, while a query is already running, or when
     * the account can't take loans. Trade3007 of 1 sends margin type "0" unless type3007 is 2, and
     * 2 sends "1"; other values send nothing.
     */
    public void queryMarginInfo() {
        if (userDetail == null || quote == null)
            return;
        if (queryInProgress)
            return;
        if (!userDetail.isAvailableLoan()) {
            Toast.makeText(activity, ACCInfo.getInstance().getMessage("CAN_NOT_MARGIN_TRADING"),
                    Toast.LENGTH_LONG).show();
            return;
        }
        TPParameters params = TPParameters.getInstance();
        if (params.getTrade3007() == 1) {
            if (params.getType3007() != 2)
                requestPositionQuery(userDetail, "0");
        } else if (params.getTrade3007() == 2) {
            requestPositionQuery(userDetail, "1");
        }
    }

    /**
     * Sets queryInProgress before sending, so queryMarginInfo ignores repeat calls until something
     * clears it; the reply goes to SpeedOrderNetworkCallback.
     */
    private void requestPositionQuery(UserDetailInfo detail, String marginType) {
        queryInProgress = true;
        speedOrderListener.hideProgress();
        speedOrderListener.onMessage("\u8cc7\u52b5\u8cc7\u8a0a\u67e5\u8a62\u4e2d...");
        MobileInfo mobile = MobileInfo.getInstance();

        UserInfo userInfo = findUserInfo(detail.getBID(), detail.getAC());
        String message = TradeRequestBuilder.buildAccountStockQuery(userInfo.getID(), userInfo.getMP(),
                userInfo.getSCCurrentUDI().getBID(), userInfo.getSCCurrentUDI().getAC(),
                quote.code, userInfo.getKEY(), marginType, "0",
                mobile.getSnWithPrefix(1), ACCInfo.getInstance().getPhoneIP(),
                DeviceInfo.clientId, mobile.getServerTime(), mobile.getGroupKey(2));
        networkHandle.sendTpWithCode(new SpeedOrderNetworkCallback(this), ParamBuilder.buildRequest(message),
                100000, PendingRequest.PRIORITY_HIGH);
    }

    /**
     * Changes the selected account in the shared UserGroup as a side effect, so later readers of
     * the current account see this branch and account.
     */
    private UserInfo findUserInfo(String BID, String AC) {
        UserGroup ug = UserGroup.getInstance();
        ug.selectAccount(0, BID, AC);
        return ug.getCurrentUserInfo();
    }

    /**
     * With a target row, returns only that row's keys for the given side; otherwise it joins the
     * non-empty keys of every row with "@". For example, rows giving "a", "" and "b" produce
     * "a@b". ASK reads sell keys, BID reads buy keys, and any other mode gives null for each row.
     */
    public String getContractPrices(TYPE bsMode, Price targetPrice) {
        StringBuffer ret = new StringBuffer();
        if (targetPrice != null) {
            ret.append(getPriceByType(bsMode, targetPrice));
        } else {
            for (Iterator iterator = priceList.iterator(); iterator.hasNext(); ) {
                Price price = (Price)iterator.next();
                String priceStr = getPriceByType(bsMode, price);
                if (!TextUtils.isEmpty(priceStr))
                    ret.append(priceStr).append("@");
            }
        }
        if (ret.length() > 0 && ret.toString().endsWith("@"))
            ret.deleteCharAt(ret.length() - 1);
        return ret.toString();
    }

    private String getPriceByType(TYPE bsMode, Price price) {
        String contractPrice = null;
        if (bsMode == TYPE.ASK)
            contractPrice = price.sellContractKeys();
        else if (bsMode == TYPE.BID)
            contractPrice = price.buyContractKeys();
        return contractPrice;
    }

    /**
     * The stylesheet text is placed before the content inside the body and loaded with an
     * about:blank base.
     */
    final void showHtmlDialog(String title, String content) {
        DratetoWebView webView = new DratetoWebView(activity);
        StringBuffer sb = new StringBuffer();
        sb.append("<html><body>").append(loadStyleSheet()).append(content).append("</body></html>");
        webView.loadDataWithBaseURL("about:blank", sb.toString(), "text/html", "utf-8", null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title).setView(webView).setPositiveButton("\u95dc\u3000\u9589", null).show();
    }

    /**
     * The file bytes are turned into a String with the platform's default charset.
     */
    private String loadStyleSheet() {
        ValueFormatter formatter = ValueFormatter.getInstance();
        return new String(formatter.readFileBytes(activity, "ACCOUNTS.css"));
    }

    /**
     * Finds the row holding the order by side and bookNo with a linear scan, unlike findPrice,
     * which finds a row by price; null when no row holds it.
     */
    public Price findPriceOfReport(ActiveReport report) {
        Contract c = null;
        for (Iterator iterator = priceList.iterator(); iterator.hasNext(); ) {
            Price price = (Price)iterator.next();
            c = price.findContract(report.bsMode, report.bookNo);
            if (c != null)
               return price;
        }
        return null;
    }

    /**
     * The rows' own orders anew from the position reply (WT0002): each open order on the row of
     * its price, as later reports (WTMSG) find it by its order number.
     */
    public void resetState() {
        resetPrices();
        for (Iterator iterator = positionInfo.contracts.iterator(); iterator.hasNext(); ) {
            Contract c = (Contract) iterator.next();
            applyPriceChange(c.orderPrice, c);
        }
    }

    /**
     * Clears every row but keeps the list itself, so indexes and the base row stay in place.
     */
    public void resetPrices() {
        for (Iterator iterator = priceList.iterator(); iterator.hasNext(); ) {
            Price row = (Price)iterator.next();
            row.clear();
        }
    }

    /**
     * Add the contract to the price, loading the price into the list first if it is not there.
     * @param price target price value
     * @param c contract to add
     */
    public void applyPriceChange(String price, Contract c) {
        DebugLog.debug("alterPriceChange(" + price + ")");
        DebugLog.debug("===== " + c);
        boolean priceExist = false;
        Price alterPrice = findPrice(price);
        if (alterPrice != null) {
            DebugLog.debug("===== alterPrice = " + alterPrice);
            alterPrice.addContract(c);
        } else {
            alterPrice = Price.create(price, quote, false);
            try {
                priceExist = ensurePriceExists(alterPrice, quote);
            } catch (PriceNotFoundException e) {
                DebugLog.debug("The alter price " + price + " not exist!!");
            }
            if (priceExist)
                findPrice(price).addContract(c);
        }
    }

    /**
     * 將代號與當前代號相同的委託回報套用到價格清單
     * @param activeReportList 委託回報
     * @return 有新增價格到清單時回傳 {@code true}
     */
    public boolean processActiveReports(List activeReportList) {
        String bookKey = getActiveKey(quote);
        boolean withPositionPrices = false;
        for (Iterator iterator = activeReportList.iterator(); iterator.hasNext(); ) {
            ActiveReport report = (ActiveReport) iterator.next();
            if (report.idCode.equals(bookKey)) {
                try {
                    Price price = null;
                    if (!report.isActionEmpty()) {
                        if (isReportEligible(report)) {
                            price = report.action != ActionType.AlterPrice ?
                                    findPrice(report.price) : findPriceOfReport(report);
                            if (price == null) {
                                price = addPriceAndFind(report.price);
                                withPositionPrices = true;
                            }
                        }
                    } else {
                        price = findPriceOfReport(report);
                        if (price == null)
                            pendingReports.add(report);
                    }
                    updatePriceWithReport(price, report);

                    // A new-order report clears at most one pending report with the same bookNo,
                    // applying it to the same row.
                    if (!pendingReports.isEmpty() && report.isNewOrder()) {
                        int count = pendingReports.size();
                        for (int i = 0; i < count; i++) {
                            ActiveReport pendingReport = (ActiveReport) pendingReports.get(i);
                            if (pendingReport.bookNo.equals(report.bookNo)) {
                                updatePriceWithReport(price, pendingReport);
                                pendingReports.remove(i);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return withPositionPrices;
    }

    /**
     * The market check uses this.quote rather than the argument. For futures with market type
     * "03", a code ending in "FF" or "WW" has those two letters replaced by the argument's issuer;
     * for example "ABCFF" with issuer "X" gives "ABCX".
     */
    public String getActiveKey(StockInfo quote) {
        String key = quote.code;
        if (market == SpeedOrderMarket.FUTURES_OPTIONS) {
            if (this.quote.marketType.equals("03")) {
                String nearTrunk = key.substring(key.length() - 2);
                String farTrunk = key.substring(0, key.length() - 2);
                if (nearTrunk.equals("FF") || nearTrunk.equals("WW"))
                    key = farTrunk + quote.issuer;
            }
        }
        return key;
    }

    /**
     * The report needs a non-empty price within the limits and an orderType other than "2".
     */
    private boolean isReportEligible(ActiveReport report) {
        boolean priceNotEmpty = !TextUtils.isEmpty(report.price);
        boolean priceInLimit = priceNotEmpty && isPriceInLimit(report.price);
        boolean notAlter = report.orderType.equals("2");
        return priceInLimit && !notAlter;
    }

    /**
     * Throws PriceNotFoundException when the price can't be loaded into the ladder.
     */
    private Price addPriceAndFind(String price) throws PriceNotFoundException {
        ensurePriceExists(Price.create(price, quote, false), quote);
        return findPrice(price);
    }

    /**
     * 新增進替補的項目
     */
    public Price createPlaceholderPrice(SpeedOrderMarket market, String bsMode) {
        Price price = null;
        if (market == SpeedOrderMarket.STOCK) {
            String entrustType = bsMode.equals("B") ? "#9" : "#1";
            price = new Price(entrustType, -1);
        } else if (getModel().marketPriceType.equals("0")) {
            price = new Price("N", -1);
        } else {
            price = new Price("M", -1);
        }
        return price;
    }


    /**
     * Apply an active report to its price, and to the report's own price when they differ.
     * @param price is {@link Price} matching the active report
     * @param report is the active report
     */
    private void updatePriceWithReport(Price price, ActiveReport report) {
        if (price == null) {
            DebugLog.debug("The active report price not found for [" + report.toString() + "]");
        } else {
            if (price.getListener() == null) {
                price.setListener(this);
            }
            price.applyReport(report);
            if (report.isActionEmpty() && !price.equalsPrice(report.price)) {
                Price priceItem = findPrice(report.price);
                if (priceItem == null) {
                    DebugLog.debug("updatePriceInfo exception!!!");
                    DebugLog.debug("Price=" + price);
                    DebugLog.debug("ActiveReport Price=" + report.price);
                } else {
                    if (priceItem.getListener() == null) {
                        priceItem.setListener(this);
                    }
                    priceItem.applyReport(report);
                }
            }
        }
    }

    public void setPositionInfo(MarginSummary info) {
        positionInfo = info;
    }

    public MarginSummary getPositionInfo () {
        return positionInfo;
    }

    /**
     * Returns true when the total exceeds the maximum for the market. For example, a stock buy
     * (dealType 1) with a position delta of 5000, volume 3000, deleteVolume 1000 and counts 2000
     * totals 9000, which is over a maximum of 8000.
     */
    public boolean checkOrderLimit(int dealType, int counts, int volume, int deleteVolume) {
        SpeedOrderPreference mod = getModel();
        int maxCounts = (market == SpeedOrderMarket.STOCK) ? mod.stockMaxTotalOrderCounts
                : mod.foMaxTotalOrderCounts;
        int countsLimit = getQuantityDelta(dealType == 1) + (volume - deleteVolume) + counts;
        return countsLimit > maxCounts;
    }

    /**
     * Futures use the open interest, negated for the sell side; stock uses getAmountDelta.
     */
    private int getQuantityDelta(boolean isBid) {
        int amount = 0;
        if (market == SpeedOrderMarket.STOCK) {
            amount = getAmountDelta(isBid);
        } else {
            amount = (isBid ? 1 : -1) * parseSignedInt(positionInfo.openInterest);
        }
        return amount;
    }

    /**
     * Adds the stock and margin-loan balances, subtracts the stock-loan balance, and negates the
     * total for the sell side.
     */
    private int getAmountDelta(boolean isBid) {
        int amount = (isBid ? 1 : -1) * (parseSignedInt(positionInfo.realtimeCCStock)
                + parseSignedInt(positionInfo.realtimeMarginLoanBalance) - parseSignedInt(positionInfo.realtimeStockLoanBalance));
        return amount;
    }

    /**
     * Takes an optional minus and decimals, and truncates toward zero: "-12.7" gives -12, while
     * "+5", "" or "abc" give 0.
     */
    private int parseSignedInt(String num) {
        return TextUtils.isEmpty(num) || !num.matches("^[-]?\\d+(\\.\\d+)?$") ? 0 : (int) Double.parseDouble(num);
    }

    /**
     * positionInfo is changed in place, so every call adds the cached reports' volumes again.
     */
    public void refreshActiveReports() {
        if (activeReports != null && !activeReports.isEmpty()) {
            int count = activeReports.size();
            for (int i = 0; i < count; i++) {
                ActiveReport report = (ActiveReport) activeReports.get(i);
                applyActiveReport(report);
            }
        } else if (positionInfo.count > 0) {
            applyActiveReport(null);
        }
    }

    /**
     * For stock, sells ("S") count negative; transactionType "0" goes to the stock balance, "1" or
     * "3" to the margin loan, and "2" or "4" to the stock loan. For futures, "B" adds to the open
     * interest and anything else subtracts. Only reports without an action change anything.
     */
    private void applyActiveReport(ActiveReport report) {
        if (report != null) {
            if (market == SpeedOrderMarket.STOCK) {
                if (report.isActionEmpty()) {
                    int volume = report.volume;
                    volume *= report.bsMode.equals("S") ? -1 : 1;
                    if (report.transactionType.equals("0"))
                        positionInfo.realtimeCCStock = addPriceQuantity(positionInfo.realtimeCCStock, String.valueOf(volume));
                    else if (report.transactionType.equals("1") || report.transactionType.equals("3"))
                        positionInfo.realtimeMarginLoanBalance = addPriceQuantity(positionInfo.realtimeMarginLoanBalance, String.valueOf(volume));
                    else if (report.transactionType.equals("2") || report.transactionType.equals("4"))
                        positionInfo.realtimeStockLoanBalance = addPriceQuantity(positionInfo.realtimeStockLoanBalance, String.valueOf(volume));
                }
            } else {
                if (report.isActionEmpty()) {
                    int openInterest = 0;
                    if (!TextUtils.isEmpty(positionInfo.openInterest))
                        openInterest = Integer.parseInt(positionInfo.openInterest);
                    openInterest = report.bsMode.equals("B") ? openInterest + report.volume : openInterest - report.volume;
                    positionInfo.openInterest = String.valueOf(openInterest);
                    lastActiveReportNo = report.time;
                }
            }
        } else if (market != SpeedOrderMarket.STOCK) {
            getReportPrice(null);
        }
    }

    private String getReportPrice(ActiveReport report) {
        String result = positionInfo.dealPrice;
        return TextUtils.isEmpty(result) ? "0" : result;
    }

    /**
     * The quantity is multiplied by 1000 before adding; for example "5000" with "-2" adds -2000.
     * Empty inputs count as "0".
     */
    private String addPriceQuantity(String price, String quantity) {
        if (TextUtils.isEmpty(price))
            price = "0";
        if (TextUtils.isEmpty(quantity))
            quantity = "0";
        return MathUtil.add2(price, String.valueOf(Integer.parseInt(quantity) * 1000)).toString();
    }

    /**
     * queryActiveReports and saveActiveReports use activeReportDao directly, so this must run
     * first.
     */
    public void openDatabase() {
        if (activeReportDao == null)
            activeReportDao = (FinanceDatabaseHelper)SQLiteHelperFactory.getHelper(activity, Database.FinanceDatabase);
    }

    public void closeDatabase() {
        if (activeReportDao != null) {
            activeReportDao.close();
            activeReportDao = null;
        }
    }

    /**
     * Reports are filtered by the userInfo field's ID, the account, the branch and the active key,
     * then sorted by time; debug bit 2 logs each one.
     */
    public List queryActiveReports() {
        activeReports = activeReportDao.getActiveReports(userInfo.getID(), userDetail.getAC()
                , userDetail.getBID(), getActiveKey(quote));
        Collections.sort(activeReports, this);
        int debug = MobileInfo.getInstance().getDebug();
        if (activeReports != null && (debug & 2) > 0) {
            DebugLog.debug("===== loadActiveReport() start =====");
            for (Iterator iterator = activeReports.iterator(); iterator.hasNext(); ) {
                Encodable report = (Encodable) iterator.next();
                DebugLog.debug(report.toString());
            }
            DebugLog.debug("===== loadActiveReport() end =====");
        }
        return activeReports;
    }

    /**
     * Unlike queryActiveReports, the customer ID here comes from userDetail rather than userInfo.
     */
    public void saveActiveReports(List reports) {
        String custID = userDetail.getID();
        String accountID = userDetail.getAC();
        String branchID = userDetail.getBID();
        activeReportDao.saveActiveReport(custID, accountID, branchID
                , (ArrayList)reports);
    }

    /**
     * The key joins branch, account and a suffix; for example, branch "01" and account "123" give
     * "01_123_ActiveReportIdx". An empty or unparsable value keeps the current index.
     */
    public int loadActiveReportIndex() {
        DratetoDatabase activityStateDao = (DratetoDatabase)SQLiteHelperFactory.getHelper(activity, Database.DratetoDatabase);
        String userAccountInfo = userDetail.getBID() + "_" + userDetail.getAC();
        String value = OrderHelper.fromUtf8Bytes(activityStateDao.getMap(userAccountInfo + "_ActiveReportIdx"));
        if (!TextUtils.isEmpty(value)) {
            try {
                activeReportIdx = Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return activeReportIdx;
    }

    /**
     * Stored as the bytes of the decimal text in the default charset, and read back by
     * loadActiveReportIndex.
     */
    public void saveActiveReportIndex(int position) {
        activeReportIdx = position;
        DratetoDatabase activityStateDao = (DratetoDatabase)SQLiteHelperFactory.getHelper(activity, Database.DratetoDatabase);
        String userAccountInfo = userDetail.getBID() + "_" + userDetail.getAC();
        activityStateDao.putMap(userAccountInfo + "_ActiveReportIdx", String.valueOf(activeReportIdx).getBytes());
    }

    /**
     * updateQuote moves the base row only in Deal mode; the constructor starts in Lock.
     */
    public enum PricePositionMode {
        // 最高
        Hi,
        // 最低點
        Low,
        Lock,
        // 現價
        Deal
    }
}
