/*
 * Builds the account-management screen: each refresh chooses a tab host when the AccountsObject
 * holds more than one account type, or a single list otherwise, and adds a back button and either
 * a management button or a personal-info button. The chosen tab is kept in private
 * SharedPreferences, and every tab change saves it and rebuilds the whole layout. Menu clicks and
 * dialog selections store a pending AccountItem and start a query through AccountDialog. Server
 * replies reach onPacketReceived and are posted to the AccountsHandler as numbered messages.
 * setMode and onNotify must run before refresh, because the build steps read accountCode and
 * dereference accountsObject.
 */
package com.drateto.account;

import com.drateto.finance.phone.core.MiddleController;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.cupcake.widget.OnTabChangeListener;
import com.drateto.cupcake.widget.TabHost;
import com.drateto.cupcake.widget.TabContentFactory;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.PreferenceCommitter;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.accounts.AccountDialog;
import com.drateto.securities.accounts.AccountHelper;
import com.drateto.securities.accounts.AccountOption;
import com.drateto.securities.accounts.AccountSelectCallback;
import com.drateto.securities.accounts.AccountVariable;
import com.drateto.securities.accounts.DialogActionCallback;
import com.drateto.securities.certificate.CertificateInfo;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountMenuHelper;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.TPParameters;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 帳戶管理頁
 */
public class AccountsView extends BaseScreenView implements OrderCallback, 
		OnTabChangeListener, TabContentFactory, NetworkListener, 
		AccountSelectCallback, DialogActionCallback {

	private final int requestCode1 = 0x01;
	private final int requestCode2 = 0x02;
	private final int requestCode3 = 0x03;
	private final int requestCode4 = 0x04;
	private final int requestCode5 = 0x05;
	private final int requestCode6 = 0x06;
	private final int requestCode7 = 0x07;
	private final int requestCode8 = 0x08;
	private final int requestCode9 = 0x09;
	private final int requestCode10 = 0x0A;
	private final int requestCode11 = 0x0B;
	private final int requestCode12 = 0x0C;
	private final int requestCode13 = 0x0D;
	private final int requestCode14 = 0x0E;
	private final int requestCode15 = 0x0F;
	private final int requestCode16 = 0x10;
	private final int requestCode17 = 0x11;
	private final int requestCode18 = 0x12;
	private final int requestCode19 = 0x13;
	private final int requestCode20 = 0x14;
	private final int requestCode21 = 0x15;
	private final int requestCode22 = 0x16;
	private final int requestCode23 = 0x17;
	private final int requestCode99 = 0x63;
	private final int requestCode24 = 0x18;
	
	/**
	 * Reloaded from accInfo.isAccountTradeMenu() on every refresh. Together with isMultiSecurities
	 * it decides whether addOrderButtons does anything, and which title addBottomButtons shows.
	 */
	private boolean showAllTabs = false;	
	/**
	 * Adapter for the list now shown. It is created anew for most lists, but the "基金" and "港股"
	 * tabs in createTabContent attach whichever instance already exists.
	 */
	private ButtonDialogAdapter accountAdapter;
	/**
	 * Screen mode stored by setMode. The code handles 100057 as the fund view and 100058 as the
	 * Hong Kong stock view. With 100119 buildListView starts a query at once, 100122 skips the
	 * adapter, and 100121 allows the retry in onRequestFailed.
	 */
	int accountCode;
	CertificateInfo certificate;
	/**
	 * Status text from a certificate-check reply. It starts empty so the equals checks against
	 * "100", "101" and "102" can run before any reply arrives.
	 */
	String certStatus = "";
	AlertDialog detailDialog;
	/**
	 * Points at one of the AccountsObject arrays, chosen by the active tab or list. It is always
	 * set before a new ButtonDialogAdapter is built with this view.
	 */
	String[][] accountRows; 
	final Activity activity;
	Button manageButton;

	MobileInfo mm;
	ACCInfo accInfo;
	UserGroup userGroup;
	private LinearLayout contentLayout;
	/**
	 * True when more than one account type exists. When it is false, getSelectedTab returns an
	 * empty string and validateAccountLists always passes.
	 */
	private boolean hasTabs;
	/**
	 * Command for the next query, written as "trade=exchange". onSelect writes into it without a
	 * null check, so a query must have been started through buildListView, onMenuItemClick or
	 * onFundMenuClick first.
	 */
	AccountItem pendingCommand;
	private boolean menuSelected;
	boolean pendingLogin = false;
	private View tabView;
	SystemMessage systemMessage;
	/**
	 * Cleared on every refresh. onRequestFailed reruns the request only while this is true and the
	 * mode is 100121.
	 */
	private boolean pendingReload;
	/**
	 * Inflated by showPersonalInfo. updateCertificateButtons reuses it and the certificate buttons
	 * below, so it needs showPersonalInfo to have built the second layout first.
	 */
	private View personalView;
	Button caOrderButton;
	private Button caUpdateButton, caDeleteButton, caOpenButton, pwChangeButton;

	/**
	 * Last value passed to onMessage. When it is non-empty, each new pendingCommand gets it as its
	 * note.
	 */
	String subCommand;
	com.drateto.finance.phone.core.MiddleController pageHost;
	/**
	 * When this is non-null, the close command returns to this page through onComplete(9, ...).
	 * Otherwise it calls onComplete(100002, null).
	 */
	private PageView parentPage;
	private LayoutParams weightParams;
	private ValueFormatter codec;

	public static boolean refreshing = false;
	AccountDialog dialog;
	public static int tabRevision = 0;

	/**
	 * Both the preference file name and the key inside it use this same string. clearSavedTab
	 * clears the whole file.
	 */
	private static final String TAB_PREFENCE = "thi";
	private static final String TAB_INDEX = "thi";
	public AccountVariable variable;

	/**
	 * Attached to the manage button only for the product ids listed in addBottomButtons that show
	 * personal info.
	 */
	private View.OnClickListener personalInfoListener = new OrderSubmitClickListener(this);
	/**
	 * Receives the numbered messages sent by refresh, onPacketReceived and onSelect. Message 16 is
	 * removed on refresh, on close and on release.
	 */
	Handler handler = new AccountsHandler(this);
	public static int defaultIndex = -1;

	public AccountsView(com.drateto.finance.phone.core.MiddleController pageHost, PageView parentPage){
		super(pageHost);
		this.activity = getActivity();
		this.pageHost = pageHost;
		this.parentPage = parentPage;
		weightParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		weightParams.weight = 1.0f;
		codec = ValueFormatter.getInstance();
		mm = MobileInfo.getInstance();
		accInfo = ACCInfo.getInstance();
		userGroup =  UserGroup.getInstance();		
		// The two tab names are stored in static AccountHelper fields, so every instance shares
		// them and each construction reloads them from the message table. Tab tags, getSelectedTab
		// and onTabChanged all compare against these strings.
		AccountHelper.osfTabName = ACCInfo.getInstance().getMessage("ACCOUNT_TAB_OSF_NAME");
		AccountHelper.goTabName = ACCInfo.getInstance().getMessage("ACCOUNT_TAB_GO_NAME");
		// This local AccountVariable, with a serial using prefix 2, goes only to the
		// AccountDialog. The public field below is built separately with the prefix-1 serial and
		// extra ids.
		AccountVariable variable = new AccountVariable();
		variable.sn = mm.getSnWithPrefix(2);
		variable.groupUa = mm.getGroupUa();
		variable.deviceType = DeviceInfo.deviceType;
		variable.serverTime = mm.getServerTime();
		subCommand = null;
		dialog = new AccountDialog(pageHost.loginHelperCallback, userGroup.getACO(), variable);
		// This view receives the dialog's select and action callbacks, so onSelect, onAction,
		// onSubmit and onChange are driven by AccountDialog.
		dialog.setSelectCallback(this);
		dialog.setActionCallback(this);
		
		this.variable = new AccountVariable(
				mm.getProdId(2), mm.getProdId(1), 
				mm.getSnWithPrefix(1), mm.getServerTime(), 
				DeviceInfo.deviceType, mm.getGroupUa(),
				mm.getUnique(1),mm.isSecVersion());
	}

	/**
	 * Builds the view without a parent page, so the close command goes through onComplete(100002,
	 * null).
	 */
	public AccountsView(com.drateto.finance.phone.core.MiddleController pageHost){
		this(pageHost, null);
	}

	@Override
	public void refresh() {
		showAllTabs = accInfo.isAccountTradeMenu();
		pendingReload = false;
		systemMessage = SystemMessage.getInstance();
		// For one product id, the sign mode depends on whether a key file exists for the current
		// user's ID: 2 when the file is present and 0 when it is absent.
		if(mm.getProdId(1).equals("ESUN")) {
			if(FileStorage.fileExists(activity, mm.getProdId(1) + "_" + userGroup.getCurrentUserInfo().getID() + "_TWCA_GENKEY", true)) {
				TPParameters.getInstance().setSign(2);
			}else {
				TPParameters.getInstance().setSign(0);
			}
		}
		// The layout is built only when trading is open. Otherwise an unavailable message is shown
		// and message 2 goes to the handler, and no views are added.
		if(TPParameters.getInstance().isOpenTrade()) {
			recreateConnections();
		} else {
			pageHost.showMessage(7, accInfo.getMessage("A_UNAVAILBLE"));
			handler.sendEmptyMessage(2);
		}

		// Drops a message 16 that is still queued, so it is not delivered after this refresh.
		if(handler.hasMessages(16)) {
			handler.removeMessages(16);
		}
		
	}

	@Override
	public void setMode(int mode) {
		this.accountCode = mode;
	}

	@Override
	public String getTitle() {
		return "Accounts";
	}

	AccountsObject accountsObject = null;
	private AccountPrefs utilityHelper = new AccountPrefs();

	@Override
	public void onNotify(Object object) {
		// The cast throws ClassCastException for any other type. The object stored here feeds
		// every tab, list and menu build.
		accountsObject = (AccountsObject) object;
	}

	@Override
	public void onMessage(String sub) {
		subCommand = sub;
	}
	
	/**
	 * The order matters here. onRefresh must create tabView first, because addBottomButtons looks
	 * up its left and right slots. tabView is then added with weight 1 so it takes the space above
	 * the bottom menu. This runs on every refresh and on every saved tab change.
	 */
	public void recreateConnections() {
		contentLayout = getMainLayout();
		LayoutParams weightParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		weightParams.weight = 1.0f;
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		onRefresh();
		addBottomButtons();
		contentLayout.addView(tabView, weightParams);

		contentLayout.addView(getBottomMenuView(null, null));
		if (null != tabView) {
			contentLayout.requestLayout();
			contentLayout.invalidate();
		}
	}

	public View createTabLabel(String text) {
		TextView v = new TextView(activity);
		v.setTextColor(Color.WHITE);
		v.setText(text);

		// The label font depends on the account-type count. For example, five types use dimension
		// 6 and four types use dimension 4, so labels shrink only when more than four tabs can
		// appear.
		if(AccountHelper.getAccountTypeCount(accountCode, accountsObject) > 4) {
			v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(6));
		} else {
			v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(4));
		}

		v.setHeight(getDimen(3));
		v.setGravity(Gravity.CENTER);


		v.setBackgroundResource(DrawableIds.cht_tab_indicator_background);


		return v;
	}

	/**
	 * The default is the first non-null list, checked in the order LIST, FOLIST, GLIST, ELIST, and
	 * it falls back to "基金" when all four are null. For example, a null LIST with a non-null
	 * FOLIST gives "期權". A value already stored in preferences wins over the default.
	 */
	public String getSelectedTab() {
		
		String defTab = "";
		
		if(!hasTabs)	return defTab;	

		
		defTab = "證券";
		if (accountsObject.getLIST() == null) {
			if (accountsObject.getFOLIST() == null) {
				if (accountsObject.getGLIST() == null) {
					if (accountsObject.getELIST() == null) {
						defTab = "基金";
					} else {
						defTab = AccountHelper.osfTabName;
					}
				} else {
					defTab = AccountHelper.goTabName;
				}
			}else {
				defTab = "期權";
			}
		}
		
		SharedPreferences prefs = activity.getSharedPreferences(TAB_PREFENCE, Context.MODE_PRIVATE);
		String defaultValue = prefs.getString(TAB_INDEX, defTab);
		
		return defaultValue;
	}

	/**
	 * Saving triggers a full rebuild through recreateConnections, so the tab host, the order
	 * buttons and the bottom buttons are all created again for the new tab.
	 */
	public void saveSelectedTab(String tab) {

		SharedPreferences prefs = activity.getSharedPreferences(TAB_PREFENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(TAB_INDEX, tab);
		PreferenceCommitter.applyPrefs(editor);

		recreateConnections();
	}

	/**
	 * Clears the whole tab preference file. The next getSelectedTab then falls back to the default
	 * computed from the lists.
	 */
	public static void clearSavedTab(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(TAB_PREFENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		PreferenceCommitter.applyPrefs(editor);
	}

	private void onRefresh(){
		// The same count drives createTabLabel and addOrderButtons. For example, a count of 1
		// builds the single list and leaves hasTabs false.
		if(AccountHelper.getAccountTypeCount(accountCode, accountsObject) > 1) {
			hasTabs = true;
			buildTabHost();
		}else {
			hasTabs = false;
			buildListView();
		}
	}

	private void buildTabHost(){
		String tab = "";
		tabView = LayoutInflater.from(activity).inflate(LayoutIds.accounts_tab_list, null);
		((TextView) tabView.findViewById(ViewIds.tabaccount)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
		TabHost tabs = (TabHost) tabView.findViewById(ViewIds.tabhost);	

		tabs.setup();		

		// In the fund and Hong Kong stock modes, only the one matching tab is added, and no order
		// buttons are set up.
		if(accountCode == 100057 || accountCode == 100058){	
			// 基金
			if(accountCode == 100057){
				tabs.addTab(tabs.newTabSpec("基金").setIndicator(createTabLabel("基金")).setContent(this));
			}
			// 港股
			if(accountCode == 100058){
				tabs.addTab(tabs.newTabSpec("港股").setIndicator(createTabLabel("港股")).setContent(this));

			}
		}else {		
			// The order buttons follow the saved tab, so they are built before the tabs exist and
			// before any tab is selected.
			addOrderButtons(getSelectedTab());
			if (accountsObject.getLIST() != null) {
				tabs.addTab(tabs.newTabSpec("證券").setIndicator(createTabLabel("證券")).setContent(this));
			}
			if (accountsObject.getFOLIST() != null) {
				tabs.addTab(tabs.newTabSpec("期權").setIndicator(createTabLabel("期權")).setContent(this));
			}
			// 複委託與海外的分頁順序依券商而定
			if(!accInfo.getTPProdID().equals("MLS")&&!accInfo.getTPProdID().equals("HNS")){
				// Both tabs are left out when isMultiSecurities is true, whatever the product id.
				if (accountsObject.getGLIST() != null && !accInfo.isMultiSecurities()) {
					tabs.addTab(tabs.newTabSpec(AccountHelper.goTabName).setIndicator(createTabLabel(AccountHelper.goTabName)).setContent(this));
				}
				if (accountsObject.getELIST() != null && !accInfo.isMultiSecurities()) {
					tabs.addTab(tabs.newTabSpec(AccountHelper.osfTabName).setIndicator(createTabLabel(AccountHelper.osfTabName)).setContent(this));
				}
			} else {
				if (accountsObject.getELIST() != null && !accInfo.isMultiSecurities()) {
					tabs.addTab(tabs.newTabSpec(AccountHelper.osfTabName).setIndicator(createTabLabel(AccountHelper.osfTabName)).setContent(this));
				}
				if (accountsObject.getGLIST() != null && !accInfo.isMultiSecurities()) {
					tabs.addTab(tabs.newTabSpec(AccountHelper.goTabName).setIndicator(createTabLabel(AccountHelper.goTabName)).setContent(this));
				}
			}
			// "基 金", with a space, appears when either ILIST or TILIST exists. The space keeps its
			// tag apart from the "基金" tag used in mode 100057.
			if (accountsObject.getILIST() != null || accountsObject.getTILIST() != null) {
				tabs.addTab(tabs.newTabSpec("基 金").setIndicator(createTabLabel("基 金")).setContent(this));
			}
		}

		tab = getSelectedTab();
		// Only a stored name from this fixed set selects a tab. Any other stored string is ignored
		// here.
		if(tab.equals("證券") || tab.equals("期權") || tab.equals("港股") 
				|| tab.equals(AccountHelper.goTabName) || tab.equals(AccountHelper.osfTabName) || tab.equals("基金") 
				|| tab.equals("基 金")){
			tabs.setCurrentTabByTag(getSelectedTab());
		}

		// The listener is registered after the initial selection, so that selection does not reach
		// onTabChanged. Otherwise it would save the tab and rebuild the layout again.
		tabs.setOnTabChangedListener(this);
	}

	private void buildListView(){
		tabView = LayoutInflater.from(activity).inflate(LayoutIds.accounts_list, null);
		((TextView) tabView.findViewById(ViewIds.TextView_TitleName)).setText(accInfo.getMessage("ACCOUNT_TITLE_NAME"));
		ListView tabListView = (ListView) tabView.findViewById(ViewIds.ListView_Accounts);				
		// In these two modes, accountRows comes from FUND or HKSTK. The inner check is always true
		// here, so the adapter is always attached.
		if(accountCode == 100057 || accountCode == 100058){	

			// 基金
			if(accountCode == 100057){
				accountRows = accountsObject.getFUND();
			}
			// 港股
			if(accountCode == 100058){
				accountRows = accountsObject.getHKSTK();
			}
			if(accountCode != 100119 && accountCode != 100122) {
				accountAdapter = new ButtonDialogAdapter(this);
				tabListView.setAdapter(accountAdapter);
			}
		}else if(accountCode == 100119) {
			// Except for two product ids, the first TLIST row gives the label [0][0], the trade
			// [0][1] and the exchange [0][2]. For example, the row {"L","T","E"} builds the
			// command "T=E" and queries at once. TLIST must hold at least one row of three
			// columns.
			if (!accInfo.getTPProdID().toUpperCase().equals("TSS") && !accInfo.getTPProdID().toUpperCase().equals("TBS")) {
				accountRows = accountsObject.getTLIST();
				String exchange = accountRows[0][2];
				String trade = accountRows[0][1];
				pendingCommand = new AccountItem( trade + "=" + exchange);
				pendingCommand.selectedIndex = 0;
				pendingCommand.label = accountRows[0][0];
				pendingCommand.rows = accountRows;
				if(!TextUtils.isEmpty(subCommand)) {
					pendingCommand.note = subCommand;
				}
				dialog.executeQuery(trade, exchange,null,null);
			}
		}else{
			// 證券
			if(accountsObject.getLIST() != null){
				if(userGroup.getAccountListByType(0).size() > 0){
					accountRows = accountsObject.getLIST();
					addOrderButtons("證券");
				}
			}else if(accountsObject.getFOLIST() != null){
				// 期權
				if(userGroup.getAccountListByType(1).size() > 0){
					accountRows = accountsObject.getFOLIST();
					addOrderButtons("期權");
				}
			}else if(accountsObject.getGLIST() != null){
				// 複委託
				if(userGroup.getAccountListByType(2).size() > 0){
					accountRows = accountsObject.getGLIST();
					addOrderButtons(AccountHelper.goTabName);
				}
			}else if(accountsObject.getELIST() != null){
				// 海外商品
				if(userGroup.getAccountListByType(3).size() > 0){
					accountRows = accountsObject.getELIST();
					addOrderButtons(AccountHelper.osfTabName);
				}
			}else if(accountsObject.getILIST() != null){
				// 基金
				if(userGroup.getAccountListByType(6).size() > 0){
					accountRows = accountsObject.getILIST();
					addOrderButtons("基 金");
				}
			}
			
			if(accountCode != 100119 && accountCode != 100122) {
				accountAdapter = new ButtonDialogAdapter(this);
				tabListView.setAdapter(accountAdapter);
			}
		}
	}

	private void addOrderButtons(final String tab){
		// Nothing happens unless the multi-securities flag or the trade-menu flag is set, so in
		// other setups the order row keeps its layout defaults.
		if(accInfo.isMultiSecurities() || showAllTabs){
			// Any exception from finding or styling the account label is swallowed, so the order
			// buttons below are still set up.
			try {
				tabView.findViewById(ViewIds.tabaccount).setVisibility(View.VISIBLE);
				((TextView) tabView.findViewById(ViewIds.tabaccount)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
				((TextView) tabView.findViewById(ViewIds.tabaccount)).setGravity(Gravity.CENTER);
			}catch(Exception e) {
				// ignored
			}
			// The trade caption is shown only when more than one account type exists.
			if(AccountHelper.getAccountTypeCount(accountCode, accountsObject)>1) {
				tabView.findViewById(ViewIds.tabaccount_tradetext).setVisibility(View.VISIBLE);					
				((TextView) tabView.findViewById(ViewIds.tabaccount_tradetext)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
				((TextView) tabView.findViewById(ViewIds.tabaccount_tradetext)).setGravity(Gravity.CENTER);
			}
			((Button)tabView.findViewById(ViewIds.taborder)).setText(tab+"下單");
			if(!tab.equals("基 金")){
				tabView.findViewById(ViewIds.taborder).setVisibility(View.VISIBLE);
			}else{
				tabView.findViewById(ViewIds.taborder).setVisibility(View.GONE);
			}
			((Button)tabView.findViewById(ViewIds.taborder)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

			Button tabOrder = (Button) tabView.findViewById(ViewIds.taborder);
			// The listener keeps the tab name, so a later tab change needs this rebuild to update
			// it.
			tabOrder.setOnClickListener(new AccountTypeClickListener(this,tab));
			// The speed-order button is offered only when the settings enable the speed order
			// (ENABLE_SPEEDORDER) and only on the securities or futures/options tab. The text key
			// starts generic and is replaced per tab.
			if(AppInfo.speedOrderEnabled && 
					(tab.equals("證券") || tab.equals("期權"))) {
				Button tabSpeedOrder = (Button) tabView.findViewById(ViewIds.tab_speedorder);
				tabSpeedOrder.setVisibility(View.VISIBLE);
				tabSpeedOrder.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
				String textTag = "SPEEDORDER_TEXT";
				if (tab.equals("證券")) {		
					textTag = "STOCK_SPEEDORDER_TEXT";
				} else if (tab.equals("期權")) {
					textTag = "FUTURES_OPTION_SPEEDORDER_TEXT";
				}
				tabSpeedOrder.setText(ACCInfo.getInstance().getMessage(textTag));
				tabSpeedOrder.setOnClickListener(new SpeedOrderClickListener(this,tab));
			}
			// The stop-order button depends on the tab argument and on isFOStop.
			if(tab.equals("期權") && accInfo.isFOStop() == true){
				((Button)tabView.findViewById(ViewIds.tabstoporder)).setText("期權停損下單");
				tabView.findViewById(ViewIds.tabstoporder).setVisibility(View.VISIBLE);
				((Button)tabView.findViewById(ViewIds.tabstoporder)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

				Button tabstoporder = (Button) tabView.findViewById(ViewIds.tabstoporder);
				tabstoporder.setOnClickListener(new OpenPageClickListener(this));
			}

			// The touch-order button checks the stored tab from getSelectedTab rather than the tab
			// argument.
			if(getSelectedTab().equals("期權") && accInfo.isFOOrderTouch() == true){
				((Button)tabView.findViewById(ViewIds.tabtouchorder)).setText("期權條件下單");
				tabView.findViewById(ViewIds.tabtouchorder).setVisibility(View.VISIBLE);
				((Button)tabView.findViewById(ViewIds.tabtouchorder)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

				Button tabstoporder = (Button) tabView.findViewById(ViewIds.tabtouchorder);
				tabstoporder.setOnClickListener(new OpenPageAltClickListener(this));
			}

			// Menu items come from AccountMenuHelper under the key for this tab. The floating
			// layout is emptied before the items are added, so rebuilding does not duplicate
			// buttons.
			String tabMenu = AccountHelper.getTabMenuKey(tab);
			if(tabMenu != null){
				List<AccountMenuHelper.MenuItem> menuList =  accountsObject.getAccountMenuHelper().getMenuItems(tabMenu);
				if(menuList != null && !menuList.isEmpty()){
					LinearLayout floatingLayout = (LinearLayout) tabView.findViewById(ViewIds.tabFloatingLayout);
					floatingLayout.removeAllViews();
					for(int i=0; i<menuList.size(); i++){
						Button button = createMenuButton(menuList.get(i));
						floatingLayout.addView(button);
					}
				}
			}
			tabView.findViewById(ViewIds.tabaccount).setVisibility(View.VISIBLE);

		}


	}

	/**
	 * Each button keeps its MenuItem through MenuItemClickListener2, which presumably leads to
	 * onMenuItemClick or onFundMenuClick.
	 */
	private Button createMenuButton(final AccountMenuHelper.MenuItem menuItem) {
		Button button = new Button(pageHost.getActivity());
		button.setText(menuItem.itemName);
		button.setVisibility(View.VISIBLE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
		MenuItemClickListener2 listener = new MenuItemClickListener2(this, menuItem);
		button.setOnClickListener(listener);
		return button;
	}

	public void onMenuItemClick(AccountMenuHelper.MenuItem menuItem) {
		// Nothing happens unless TLIST is present. itemCommandCode is the trade and itemCommand
		// the exchange. For example, code "Q" with command "E" queries "Q=E", and the item
		// position becomes selectedIndex.
		if(accountsObject != null && accountsObject.getTLIST() != null){
			menuSelected = true;
			String[][] optionsRows = accountsObject.getTLIST();
			String exchange = menuItem.itemCommand;
			String trade = menuItem.itemCommandCode;

			// The code "doCustomLink" does not query. Instead itemCommand is parsed as a URI and
			// opened with ACTION_VIEW in whatever app handles it.
			if(!trade.equals("doCustomLink")){
				pendingCommand = new AccountItem(trade + "=" + exchange);
				pendingCommand.selected = true;
				pendingCommand.label = menuItem.itemName;
				pendingCommand.selectedIndex = menuItem.position;
				pendingCommand.rows = optionsRows;
				if(!TextUtils.isEmpty(subCommand)) {
					pendingCommand.note = subCommand;
				}
				dialog.executeQuery(trade, exchange,null,null);
			}
			else{
				Uri uri = Uri.parse(exchange);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				pageHost.getActivity().startActivity(intent);
			}
		}	
	}

	/**
	 * Works like onMenuItemClick, but it needs TILIST, has no custom-link case and does not set
	 * the selected flags.
	 */
	public void onFundMenuClick(AccountMenuHelper.MenuItem menuItem) {
		if(accountsObject != null && accountsObject.getTILIST() != null){
			String[][] optionsRows = accountsObject.getTILIST();
			String exchange = menuItem.itemCommand;
			String trade = menuItem.itemCommandCode;

			pendingCommand = new AccountItem(trade + "=" + exchange);
			pendingCommand.label = menuItem.itemName;
			pendingCommand.selectedIndex = menuItem.position;
			pendingCommand.rows = optionsRows;
			if(!TextUtils.isEmpty(subCommand)) {
				pendingCommand.note = subCommand;
			}
			dialog.executeQuery(trade, exchange,null,null);

		}		
	}

    /**
     * Shows the touch string and returns true only when exactly one type-1 account exists and its
     * touch string is non-empty. getTouchStr must not return null.
     */
    final boolean hasSingleUserDetail(){
    	
    	UserGroup group = UserGroup.getInstance();
    	
    	if(group.getAccountListByType(1).size() == 1){
    		UserDetailInfo info = (UserDetailInfo) group.getAccountListByType(1).get(0);
    		String touchStr = info.getTouchStr();
    		if(!touchStr.equals("")){
    			pageHost.showMessage(7, touchStr);
    			return true;
    		}
    	}
    	
    	return false;
    }

	private void addBottomButtons(){

		// The buttons take a fixed width from dimension code 300001, so the back button and the
		// right-side slot match.
		LayoutParams params = new LayoutParams(pageHost.getDimensionForCode(300001), LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;

		Button menuButton = new Button(activity);
		if(isTabletLayout()){
			menuButton.setBackgroundResource(DrawableIds.phn_btn_selector_transparent_3);
			menuButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2));
		}else{
			menuButton.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
		}
		menuButton.setTextColor(Color.WHITE);
		menuButton.setText(accInfo.getMessage("BACK"));
		menuButton.setOnClickListener(new CloseClickListener(this));

		LinearLayout leftLayout = (LinearLayout) tabView.findViewById(ViewIds.accounts_list_left);
		LinearLayout rightLayout = (LinearLayout) tabView.findViewById(ViewIds.accounts_list_right);
		leftLayout.addView(menuButton, params);
		((TextView)tabView.findViewById(ViewIds.TextView_TitleName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(4));
		((TextView)tabView.findViewById(ViewIds.TextView_TitleName)).setTextColor(Color.WHITE);
		String menuTitle = accInfo.getMessage("ACCOUNT_MENU_TITLE");
		// Falls back to "交易功能" when the lookup returns empty or gives back the key itself.
		if(TextUtils.isEmpty(menuTitle) || menuTitle.equals("ACCOUNT_MENU_TITLE")){
			menuTitle = "交易功能";
		}
		// Multi-securities prefixes the title with the securities name. The trade-menu flag uses
		// the plain title. When neither is set, the title keeps its layout default.
		if(accInfo.isMultiSecurities()) {
			((TextView)tabView.findViewById(ViewIds.TextView_TitleName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
			((TextView)tabView.findViewById(ViewIds.TextView_TitleName)).setText(accInfo.getSecuritiesName() +  menuTitle);
			((TextView)tabView.findViewById(ViewIds.TextView_TitleName)).setGravity(Gravity.CENTER);
		}else if(showAllTabs){
			((TextView)tabView.findViewById(ViewIds.TextView_TitleName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
			((TextView)tabView.findViewById(ViewIds.TextView_TitleName)).setText(menuTitle);
			((TextView)tabView.findViewById(ViewIds.TextView_TitleName)).setGravity(Gravity.CENTER);
		}

		// The list title comes from a message, with a literal default. An INVISIBLE button, unlike
		// GONE, still takes its space, so the right slot stays as wide as the back button.
		if(accountCode == 100057 || accountCode == 100058){
			String listTitle = "";
			if(accountCode == 100057){
				listTitle = accInfo.getMessage("ACCOUNT_FUND_LIST_TITLE");
				if(TextUtils.isEmpty(listTitle)){
					listTitle = "基金";
				}
			}
			else{
				listTitle = accInfo.getMessage("ACCOUNT_HKSTOCK_LIST_TITLE");
				if(TextUtils.isEmpty(listTitle)){
					listTitle = "港股";
				}
			}
			((TextView)tabView.findViewById(ViewIds.TextView_TitleName)).setText(listTitle);
			Button button = new Button(activity);
			if(isTabletLayout()){
				button.setBackgroundResource(DrawableIds.phn_btn_selector_transparent_3);
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2));
			}else{
				button.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
			}
			button.setVisibility(View.INVISIBLE);
			rightLayout.addView(button, params);
		}else{
			if(pageHost.isSimpleMode()){
				Button button = new Button(activity);
				if(isTabletLayout()){
					button.setBackgroundResource(DrawableIds.phn_btn_selector_transparent_3);
					button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2));
				}else{
					button.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
				}
				button.setVisibility(View.INVISIBLE);
				rightLayout.addView(button, params); 
			}else{
			manageButton = new Button(activity);
			if(isTabletLayout()){
				manageButton.setBackgroundResource(DrawableIds.phn_btn_selector_transparent_3);
				manageButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2));
			}else{
				manageButton.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
			}
			manageButton.setTextColor(Color.WHITE);
            // The branches are checked in order. With the multi-account-manage flag and no detail
            // infos, the button is disabled. The genkey branch instead hides it when no detail
            // infos exist. A list of product ids gets the personal-info dialog, and everything
            // else gets the generic management action.
            if(accInfo.isMultiAccountManageCAP()) {
				if(UserGroup.getInstance().getCurrentUserInfo().getAllDetailInfos().size()>0){
					manageButton.setText(accInfo.getMessage("ACCOUNT_MANAGEMENT"));
					manageButton.setOnClickListener(new OpenCertClickListener(this));
				}else{
					manageButton.setEnabled(false);
				}
            }else if(accInfo.isTWCAGenkey()&&(accInfo.isMultiAccountManage() || accInfo.getCAGenkeyInputMode()!=0 || accInfo.isACSequence())){				
				if(UserGroup.getInstance().getCurrentUserInfo().getAllDetailInfos().size()>0){
					manageButton.setText(accInfo.getMessage("ACCOUNT_MANAGEMENT"));
					manageButton.setOnClickListener(new OpenCertAltClickListener(this));
				}else{
					manageButton.setVisibility(View.GONE);
				}
			}else if(!mm.getProdId(1).toUpperCase().equals("YTS") && (mm.getProdId(1).toUpperCase(Locale.US).equals("HOS")||accInfo.isTWCAGenkey()||mm.getProdId(1).toUpperCase().equals("CAP") ||  accInfo.isTWCASingle() || mm.getProdId(1).toUpperCase().equals("FBS"))){
				manageButton.setText(accInfo.getMessage("PERSONAL_INFO"));
				manageButton.setOnClickListener(personalInfoListener);            	
			}else{
				manageButton.setText(accInfo.getMessage("ACCOUNT_MANAGEMENT"));
				manageButton.setOnClickListener(new ActionClickListener(this));
			}
			
			// Unlike the fixed-width placeholders, the manage button wraps its own text.
			LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rightLayout.addView(manageButton, buttonParams);
			}
          }
	}
	
	/**
	 * Returns false and shows the matching error when the saved tab's account type has no
	 * accounts. The mapping is "證券" to 0, "期權" to 1, "複委託" to 2, the overseas tab to 3 and "基 金"
	 * to 6. Without tabs it always returns true.
	 */
	final boolean validateAccountLists(){	
		if(hasTabs){
			String tab = getSelectedTab();

			if(tab.equals("證券") && userGroup.getAccountListByType(0).size() == 0){
				pageHost.showMessage(7, accInfo.getMessage("ERR_SULIST_NULL"));
				return false;
			}
			if(tab.equals("期權") && userGroup.getAccountListByType(1).size() == 0){
				pageHost.showMessage(7, accInfo.getMessage("ERR_FULIST_NULL"));
				return false;
			}
			if(tab.equals("複委託") && userGroup.getAccountListByType(2).size() == 0){
				pageHost.showMessage(7, accInfo.getMessage("ERR_GULIST_NULL"));
				return false;
			}
			if(tab.equals(AccountHelper.osfTabName) && userGroup.getAccountListByType(3).size() == 0){
				pageHost.showMessage(7, accInfo.getMessage("ERR_EULIST_NULL"));
				return false;
			}
			if(tab.equals("基 金") && userGroup.getAccountListByType(6).size() == 0){
				pageHost.showMessage(7, accInfo.getMessage("ERR_IULIST_NULL"));
				return false;
			}

		}

		return true;
	}

	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String command, String errorMsg){
		// The value extracted from the error text is appended after " == " to the timeout message
		// for this server and command.
		String cmd = ValueFormatter.extractFunValue(errorMsg);
		pageHost.showMessage(7,systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), command)+ " == " + cmd);
	}

	// 來自伺服器的回應封包
	@Override
	public void onPacketReceived(NetworkPacket packet){

		// Packets that arrive while the page is exiting are dropped before any UI work is posted.
		if(isExiting())	return;

		// 解析回覆結果
		if(packet.isOk()){
			AccountsObject received = (AccountsObject) packet.payloadObject;
			// A certificate-check reply with a non-empty status stores that status and posts
			// message 10. Such a reply skips all message and HTML handling below.
			if(packet.functionName.startsWith("TWCACHK") && !packet.tpPacket.caStatus.equals("")){
				certStatus = packet.tpPacket.caStatus;
				handler.sendEmptyMessage(10);
			}else if(received != null){

				if(!TextUtils.isEmpty(received.getMSG())) {
					// When MSGACT starts with "@", it is used as a key into the link map, and
					// message 22 carries an AccountOption with the text and URL. A non-null MSGACT
					// without "@" posts nothing. A null MSGACT posts message 9 with the text, and
					// for the two function prefixes the packet handling ends there.
					if(null != received.getMSGACT()) {
						if(received.getMSGACT().startsWith("@")) {
							String key = received.getMSGACT();
							String url = received.getLinkFunc().get(key);
							AccountOption item = new AccountOption(received.getMSG(), url);
							handler.sendMessage(handler.obtainMessage(22, item));
							handler.sendEmptyMessage(99);
						}
					}else {
						handler.sendMessage(handler.obtainMessage(9, received.getMSG()));
						handler.sendEmptyMessage(99);
						if(packet.functionName.startsWith("W8001") || packet.functionName.startsWith("WBNK")) return;
					}
				}

				// A "W3333" reply disconnects and posts message 23 with the payload. Otherwise a
				// non-empty HTML body is posted as message 1.
				if(packet.functionName.startsWith("W3333")) {
					pageHost.disconnect();
					Message msg = new Message();
					msg.what = 23;
					msg.obj = received;
					handler.sendMessage(msg);
				}else if(!TextUtils.isEmpty(received.getHTML())){
					handler.sendMessage(handler.obtainMessage(1, received));
				}
			}
		}else{
			onRequestFailed(packet.functionName, packet.errorText);
		}
	}

	/**
	 * Removes the stored query selection for the failed command, disconnects and shows the error.
	 * The retry runs through runOnUiThread, so RequestRunnable executes on the activity's UI
	 * thread.
	 */
	private void onRequestFailed(String command, String errorMsg){
		userGroup.removeQuerySelectData(command);
		pageHost.disconnect();
		pageHost.showMessage(7,errorMsg);


		if(pendingReload && accountCode==100121){
			pageHost.getActivity().runOnUiThread(new RequestRunnable(this));

		}
	}

	//顯示提示訊息
	final void showNotification(String msg, final String action){

		// The message is rendered as HTML. The single OK button hands the action string to
		// MessageDialogClickListener.
		new AlertDialog.Builder(activity)
		.setIcon(pageHost.getIconResource(200001))
		.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
		.setMessage(Html.fromHtml(msg))
		.setPositiveButton(accInfo.getMessage("OK"), new MessageDialogClickListener(this,action))
		.show();
	}

	public boolean sendSubPageCommand2(String command, String dialogMsg, boolean disableMAndB){

		DebugLog.debug("Accounts::sendSubPageCommand([command="+command+"][msg="+dialogMsg+"])");

		// A null or empty command returns false before anything is sent.
		if(TextUtils.isEmpty(command))	return false;

		// Everything up to and including the first "]" is cut, or the first "}" when there is no
		// "]". For example, "[abc]W1" becomes "W1", and "{x]y}z" becomes "y}z" because "]" is
		// checked first.
		if(command.indexOf("]") != -1){
			command = command.substring(command.indexOf("]") + 1);
		}else if(command.indexOf("}") != -1){
			command = command.substring(command.indexOf("}") + 1);
		}

		// pageHost.sendRequest receives dialogMsg, or a default "loading" text when it is empty,
		// and only when the flag is set. The result comes from requestDataByIndex with index
		// 100000.
		if(disableMAndB){
			if(!TextUtils.isEmpty(dialogMsg)){
				pageHost.sendRequest(dialogMsg);
			}else {
				pageHost.sendRequest("進入功能頁面中...");
			}
		}

		return pageHost.requestDataByIndex(this, command, 100000);
	}

	final void showPersonalInfo(){
		StringBuffer sb = new StringBuffer();
		StringBuffer foDetail = new StringBuffer();
		StringBuffer goDetail = new StringBuffer();
		StringBuffer eoDetail = new StringBuffer();
		StringBuffer caDetail = new StringBuffer();
		// Each account type from 0 to 3 builds the same text. Every account is one line,
		// "branch-account", and "無相關資料" is used when the type has no accounts. For example, BID
		// "001" with AC "12345" gives "001-12345". The branch name replaces BID only when the flag
		// is on and the name is non-empty.
		if(userGroup.getAccountListByType(0).size() < 1){
			sb.append("無相關資料");
		}else{
			Iterator<UserDetailInfo> iterator = userGroup.getAccountListByContext(activity, 0).iterator();
			while(iterator.hasNext()){
				if(sb.length() > 0){
					sb.append("\n");
				}
				UserDetailInfo detailInfo = iterator.next();
				if(accInfo.isShowBranchName()){
					if(detailInfo.getBIDName()==null || detailInfo.getBIDName().equals("")) {
				    	sb.append(detailInfo.getBID() + "-" + detailInfo.getAC());
					}else {
						sb.append(detailInfo.getBIDName() + "-" + detailInfo.getAC());
				   }
				}else {
					sb.append(detailInfo.getBID() + "-" + detailInfo.getAC());
				}
			}    			
		}
		if(userGroup.getAccountListByType(1).size() < 1){
			foDetail.append("無相關資料");
		}else{
			Iterator<UserDetailInfo> iterator = userGroup.getAccountListByContext(activity, 1).iterator();
			while(iterator.hasNext()){
				if(foDetail.length() > 0){
					foDetail.append("\n");
				}
				UserDetailInfo detailInfo = iterator.next();
				if(accInfo.isShowBranchName()){
					if(detailInfo.getBIDName()==null || detailInfo.getBIDName().equals("")) {
				    	foDetail.append(detailInfo.getBID() + "-" + detailInfo.getAC());
					}else {
						foDetail.append(detailInfo.getBIDName() + "-" + detailInfo.getAC());
				   }
				}else {
					foDetail.append(detailInfo.getBID() + "-" + detailInfo.getAC());
				}
			}    			
		}
		if(userGroup.getAccountListByType(2).size() < 1){
			goDetail.append("無相關資料");
		}else{
			Iterator<UserDetailInfo> iterator = userGroup.getAccountListByContext(activity, 2).iterator();
			while(iterator.hasNext()){
				if(goDetail.length() > 0){
					goDetail.append("\n");
				}
				UserDetailInfo detailInfo = iterator.next();
				if(accInfo.isShowBranchName()){
					if(detailInfo.getBIDName()==null || detailInfo.getBIDName().equals("") ) {
				    	goDetail.append(detailInfo.getBID() + "-" + detailInfo.getAC());
					}else {
						goDetail.append(detailInfo.getBIDName() + "-" + detailInfo.getAC());
				   }
				}else {
					goDetail.append(detailInfo.getBID() + "-" + detailInfo.getAC());
				}
			}    			
		}
		if(userGroup.getAccountListByType(3).size() < 1){
			eoDetail.append("無相關資料");
		}else{
			Iterator<UserDetailInfo> iterator = userGroup.getAccountListByContext(activity, 3).iterator();
			while(iterator.hasNext()){
				if(eoDetail.length() > 0){
					eoDetail.append("\n");
				}
				UserDetailInfo detailInfo = iterator.next();
				if(accInfo.isShowBranchName()){
					if(detailInfo.getBIDName()==null || detailInfo.getBIDName().equals("")) {
				    	eoDetail.append(detailInfo.getBID() + "-" + detailInfo.getAC());
					}else {
						eoDetail.append(detailInfo.getBIDName() + "-" + detailInfo.getAC());
				   }
				}else {
					eoDetail.append(detailInfo.getBID() + "-" + detailInfo.getAC());
				}
			}    			
		}

		// The serial and the expiry date are read only when a certificate is stored for this
		// product and the current user's ID.
		if(AccountPrefs.hasCertificate(activity, mm.getProdId(1), userGroup.getCurrentUserInfo().getID())){
			caDetail.append("憑證序號：");
			caDetail.append(AccountPrefs.getSerialNumber(activity, mm.getProdId(1), userGroup.getCurrentUserInfo().getID()));
			caDetail.append("\n");
			caDetail.append("憑證到期日：");
			caDetail.append("\n");
			caDetail.append(AccountPrefs.getExpireDate(activity, mm.getProdId(1), userGroup.getCurrentUserInfo().getID()));
		}else{
			caDetail.append("無相關資料");        		
		}

		// Most product ids get the plain layout, which has only securities, futures and
		// certificate text and no certificate buttons. The listed ids, or the genkey flag, get the
		// full layout, where all the buttons are looked up.
		if(!mm.getProdId(1).toUpperCase(Locale.US).equals("HOS") && 
				!accInfo.isTWCAGenkey()&&!mm.getProdId(1).toUpperCase().equals("CAP")&&
				!mm.getProdId(1).toUpperCase(Locale.US).equals("TAC") &&
				!mm.getProdId(1).toUpperCase().equals("SLS")){
			personalView = LayoutInflater.from(activity).inflate(LayoutIds.accounts_personal, null);
			((TextView)personalView.findViewById(ViewIds.TV_O_DETAIL)).setText(sb);
			((TextView)personalView.findViewById(ViewIds.TV_FO_DETAIL)).setText(foDetail);
			((TextView)personalView.findViewById(ViewIds.TV_CA_DETAIL)).setText(caDetail);
		}else{
			personalView = LayoutInflater.from(activity).inflate(LayoutIds.accounts_personal_twca, null);
			((TextView)personalView.findViewById(ViewIds.TV_O_DETAIL)).setText(sb);
			((TextView)personalView.findViewById(ViewIds.TV_FO_DETAIL)).setText(foDetail);
			((TextView)personalView.findViewById(ViewIds.TV_GO_DETAIL)).setText(goDetail);
			((TextView)personalView.findViewById(ViewIds.TV_EO_DETAIL)).setText(eoDetail);
			((TextView)personalView.findViewById(ViewIds.TV_CA_DETAIL)).setText(caDetail);
			((TextView)personalView.findViewById(ViewIds.overseas_futures_account)).setText(accInfo.getMessage("OVERSEAS_FUTURES_NAME") + "帳號");
			caOrderButton = (Button)personalView.findViewById(ViewIds.TV_CAORDER);
			caUpdateButton = (Button)personalView.findViewById(ViewIds.TV_CAUPDATE);
			caDeleteButton = (Button)personalView.findViewById(ViewIds.TV_CADEL);
			caOpenButton = (Button)personalView.findViewById(ViewIds.TV_CAOPEN);
			// The open-certificate button and its caption follow isOpenCA, and both are changed
			// only when that button exists in the layout.
			if (accInfo.isOpenCA()) {
				if(null != caOpenButton) {
					caOpenButton.setVisibility(View.VISIBLE);
					personalView.findViewById(ViewIds.tv_caopen_tx).setVisibility(View.VISIBLE);
				}
			} else {
				if(null != caOpenButton) {
					caOpenButton.setVisibility(View.GONE);
					personalView.findViewById(ViewIds.tv_caopen_tx).setVisibility(View.GONE);
				}
			}
			pwChangeButton = (Button) personalView.findViewById(ViewIds.button_PWCHANGE_TWCA);
			pwChangeButton.setOnClickListener(new LoginClickListener(AccountsView.this));

			// With a stored certificate, enrolling is off. Update is re-enabled only when the
			// CADATE file exists or the check returned "102". For single-certificate setups, the
			// delete button and its caption are hidden, but the delete listener is still attached.
			if(AccountPrefs.hasCertificate(activity, mm.getProdId(1), userGroup.getCurrentUserInfo().getID())){
				caOrderButton.setEnabled(false);
				caUpdateButton.setEnabled(false);
				if(com.drateto.finance.sqlite.util.FileStorage.readFile(activity, mm.getProdId(1) + userGroup.getCurrentUserInfo().getID() + "_CADATE", true) != null ||  
						certStatus.equals("102")){
					caUpdateButton.setEnabled(true);
					caUpdateButton.setOnClickListener(new CertificateSubmitListener(AccountsView.this));
				}
				caDeleteButton.setEnabled(true);
				if(accInfo.isTWCASingle() || mm.getProdId(1).toUpperCase().equals("FBS")) {
					if(null != caDeleteButton) {
						caDeleteButton.setVisibility(View.GONE);
					}
					if(null!= personalView.findViewById(ViewIds.tv_cadel_tx)) {
					personalView.findViewById(ViewIds.tv_cadel_tx).setVisibility(View.GONE);
					}
				}
				caDeleteButton.setOnClickListener(new DeleteCertClickListener(AccountsView.this));
			}else{
				// Without a stored certificate, only enrolling is enabled, and delete is either
				// hidden or disabled.
				caOrderButton.setEnabled(true);
				caOrderButton.setOnClickListener(new CertEnrollClickListener(AccountsView.this));
				caUpdateButton.setEnabled(false);

				if(accInfo.isTWCASingle() || mm.getProdId(1).toUpperCase(Locale.US).equals("FBS")){
					if(null != caDeleteButton) {
						caDeleteButton.setVisibility(View.GONE);
				    }
				    if(null != personalView.findViewById(ViewIds.tv_cadel_tx)) {
					personalView.findViewById(ViewIds.tv_cadel_tx).setVisibility(View.GONE);
				    }
				}else{
					if(accInfo.isTWCASingle()){
						caDeleteButton.setEnabled(false);
					}else{
						caDeleteButton.setEnabled(false);
					}
				}
				caOpenButton.setEnabled(false);
			}
		}
		// Both of these ids are excluded in the layout check above, so they always reach here with
		// the buttons looked up. Here the enable state follows certStatus and the certificate
		// stored under getUnique(1).
		if(mm.getProdId(1).toUpperCase(Locale.US).equals("TAC") ||
				mm.getProdId(1).toUpperCase().equals("SLS")){
			boolean flag = AccountPrefs.hasCertificate(activity, mm.getProdId(1), mm.getUnique(1));
			caOrderButton.setOnClickListener(new CertificateConfirmListener(AccountsView.this));
			caUpdateButton.setOnClickListener(new CertificateClickListener(AccountsView.this));
			if (certStatus.equals("100")) {
				caOrderButton.setEnabled(true);
				caUpdateButton.setEnabled(false); 
			}else if(certStatus.equals("101")){
				caOrderButton.setEnabled(false);
				caUpdateButton.setEnabled(false);
			}else if(certStatus.equals("102")){				
				// Status "102" enables update only when the stored serial matches the user's
				// CACODE after leading zeros are stripped and both are upper-cased. For example,
				// "00ab12" matches "AB12". Any other outcome disables both buttons.
				if(flag) {
					UserInfo userInfo = UserGroup.getInstance().getUserInfo(0);
					String caNum = AccountPrefs.getSerialNumber(activity, mm.getProdId(1), mm.getUnique(1));
					String caCard = codec.stripLeadingChar(caNum, '0').toUpperCase();
					String oldCACode = codec.stripLeadingChar(userInfo.getCACODE(), '0').toUpperCase();
					if(caCard.equals(oldCACode)) {
						caOrderButton.setEnabled(false);
						caUpdateButton.setEnabled(true);

					} else{
						caOrderButton.setEnabled(false);
						caUpdateButton.setEnabled(false);
					}
				}else{
					caOrderButton.setEnabled(false);
					caUpdateButton.setEnabled(false);
				}

			}else{
				caOrderButton.setEnabled(false);
				caUpdateButton.setEnabled(false);

			}
		}

		// The dialog reuses personalView. DismissEnableListener handles the close button.
		detailDialog = new AlertDialog.Builder(activity)
		.setTitle("個人帳號及憑證相關資料")
		.setView(personalView)
		.setPositiveButton("關　閉", new DismissEnableListener(AccountsView.this))
		.create();
		detailDialog.show();

		manageButton.setEnabled(true);
	}

	/**
	 * Requires a previous showPersonalInfo on the full layout, because it uses personalView and
	 * the buttons found there. Delete is always disabled, and the enroll listener is replaced. The
	 * presence check uses the current user's ID, but the serial is read under getUnique(1). A
	 * status other than the three codes leaves the enroll and update states as they were.
	 */
	void updateCertificateButtons(String certStatus){
		boolean flag = AccountPrefs.hasCertificate(activity, mm.getProdId(1), userGroup.getCurrentUserInfo().getID());
		caDeleteButton.setEnabled(false);
		caOrderButton.setOnClickListener(new CertCreateClickListener(AccountsView.this));
		if(certStatus.equals("100")){
			caOrderButton.setEnabled(true);
			caUpdateButton.setEnabled(false); 
		}else if(certStatus.equals("101")){
			caOrderButton.setEnabled(false); 								
			caUpdateButton.setEnabled(false); 

		}else if(certStatus.equals("102")){
			// For status "102", update is enabled, with a retry listener, only when the stripped,
			// upper-cased serial matches CACODE. Enrolling stays off.
			if(flag){
				caOrderButton.setEnabled(false);
				UserInfo userInfo = UserGroup.getInstance().getUserInfo(0);				
				String caNum = AccountPrefs.getSerialNumber(activity, mm.getProdId(1), mm.getUnique(1));
				String caCard = codec.stripLeadingChar(caNum, '0').toUpperCase();
				if(!codec.stripLeadingChar(userInfo.getCACODE(), '0').toUpperCase().equals(caCard)){
					caUpdateButton.setEnabled(false);
				}else{				
					caUpdateButton.setEnabled(true);
					caUpdateButton.setOnClickListener(new CertRetryClickListener(AccountsView.this));
				}
			}else{
				caOrderButton.setEnabled(false); 
				caUpdateButton.setEnabled(false); 
			}

		}

		// A new dialog is built over the same personalView. Its close button uses
		// DismissOwnerListener instead.
		detailDialog = new AlertDialog.Builder(activity)
		.setTitle("個人帳號及憑證相關資料")
		.setView(personalView)
		.setPositiveButton("關　閉", new DismissOwnerListener(AccountsView.this))
		.create();
		detailDialog.show();
	}

	@Override
	public void onTabChanged(String optText){
		// 這裡判斷各列表所屬群組
		if(optText.equals("證券")){
			accountRows = accountsObject.getLIST();
		}else if(optText.equals("期權")){
			accountRows = accountsObject.getFOLIST();
		}else if(optText.equals(AccountHelper.goTabName)){
			accountRows = accountsObject.getGLIST();
		}else if(optText.equals(AccountHelper.osfTabName)){
			accountRows = accountsObject.getELIST();
		}else if(optText.equals("基 金")){
			accountRows = accountsObject.getILIST();
		}

		// Saving also rebuilds the whole layout through recreateConnections.
		saveSelectedTab(optText);

	}

	@Override
	public View createTabContent(String tabText){

		ListView tabListView = null;

		// Each tag maps to one AccountsObject array and one ListView in the tab layout. A tag
		// outside this set returns null.
		if(tabText.equals("證券")){
			accountRows = accountsObject.getLIST();
			accountAdapter = new ButtonDialogAdapter(this);
			tabListView = (ListView) tabView.findViewById(ViewIds.ListView_futures);
			tabListView.setAdapter(accountAdapter);


		}else if(tabText.equals("期權")){
			accountRows = accountsObject.getFOLIST();
			accountAdapter = new ButtonDialogAdapter(this);
			tabListView = (ListView) tabView.findViewById(ViewIds.ListView_securities);
			tabListView.setAdapter(accountAdapter);

		}else if(tabText.equals(AccountHelper.goTabName)){
			accountRows = accountsObject.getGLIST();
			accountAdapter = new ButtonDialogAdapter(this);
			tabListView = (ListView) tabView.findViewById(ViewIds.ListView_ostock);
			tabListView.setAdapter(accountAdapter);

		}else if(tabText.equals(AccountHelper.osfTabName)){
			accountRows = accountsObject.getELIST();
			accountAdapter = new ButtonDialogAdapter(this);
			tabListView = (ListView) tabView.findViewById(ViewIds.ListView_estock);
			tabListView.setAdapter(accountAdapter);

		}else if(tabText.equals("基金")){
			accountRows = accountsObject.getFUND();
			tabListView = (ListView) tabView.findViewById(ViewIds.ListView_fund);
			tabListView.setAdapter(accountAdapter);
		}else if(tabText.equals("港股")){
			accountRows = accountsObject.getHKSTK();
			tabListView = (ListView) tabView.findViewById(ViewIds.ListView_hkstk);
			tabListView.setAdapter(accountAdapter);
		}else if(tabText.equals("基 金")){
			accountRows = accountsObject.getILIST();
			accountAdapter = new ButtonDialogAdapter(this);
			tabListView = (ListView) tabView.findViewById(ViewIds.ListView_istock);
			tabListView.setAdapter(accountAdapter);
		}
		return tabListView;
	}

	@Override
	public void setEditable(boolean editable) {
		// Do nothing
	}

	@Override
	public boolean handleTouch(int commandId, View view, MotionEvent event, String[] args) {
		boolean handled = true;
		switch(commandId) {
		// Only command 400002 is handled. It drops a queued message 16, then returns to the parent
		// page, or finishes with code 100002 when no parent was given.
		case 400002:
			if(handler.hasMessages(16)) {
				handler.removeMessages(16);
			}
			if(parentPage != null) {
			   pageHost.onComplete(9, parentPage);
			}else {
			   pageHost.onComplete(100002, (PageView) null);
			}
			break;
		default:
			handled = false;
		}
		return handled;
	}

	@Override
	public boolean canHandle(int commandId) {
		return false;
	}

	@Override
	public void release() {
		// Message 16 is also removed here, so nothing queued for this view is delivered after
		// release.
		super.release();
		if(handler.hasMessages(16)) {
			handler.removeMessages(16);
		}
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String command, String errorMsg, int count, boolean hasEcode) {

		// The server, command, count and code arguments are ignored. The user only sees the
		// generic no-network message, sent with code 1.
		pageHost.disconnect();
		pageHost.sendRequestWithCode(SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK"), 1);
	}

	@Override
	public View createView(Context context, ViewGroup container) {
		return null;
	}

	@Override
	public void onAction(DialogInterface dialog, boolean button){
	}

	@Override
	public void onSubmit(String accountId) {

		pageHost.showMessage(7, accountId);

	}

	@Override
	public void onSelect(String trade, String exchange) {
		// The trade argument is not used. The exchange becomes pendingCommand's suffix and is
		// posted as message 24, so pendingCommand must already exist.
		pageHost.sendRequest(accInfo.getMessage("A_PAGE_DATA_LOADING"));
		pendingCommand.suffix = exchange;

		handler.sendMessage(handler.obtainMessage(24, exchange));


	}
	
	@Override
	public void onChange(String key, String value) { }
	
}
