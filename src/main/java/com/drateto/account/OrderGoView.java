/*
 * An order-entry screen for securities across several exchanges and currency accounts. refresh
 * fetches the shared singletons and, when account group 2 has accounts, inflates the form and
 * hands the wiring to setupViews, which also replays the positional values passed in through
 * onNotify. An item code that is typed in or restored becomes the static goItemCode. Product and
 * quote requests go out through mainActivity with this object as listener, and onPacketReceived
 * stores the replies in goItemInfo and currentQuote before posting to uiHandler or messageHandler
 * for the screen work. Orders are checked by validateOrderInput, built by buildOrderRequest and
 * sent by checkAndSubmitOrder and submitOrder, which reads the request from orderRequest;
 * orderInProgress and confirmInProgress guard the send and resetFlags clears them when an order
 * reply or a failed reply arrives. marketType, set on each refresh from the first product id,
 * decides which layout parts exist.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.TextUtils2;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MarketUtils;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.INetworkStatusListener;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.PacketEncoder;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.widget.d.PageIndicator2;
import com.drateto.finance.widget.d.SlideAdapter;
import com.drateto.finance.widget.d.TabBar;
import com.drateto.resources.Colors;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountFormBuilder;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.CertificateHelper;
import com.drateto.securities.object.OrderDetail;
import com.drateto.securities.object.OrderExtraRequest;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.ProductDetail;
import com.drateto.securities.object.TickInfo;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.object.TradeSettings;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.Base64Codec;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.OrderHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The view is its own listener for network replies, pushed quotes, bid/ask taps and header clicks;
 * getListener returns this, so every request it sends reports back to onPacketReceived, onData or
 * the network-event callbacks below.
 */
public class OrderGoView extends BaseScreenView implements OrderCallback, HeaderClickListener, BidAskListener, IProductType, NetworkListener, ResponseListener {
   /**
    * restoreFlag and savedListener form a one-shot handoff between instances: when the flag is
    * set, the next refresh takes savedListener as its parent listener and then clears both, so a
    * later refresh keeps the listener it already has.
    */
   public static boolean restoreFlag;
   public static PageView savedListener;
   /**
    * currentMarket is static, so every instance shares it. refresh seeds it from the first mark,
    * and stored data or applyGoItemInput overwrites it. isHkMarket, isUsMarket and isChinaMarket
    * compare against it, and it is part of the CURRSET file key that saves and restores currency
    * settings.
    */
   static String currentMarket;
   /**
    * Static item code that survives between instances; setupViews copies it into the item field
    * whenever it is non-empty, even when the current stored data did not set it.
    */
   static String goItemCode = "";
   /**
    * exchangeIndex and currencyIndex are the spinner positions that setupViews restores when
    * accInfo.isGOSaveTemp() is true; otherwise both spinners start at position 0.
    */
   public static int exchangeIndex = 0;
   static int currencyIndex = 0;
   /**
    * Target that navigateAfterAction finishes with: 100111 and 99 each take their own route, and
    * any other value, including this default, goes to mainActivity.onComplete with no listener.
    * setPendingAction replaces it for all instances.
    */
   private static int pendingAction = 100002;
   Spinner exchangeSpinner;
   Spinner currencySpinner;
   Spinner orderTypeSpinner;
   EditText priceEdit;
   EditText unitEdit;
   EditText extraEdit;
   EditText extraEdit2;
   EditText extraEdit3;
   TextView currency1Text;
   TextView currency2Text;
   TextView currency3Text;
   Button currencySetupButton;
   Calendar gtcCalendar;
   boolean aonSelected;
   View dialogView;
   private TextView estimatedAmountText;
   private TextView estimatedAmountText2;
   Spinner marketCurrencySpinner;
   EditText goItemEdit;
   /**
    * Latest quote for the shown item. A reply carrying stocks replaces it, onData updates it in
    * place from pushed bytes, and clearOrderForm sets it back to null.
    */
   StockInfo currentQuote;
   private TradeSettings tradeSettings;
   int stateFlag;
   private View.OnClickListener inlayoutClickListener;
   /**
    * true shows the MODE2 quote block instead of MODE1; refreshBestBidAsk and clearPriceHighlight
    * only touch the quote cells while it is true.
    */
   private boolean priceMode;
   /**
    * Gate for pushed quotes: onData parses pushes only while this is true, and setupViews sets it
    * from isQuoteViewEnabled.
    */
   boolean quoteSubscribed;
   /**
    * Both page indicators exist only after applyModeLayout has run with marketType 3; every path
    * that reads a page from them first checks marketType for 3.
    */
   PageIndicator2 exchangePager;
   PageIndicator2 currencyPager;
   /**
    * true only while the all-or-none row is shown (setAonLayout); validateOrderInput applies the
    * AON quantity limit and clearOrderForm resets the choice only when it is set.
    */
   public boolean aonEnabled;
   UserGroup userGroup;
   MobileInfo mobileInfo;
   ACCInfo accInfo;
   /**
    * Request that submitOrder sends; submitOrder blanks its order amount once the request string
    * is built, so a second submit without a new request is refused.
    */
   OrderRequest orderRequest;
   private StockInfo[] quoteArray;
   TPParameters tpParams;
   ValueFormatter formatter;
   private SystemMessage systemMessage;
   /**
    * Product detail from the W6600 reply; null means no product is loaded. validateOrderInput
    * rejects orders while it is null, and many helpers here dereference it without a check.
    */
   ProductDetail goItemInfo;
   View rootView = null;
   /**
    * Positional values handed in by onNotify. setupViews, fillGoItemFields and setPriceFromStock
    * each read some entries and blank several of them after use, so a value is applied once; an
    * order reply sets the whole array to null.
    */
   String[] storedData = null;
   /**
    * orderInProgress and confirmInProgress are cleared together by resetFlags. confirmInProgress
    * is set by checkAndSubmitOrder before it routes to a password dialog or to submitOrder, and
    * while it stays set a second pass skips that routing.
    */
   boolean orderInProgress = false;
   boolean confirmInProgress = false;
   private final int requestCode1;
   private final int requestCode2;
   private final int requestCode3;
   private final int requestCode4;
   private String[] exchangeNames;
   String[] currencyNames;
   String[] currencyCodes;
   private String currencyDisplay;
   /**
    * exchangeSelected and currencySelected are the display names matching the codes put into the
    * last request that buildOrderRequest built.
    */
   String exchangeSelected;
   String currencySelected;
   private String pendingCode;
   boolean restoring;
   private ProgressDialog progressDialog;
   /**
    * Layout variant from selectMarketType: 0 by default and 1 to 7 for the recognised product ids;
    * applyModeLayout, validateOrderInput and buildOrderRequest branch on it.
    */
   int marketType;
   RadioButton[] radioButtons;
   /**
    * Set only from stored data (side "B" with exactly four entries, under one product id). It lets
    * restoreCurrencySettings and the save after an order reply run even though stored data is
    * present.
    */
   boolean fixedCurrency;
   /**
    * Per-refresh authorisation settings built from product id 1; the side preset, the confirmation
    * route and clearing after an order all ask it first.
    */
   CertificateHelper authState;
   private ViewPager exchangePagerView;
   private ViewPager currencyPagerView;
   /**
    * Points at whichever password field the certificate dialog uses, either the plain field or the
    * one inside the eye view, so the confirm listener reads the right one.
    */
   EditText passwordEdit;
   int retryCount;
   int lastIndex;
   private AccountPrefs cryptoHelper;
   private final int codeA;
   private final int codeB;
   private final int codeC;
   private final int codeD;
   boolean modifyFlag;
   float slideStartX;
   float slideStartY;
   private RadioGroup.OnCheckedChangeListener priceTypeListener;
   private RadioGroup.OnCheckedChangeListener currencyCheckListener;
   private AdapterView.OnItemSelectedListener marketSelectListener;
   private AdapterView.OnItemSelectedListener exchangeSelectListener;
   private AdapterView.OnItemSelectedListener currencySelectListener;
   AdapterView.OnItemSelectedListener spinnerSelectListener;
   private TextWatcher priceWatcher;
   private TextWatcher unitWatcher;
   private View.OnClickListener gtcDateClick;
   private View.OnClickListener prevExchangePageClick;
   private View.OnClickListener nextExchangePageClick;
   private View.OnClickListener prevCurrencyPageClick;
   private View.OnClickListener nextCurrencyPageClick;
   private View.OnClickListener quantityClick;
   private View.OnClickListener cancelClick;
   private View.OnClickListener currencySetupClick;
   private View.OnClickListener option1Click;
   private View.OnClickListener option2Click;
   private View.OnClickListener confirmClick;
   private View.OnClickListener yCloseClick;
   private View.OnClickListener nowPriceClick;
   private View.OnClickListener priceClick;
   TextWatcher goItemWatcher;
   private View.OnClickListener quantityDecClick;
   private View.OnClickListener priceDecClick;
   private View.OnClickListener quantityIncClick;
   private View.OnClickListener priceIncClick;
   /**
    * uiHandler and messageHandler receive the codes that network callbacks post, so screen updates
    * caused by replies are done through them rather than inside the callbacks.
    */
   Handler uiHandler;
   Handler messageHandler;
   MiddleController mainActivity;
   private PageView parentListener;

   public OrderGoView(MiddleController mainActivity, PageView parentListener) {
      super(mainActivity);
      this.requestCode1 = 100;
      this.requestCode2 = 101;
      this.requestCode3 = 102;
      this.requestCode4 = 103;
      this.exchangeNames = new String[]{"香港股市", "美國股市"};
      this.currencyNames = new String[]{"台幣專戶", "外幣專戶"};
      this.currencyCodes = new String[]{"HKD", "NTD", "USD", "JPY", "SGD", "EUR", "AUD"};
      this.currencyDisplay = "";
      this.exchangeSelected = "";
      this.currencySelected = "";
      this.pendingCode = "";
      this.restoring = false;
      this.progressDialog = null;
      this.marketType = 0;
      this.radioButtons = null;
      this.fixedCurrency = false;
      this.authState = null;
      this.exchangePagerView = null;
      this.currencyPagerView = null;
      this.passwordEdit = null;
      this.retryCount = 0;
      this.lastIndex = 0;
      this.cryptoHelper = new AccountPrefs();
      this.codeA = 0;
      this.codeB = 61441;
      this.codeC = 61442;
      this.codeD = 61443;
      this.modifyFlag = false;
      this.slideStartX = 0.0F;
      this.slideStartY = 0.0F;
      // Each listener is created once here and keeps a reference to this view; setupViews,
      // applyModeLayout and fillGoItemFields attach these same instances, so setting a click
      // listener again replaces it instead of adding a second one.
      this.priceTypeListener = new OrderSideCheckedListener(this);
      this.currencyCheckListener = new EmptyCheckedListener(this);
      this.marketSelectListener = new SpinnerSelectListener(this);
      this.exchangeSelectListener = new CurrencySelectListener(this);
      this.currencySelectListener = new SpinnerPositionListener(this);
      this.spinnerSelectListener = new CurrencyPairSelectListener(this);
      this.priceWatcher = new PriceWatcher(this);
      this.unitWatcher = new ThousandsSeparatorWatcher(this);
      this.gtcDateClick = new GtcDateButtonListener(this);
      this.prevExchangePageClick = new SubmitClickListener2(this);
      this.nextExchangePageClick = new CancelClickListener3(this);
      this.prevCurrencyPageClick = new ApproveClickListener(this);
      this.nextCurrencyPageClick = new RejectClickListener(this);
      this.quantityClick = new NoOpClickListener(this);
      this.cancelClick = new DismissClickListener3(this);
      this.currencySetupClick = new SetupCurrDialogListener(this);
      this.option1Click = new OrderRequestListener(this);
      this.option2Click = new OrderRequestAltListener(this);
      this.confirmClick = new OrderConfirmListener2(this);
      this.yCloseClick = new UpperLimitClickListener(this);
      this.nowPriceClick = new LowerLimitClickListener(this);
      this.priceClick = new PriceItemClickListener(this);
      this.goItemWatcher = new PriceTextWatcher2(this);
      this.quantityDecClick = new QuantityDecrementListener2(this);
      this.priceDecClick = new PriceDownClickListener(this);
      this.quantityIncClick = new QuantityIncrementListener2(this);
      this.priceIncClick = new PriceUpStepClickListener(this);
      this.uiHandler = new OrderHandler2(this);
      this.messageHandler = new ControlHandler(this);
      this.mainActivity = mainActivity;
      this.parentListener = parentListener;
   }

   @Override
   public void refresh() {
      // Singletons are fetched again on each refresh; the other methods read these fields without
      // checks, so refresh has to run before any of them.
      this.userGroup = UserGroup.getInstance();
      this.mobileInfo = MobileInfo.getInstance();
      this.accInfo = ACCInfo.getInstance();
      this.formatter = ValueFormatter.getInstance();
      this.systemMessage = SystemMessage.getInstance();
      this.tpParams = TPParameters.getInstance();
      this.tradeSettings = TradeSettings.getInstance();
      // stateFlag and quoteSubscribed start over on each refresh; setupViews sets quoteSubscribed
      // again once the market is known.
      this.stateFlag = 0;
      this.quoteSubscribed = false;
      if(restoreFlag) {
         restoreFlag = false;
         this.parentListener = savedListener;
         savedListener = null;
      }

      // The first server-supplied mark becomes the market. For example, marks {"US","HK"} give
      // "US", and a null or empty array gives "HK".
      currentMarket = this.tpParams.getMark() != null && this.tpParams.getMark().length > 0?this.tpParams.getMark()[0]:"HK";
      // marketType must be set before setupViews, because applyModeLayout and the stored-data
      // replay branch on it.
      this.selectMarketType();
      this.authState = new CertificateHelper(this.getActivity(), MobileInfo.getInstance().getProdId(1));
      // Without an account in group 2 nothing is inflated: the no-account message goes to
      // mainActivity together with the parent listener instead.
      String[] accountNos = this.userGroup.getAccountNos(2);
      if(accountNos != null && accountNos.length > 0) {
         this.rootView = LayoutInflater.from(this.mainActivity.getActivity()).inflate(LayoutIds.order_go, (ViewGroup)null);
         this.getMainLayout().addView(this.rootView, this.createMainLayoutParams());
         String tabName = this.accInfo.getMessage("ACCOUNT_TAB_GO_NAME");
         String spacedName = "";
         int index = 0;

         try {
            for(; index < tabName.length(); ++index) {
               if(index + 1 <= tabName.length()) {
                  spacedName = spacedName + tabName.substring(index, index + 1) + "　";
               }
            }

            String title = spacedName + "下　單";
            ((TextView)this.rootView.findViewById(ViewIds.order_Title)).setText(title);
         } catch (Exception e) {
            ((TextView)this.rootView.findViewById(ViewIds.order_Title)).setText("複　委　託　下　單");
         }

         this.rootView.findViewById(ViewIds.order_Title).setVisibility(0);
         // The title gets its long-press copy listener only when a user is logged in.
         if(AppInfo.loggedIn) {
            this.rootView.findViewById(ViewIds.order_Title).setOnLongClickListener(new CopyLongClickListener(this));
         }

         this.setupViews();
      } else {
         this.mainActivity.sendRequestTo(6, this.accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE"), this.parentListener);
      }
   }

   @Override
   public void setMode(int mode) {
   }

   public static void setPendingAction(int action) {
      pendingAction = action;
   }

   public PageView recreateConnections() {
      return this.parentListener;
   }

   private void selectMarketType() {
      // Product id 1 is compared against seven fixed ids, each giving its own marketType from 1 to
      // 7; any other id gives 0.
      if(this.mobileInfo.getProdId(1).equals("KGI")) {
         this.marketType = 2;
      } else if(this.mobileInfo.getProdId(1).equals("YTS")) {
         this.marketType = 3;
      } else if(this.mobileInfo.getProdId(1).equals("SNP")) {
         this.marketType = 4;
      } else if(this.mobileInfo.getProdId(1).equals("FBS")) {
         this.marketType = 1;
      } else if(this.mobileInfo.getProdId(1).equals("SUN")) {
         this.marketType = 5;
      } else if(this.mobileInfo.getProdId(1).equals("HNS")) {
         this.marketType = 6;
      } else if(this.mobileInfo.getProdId(1).equals("CBS")) {
         this.marketType = 7;
      } else {
         this.marketType = 0;
      }
   }

   ArrayAdapter createAdapter(String[] items) {
      ArrayAdapter adapter;
      // Tablet layouts get the larger spinner row and drop-down resources; the same item array
      // backs both.
      if(this.isTabletLayout()) {
         adapter = new ArrayAdapter<>(this.mainActivity.getActivity(), LayoutIds.spinner_textview_pad, items);
         adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview_pad);
      } else {
         adapter = new ArrayAdapter<>(this.mainActivity.getActivity(), LayoutIds.spinner_textview, items);
         adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
      }

      return adapter;
   }

   final UserInfo getSelectedUser() {
      // The entry at the account spinner's position is split at "-", and its first two pieces pick
      // the current account, so "123-456" selects ("123","456"). This changes userGroup's current
      // account as a side effect, and an entry without "-" fails at parts[1].
      String[] parts = this.userGroup.getAccountNos(this.getActivity(), 2)[((Spinner)this.rootView.findViewById(ViewIds.Spinner_Account)).getSelectedItemPosition()].toString().split("-");
      this.userGroup.selectAccount(2, parts[0], parts[1]);
      return this.userGroup.getCurrentUserInfo();
   }

   @Override
   public void onStateChanged(INetworkStatusListener.NetworkState state) {
      // Only a reconnect that comes while quoteArray is still null rebuilds the screen through
      // refresh.
      if(state == INetworkStatusListener.NetworkState.RECONNECT && this.quoteArray == null) {
         this.refresh();
      }
   }

   public void setupViews() {
      String[] displayNames = this.userGroup.getAccountDisplayNames(this.getActivity(), 2);
      // With no display names for group 2 the form stays unwired and a cancelable dialog explains
      // that no account is available.
      if(displayNames != null && displayNames.length != 0) {
         ArrayAdapter accountAdapter = this.createAdapter(this.userGroup.getAccountDisplayNames(this.getActivity(), 2));
         Spinner accountSpinner = (Spinner)this.rootView.findViewById(ViewIds.Spinner_Account);
         accountSpinner.setAdapter(accountAdapter);
         // The account spinner starts on userGroup's current account for group 2, so it matches
         // what getSelectedUser resolves.
         accountSpinner.setSelection(this.userGroup.getCurrentAccountIndex(this.mainActivity.getActivity(), 2));
         accountSpinner.setOnItemSelectedListener(new ItemSelectListener(this));
         // Server-supplied exchange names replace the two built-in names; getMark must line up
         // with them position by position, because positions are used to index both arrays.
         if(this.tpParams.getMarkShow() != null) {
            this.exchangeNames = this.tpParams.getMarkShow();
         }

         this.exchangeSpinner = (Spinner)this.rootView.findViewById(ViewIds.Spinner_Exchange);
         ArrayAdapter exchangeAdapter = this.createAdapter(this.exchangeNames);
         this.exchangeSpinner.setAdapter(exchangeAdapter);
         if(this.accInfo.isGOSaveTemp()) {
            this.exchangeSpinner.setSelection(exchangeIndex);
         } else {
            this.exchangeSpinner.setSelection(0);
         }

         // With no currency-account names the row is hidden and currencySpinner is never assigned;
         // it is only created in the other branch.
         if(this.tpParams.getCurraccShow() == null) {
            ((LinearLayout)this.rootView.findViewById(ViewIds.layout_curracc)).setVisibility(8);
         } else if(this.tpParams.getCurraccShow() != null) {
            this.currencyNames = this.tpParams.getCurraccShow();
            this.currencySpinner = (Spinner)this.rootView.findViewById(ViewIds.Spinner_CurrType);
            ArrayAdapter currencyAdapter = this.createAdapter(this.currencyNames);
            this.currencySpinner.setAdapter(currencyAdapter);
            if(this.accInfo.isGOSaveTemp()) {
               this.currencySpinner.setSelection(currencyIndex);
            } else {
               this.currencySpinner.setSelection(0);
            }
         }

         this.goItemEdit = (EditText)this.rootView.findViewById(ViewIds.Order_Go_ItemEdit);
         this.goItemEdit.setOnTouchListener(new UserTouchListener(this));
         this.goItemEdit.setOnEditorActionListener(new EditorActionListener(this));
         // The focus and click listeners for easy search are added only when the GOEASYSEARCH
         // setting exists and its first value is "Y".
         if(true == MiddleController.settings.containsItem("GOEASYSEARCH") && ((String[])MiddleController.settings.getItem("GOEASYSEARCH"))[0].equals("Y")) {
            this.goItemEdit.setOnFocusChangeListener(new FocusChangeListener(this));
            this.inlayoutClickListener = new ClearFocusClickListener(this);
            this.rootView.setOnClickListener(this.inlayoutClickListener);
            this.rootView.findViewById(ViewIds.inlayout).setOnClickListener(this.inlayoutClickListener);
            this.rootView.findViewById(ViewIds.GO_scroll).setOnTouchListener(new SelectTouchListener(this));
         }

         this.rootView.findViewById(ViewIds.BTN_SEARCH).setOnClickListener(new HideKeyboardClickListener(this));
         this.rootView.findViewById(ViewIds.BTN_RESETUP).setOnClickListener(new RefreshClickListener3(this));
         this.rootView.findViewById(ViewIds.BTN_ALLSEARCH).setOnClickListener(new AccountQueryClickListener(this));
         if(ACCInfo.getInstance().getTPProdID().equals("CBS")) {
            ((TextView)this.rootView.findViewById(ViewIds.TV_YCLOSE_TEXT)).setText("收盤價：");
         }

         // Price mode starts off; applyModeLayout turns it on for marketType 1.
         this.setPriceMode(false);
         ((RadioGroup)this.rootView.findViewById(ViewIds.RadioGroup01)).setOnCheckedChangeListener(this.priceTypeListener);
         this.priceEdit = (EditText)this.rootView.findViewById(ViewIds.ET_PRICE);
         // For every product id except the one checked here, the price field takes the number
         // input type with the decimal and signed flags.
         if(!this.accInfo.getTPProdID().toUpperCase().equals("CBS")) {
            this.priceEdit.setInputType(12290);
         }

         // NumericTextWatcher is added before the field is blanked, and priceWatcher only after,
         // so blanking the field does not reach priceWatcher.
         this.priceEdit.addTextChangedListener(new NumericTextWatcher(this));
         this.priceEdit.setText("");
         this.priceEdit.addTextChangedListener(this.priceWatcher);
         this.rootView.findViewById(ViewIds.IV_PRICE_DEC).setOnClickListener(this.priceDecClick);
         this.rootView.findViewById(ViewIds.IV_PRICE_IN).setOnClickListener(this.priceIncClick);
         this.unitEdit = (EditText)this.rootView.findViewById(ViewIds.ET_UNIT);
         // The quantity field is blanked before its separator watcher is added, so the reset does
         // not pass through that watcher.
         this.unitEdit.setText("");
         this.unitEdit.addTextChangedListener(this.unitWatcher);
         this.rootView.findViewById(ViewIds.IV_DEC).setOnClickListener(this.quantityDecClick);
         this.rootView.findViewById(ViewIds.IV_IN).setOnClickListener(this.quantityIncClick);
         this.rootView.findViewById(ViewIds.TV_YCLOSE).setOnClickListener(this.yCloseClick);
         this.rootView.findViewById(ViewIds.TV_NOWPRICE).setOnClickListener(this.nowPriceClick);
         if(this.tpParams.getTcurrShow() == null) {
            ((LinearLayout)this.rootView.findViewById(ViewIds.layout_tcurr)).setVisibility(8);
         } else if(this.tpParams.getTcurrShow() != null) {
            this.currency1Text = (TextView)this.rootView.findViewById(ViewIds.TV_CURR1);
            this.currency2Text = (TextView)this.rootView.findViewById(ViewIds.TV_CURR2);
            this.currency3Text = (TextView)this.rootView.findViewById(ViewIds.TV_CURR3);
            // The three currency text views must be assigned before restoreCurrencySettings writes
            // saved currencies into them.
            this.restoreCurrencySettings();
            this.currencySetupButton = (Button)this.rootView.findViewById(ViewIds.BTN_CURRSETUP);
            this.currencySetupButton.setOnClickListener(this.currencySetupClick);
         }

         this.estimatedAmountText = (TextView)this.rootView.findViewById(ViewIds.TV_amt_estimated);
         this.estimatedAmountText2 = (TextView)this.rootView.findViewById(ViewIds.TV_amt_estimated2);
         ((LinearLayout)this.rootView.findViewById(ViewIds.layout_curr_radio)).setVisibility(8);
         ((LinearLayout)this.rootView.findViewById(ViewIds.layout_option)).setVisibility(8);
         // When authorisation is required and no stored data is pending, the side comes from
         // authState's default if its flag 0 is enabled, otherwise from accInfo's buy/sell mode.
         // With stored data, accInfo's mode is used only while quoteArray is null.
         if(this.authState.isRequired()) {
            if(this.storedData == null) {
               if(this.authState.isEnabled(0)) {
                  // getDefaultSide() minus 1 gives the side code: state 2 selects buy and state 3
                  // selects sell.
                  this.setBuySellByType(String.valueOf(this.authState.getDefaultSide() - 1));
               } else {
                  this.setBuySellByType(this.accInfo.getBSMode());
               }
            } else if(this.quoteArray == null) {
               this.setBuySellByType(this.accInfo.getBSMode());
            }
         } else {
            this.setBuySellByType(this.accInfo.getBSMode());
         }

         this.rootView.findViewById(ViewIds.But_Confirm).setOnClickListener(this.confirmClick);
         this.rootView.findViewById(ViewIds.But_Cancel).setOnClickListener(this.cancelClick);
         // applyModeLayout runs after the base wiring because it may hide rows, replace the
         // search-all listener and create the page indicators that the stored-data replay below
         // reads.
         this.applyModeLayout(this.rootView, this.marketType);
         this.rootView.requestLayout();
         this.rootView.invalidate();
         if(this.storedData != null) {
            int length = this.storedData.length;
            DebugLog.debug(">>>>>> StoreData <<<<<<");

            for(int index = 0; index < length; ++index) {
               DebugLog.debug(index + "==" + this.storedData[index]);
            }

            if(length > 0) {
               // Entry 0 is a market code. Each position in marks holding that code is selected in
               // the pager (marketType 3) or the exchange spinner; there is no break, so the last
               // match is the one that stays.
               currentMarket = this.storedData[0];
               String[] marks = this.tpParams.getMark();

               for(int index = 0; index < marks.length; ++index) {
                  if(marks[index].equals(currentMarket)) {
                     if(this.marketType == 3) {
                        this.exchangePager.setPage(index);
                        this.setupAonForMarket(this.exchangePager.getPage());
                     } else {
                        this.exchangeSpinner.setSelection(index);
                     }
                  }
               }
            }

            // Entry 1 is the item code; a null entry clears goItemCode, and with fewer than two
            // entries the previous static code is kept.
            if(length > 1) {
               if(this.storedData[1] != null) {
                  goItemCode = this.storedData[1];
               } else {
                  goItemCode = "";
               }
            }

            if(length > 2) {
               this.unitEdit.setText(this.storedData[2]);
            }

            if(length > 3) {
               if(this.mobileInfo.getProdId(1).equals("CAP")) {
                  // Under one product id, fixedCurrency is true only for exactly four entries with
                  // side "B"; for example {"HK","00005","1000","B"} sets it.
                  this.fixedCurrency = length == 4 && this.storedData[3].equals("B");
               }

               // Entry 3 picks the side: "B" checks buy, "S" checks sell, and anything else clears
               // both through setBuySellByType("0").
               if(this.storedData[3].equals("B")) {
                  ((RadioButton)this.rootView.findViewById(ViewIds.RB_BUY)).setChecked(true);
               } else if(this.storedData[3].equals("S")) {
                  ((RadioButton)this.rootView.findViewById(ViewIds.RB_SELL)).setChecked(true);
               } else {
                  this.setBuySellByType("0");
               }

               // In marketType 3 a stored sell locks the settlement-currency spinner.
               if(this.marketType == 3 && this.storedData[3].equals("S")) {
                  this.marketCurrencySpinner.setEnabled(false);
               }

               // Entry 3 is blanked after use so later readers of the array do not apply the side
               // again.
               this.storedData[3] = "";
            }

            if(length > 4) {
               // Entry 4 here is a currency-account code, applied only when currency-account names
               // exist; it is then blanked, so fillGoItemFields later finds it empty.
               if(this.tpParams.getCurraccShow() != null && this.storedData[4].length() > 0) {
                  this.selectCurrencyByCode(this.storedData[4]);
               }

               this.storedData[4] = "";
            }

            // Entry 5 matters only for marketType 2: "MUT" checks the RB_MUT button and any other
            // non-null value checks RB_NT.
            if(length > 5 && this.marketType == 2 && this.storedData.length > 5 && this.storedData[5] != null) {
               if(this.storedData[5].equals("MUT")) {
                  ((RadioButton)this.rootView.findViewById(ViewIds.RB_MUT)).setChecked(true);
               } else {
                  ((RadioButton)this.rootView.findViewById(ViewIds.RB_NT)).setChecked(true);
               }
            }

            // A non-empty goItemCode, whether restored just now or left over in the static field,
            // is written into the item field and message 2 is posted, which is the same step
            // applyGoItemInput ends with.
            if(!TextUtils.isEmpty(goItemCode)) {
               ((EditText)this.rootView.findViewById(ViewIds.Order_Go_ItemEdit)).setText(goItemCode);
               this.messageHandler.sendEmptyMessage(2);
            }
         }

         // The exchange listener is attached only after the stored selection has been applied.
         this.exchangeSpinner.setOnItemSelectedListener(this.exchangeSelectListener);
         // The best bid/ask list shows only when isQuoteViewEnabled holds, and the same flag lets
         // onData accept pushes.
         this.quoteSubscribed = this.isQuoteViewEnabled();
         this.setBestBidAskVisible(this.quoteSubscribed);
         // Under one product id, the spreadsheet row is shown and its button gets a click
         // listener.
         if(this.mobileInfo.getProdId(1).equals("MEGA")) {
            this.rootView.findViewById(ViewIds.layout_spreadsheet).setVisibility(0);
            this.rootView.findViewById(ViewIds.btn_spreadsheet).setOnClickListener(new SubmitClickListener(this));
         }
      } else {
         DialogHelper.showCancelableDialog(this.getActivity(), "目前沒有可用的複委託帳號可供下單，請致帳號管理中查詢。", "確定", new DialogConfirmListener(this), new CancelDismissListener(this));
      }
   }

   final boolean isQuoteViewEnabled() {
      // By operator precedence, liveMode is required only for the HK and US cases; a China market
      // with server mode F enables quotes even when liveMode is false.
      return AppInfo.liveMode && (this.isHkMarket() && AppInfo.isServerModeB() || this.isUsMarket() && AppInfo.isServerModeE()) || this.isChinaMarket() && AppInfo.isServerModeF();
   }

   void setBestBidAskVisible(boolean visible) {
      if(visible) {
         this.rootView.findViewById(ViewIds.order_best_bid_ask_layout).setVisibility(0);
      } else {
         this.rootView.findViewById(ViewIds.order_best_bid_ask_layout).setVisibility(8);
      }
   }

   final boolean isHkMarket() {
      // The HK market is whichever mark is grouped under "09"; with no such group the answer is
      // false for any currentMarket.
      String mark = TPParameters.getInstance().getMarkGroupOf("09");
      return TextUtils.isEmpty(mark)?false:currentMarket.equals(mark);
   }

   final boolean isUsMarket() {
      // The US mark is looked up under "11", then "12", then "13", and the first non-empty one is
      // used; if all are empty, currentMarket is compared with an empty string.
      String mark = TPParameters.getInstance().getMarkGroupOf("11");
      if(TextUtils.isEmpty(mark)) {
         mark = TPParameters.getInstance().getMarkGroupOf("12");
      }

      if(TextUtils.isEmpty(mark)) {
         mark = TPParameters.getInstance().getMarkGroupOf("13");
      }

      return mark == null?false:currentMarket.equals(mark);
   }

   final boolean isChinaMarket() {
      // The China mark comes from group "07", or from "08" when "07" is empty.
      String mark = TPParameters.getInstance().getMarkGroupOf("07");
      if(TextUtils.isEmpty(mark)) {
         mark = TPParameters.getInstance().getMarkGroupOf("08");
      }

      return mark == null?false:currentMarket.equals(mark);
   }

   private void applyModeLayout(View view, int mode) {
      int currencyIndex = 0;
      // Mode 3 replaces the currency-account and currency rows with two swipeable tab menus, one
      // for exchanges and one for currency accounts, and a settlement-currency spinner filled from
      // getTcurrShow.
      if(mode == 3) {
         if(view.findViewById(ViewIds.layout_curracc) != null) {
            ((LinearLayout)view.findViewById(ViewIds.layout_curracc)).setVisibility(8);
         }

         ((LinearLayout)view.findViewById(ViewIds.layout_tcurr)).setVisibility(8);
         LinearLayout currencyLayout = (LinearLayout)view.findViewById(ViewIds.go_layout_curr);
         if(currencyLayout != null) {
            currencyLayout.setVisibility(0);
         }

         this.marketCurrencySpinner = (Spinner)currencyLayout.findViewById(ViewIds.go_sp_curr);
         ArrayAdapter adapter = this.createAdapter(this.tpParams.getTcurrShow());
         this.marketCurrencySpinner.setAdapter(adapter);
         this.marketCurrencySpinner.setOnItemSelectedListener(this.marketSelectListener);
         LinearLayout estimatedLayout = (LinearLayout)view.findViewById(ViewIds.go_layout_estimated);
         if(estimatedLayout != null) {
            estimatedLayout.setVisibility(8);
         }

         this.updateEstimatedAmount();
         // In mode 3, currencyNames comes from the server's currency-account names, so
         // currencyPager pages index that array, as updateEstimatedAmount and buildOrderRequest
         // expect.
         this.currencyNames = this.tpParams.getCurraccShow();
         LinearLayout marketLayout = (LinearLayout)view.findViewById(ViewIds.layout_go_market);
         if(marketLayout != null) {
            marketLayout.setVisibility(8);
         }

         LinearLayout selectLayout = (LinearLayout)view.findViewById(ViewIds.layout_go_selset);
         if(selectLayout != null) {
            selectLayout.setVisibility(0);
         }

         RelativeLayout exchangeMenu = (RelativeLayout)view.findViewById(ViewIds.linearLayoutSlideMenu);
         // One tab per exchange name, each sized to the menu's current width.
         ArrayList exchangeTabs = new ArrayList<>();
         TabBar exchangeTabBar = new TabBar(this.mainActivity.getActivity());

         for(int index = 0; index < this.exchangeNames.length; ++index) {
            exchangeTabs.add(exchangeTabBar.createTab(this.exchangeNames[index], exchangeMenu.getWidth()));
         }

         ImageView exchangePrevious = (ImageView)exchangeMenu.findViewById(ViewIds.ivPreviousButton);
         ImageView exchangeNext = (ImageView)exchangeMenu.findViewById(ViewIds.ivNextButton);
         this.exchangePagerView = (ViewPager)exchangeMenu.findViewById(ViewIds.slideMenu);
         this.exchangePagerView.setAdapter(new SlideAdapter(exchangeTabs));
         this.exchangePager = new PageIndicator2(exchangeTabs, this.exchangePagerView, exchangePrevious, exchangeNext);
         this.exchangePager.setNextClickListener(this.prevExchangePageClick);
         this.exchangePager.setPrevClickListener(this.nextExchangePageClick);
         this.exchangePagerView.setOnPageChangeListener(this.exchangePager);
         this.exchangePagerView.setOnTouchListener(new SwipeLeftTouchListener(this));
         RelativeLayout currencyMenu = (RelativeLayout)view.findViewById(ViewIds.linearLayoutSlideMenu2);
         ArrayList currencyTabs = new ArrayList<>();
         TabBar currencyTabBar = new TabBar(this.mainActivity.getActivity());

         for(; currencyIndex < this.currencyNames.length; ++currencyIndex) {
            currencyTabs.add(currencyTabBar.createTab(this.currencyNames[currencyIndex], currencyMenu.getWidth()));
         }

         ImageView currencyPrevious = (ImageView)currencyMenu.findViewById(ViewIds.ivPreviousButton);
         ImageView currencyNext = (ImageView)currencyMenu.findViewById(ViewIds.ivNextButton);
         this.currencyPagerView = (ViewPager)currencyMenu.findViewById(ViewIds.slideMenu);
         this.currencyPagerView.setAdapter(new SlideAdapter(currencyTabs));
         this.currencyPager = new PageIndicator2(currencyTabs, this.currencyPagerView, currencyPrevious, currencyNext);
         this.currencyPager.setNextClickListener(this.prevCurrencyPageClick);
         this.currencyPager.setPrevClickListener(this.nextCurrencyPageClick);
         this.currencyPagerView.setOnPageChangeListener(this.currencyPager);
         this.currencyPagerView.setOnTouchListener(new SwipeRightTouchListener(this));
         // In mode 3 this replaces the search-all listener that setupViews attached earlier.
         view.findViewById(ViewIds.BTN_ALLSEARCH).setOnClickListener(new StockQueryClickListener(this));
      } else if(mode == 1) {
         this.setPriceMode(true);
      } else if(mode == 2) {
         ((LinearLayout)view.findViewById(ViewIds.layout_tcurr)).setVisibility(8);
         // Mode 2 shows the currency radio group instead of the currency row, plus the two option
         // buttons; validateOrderInput later requires a checked currency radio in this mode.
         this.rootView.findViewById(ViewIds.layout_curr_radio).setVisibility(0);
         ((RadioGroup)view.findViewById(ViewIds.RadioGroup_CURR)).setOnCheckedChangeListener(this.currencyCheckListener);
         view.findViewById(ViewIds.layout_option).setVisibility(0);
         view.findViewById(ViewIds.But_option1).setOnClickListener(this.option1Click);
         view.findViewById(ViewIds.But_option2).setOnClickListener(this.option2Click);
      } else if(mode == 4) {
         ((LinearLayout)view.findViewById(ViewIds.layout_option)).setVisibility(0);
         view.findViewById(ViewIds.But_option1).setOnClickListener(this.option1Click);
         view.findViewById(ViewIds.But_option2).setOnClickListener(this.option2Click);
      } else if(this.mobileInfo.getProdId(1).equals("CBS")) {
         view.findViewById(ViewIds.TV_NOWPRICE_TEXT).setVisibility(8);
         view.findViewById(ViewIds.TV_NOWPRICE).setVisibility(8);
      } else if(mode == 6) {
         ((LinearLayout)view.findViewById(ViewIds.CURR_LinearLayout)).setVisibility(0);
      }
   }

   final void validateGoItem() {
      // The warning shows when the item field is empty.
      this.applyGoItemInput(true);
   }

   void applyGoItemInput(boolean showWarning) {
      // The exchange position comes from the spinner, or from the pager in marketType 3, and is
      // used to index getMark, so both must list exchanges in the same order.
      int position = this.exchangeSpinner.getSelectedItemPosition();
      if(this.marketType == 3) {
         position = this.exchangePager.getPage();
      }

      if(this.tpParams.getMark() != null) {
         currentMarket = this.tpParams.getMark()[position];
      }

      String itemCode = ((EditText)this.rootView.findViewById(ViewIds.Order_Go_ItemEdit)).getText().toString();
      // An empty code changes nothing but currentMarket, and it warns only when showWarning is
      // set.
      if(itemCode.equals("")) {
         if(showWarning) {
            this.mainActivity.showMessage(7, this.accInfo.getMessage("GO_GITEM_W"));
         }
      } else {
         // For HK codes with isTrimZero, leading zeros are stripped and numeric codes shorter than
         // five characters are padded back to five digits: "0700" becomes "700" and then "00700",
         // and "5" becomes "00005". A non-numeric code such as "AB" stays as it is, because the
         // parse exception is ignored.
         if(this.accInfo.isTrimZero && this.tpParams.getMark() != null && this.isHkMarket()) {
            int start = 0;

            while(true) {
               if(start >= itemCode.length()) {
                  // a code made only of zeros is kept as typed
                  start = 0;
                  break;
               }

               if(itemCode.charAt(start) != '0') {
                  break;
               }

               ++start;
            }

            itemCode = itemCode.substring(start);
            if(itemCode.length() < 5) {
               try {
                  itemCode = String.format("%05d", Integer.valueOf(Integer.parseInt(itemCode)));
               } catch (NumberFormatException e) {
               }
            }
         }

         goItemCode = itemCode;
         // The normalised code goes into the static field before message 2 is posted.
         this.messageHandler.sendEmptyMessage(2);
      }
   }

   private void selectCurrencyByCode(String code) {
      int index = 0;
      String[] codes = this.tpParams.getCurracc();
      String[] names = this.tpParams.getCurraccShow();
      String name = "";

      // The code is looked up in the parallel code and name arrays, and that name is then found in
      // currencyNames. For example, code "USD" at index 2 of getCurracc takes getCurraccShow()[2].
      // If nothing matches, the name stays "" and the selection does not change; with duplicates,
      // the last match wins.
      for(int codeIndex = 0; codeIndex < codes.length; ++codeIndex) {
         if(codes[codeIndex].equals(code)) {
            name = names[codeIndex];
         }
      }

      for(; index < this.currencyNames.length; ++index) {
         if(this.currencyNames[index].equals(name)) {
            this.currencySpinner.setSelection(index);
         }
      }
   }

   @Override
   public void onNotify(Object data) {
      // The notified object must be a String array; setupViews and the fill helpers read it
      // positionally.
      this.storedData = (String[])data;
   }

   @Override
   public void onMessage(String code) {
      this.pendingCode = code;
   }

   void queryProductInfo(String itemCode) {
      // The progress dialog is replaced by each new request and dismissed through onRefresh;
      // getSelectedUser also makes the spinner's account current before the request is built.
      this.showProgress("商品資料查詢中...");
      this.mainActivity.requestDataByIndex(this, TradeRequestBuilder.buildForeignMarkQuery(this.getSelectedUser(), currentMarket, itemCode, this.mobileInfo.getSnWithPrefix(1), DeviceInfo.deviceType, this.mobileInfo.getServerTime()), 100000);
   }

   void queryStockInfo(String stockCode) {
      this.showProgress(this.accInfo.getMessage("STOCK_INFO_LOAD"));
      // The quote server is chosen only when the product has a market code: HK, China and US each
      // use their live server when the matching server mode is on and the alternate server
      // otherwise, and every other case stays on QUERY. goItemInfo must be non-null here.
      boolean hasMarketCode = !TextUtils.isEmpty(this.goItemInfo.marketCode);
      NetworkHandle.Server server = NetworkHandle.Server.QUERY;
      if(hasMarketCode) {
         if(this.isHkMarket()) {
            server = AppInfo.isServerModeB()?NetworkHandle.Server.HKQUERY:NetworkHandle.Server.DHKQUERY;
         } else if(this.isChinaMarket()) {
            server = AppInfo.isServerModeF()?NetworkHandle.Server.SSQUERY:NetworkHandle.Server.DSSQUERY;
         } else if(this.isUsMarket()) {
            server = AppInfo.isServerModeE()?NetworkHandle.Server.USQUERY:NetworkHandle.Server.DUSQUERY;
         }
      }

      this.mainActivity.requestDataFull(this, RequestBuilder.getInstance().build(stockCode), "STK", 100000, server);
   }

   /**
    * After a failed reply has dropped the product: the item's quote from the quote server, whose
    * reply shows it or clears the quote view.
    */
   void sendFullQuoteRequest(String stockCode) {
      this.mainActivity.requestDataFull(this, RequestBuilder.getInstance().build(stockCode), "STK", 100000, NetworkHandle.Server.QUERY);
   }

   private void fillGoItemFields(String itemCode) {
      ((RadioGroup)this.rootView.findViewById(ViewIds.RadioGroup01)).setOnCheckedChangeListener(this.priceTypeListener);
      if(this.goItemInfo != null) {
         if(this.mobileInfo.getProdId(1).equals("CBS")) {
            ((EditText)this.rootView.findViewById(ViewIds.Order_Go_ItemEdit)).setText(this.goItemInfo.itemCode);
         }

         // With a product loaded, the reference price fills the price field; with none, price,
         // name and previous close go back to placeholders.
         this.priceEdit.setText(this.goItemInfo.referencePrice);
      } else {
         this.priceEdit.setText("");
         ((TextView)this.rootView.findViewById(ViewIds.GO_ItemName)).setText("海外股票");
         ((TextView)this.rootView.findViewById(ViewIds.TV_YCLOSE)).setText("----");
      }

      // The price field's keyboard action becomes Done.
      this.priceEdit.setImeOptions(6);
      this.unitEdit.setText("");
      this.rootView.findViewById(ViewIds.IV_DEC).setOnClickListener(this.quantityDecClick);
      this.rootView.findViewById(ViewIds.IV_IN).setOnClickListener(this.quantityIncClick);
      this.rootView.findViewById(ViewIds.But_Confirm).setOnClickListener(this.confirmClick);
      this.rootView.findViewById(ViewIds.But_Cancel).setOnClickListener(this.cancelClick);
      if(this.storedData != null) {
         int length = this.storedData.length;
         // The stored quantity (entry 2) is applied only when entry 1, the item code, is
         // non-empty.
         if(length > 1 && !TextUtils.isEmpty(this.storedData[1]) && length > 2) {
            this.unitEdit.setText(this.storedData[2]);
         }

         if(length > 3 && !TextUtils.isEmpty(this.storedData[3])) {
         }

         if(length > 4 && !TextUtils.isEmpty(this.storedData[4])) {
            // Here entry 4 is read as a side: "B" checks buy, any other non-empty value checks
            // sell; it is then blanked.
            if(this.storedData[4].equals("B")) {
               ((RadioButton)this.rootView.findViewById(ViewIds.RB_BUY)).setChecked(true);
            } else {
               ((RadioButton)this.rootView.findViewById(ViewIds.RB_SELL)).setChecked(true);
            }

            this.storedData[4] = "";
         }

         // Entry 5 is a price. It fills the field, the hint becomes "M1", and the entry is
         // blanked.
         if(length > 5 && !TextUtils.isEmpty(this.storedData[5])) {
            this.priceEdit.setText(this.storedData[5]);
            this.priceEdit.setHint("M1");
            this.storedData[5] = "";
         }

         // forceCleanGOFault overrides the price restore just above by clearing the price text,
         // the hint and entry 5.
         if(this.accInfo.forceCleanGOFault) {
            this.priceEdit.setText("");
            this.priceEdit.setHint("");
            if(length > 5) {
               this.storedData[5] = "";
            }
         }
      }

      this.rootView.requestLayout();
      this.rootView.invalidate();
   }

   final void clearOrderForm() {
      ((EditText)this.rootView.findViewById(ViewIds.Order_Go_ItemEdit)).setText("");
      ((RadioGroup)this.rootView.findViewById(ViewIds.RadioGroup01)).clearCheck();
      // The AON choice goes back to all-or-none only while the AON row is active.
      if(this.aonEnabled) {
         ((RadioGroup)this.rootView.findViewById(ViewIds.RadioGroupAON)).check(ViewIds.RB_AON_all);
      }

      LinearLayout gtcLayout = (LinearLayout)this.rootView.findViewById(ViewIds.layout_go_gtc);
      // GTC is reset only while its row is on screen: the box is unchecked, the date goes back to
      // the default, and the calendar is rebuilt only if it already existed.
      if(gtcLayout != null && gtcLayout.isShown()) {
         ((CheckBox)gtcLayout.findViewById(ViewIds.cb_gtc)).setChecked(false);
         this.setGtcDate((TextView)gtcLayout.findViewById(ViewIds.tv_gtcdate));
         int limit = this.getGtcDateLimit();
         if(this.gtcCalendar != null) {
            this.setGtcCalendar(limit);
         }
      }

      TextView estimated = (TextView)this.rootView.findViewById(ViewIds.TV_amt_estimated);
      if(estimated != null) {
         estimated.setText("");
      }

      TextView estimated2 = (TextView)this.rootView.findViewById(ViewIds.TV_amt_estimated2);
      if(estimated2 != null) {
         estimated2.setText("");
      }

      // Clearing drops goItemInfo and currentQuote, so validateOrderInput and the estimate
      // routines treat the form as having no product until the next W6600 reply.
      this.rootView.setBackgroundColor(-1);
      this.goItemInfo = null;
      this.currentQuote = null;
      this.uiHandler.sendEmptyMessage(2);
   }

   private void setEstimatedVisible(boolean visible) {
      LinearLayout layout = (LinearLayout)this.rootView.findViewById(ViewIds.go_layout_estimated);
      if(visible) {
         if(layout != null) {
            layout.setVisibility(0);
         }
      } else if(layout != null) {
         layout.setVisibility(8);
      }
   }

   final void updateEstimatedAmount() {
      // Estimates appear only in marketType 3 with a product loaded and buy checked; in every
      // other case in that mode the row is hidden.
      if(this.marketType == 3 && this.goItemInfo != null) {
         if(((RadioGroup)this.rootView.findViewById(ViewIds.RadioGroup01)).getCheckedRadioButtonId() == ViewIds.RB_BUY) {
            this.setEstimatedVisible(true);
            StringBuffer amountText = new StringBuffer();
            String account = this.currencyNames[this.currencyPager.getPage()];
            String price = this.priceEdit.getText().toString().trim();
            // Thousands separators are removed before multiplying, so "1,000" counts as 1000.
            String quantity = this.unitEdit.getText().toString().trim().replaceAll(",", "");
            if(this.goItemInfo != null && !price.equals("") && !price.equals("--") && !quantity.equals("")) {
               // The total is price times quantity plus a fee. convertPrice uses upperLimit as a
               // rate and lowerLimit as a floor. For example, price 10 and quantity 1000 give
               // 10000; a rate of 0.001 gives 10, which a floor of 15 lifts to 15, for 10015 in
               // all.
               String amount = this.formatter.multiplyScaled(4, price, quantity);
               String fee = this.convertPrice(4, amount, this.goItemInfo.upperLimit, this.goItemInfo.lowerLimit);
               String total = this.formatter.addScaled(amount, fee);
               // An account name containing 外 shows the total converted into the chosen settlement
               // currency; any other account shows it in the product currency at four decimals.
               if(account.contains("外")) {
                  String currencyName = this.goItemInfo.currencyName;
                  String settleCurrency = this.goItemInfo.currencyList[this.marketCurrencySpinner.getSelectedItemPosition()];
                  String converted = this.convertCurrencyAmount(6, currencyName, settleCurrency, total, false);
                  amountText.append(settleCurrency);
                  amountText.append(" ").append(converted);
               } else {
                  amountText.append(this.goItemInfo.currencyName);
                  String formatted = this.formatter.formatScale(4, total);
                  amountText.append(" ").append(formatted);
               }
            } else {
               amountText.append(" ").append("");
            }

            this.estimatedAmountText.setText(amountText.toString());
            StringBuffer twdText = new StringBuffer();
            // A second line appears only for an account name containing 台: the total is converted
            // from the settlement currency to TWD and shown as a whole number.
            if(account.contains("台")) {
               if(this.goItemInfo != null && !price.equals("") && !price.equals("--") && !quantity.equals("")) {
                  String amount = this.formatter.multiplyScaled(4, price, quantity);
                  String fee = this.convertPrice(4, amount, this.goItemInfo.upperLimit, this.goItemInfo.lowerLimit);
                  String converted = this.convertCurrencyAmount(6, this.goItemInfo.currencyList[this.marketCurrencySpinner.getSelectedItemPosition()], "TWD", this.formatter.addScaled(amount, fee), true);
                  twdText.append("TWD");
                  twdText.append(" ").append(converted);
               } else {
                  twdText.append(" ").append("");
               }
            } else {
               twdText.append("");
            }

            this.estimatedAmountText2.setText(twdText.toString());
         } else {
            this.setEstimatedVisible(false);
         }
      }
   }

   final void updateMarketCurrency() {
      if(this.marketType == 3) {
         // For a 台 account, 港 exchanges lock the settlement spinner on the 人民 entry if there is
         // one, otherwise on 港, and 美 exchanges lock it on 美. Otherwise the spinner is re-enabled
         // unless sell is checked.
         if(this.currencyNames[this.currencyPager.getPage()].contains("台")) {
            if(this.exchangeNames[this.exchangePager.getPage()].contains("港")) {
               int index = this.findMarketIndex("人民") != -1?this.findMarketIndex("人民"):this.findMarketIndex("港");
               this.marketCurrencySpinner.setSelection(index);
               this.marketCurrencySpinner.setEnabled(false);
            } else if(this.exchangeNames[this.exchangePager.getPage()].contains("美")) {
               this.marketCurrencySpinner.setSelection(this.findMarketIndex("美"));
               this.marketCurrencySpinner.setEnabled(false);
            } else if(!((RadioButton)this.rootView.findViewById(ViewIds.RB_SELL)).isChecked()) {
               this.marketCurrencySpinner.setEnabled(true);
            }
         } else if(!((RadioButton)this.rootView.findViewById(ViewIds.RB_SELL)).isChecked()) {
            this.marketCurrencySpinner.setEnabled(true);
         }
      }
   }

   private int findMarketIndex(String keyword) {
      // Returns the first market name containing the keyword, or -1 when there is none or no
      // product is loaded.
      if(this.goItemInfo != null && this.goItemInfo.marketNames != null) {
         for(int index = 0; index < this.goItemInfo.marketNames.length; ++index) {
            if(this.goItemInfo.marketNames[index].contains(keyword)) {
               return index;
            }
         }
      }

      return -1;
   }

   private String convertCurrencyAmount(int scale, String fromCurrency, String toCurrency, String amount, boolean wholeNumber) {
      if(!fromCurrency.equals(toCurrency)) {
         // Rate rows hold "to,from,rate", and the first row containing the prefix supplies the
         // rate. For example, amount "100" with row "TWD,USD,.032" gives rate "0.032" and a result
         // of 3125. Without a matching row the amount is only reformatted, and equal currencies
         // return it untouched.
         String ratePrefix = toCurrency + "," + fromCurrency + ",";

         for(int index = 0; index < this.goItemInfo.rateRows.length; ++index) {
            if(this.goItemInfo.rateRows[index].contains(ratePrefix)) {
               String rate = this.goItemInfo.rateRows[index].replace(ratePrefix, "");
               String normalizedRate = rate.indexOf(".") == 0?"0" + rate:rate;
               amount = this.formatter.divideScaled(scale, amount, normalizedRate);
               break;
            }
         }

         amount = wholeNumber?this.formatter.formatScale(0, amount):this.formatter.formatScale(4, amount);
         return amount;
      } else {
         return amount;
      }
   }

   private String convertPrice(int scale, String amount, String rate, String minimum) {
      // The fee is amount times rate, raised to the minimum when lower. For example, amount 10000
      // at rate 0.001 with minimum 15 returns "15". An empty rate or minimum gives "0".
      if(!rate.equals("") && !minimum.equals("")) {
         String fee = this.formatter.multiplyScaled(scale, amount, rate);
         if(!(this.formatter.parseScaledFloat(fee) < this.formatter.parseScaledFloat(minimum))) {
            minimum = fee;
         }
      } else {
         minimum = "0";
      }

      return minimum;
   }

   private void setupAonForMarket(int exchangePosition) {
      if(this.exchangeNames != null) {
         // The AON row is shown only for exchange names containing 美, and the DO_NOT_NEED_AON
         // setting set to "Y" hides it in every case.
         if(this.exchangeNames[exchangePosition].contains("美")) {
            this.setAonLayout(true);
         } else {
            this.setAonLayout(false);
         }

         if(MiddleController.settings.containsItem("DO_NOT_NEED_AON") && ((String[])MiddleController.settings.getItem("DO_NOT_NEED_AON"))[0].equals("Y")) {
            this.setAonLayout(false);
         }
      }
   }

   void setAonLayout(boolean visible) {
      LinearLayout layout = (LinearLayout)this.rootView.findViewById(ViewIds.layout_go_setupdeal);
      // aonEnabled changes only when the row exists in the layout; without it the flag keeps its
      // old value.
      if(layout != null) {
         if(visible) {
            layout.setVisibility(0);
            this.initAonGroup(layout);
            this.aonEnabled = true;
         } else {
            layout.setVisibility(8);
            this.aonEnabled = false;
         }
      }
   }

   private void initAonGroup(ViewGroup group) {
      TextView titleView = (TextView)group.findViewById(ViewIds.delegate_type_title);
      TextView typeView = (TextView)group.findViewById(ViewIds.delegate_type);
      RadioButton allButton = (RadioButton)group.findViewById(ViewIds.RB_AON_all);
      RadioButton lessButton = (RadioButton)group.findViewById(ViewIds.RB_AON_less);
      titleView.setText(this.accInfo.getMessage("GO_DELEGATE_TITLE"));
      String aonType = this.accInfo.getMessage("GO_DELEGATE_TYPE_AON");
      // A missing or "-" type message hides the type label instead of showing that text.
      if(aonType != null && !aonType.equals("-")) {
         typeView.setText(this.accInfo.getMessage("GO_DELEGATE_TYPE_AON"));
      } else {
         typeView.setVisibility(8);
      }

      allButton.setText(this.accInfo.getMessage("GO_DELEGATE_TYPE_CNAME_AON"));
      lessButton.setText(this.accInfo.getMessage("GO_DELEGATE_TYPE_CNAME_ANY"));
      allButton.setTextSize(13.0F);
      lessButton.setTextSize(13.0F);
      RadioGroup aonGroup = (RadioGroup)group.findViewById(ViewIds.RadioGroupAON);
      // All-or-none is checked before the listener is attached, so the default does not fire it;
      // aonSelected therefore starts true.
      aonGroup.check(ViewIds.RB_AON_all);
      aonGroup.setOnCheckedChangeListener(new OrderTypeRadioListener(this, typeView));
      this.aonSelected = aonGroup.getCheckedRadioButtonId() == ViewIds.RB_AON_all;
   }

   void setGtcVisible(boolean visible) {
      LinearLayout layout = (LinearLayout)this.rootView.findViewById(ViewIds.layout_go_gtc);
      if(layout != null) {
         if(visible) {
            layout.setVisibility(0);
            TextView dateView = (TextView)this.rootView.findViewById(ViewIds.tv_gtcdate);
            this.setGtcDate(dateView);
            dateView.setOnClickListener(this.gtcDateClick);
         } else {
            layout.setVisibility(8);
         }
      }
   }

   private void setGtcDate(TextView dateView) {
      int limit = this.getGtcDateLimit();
      // A positive month limit shows the date that many months ahead, as yyyy/MM/dd; otherwise
      // today's server date is shown.
      if(limit > 0) {
         dateView.setText(this.formatDate(limit));
      } else {
         dateView.setText(this.getTodayDate());
      }
   }

   private String formatDate(int monthOffset) {
      return TextUtils2.formatDate("yyyy/MM/dd", TextUtils2.getDateAfterMonths(monthOffset));
   }

   final int getGtcDateLimit() {
      String limitText = ACCInfo.getInstance().getMessage("GO_GTC_DATE_LIMIT");
      // The default is 6 months for one product id and 0 for the rest; a GO_GTC_DATE_LIMIT message
      // that parses as an integer, such as "3", replaces it, and a missing or non-numeric message
      // keeps the default.
      int limit = this.accInfo.getTPProdID().equals("SNP")?6:0;

      try {
         limit = Integer.parseInt(limitText);
      } catch (Exception e) {
      }

      return limit;
   }

   private String getTodayDate() {
      String date = this.formatter.formatDateCompact(this.mobileInfo.getServerTime());
      // A compact yyyyMMdd date gets slashes; any other length is shown unchanged.
      return date.length() == 8?date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6, 8):date;
   }

   final void setGtcCalendar(int monthOffset) {
      this.gtcCalendar = Calendar.getInstance();
      if(monthOffset > 0) {
         // The calendar starts at the device's current time, and field 2 is Calendar.MONTH, so a
         // positive offset moves it forward that many months.
         this.gtcCalendar.add(2, monthOffset);
      }
   }

   final void reloadAfterExchangeChange() {
      // Reads exchangePager, so it only applies in marketType 3; the AON row and currency lock
      // follow the new exchange before the form is cleared.
      this.setupAonForMarket(this.exchangePager.getPage());
      this.updateMarketCurrency();
      this.clearOrderForm();
   }

   final void updateEstimatedAndCurrency() {
      this.updateEstimatedAmount();
      this.updateMarketCurrency();
   }

   final void navigateAfterAction() {
      this.modifyFlag = false;
      // 100111 passes the account object to onCompleteWithData, 99 returns to the parent listener
      // with code 9, and any other value is handed to onComplete with no listener.
      if(pendingAction == 100111) {
         this.mainActivity.onCompleteWithData(100111, null, UserGroup.getInstance().getACO(), null);
      } else if(pendingAction == 99) {
         this.mainActivity.onComplete(9, this.parentListener);
      } else {
         this.mainActivity.onComplete(pendingAction, (PageView)null);
      }
   }

   final boolean isCurrentAccountInMap() {
      HashMap markGroup = this.tpParams.getMarkGroup();
      // true only when some value of the server's mark group equals currentMarket; a null or empty
      // map gives false.
      if(markGroup != null && !markGroup.isEmpty()) {
         Iterator iterator = markGroup.entrySet().iterator();

         String value;
         do {
            if(!iterator.hasNext()) {
               return false;
            }

            value = (String)((Map.Entry)iterator.next()).getValue();
         } while(!currentMarket.equals(value));

         return true;
      } else {
         return false;
      }
   }

   final void checkAndSubmitOrder() {
      // Without required authorisation every order goes through the confirmation dialog. With it,
      // confirmation-enabled settings also use the dialog, and otherwise one password route is
      // taken, only while no confirmation is already in progress.
      if(this.authState.isRequired()) {
         if(this.authState.isConfirmEnabled()) {
            this.showConfirmDialog();
         } else if(!this.confirmInProgress) {
            this.confirmInProgress = true;
            ACCInfo.getInstance();
            // Flag 14 decides the route. "1" submits directly and "2" asks for the transaction
            // password. "3" does one or the other depending on CertificateHelper.requirePassword. Any
            // other value sends nothing and leaves confirmInProgress set.
            if(this.authState != null && this.authState.isEnabled(14)) {
               if(this.authState.getValue(14).equals("1")) {
                  this.submitOrder();
               } else if(this.authState.getValue(14).equals("2")) {
                  this.showTransactionPwDialog();
               } else if(this.authState.getValue(14).equals("3")) {
                  if(CertificateHelper.requirePassword) {
                     this.showTransactionPwDialog();
                  } else {
                     this.submitOrder();
                  }
               }
            } else if(TPParameters.getInstance().getTpwd() == 1 && this.accInfo.isEOUseTPWD()) {
               this.showTradePasswordDialog();
            } else if(TPParameters.getInstance().getCapwd() != 0) {
               if(TPParameters.getInstance().getCapwd() == 2 && !this.getSelectedUser().getCAMP().equals("")) {
                  this.submitOrder();
               } else {
                  this.showCertPasswordDialog();
               }
            } else {
               this.submitOrder();
            }
         }
      } else {
         this.showConfirmDialog();
      }
   }

   private void showConfirmDialog() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.mainActivity.getActivity()).setTitle("請確認下單資料!!");
      // dialogView must already hold the summary view; the dialog cannot be cancelled by touching
      // outside, only through its buttons or the back key listener.
      builder.setView(this.dialogView);
      builder.setCancelable(false);
      builder.setPositiveButton(this.accInfo.getMessage("OK"), new TradePasswordCheckListener(this));
      builder.setNegativeButton(this.accInfo.getMessage("CANCEL"), new ResetTradeFlagListener(this));
      builder.setOnKeyListener(new BackKeyResetListener(this));
      builder.show();
   }

   final void showTradePasswordDialog() {
      View content = LayoutInflater.from(this.mainActivity.getActivity()).inflate(LayoutIds.order_tppwd, (ViewGroup)null);
      UserInfo user = this.getSelectedUser();
      String cacheKey = this.formatter.buildCacheKey("TWPD", user.getID());
      // When the keep-password option is 0 the keep box is removed. When it is 1, a password saved
      // under this user's TWPD cache key is pre-filled and the box checked.
      if(TPParameters.getInstance().getTpwd() == 1) {
         if(TPParameters.getInstance().getKptpwd() == 0) {
            CheckBox keepPassword = (CheckBox)content.findViewById(ViewIds.CB_TPWD);
            ((ViewGroup)keepPassword.getParent()).removeView(keepPassword);
         } else if(TPParameters.getInstance().getKptpwd() == 1) {
            byte[] saved = FileStorage.readFile(this.getActivity(), cacheKey);
            if(saved != null) {
               ((EditText)content.findViewById(ViewIds.ET_TPWD)).setText(this.formatter.bytesToString(saved));
               ((CheckBox)content.findViewById(ViewIds.CB_TPWD)).setChecked(true);
            }
         }
      }

      AlertDialog.Builder builder = new AlertDialog.Builder(this.mainActivity.getActivity()).setTitle("輸入交易密碼");
      builder.setView(content);
      builder.setPositiveButton(this.accInfo.getMessage("OK"), new TradePasswordSaveListener(this, content, cacheKey));
      builder.setNegativeButton(this.accInfo.getMessage("CANCEL"), new ExitConfirmListener(this));
      builder.setOnKeyListener(new BackKeyExitListener(this));
      builder.show();
   }

   final void showCertPasswordDialog() {
      View content = LayoutInflater.from(this.mainActivity.getActivity()).inflate(LayoutIds.order_tppwd, (ViewGroup)null);
      UserInfo user = this.getSelectedUser();
      // With long-touch reveal, the eye view replaces the plain field and passwordEdit points at
      // the field inside it; otherwise passwordEdit is the plain field.
      if(this.accInfo.isLongTouchShowPw) {
         View eyeView = this.createPasswordEyeView();
         this.passwordEdit = (EditText)eyeView.findViewById(ViewIds.et_show_password);
         this.passwordEdit.setMinEms(6);
         content.findViewById(ViewIds.ET_TPWD).setVisibility(8);
         ((LinearLayout)content.findViewById(ViewIds.layout_et_tpwd_eye)).addView(eyeView);
         content.findViewById(ViewIds.layout_et_tpwd_eye).setVisibility(0);
      } else {
         this.passwordEdit = (EditText)content.findViewById(ViewIds.ET_TPWD);
      }

      // One product id limits the password to 10 characters.
      if(this.mobileInfo.getProdId(1).equals("ESUN")) {
         this.passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
      }

      // In certificate mode the labels change, and a stored certificate password pre-fills the
      // field with the keep box checked.
      if(TPParameters.getInstance().getCapwd() != 0) {
         ((TextView)content.findViewById(ViewIds.TV_TPWD)).setText("憑證密碼:");
         this.passwordEdit.setHint("憑證密碼");
         if(!user.getCAMP().equals("")) {
            this.passwordEdit.setText(user.getCAMP());
            ((CheckBox)content.findViewById(ViewIds.CB_TPWD)).setChecked(true);
         }
      }

      CheckBox keepPassword = (CheckBox)content.findViewById(ViewIds.CB_TPWD);
      AlertDialog.Builder builder = new AlertDialog.Builder(this.mainActivity.getActivity()).setTitle("輸入憑證密碼");
      builder.setView(content);
      builder.setPositiveButton(this.accInfo.getMessage("OK"), new PasswordConfirmListener2(this, keepPassword));
      builder.setNegativeButton(this.accInfo.getMessage("CANCEL"), new CancelClickListener4(this));
      builder.setOnKeyListener(new BackKeyListener2(this));
      builder.show();
   }

   /**
    * The order is sent only when the user has a login password, a confirmation is in progress and
    * the request still holds its order amount, which buildOrderRequest sets and the send clears,
    * so a request goes once. Without a password it warns and clears both flags. Otherwise it only
    * shows the not-finished progress message.
    */
   final void submitOrder() {
      UserInfo user = this.getSelectedUser();
      if(user.getMP().equals("")) {
         this.mainActivity.sendRequestWithCode(this.accInfo.getMessage("O_USERPWD_W"), 1);
         this.resetFlags();
      } else if(this.confirmInProgress && !this.orderRequest.getOrderAmount().equals("")) {
         String request = TradeRequestBuilder.buildForeignOrder(user, this.orderRequest, this.mobileInfo.getSnWithPrefix(1), DeviceInfo.deviceType, this.mobileInfo.getServerTime(), this.mobileInfo.getGroupKey(2));
         this.orderRequest.setOrderAmount("");
         this.showProgress(this.accInfo.getMessage("ORDER_PROCESSING"));
         // A request that was handed over clears shared product data through clearAllOnSuccess; if
         // the hand-over fails, only the progress dialog is dismissed.
         if(true == this.mainActivity.requestDataByIndex(this, request, 100000)) {
            this.clearAllOnSuccess(false);
         } else {
            this.onRefresh();
         }
      } else {
         this.showProgress(this.accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"));
      }
   }

   private void clearAllOnSuccess(boolean force) {
      // Shared product data is cleared when forced, when authorisation is not required, or when it
      // is required but the quote is not to be kept.
      if(force || !this.authState.isRequired() || this.authState.isRequired() && !this.authState.isKeepQuote()) {
         this.mainActivity.sendProductData("ClearAll", null, true);
      }
   }

   final void resetFlags() {
      this.orderInProgress = false;
      this.confirmInProgress = false;
   }

   final boolean isAmountWithinLimit() {
      // Both strings must parse as numbers. The result is true when signed data times order amount
      // reaches amountLimit; for example, 2 × 500 against a limit of 1000 gives true.
      Double orderAmount = Double.parseDouble(this.orderRequest.getOrderAmount());
      Double signedValue = Double.parseDouble(this.orderRequest.getSignedData());
      double amount = orderAmount;
      return Double.valueOf(signedValue.doubleValue() * amount) >= Double.parseDouble(this.goItemInfo.amountLimit);
   }

   final void showOrderPrompt() {
      // The prompt appears only when a product with a currency name is loaded; it shows the
      // product's confirmMessage.
      if(this.goItemInfo != null && this.goItemInfo.currencyName != null) {
         new AlertDialog.Builder(this.mainActivity.getActivity()).setTitle("下單提示").setMessage(this.goItemInfo.confirmMessage).setPositiveButton(this.accInfo.getMessage("OK"), new ReloadClickListener(this)).setNegativeButton(this.accInfo.getMessage("CANCEL"), new DialogDismissFlagListener(this)).show();
      }
   }

   final String updateTickPosition() {
      String tick = this.findTickPrice(this.priceEdit.getText().toString(), this.goItemInfo);
      ((TextView)this.rootView.findViewById(ViewIds.TV_Jpos)).setText(tick);
      return tick;
   }

   private String findTickPrice(String price, ProductDetail product) {
      return this.findTickPriceAt(price, product, 0);
   }

   String findTickPriceAt(String price, ProductDetail product, int direction) {
      if(price != null && !price.trim().equals("")) {
         List ticks = product.tickInfos;

         // The first tick range that matches the price supplies the tick. With no match, or an
         // empty price, the product's tickSize is used, or "0.01" when that is empty.
         for(int index = 0; index < ticks.size(); ++index) {
            TickInfo info = (TickInfo)ticks.get(index);
            if(info.matchesRange(price)) {
               // stepping down across a tick boundary uses the next range's tick
               if(direction == -1 && this.exchangeSpinner.getSelectedItemPosition() == 1 && this.marketType == 7
                     && Float.valueOf(price).floatValue() - Float.valueOf(info.tick).floatValue() < Float.valueOf(info.min).floatValue()) {
                  // A step down that would cross below the range minimum takes the next range's
                  // tick, or "0.01" after the last range. For example, price 1.00 with tick 0.01
                  // and minimum 1.00 gives 0.99, below 1.00, so the next tick is used.
                  return index + 1 < ticks.size()?((TickInfo)ticks.get(index + 1)).tick:"0.01";
               }

               return info.tick;
            }
         }

         return this.goItemInfo.tickSize.equals("")?"0.01":this.goItemInfo.tickSize;
      } else {
         return this.goItemInfo.tickSize.equals("")?"0.01":this.goItemInfo.tickSize;
      }
   }

   final boolean validateOrderInput() {
      // The checks run in a fixed order and stop at the first failure with its message: product,
      // item code, non-zero price, non-zero quantity, currency per marketType, and side.
      String price = this.priceEdit.getText().toString().trim();
      if(this.goItemInfo == null) {
         this.mainActivity.showMessage(7, this.accInfo.getMessage("GO_NO_GITEM"));
         return false;
      }

      String itemCode = ((EditText)this.rootView.findViewById(ViewIds.Order_Go_ItemEdit)).getText().toString();
      if(itemCode == null || itemCode.equals("")) {
         this.mainActivity.showMessage(7, this.accInfo.getMessage("GO_GITEM_W"));
         return false;
      }

      if(price.equals("") || price.equals("0")) {
         this.mainActivity.showMessage(7, this.accInfo.getMessage("O_P_EMPTY"));
         return false;
      }

      String quantity = this.unitEdit.getText().toString().trim();
      if(quantity.equals("") || quantity.equals("0")) {
         this.mainActivity.showMessage(7, this.accInfo.getMessage("O_Q_EMPTY"));
         return false;
      }

      // A filled first currency is required only when currency names exist and marketType is
      // neither 2 nor 3; marketType 2 instead needs a checked currency radio.
      if(this.tpParams.getTcurrShow() != null && this.marketType != 2 && this.marketType != 3 && this.currency1Text.getText().toString().equals("")) {
         this.mainActivity.showMessage(7, this.accInfo.getMessage("O_CURR_EMPTY"));
         return false;
      } else if(this.marketType == 2 && ((RadioGroup)this.rootView.findViewById(ViewIds.RadioGroup_CURR)).getCheckedRadioButtonId() == -1) {
         this.mainActivity.showMessage(7, this.accInfo.getMessage("GO_NO_CURR"));
         return false;
      } else if(!((RadioButton)this.rootView.findViewById(ViewIds.RB_BUY)).isChecked() && !((RadioButton)this.rootView.findViewById(ViewIds.RB_SELL)).isChecked()) {
         this.mainActivity.showMessage(7, "請選擇買賣別!!");
         return false;
      }

      // With AON selected and an AON_LIMIT setting, a positive limit is the minimum quantity: with
      // limit 100, "1,000" passes as 1000 and "50" fails. A limit that does not parse counts as 0,
      // so no minimum applies.
      if(this.aonEnabled && this.aonSelected && MiddleController.settings.containsItem("AON_LIMIT")) {
         String limitText = ((String[])MiddleController.settings.getItem("AON_LIMIT"))[0];
         int limit;

         try {
            limit = Integer.parseInt(limitText);
         } catch (Exception e) {
            e.printStackTrace();
            limit = 0;
         }

         if(limit > 0 && Integer.parseInt(quantity.contains(",")?quantity.replaceAll(",", ""):quantity) < limit) {
            this.mainActivity.showMessage(7, this.accInfo.getMessageWithParam("GO_ORDER_AMOUNT_UNDER_AON_LIMIT", limitText));
            return false;
         }
      }

      UserInfo user = this.getSelectedUser();
      // Accounts that need a certificate must also pass OrderHelper.checkCaLogin; others are valid
      // at this point.
      return user.getGCCurrentUDI().isNeedCA()?OrderHelper.checkCaLogin(this.getActivity(), user, this.mainActivity.loginHelperCallback):true;
   }

   final OrderRequest buildOrderRequest() {
      OrderRequest request = new OrderRequest();
      TPParameters parameters = TPParameters.getInstance();
      request.setAccountText(((Spinner)this.rootView.findViewById(ViewIds.Spinner_Account)).getSelectedItem().toString());
      if(parameters.getMarkShow() != null) {
         String[] marks = parameters.getMark();
         // The position comes from the spinner, or from the pager in marketType 3, and indexes
         // both getMark and exchangeNames.
         int position = this.exchangeSpinner.getSelectedItemPosition();
         if(this.marketType == 3) {
            position = this.exchangePager.getPage();
         }

         request.setExchange(marks[position]);
         this.exchangeSelected = this.exchangeNames[position];
      }

      if(parameters.getCurracc() != null) {
         String[] currencies = parameters.getCurracc();
         int position;
         // The currency-account position comes from currencyPager in marketType 3 and from
         // currencySpinner otherwise, so the spinner must exist whenever getCurracc is non-null
         // outside that mode.
         if(this.marketType == 3) {
            position = this.currencyPager.getPage();
         } else {
            position = this.currencySpinner.getSelectedItemPosition();
         }

         request.setCurrency(currencies[position]);
         this.currencySelected = this.currencyNames[position];
      }

      request.setItemName(((TextView)this.rootView.findViewById(ViewIds.GO_ItemName)).getText().toString());
      request.setItemCode(((EditText)this.rootView.findViewById(ViewIds.Order_Go_ItemEdit)).getText().toString());
      // For marketType 0 the set currencies are joined with "@", skipping "--" and empty ones:
      // "USD", "HKD" and "--" give "USD@HKD". The same string is kept in currencyDisplay for the
      // save after the reply.
      if(this.tpParams.getTcurrShow() != null && this.marketType == 0) {
         String currencyType = this.currency1Text.getText().toString();
         String second = this.currency2Text.getText().toString();
         if(!second.equals("--") && !second.equals("")) {
            currencyType = currencyType + "@" + second;
         }

         String third = this.currency3Text.getText().toString();
         if(!third.equals("--") && !third.equals("")) {
            currencyType = currencyType + "@" + third;
         }

         this.currencyDisplay = currencyType;
         request.setCurrencyType(currencyType);
      } else if(this.marketType == 2) {
         // In marketType 2 the checked radio picks index 1 (RB_MUT) or 0, whose display name is
         // mapped through getTcurr to the code sent.
         int index = ((RadioGroup)this.rootView.findViewById(ViewIds.RadioGroup_CURR)).getCheckedRadioButtonId() == ViewIds.RB_MUT?1:0;
         String[] currencyShow = this.tpParams.getTcurrShow();
         request.setCurrencyType((String)this.tpParams.getTcurr().get(currencyShow[index]));
      } else if(this.marketType == 3) {
         request.setCurrencyType(this.goItemInfo.currencyList[this.marketCurrencySpinner.getSelectedItemPosition()]);
      }

      if(((RadioButton)this.rootView.findViewById(ViewIds.RB_BUY)).isChecked()) {
         request.setBuySell("B");
         request.setBuySellLabel(((RadioButton)this.rootView.findViewById(ViewIds.RB_BUY)).getText().toString());
      } else {
         request.setBuySell("S");
         request.setBuySellLabel(((RadioButton)this.rootView.findViewById(ViewIds.RB_SELL)).getText().toString());
      }

      request.setPrice(this.priceEdit.getText().toString().trim());
      request.setPriceText(this.priceEdit.getText().toString().trim());
      request.setQuantity(this.unitEdit.getText().toString().trim().replaceAll(",", ""));
      // The AON flag is "Y" for all-or-none, "N" for the other button, and "" when neither is
      // checked; the DO_NOT_NEED_AON setting blanks it afterwards.
      if((this.marketType == 3 || this.marketType == 4) && this.rootView.findViewById(ViewIds.RadioGroupAON) != null) {
         int checkedId = ((RadioGroup)this.rootView.findViewById(ViewIds.RadioGroupAON)).getCheckedRadioButtonId();
         if(checkedId == ViewIds.RB_AON_all) {
            request.setAonFlag("Y");
         } else if(checkedId == ViewIds.RB_AON_less) {
            request.setAonFlag("N");
         } else {
            request.setAonFlag("");
         }
      }

      if(MiddleController.settings.containsItem("DO_NOT_NEED_AON") && ((String[])MiddleController.settings.getItem("DO_NOT_NEED_AON"))[0].equals("Y")) {
         request.setAonFlag("");
      }

      // In marketType 4 a checked GTC box sends "Y" with the shown date without slashes, so
      // yyyy/MM/dd becomes yyyyMMdd; an unchecked box sends "N" with an empty date.
      if(this.marketType == 4 && this.rootView.findViewById(ViewIds.cb_gtc) != null) {
         if(((CheckBox)this.rootView.findViewById(ViewIds.cb_gtc)).isChecked()) {
            request.setGtcFlag("Y");
            request.setGtcDate(((TextView)this.rootView.findViewById(ViewIds.tv_gtcdate)).getText().toString().replaceAll("/", ""));
         } else if(!((CheckBox)this.rootView.findViewById(ViewIds.cb_gtc)).isChecked()) {
            request.setGtcFlag("N");
            request.setGtcDate("");
         } else {
            request.setGtcFlag("");
            request.setGtcDate("");
         }
      }

      request.setTickValue(this.goItemInfo.lotSize);
      // The order amount is the quantity without separators; submitOrder later blanks it as its
      // sent marker.
      request.setOrderAmount(this.unitEdit.getText().toString().trim().replaceAll(",", ""));
      UserInfo user = this.getSelectedUser();
      if(user.getGCCurrentUDI().isNeedCA()) {
         // Certificate accounts sign either the server's rawgo template, filled from this request
         // and user, or an OrderDetail built from the request.
         if(this.tpParams.getRawgo() != null) {
            Hashtable rawgo = this.tpParams.getRawgo();
            Hashtable values = ParamBuilder.build(this.getActivity(), rawgo, request, user, this.mobileInfo.getProdId(1), this.mobileInfo.getGroupKey(2), this.mobileInfo.getSnWithPrefix(1), this.mobileInfo.getGroupUa(), DeviceInfo.deviceType, this.mobileInfo.getServerTime());
            String signData = "";

            try {
               // If the template cannot be formatted, signData stays "", and the message is shown
               // while the request is still signed and returned.
               signData = this.tpParams.formatRawgo(values);
            } catch (Exception e) {
               this.mainActivity.showMessage(7, e.getMessage());
               e.printStackTrace();
               this.orderInProgress = false;
            }

            new Base64Codec();
            request.setTerminalInfo(AccountPrefs.getSerialNumber(this.getActivity(), this.mobileInfo.getProdId(1), user.getID()));
            request.setSignature(AccountPrefs.getCaData(this.getActivity(), this.mobileInfo.getProdId(1), user.getID()));
            request.setRegisterInfo(AccountPrefs.getSavedValue(this.getActivity(), this.mobileInfo.getProdId(1), this.userGroup.getCurrentUserInfo().getID()));
            // A non-zero cazero setting appends a NUL character to the data before it is converted
            // and signed.
            if(this.tpParams.getCazero() != 0) {
               signData = signData + '\0';
            }

            // The signed-data field gets the data converted by sign mode; in mode 2 the string
            // that is signed is also converted from UTF-16 to UTF-8 after this.
            request.setSignedData(AccountFormBuilder.convertByMode(TPParameters.getInstance().getSign(), signData));
            if(TPParameters.getInstance().getSign() == 2) {
               signData = AccountFormBuilder.utf16ToUtf8(signData);
            }

            // Saved values for this user are cleared only after the terminal, certificate and
            // registration values have been copied into the request.
            AccountPrefs.clearSaved(this.getActivity(), this.mobileInfo.getProdId(1), user.getID());

            try {
               request.setSignResult(AccountPrefs.signData(this.getActivity(), this.mobileInfo.getProdId(1), user.getID(), signData, TPParameters.getInstance().getP7() == 1));
               DebugLog.saveLog(this.mainActivity.getActivity(), "G1=pid==" + this.mobileInfo.getProdId(1) + "\nuid==" + user.getID() + "\ndata==" + signData + "\nsign==" + request.getSignResult(), null);
            } catch (Exception e) {
               DebugLog.saveLog(this.mainActivity.getActivity(), "G1=pid==" + this.mobileInfo.getProdId(1) + "\nuid==" + user.getID() + "\ndata==" + signData, e);
               this.mainActivity.showMessage(7, this.accInfo.getMessage("SNP_CASIGN_MSG"));
               // A signing failure shows the certificate message and clears orderInProgress, but
               // the request is still returned without a sign result.
               this.orderInProgress = false;
            }
         } else {
            OrderDetail detail = new OrderDetail();
            detail.setAccountNo(user.getGCCurrentUDI().getAC());
            detail.setBranchNo(user.getGCCurrentUDI().getBID());
            detail.setSubAccountNo(user.getGCCurrentUDI().getID());
            detail.setUserId(user.getID());
            detail.setCurrencyCode(request.getCurrencyCode());
            detail.setOrderType(1);
            detail.setItemCode(request.getItemCode().toUpperCase());
            detail.setPriceType(request.getPriceType());
            detail.setOrderDate(this.formatter.formatDateCompact(this.mobileInfo.getServerTime()));
            detail.setClientIp(user.getIP());
            detail.setSignedData(request.getSignedData());
            detail.setOrderAmount(request.getOrderAmount());
            OrderExtraRequest.detail = detail;
            String[] signParts = OrderExtraRequest.build(this.getActivity(), this.mobileInfo.getProdId(1), "14", this.mobileInfo.getServerTime());
            Base64Codec codec = new Base64Codec();
            request.setTerminalInfo(AccountPrefs.getSerialNumber(this.getActivity(), this.mobileInfo.getProdId(1), user.getID()));
            request.setSignature(AccountPrefs.getCaData(this.getActivity(), this.mobileInfo.getProdId(1), user.getID()));
            request.setRegisterInfo(AccountPrefs.getSavedValue(this.getActivity(), this.mobileInfo.getProdId(1), this.userGroup.getCurrentUserInfo().getID()));
            // Sign mode 0 sends the second built part as it is and mode 1 sends it Base64-encoded;
            // the first part is what gets signed.
            if(this.tpParams.getSign() == 0) {
               request.setSignedData(signParts[1]);
            } else if(this.tpParams.getSign() == 1) {
               request.setSignedData(codec.encode(this.formatter.encodeString(signParts[1])));
            }

            try {
               request.setSignResult(AccountPrefs.sign(this.getActivity(), this.mobileInfo.getProdId(1), user.getID(), signParts[0]));
               DebugLog.saveLog(this.mainActivity.getActivity(), "G2=pid==" + this.mobileInfo.getProdId(1) + "\nuid==" + user.getID() + "\ndata==" + signParts[0] + "\nsign==" + request.getSignResult(), null);
            } catch (Exception e) {
               DebugLog.saveLog(this.mainActivity.getActivity(), "G2=pid==" + this.mobileInfo.getProdId(1) + "\nuid==" + user.getID() + "\ndata==" + signParts[0], e);
               this.mainActivity.showMessage(7, this.accInfo.getMessage("SNP_CASIGN_MSG"));
               this.orderInProgress = false;
            }
         }
      }

      return request;
   }

   final void updateBuySellButtons() {
      RadioButton buyButton = (RadioButton)this.rootView.findViewById(ViewIds.RB_BUY);
      RadioButton sellButton = (RadioButton)this.rootView.findViewById(ViewIds.RB_SELL);
      if(this.goItemInfo != null) {
         // "BS" enables both sides; "B" or "S" forces that side and disables the other, and any
         // other type disables and unchecks both.
         if(this.goItemInfo.buySellType.equals("BS")) {
            buyButton.setEnabled(true);
            sellButton.setEnabled(true);
         } else if(this.goItemInfo.buySellType.equals("B")) {
            buyButton.setEnabled(true);
            buyButton.setChecked(true);
            sellButton.setEnabled(false);
            sellButton.setChecked(false);
         } else if(this.goItemInfo.buySellType.equals("S")) {
            buyButton.setEnabled(false);
            buyButton.setChecked(false);
            sellButton.setEnabled(true);
            sellButton.setChecked(true);
         } else {
            buyButton.setEnabled(false);
            buyButton.setChecked(false);
            sellButton.setEnabled(false);
            sellButton.setChecked(false);
         }
      }
   }

   void setPriceMode(boolean priceMode) {
      this.priceMode = priceMode;
      if(priceMode) {
         this.rootView.findViewById(ViewIds.MODE1).setVisibility(8);
         this.rootView.findViewById(ViewIds.MODE2).setVisibility(0);
      } else {
         this.rootView.findViewById(ViewIds.MODE1).setVisibility(0);
         this.rootView.findViewById(ViewIds.MODE2).setVisibility(8);
      }

      this.rootView.requestLayout();
   }

   String updateNowPriceView(ProductDetail product, View view) {
      TextView nowPriceView = (TextView)view.findViewById(ViewIds.TV_NOWPRICE);
      String nowPrice;
      // A hidden now-price view yields "". An empty latest price hides the row. A price made only
      // of zeros, such as "0.000", shows "--", and any other price is shown formatted to four
      // decimals.
      if(!nowPriceView.isShown()) {
         nowPrice = "";
      } else if(TextUtils.isEmpty(product.latestPrice)) {
         view.findViewById(ViewIds.TV_NOWPRICE_TEXT).setVisibility(8);
         view.findViewById(ViewIds.TV_NOWPRICE).setVisibility(8);
         nowPrice = "";
      } else {
         view.findViewById(ViewIds.TV_NOWPRICE_TEXT).setVisibility(0);
         view.findViewById(ViewIds.TV_NOWPRICE).setVisibility(0);
         if(product.latestPrice.matches("^[0]+(\\.[0]+)?$")) {
            nowPrice = "--";
         } else {
            nowPrice = this.formatter.formatScale(4, product.latestPrice);
         }

         if(nowPriceView != null) {
            nowPriceView.setText(nowPrice);
         }
      }

      return nowPrice;
   }

   void updateYCloseView(ProductDetail product, int mode, ViewGroup group) {
      String formatted = this.formatter.formatScale(4, product.referencePrice);
      // A reference price of "0" or "" shows the GO_NO_YCLOSE message instead of a number.
      String yClose = !product.referencePrice.equals("0") && !product.referencePrice.equals("")?formatted:this.accInfo.getMessage("GO_NO_YCLOSE");
      // In modes 2 and 4, or under one product id, the label carries the close date, with an
      // 8-character yyyyMMdd date given slashes; that product id then always gets the plain label.
      if(this.isCloseDateMode(mode) && product.yCloseDate != null && !product.yCloseDate.equals("")) {
         String date = product.yCloseDate;
         String closeDate = product.yCloseDate.length() == 8?product.yCloseDate.substring(0, 4) + "/" + product.yCloseDate.substring(4, 6) + "/" + product.yCloseDate.substring(6, 8):date;
         ((TextView)group.findViewById(ViewIds.TV_YCLOSE_TEXT)).setText(closeDate + "收盤價：");
      }

      if(ACCInfo.getInstance().getTPProdID().equals("CBS")) {
         ((TextView)group.findViewById(ViewIds.TV_YCLOSE_TEXT)).setText("收盤價：");
      }

      ((TextView)group.findViewById(ViewIds.TV_YCLOSE)).setText(yClose);
   }

   private boolean isCloseDateMode(int mode) {
      return mode == 2 || mode == 4 || this.mobileInfo.getProdId(1).equals("CBS");
   }

   final void fillPriceFromQuote() {
      try {
         // The latest price is used unless it is missing, empty or "0", in which case the
         // reference price is used; any exception, such as no product, leaves the field blank.
         if(this.goItemInfo.latestPrice != null && this.goItemInfo.latestPrice.length() > 0 && !this.goItemInfo.latestPrice.equals("0")) {
            this.priceEdit.setText(this.formatter.formatScale(4, this.goItemInfo.latestPrice));
         } else {
            this.priceEdit.setText(this.formatter.formatScale(4, this.goItemInfo.referencePrice));
         }
      } catch (Exception e) {
         this.priceEdit.setText("");
      }
   }

   final void refreshBestBidAsk() {
      // In price mode the quote cells are highlighted and message 20 is posted to messageHandler
      // 500 ms later.
      if(this.priceMode) {
         this.updateQuoteTime(this.currentQuote);
         int color = this.getActivity().getResources().getColor(Colors.order_price_push_background);
         this.rootView.findViewById(ViewIds.TV_Time).setBackgroundColor(color);
         this.rootView.findViewById(ViewIds.TV_PriceDeal).setBackgroundColor(color);
         this.rootView.findViewById(ViewIds.TV_PriceBuy).setBackgroundColor(color);
         this.rootView.findViewById(ViewIds.TV_PriceSell).setBackgroundColor(color);
         this.rootView.findViewById(ViewIds.MODE2).invalidate();
         this.messageHandler.sendEmptyMessageDelayed(20, 500L);
      }

      OrderBestBidAskView bestBidAskView = (OrderBestBidAskView)this.rootView.findViewById(ViewIds.order_best_bid_ask_layout);
      StockInfo shownQuote = bestBidAskView.getAdapter().getStockInfo();
      // If the best bid/ask list already shows this code, or there is no current quote, the
      // list is updated in place from the current quote. Otherwise it becomes the shown quote.
      if(shownQuote != null && (this.currentQuote == null || shownQuote.code.equals(this.currentQuote.code))) {
         if(this.currentQuote != null) {
            bestBidAskView.getAdapter().updateQuotes(this.currentQuote);
         }
      } else {
         bestBidAskView.getAdapter().setStockInfo(this.currentQuote);
      }

      bestBidAskView.getAdapter().notifyDataSetChanged();
   }

   final void clearPriceHighlight() {
      if(this.priceMode) {
         // Background 0 is fully transparent, which removes the highlight that refreshBestBidAsk
         // set.
         this.rootView.findViewById(ViewIds.TV_Time).setBackgroundColor(0);
         this.rootView.findViewById(ViewIds.TV_PriceDeal).setBackgroundColor(0);
         this.rootView.findViewById(ViewIds.TV_PriceBuy).setBackgroundColor(0);
         this.rootView.findViewById(ViewIds.TV_PriceSell).setBackgroundColor(0);
      }
   }

   final void resetAfterOrder() {
      this.clearOrderForm();
      // After an order, the form is cleared and, when authState's flag 0 is enabled, its default
      // side is preset again; a multi-step authState is reset.
      if(this.authState.isEnabled(0)) {
         this.setBuySellByType(String.valueOf(this.authState.getDefaultSide() - 1));
      }

      if(this.authState.hasStep()) {
         this.authState.reset();
      }
   }

   private void setBuySellByType(String type) {
      RadioButton buyButton = (RadioButton)this.rootView.findViewById(ViewIds.RB_BUY);
      RadioButton sellButton = (RadioButton)this.rootView.findViewById(ViewIds.RB_SELL);
      // "1" checks buy and "2" checks sell, each with its own background colour; any other value
      // clears both and sets the background to -1.
      if(type.equals("1")) {
         buyButton.setChecked(true);
         sellButton.setChecked(false);
         this.rootView.setBackgroundColor(-72989);
      } else if(type.equals("2")) {
         buyButton.setChecked(false);
         sellButton.setChecked(true);
         this.rootView.setBackgroundColor(-1835054);
      } else {
         ((RadioGroup)this.rootView.findViewById(ViewIds.RadioGroup01)).clearCheck();
         this.rootView.setBackgroundColor(-1);
      }
   }

   final void restoreCurrencySettings() {
      int index = 0;
      // Saved currencies are read only when there is no stored data or fixedCurrency is set, and
      // formatter.clearFile returns true for the key product id 2 + currentMarket + "CURRSET".
      // This is the key onPacketReceived saves to after an order.
      if((this.storedData == null || this.fixedCurrency) && this.formatter.clearFile(this.mainActivity.getActivity(), MobileInfo.getInstance().getProdId(2) + currentMarket + "CURRSET")) {
         byte[] saved = this.formatter.readFileBytes(this.mainActivity.getActivity(), MobileInfo.getInstance().getProdId(2) + currentMarket + "CURRSET");
         // The saved text is split at "@", and its first three parts fill the currency views:
         // "USD@HKD" sets the first two and leaves the third as it was.
         String[] currencies = this.formatter.decodeBytesRange(saved, 0, saved.length).split("@");

         for(; index < currencies.length; ++index) {
            if(index == 0) {
               this.currency1Text.setText(currencies[index]);
            } else if(index == 1) {
               this.currency2Text.setText(currencies[index]);
            } else if(index == 2) {
               this.currency3Text.setText(currencies[index]);
            }
         }
      }
   }

   @Override
   public void onNetworkEvent(NetworkHandle.Server server, String function, String detail) {
      // Message 101 is posted first, then the timeout text for the server and function.
      this.messageHandler.sendEmptyMessage(101);
      this.mainActivity.showMessage(7, this.systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), function) + " == " + ValueFormatter.extractFunValue(detail));
   }

   @Override
   public void onPacketReceived(NetworkPacket packet) {
      if(packet.isOk()) {
         // W6600 carries product detail. W6603 carries a compressed text, in which the int read at
         // offset 4 is passed to inflate along with the bytes from offset 8. Any other W function
         // is an order reply, and any other packet is a quote.
         if(packet.functionName.equals("W6600")) {
            this.goItemInfo = new ProductDetail();
            this.goItemInfo = packet.securitiesAccount;
            this.uiHandler.sendEmptyMessage(0);
         } else if(packet.functionName.equals("W6603")) {
            byte[] content;
            try {
               content = PacketEncoder.inflate(this.formatter.encodeBytesRange(packet.payload, 8, packet.payload.length - 8), this.formatter.readIntLittleEndian(packet.payload, 4));
            } catch (Exception e) {
               // If the content cannot be inflated, a message is shown and nothing is posted.
               this.middle.showMessage(3, this.systemMessage.getMessage("CONTENT_UNZIP_FAIL"));
               return;
            }

            String text = this.formatter.bytesToString(content);
            this.uiHandler.sendMessage(this.uiHandler.obtainMessage(4, text));
         } else if(packet.functionName.startsWith("W")) {
            AccountsObject accounts = (AccountsObject)packet.payloadObject;
            // An order reply frees both flags first, then shows one result: the error text, else
            // the account message, else the HTML through message 103, else the done message.
            this.resetFlags();
            if(!TextUtils.isEmpty(packet.errorText)) {
               this.mainActivity.showMessage(7, packet.errorText);
            } else if(accounts.getMSG() != null) {
               this.mainActivity.showMessage(7, accounts.getMSG());
            } else if(!TextUtils.isEmpty(accounts.getHTML())) {
               this.messageHandler.sendMessage(this.messageHandler.obtainMessage(103, accounts.getHTML()));
            } else {
               this.mainActivity.showMessage(7, this.accInfo.getMessage("O_DONE"));
            }

            // Currency settings are saved only for orders not started from stored data, or from
            // stored data with fixedCurrency set. The setup button must also exist and be enabled.
            // The file key is product id 2 + current market + "CURRSET".
            if((this.storedData == null || this.storedData != null && this.fixedCurrency) && this.currencySetupButton != null && this.currencySetupButton.isEnabled()) {
               this.formatter.saveFileBytes(this.mainActivity.getActivity(), this.mobileInfo.getProdId(2) + currentMarket + "CURRSET", this.formatter.encodeString(this.currencyDisplay));
            }

            // The stored data is dropped so a new order starts without replayed values.
            this.storedData = null;
            // Message 17 is posted unless authorisation is required and the quote is to be kept;
            // message 101 follows in every case.
            if(this.authState.isRequired()) {
               if(!this.authState.isKeepQuote()) {
                  this.messageHandler.sendEmptyMessage(17);
               }
            } else {
               this.messageHandler.sendEmptyMessage(17);
            }

            this.messageHandler.sendEmptyMessage(101);
         } else if(packet.stocks != null && packet.stocks.length > 0) {
            // Only the first stock of a quote reply is kept; a reply without stocks posts message
            // 2.
            this.currentQuote = packet.stocks[0];
            this.uiHandler.sendEmptyMessage(1);
         } else {
            this.uiHandler.sendEmptyMessage(2);
         }
      } else {
         // A failed reply drops the product and frees both flags, posting messages 3 and 101 and,
         // under the same keep-quote rule as order replies, 17.
         this.goItemInfo = null;
         this.mainActivity.showMessage(7, packet.errorText);
         this.messageHandler.sendEmptyMessage(3);
         this.resetFlags();
         this.messageHandler.sendEmptyMessage(101);
         if(this.authState.isRequired()) {
            if(!this.authState.isKeepQuote()) {
               this.messageHandler.sendEmptyMessage(17);
            }
         } else {
            this.messageHandler.sendEmptyMessage(17);
         }
      }
   }

   @Override
   public void onData(String code, byte[] data) {
      // Pushed bytes are applied only to the current quote's own code while quotes are subscribed;
      // others are ignored.
      if(this.currentQuote != null && this.currentQuote.code.equals(code) && this.quoteSubscribed) {
         QuoteDecoder.parsePush(this.currentQuote, data);
         this.messageHandler.sendEmptyMessage(4);
      }
   }

   @Override
   public void setEditable(boolean active) {
   }

   @Override
   public boolean handleTouch(int code, View view, MotionEvent event, String[] args) {
      boolean handled;
      // Only codes 400009 and 400002 are handled, and both leave through navigateAfterAction.
      if(code != 400009 && code != 400002) {
         handled = false;
      } else {
         this.navigateAfterAction();
         handled = true;
      }

      return handled;
   }

   public void showProgress(String message) {
      // Any earlier progress dialog is dismissed first, so at most one is held.
      this.onRefresh();
      this.progressDialog = new ProgressDialog(this.mainActivity.getActivity());
      this.progressDialog.setMessage(message);
      this.progressDialog.setIndeterminate(true);
      this.progressDialog.setCancelable(true);
      this.progressDialog.show();
   }

   public void onRefresh() {
      if(this.progressDialog != null) {
         if(this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
         }

         this.progressDialog = null;
      }
   }

   public boolean isProgressShowing() {
      return this.progressDialog != null && this.progressDialog.isShowing();
   }

   @Override
   public boolean canHandle(int code) {
      return false;
   }

   @Override
   public void release() {
      super.release();
      this.storedData = null;
      // Releasing always clears shared product data, whatever authState says.
      this.clearAllOnSuccess(true);
   }

   @Override
   public PageView getListener() {
      return this;
   }

   @Override
   public void onServerChanged(NetworkHandle.Server server) {
      super.onServerChanged(server);
      // A TP server change while a progress dialog is up posts message 101 and reports an unstable
      // network.
      if(server == NetworkHandle.Server.TP && this.isProgressShowing()) {
         this.messageHandler.sendEmptyMessage(101);
         this.mainActivity.sendRequestWithCode(this.systemMessage.getMessage("NO_STABLE_TP_NETWORK"), 1);
      }
   }

   @Override
   public void onNetworkEventDetail(NetworkHandle.Server server, String function, String detail, int code, boolean retry) {
      this.messageHandler.sendEmptyMessage(101);
      if(server == NetworkHandle.Server.TP) {
         this.mainActivity.sendRequestWithCode(SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK"), 1);
      }
   }

   @Override
   public View createView(Context context, ViewGroup group) {
      return null;
   }

   void setPriceFromStock(StockInfo quote) {
      this.updateQuoteTime(quote);
      // A stored price in entry 7 wins once and is then blanked. With required authorisation the
      // price comes from AccountFormBuilder.selectValue, or stays blank with no quote. Otherwise
      // bidPrice is used, then change, then the product's reference price, skipping empty or "0"
      // values.
      if(this.storedData != null && this.storedData.length > 7 && !this.storedData[7].equals("")) {
         ((TextView)this.rootView.findViewById(ViewIds.ET_PRICE)).setText(this.storedData[7]);
         this.storedData[7] = "";
      } else if(this.authState.isRequired()) {
         if(quote != null) {
            ((TextView)this.rootView.findViewById(ViewIds.ET_PRICE)).setText(AccountFormBuilder.selectValue(quote.bidPrice, quote.lastPrice, quote.prevClose, quote.change, this.authState));
         } else {
            ((TextView)this.rootView.findViewById(ViewIds.ET_PRICE)).setText("");
         }
      } else if(quote.bidPrice != null && !quote.bidPrice.equals("") && !quote.bidPrice.equals("0")) {
         ((TextView)this.rootView.findViewById(ViewIds.ET_PRICE)).setText(quote.bidPrice);
      } else if(quote.change != null && !quote.change.equals("") && !quote.change.equals("0")) {
         ((TextView)this.rootView.findViewById(ViewIds.ET_PRICE)).setText(quote.change);
      } else {
         ((TextView)this.rootView.findViewById(ViewIds.ET_PRICE)).setText(this.goItemInfo.referencePrice);
      }
   }

   private void updateQuoteTime(StockInfo quote) {
      String time;
      try {
         // The time text is sector2, status and quote joined with ":"; a null part throws, and the
         // text then becomes "".
         time = quote.sector2.concat(":").concat(quote.status).concat(":").concat(quote.quote);
      } catch (Exception e) {
         e.printStackTrace();
         time = "";
      }

      ((TextView)this.rootView.findViewById(ViewIds.TV_Time)).setTextColor(-16776961);
      ((TextView)this.rootView.findViewById(ViewIds.TV_Time)).setText(time);
      if(AppInfo.testMode) {
         this.updateYCloseQuote(quote);
      }

      // Each price cell is coloured against quote.change as the reference.
      this.setPriceColor(quote.change, quote.bidPrice, (TextView)this.rootView.findViewById(ViewIds.TV_PriceDeal));
      this.setPriceColor(quote.change, quote.lastPrice, (TextView)this.rootView.findViewById(ViewIds.TV_PriceBuy));
      this.setPriceColor(quote.change, quote.prevClose, (TextView)this.rootView.findViewById(ViewIds.TV_PriceSell));
   }

   private void updateYCloseQuote(StockInfo quote) {
      View quoteView = this.rootView.findViewById(ViewIds.drateto_quote_view1);
      if(!quoteView.isShown()) {
         quoteView.setVisibility(0);
         this.rootView.findViewById(ViewIds.MODE2).requestLayout();
      }

      ((TextView)quoteView.findViewById(ViewIds.TV_PriceYClose)).setText(quote.change);
   }

   private void setPriceColor(String reference, String price, TextView view) {
      float priceValue = 0.0F;
      float referenceValue;
      if(reference != null) {
         try {
            // A missing, empty, "0" or unparsable reference counts as 0, so any real price then
            // counts as higher.
            if(!reference.equals("") && !reference.equals("0")) {
               referenceValue = Float.parseFloat(reference);
            } else {
               referenceValue = 0.0F;
            }
         } catch (Exception e) {
            e.printStackTrace();
            referenceValue = 0.0F;
         }
      } else {
         referenceValue = 0.0F;
      }

      if(price != null && !price.equals("") && !price.equals("0")) {
         try {
            priceValue = Float.parseFloat(price);
         } catch (Exception e) {
            e.printStackTrace();
         }

         // A price above the reference gets one colour and a price below gets another; for
         // example, reference "10.5" and price "10.6" counts as above. An equal price gets the
         // goorder_yclose colour, and valid prices become tappable.
         if(referenceValue < priceValue) {
            view.setTextColor(-65536);
         } else if(referenceValue > priceValue) {
            view.setTextColor(-16751104);
         } else {
            view.setTextColor(this.getActivity().getResources().getColor(Colors.goorder_yclose));
         }

         view.setText(price);
         view.setOnClickListener(this.priceClick);
      } else {
         view.setTextColor(this.getActivity().getResources().getColor(Colors.goorder_yclose));
         view.setText(" -- ");
      }
   }

   final void clearQuoteView() {
      // With MODE2 shown the quote cells are reset; otherwise the MODE1 fields, the close label
      // and a trade unit of "1" are.
      if(this.rootView.findViewById(ViewIds.MODE2).isShown()) {
         ((TextView)this.rootView.findViewById(ViewIds.TV_Time)).setText("");
         ((TextView)this.rootView.findViewById(ViewIds.TV_PriceDeal)).setText(" -- ");
         ((TextView)this.rootView.findViewById(ViewIds.TV_PriceBuy)).setText(" -- ");
         ((TextView)this.rootView.findViewById(ViewIds.TV_PriceSell)).setText(" -- ");
         ((TextView)this.rootView.findViewById(ViewIds.ET_PRICE)).setText("");
         ((TextView)this.rootView.findViewById(ViewIds.GO_ItemName)).setText("海外股票");
         ((EditText)this.rootView.findViewById(ViewIds.Order_Go_ItemEdit)).setText("");
         ((EditText)this.rootView.findViewById(ViewIds.ET_UNIT)).setText("");
         View quoteView = this.rootView.findViewById(ViewIds.drateto_quote_view1);
         if(quoteView != null && quoteView.isShown()) {
            ((TextView)quoteView.findViewById(ViewIds.TV_PriceYClose)).setText(" -- ");
         }
      } else {
         ((EditText)this.rootView.findViewById(ViewIds.Order_Go_ItemEdit)).setText("");
         ((EditText)this.rootView.findViewById(ViewIds.ET_PRICE)).setText("");
         ((EditText)this.rootView.findViewById(ViewIds.ET_UNIT)).setText("");
         ((TextView)this.rootView.findViewById(ViewIds.GO_ItemName)).setText("海外股票");
         if(ACCInfo.getInstance().getTPProdID().equals("CBS")) {
            ((TextView)this.rootView.findViewById(ViewIds.TV_YCLOSE_TEXT)).setText("收盤價：");
         } else {
            ((TextView)this.rootView.findViewById(ViewIds.TV_YCLOSE_TEXT)).setText("昨收：");
         }

         ((TextView)this.rootView.findViewById(ViewIds.TV_YCLOSE)).setText(" -- ");
         ((TextView)this.rootView.findViewById(ViewIds.TV_Tradeunit)).setText("1");
      }

      if(this.marketType == 2) {
         ((RadioGroup)this.rootView.findViewById(ViewIds.RadioGroup_CURR)).clearCheck();
      }

      TextView nowPriceView = (TextView)this.rootView.findViewById(ViewIds.TV_NOWPRICE);
      if(nowPriceView != null && nowPriceView.isShown()) {
         ((TextView)this.rootView.findViewById(ViewIds.TV_NOWPRICE)).setText("--");
      }

      if(this.mobileInfo.getProdId(1).equals("MEGA")) {
         ((TextView)this.rootView.findViewById(ViewIds.tv_spreadsheet)).setText("");
      }
   }

   final void showTransactionPwDialog() {
      View content = LayoutInflater.from(this.mainActivity.getActivity()).inflate(LayoutIds.order_tppwd, (ViewGroup)null);
      // The keep-password box is hidden for the transaction password.
      content.findViewById(ViewIds.CB_TPWD).setVisibility(8);
      ((TextView)content.findViewById(ViewIds.TV_TPWD)).setText(this.accInfo.getMessage("TRANSACTION_PWD_TEXT"));
      ((EditText)content.findViewById(ViewIds.ET_TPWD)).setHint(this.accInfo.getMessage("TRANSACTION_PWD_EDIT"));
      // With isOrderPwShow, a checkbox that toggles password visibility is added under the field.
      if(this.accInfo.isOrderPwShow) {
         CheckBox showPassword = new CheckBox(this.mainActivity.getActivity());
         showPassword.setTextColor(-1);
         showPassword.setTextSize(0, this.getDimen(2));
         showPassword.setText(this.accInfo.getMessage("LOGIN_CHECK_PW_SHOW"));
         showPassword.setOnCheckedChangeListener(new PasswordVisibilityListener2(this, content));
         LinearLayout checkLayout = new LinearLayout(this.mainActivity.getActivity());
         checkLayout.addView(showPassword);
         ((LinearLayout)content.findViewById(ViewIds.order_tppwd)).addView(checkLayout);
      }

      TextView explanation = new TextView(this.mainActivity.getActivity());
      explanation.setTextAppearance(this.mainActivity.getActivity(), android.R.style.TextAppearance_Medium);
      explanation.setText(this.accInfo.getMessage("EXPLANATION_TRANSACTION_PWD"));
      explanation.setTextColor(-256);
      explanation.setGravity(17);
      ((LinearLayout)content.findViewById(ViewIds.order_tppwd)).addView(explanation);
      UserInfo user = this.getSelectedUser();
      String cacheKey = this.formatter.buildCacheKey("TWPD", user.getID());
      TextView title = new TextView(this.mainActivity.getActivity());
      title.setText(this.accInfo.getMessage("TRANSACTION_PWD_TITLE"));
      title.setTextAppearance(this.mainActivity.getActivity(), android.R.style.TextAppearance_Large);
      title.setGravity(17);
      AlertDialog.Builder builder = new AlertDialog.Builder(this.mainActivity.getActivity());
      builder.setCustomTitle(title);
      builder.setView(content);
      // The confirm listener receives the content view and the TWPD cache key, so it can read the
      // password and save it under the same key that showTradePasswordDialog reads.
      builder.setPositiveButton(this.accInfo.getMessage("OK"), new TpwdConfirmListener2(this, content, cacheKey));
      builder.setNegativeButton(this.accInfo.getMessage("CANCEL"), new CancelDialogListener(this));
      builder.setOnKeyListener(new BackKeyDialogListener(this));
      builder.show();
   }

   public View createPasswordEyeView() {
      View view = View.inflate(this.mainActivity.getActivity(), LayoutIds.et_show_password_eye, null);
      ImageView eyeImage = (ImageView)view.findViewById(ViewIds.imv_show_password);
      EditText passwordText = (EditText)view.findViewById(ViewIds.et_show_password);
      // Touching the eye image drives the password field's visibility through
      // PasswordTouchListener3.
      eyeImage.setOnTouchListener(new PasswordTouchListener3(this, passwordText));
      return view;
   }

   @Override
   public void onHeaderClick(View view) {
   }

   @Override
   public void onBidAskClick(View view, int position, BidAskItem item, BidAskAdapter.Type type) {
      if(this.currentQuote != null) {
         String price = item.getPriceText();
         // A "--" price is ignored; otherwise the price is filled and the side follows the list
         // tapped.
         if(!price.equals("--")) {
            this.priceEdit.setText(price);
            this.checkBuySellByType(type);
         }
      }
   }

   private void checkBuySellByType(BidAskAdapter.Type type) {
      switch(type) {
      // A bid price checks buy, an ask price checks sell, and any other type leaves the side
      // unchanged.
      case Bid:
         ((RadioGroup)this.rootView.findViewById(ViewIds.RadioGroup01)).check(ViewIds.RB_BUY);
         break;
      case Ask:
         ((RadioGroup)this.rootView.findViewById(ViewIds.RadioGroup01)).check(ViewIds.RB_SELL);
         break;
      default:
         break;
      }
   }

   @Override
   public IProductType.ProductType getProductType() {
      IProductType.ProductType type = null;
      // The product type is HK or US according to the quote's market code, and null with no quote
      // or another market.
      if(this.currentQuote != null) {
         if(MarketUtils.isHkCode(this.currentQuote.marketType)) {
            type = IProductType.ProductType.HK;
         } else if(MarketUtils.isUsCode(this.currentQuote.marketType)) {
            type = IProductType.ProductType.US;
         }
      }

      return type;
   }

   @Override
   public void setProductType(IProductType.ProductType type) {
   }

   final boolean isValidTickPrecision() {
      boolean valid = false;
      String price = this.priceEdit.getText().toString();
      // Only plain decimals pass. A price above 1 may have as many decimals as the first tick
      // entry, and one at or below 1 as many as the second. With ticks "0.01" and "0.001",
      // "12.345" fails, "0.345" passes, and "12" passes because it has no point.
      if(price.matches("^\\d+\\.\\d+?$") || price.matches("^\\d+(\\.[0]+)?$")) {
         int dotIndex = price.indexOf(".");
         if(dotIndex != -1) {
            int decimals = price.length() - dotIndex - 1;
            int aboveOneDecimals = ((TickInfo)this.goItemInfo.tickInfos.get(0)).tick.length() - ((TickInfo)this.goItemInfo.tickInfos.get(0)).tick.indexOf(".") - 1;
            int belowOneDecimals = ((TickInfo)this.goItemInfo.tickInfos.get(1)).tick.length() - ((TickInfo)this.goItemInfo.tickInfos.get(1)).tick.indexOf(".") - 1;
            boolean aboveOneValid = Float.valueOf(price) > 1.0F && decimals <= aboveOneDecimals;
            valid = Float.valueOf(price).floatValue() <= 1.0F && decimals <= belowOneDecimals?true:aboveOneValid;
         } else {
            valid = true;
         }
      }

      return valid;
   }
}
