/*
 * Shows an account query page: it builds a panel from an AccountDialogHost using the HTML and
 * buttons in the AccountsObject it was opened with, adds a header bar with back, title and action
 * buttons in portrait, and sends query commands through the host's network handle. Replies come
 * back to onPacketReceived, which picks between showing a message, a dialog, a URL, scheduling an
 * automatic reload or redisplaying, and posts that work to uiHandler under integer message codes.
 * The fields accountInfo, commandText, retryPending, needsReload and pendingRefresh tie the
 * sending side, the reply side and the dialog callbacks together. refresh must run before
 * recreateConnections and buildHeaderBar, because it creates accountPanel, accInfo and
 * accountRequester, which they use.
 */
package com.drateto.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.accounts.AccountDialog;
import com.drateto.securities.accounts.AccountDialogHost;
import com.drateto.securities.accounts.AccountHelper;
import com.drateto.securities.accounts.AccountOption;
import com.drateto.securities.accounts.AccountSelection;
import com.drateto.securities.accounts.AccountSelectCallback;
import com.drateto.securities.accounts.AccountVariable;
import com.drateto.securities.accounts.DialogActionCallback;
import com.drateto.securities.accounts.IActiveMessage;
import com.drateto.securities.accounts.LoadFinishedCallback;
import com.drateto.securities.accounts.QueryCallback;
import com.drateto.securities.accounts.StringResultCallback;
import com.drateto.securities.accounts.SubPageCommand;
import com.drateto.securities.model.ForwardId;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.Properties;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.TPParameters;
import com.drateto.securities.widget.JavascriptBridge;

/**
 * Implements the network, active-message, load, result, selection, dialog and query callbacks, so
 * one object receives packets, alerts, panel load completion, account picks and dialog actions.
 */
public class AccountsDetailPage extends BaseScreenView implements NetworkListener,
																  IActiveMessage,
																  LoadFinishedCallback,
																  StringResultCallback,
																  AccountSelectCallback,
																  DialogActionCallback,
																  QueryCallback {
	public static int altOrientation = Configuration.ORIENTATION_LANDSCAPE;
	AccountsObject accountInfo;
	/**
	 * Static and read by the constructor, so it must be set before the page is built; it both
	 * locks the activity orientation and decides isPortrait.
	 */
	public static int requestedOrientation = Configuration.ORIENTATION_PORTRAIT;
	UserGroup userGroup;
	ACCInfo accInfo;
	MobileInfo mobileInfo;
	LinearLayout contentLayout;
	AccountDialogHost accountPanel;
	MiddleController phoneHost;
	PageView parentPage;
	Activity activity;
	private AccountVariable accountVariable;
	AccountDialog accountRequester;
	private View mainView;
	AccountSelection accountSelection;
	ActionListener headerHolder;
	String commandText;
	private String currentTitle;
	private String messageText;
	private UserDetailInfo lastDetailInfo;
	private final int stateOne = 1;
	private final int stateTwo = 2;
	private final int stateThree = 3;
	private final int stateFour = 4;
	private final int stateFive = 5;
	private final int stateSix = 6;
	private final int stateSeven = 7;
	private final int stateEight = 8;
	private final int stateNine = 9;
	private final int stateTen = 10;
	private final int stateEleven = 11;
	private final int stateTwelve = 12;
	private final int stateThirteen = 13;
	private final int stateFourteen = 14;
	private final int stateFifteen = 15;
	private final int stateSixteen = 16;
	private final int stateSeventeen = 17;
	private final int stateEighteen = 18;
	private final int stateNineteen = 19;
	private final int stateTwenty = 20;
	private final int stateTwentyOne = 21;
	private final int stateTwentyTwo = 22;
	private final int stateTwentyThree = 23;
	private final int stateTwentyFour = 24;
	private final int stateTwentyFive = 25;
	private final int stateTwentySix = 26;
	private final int stateTwentySeven = 27;
	private AccountsObject accountsObject = null;
	String lastResponseText = "";
	String lastErrorText = "";
	/**
	 * Milliseconds before the delayed message 16 fires, taken from the reply's ARELOAD seconds
	 * times 1000; for example ARELOAD "30" gives 30000. It is also reused when a retry is
	 * rescheduled after an error.
	 */
	private int retryDelayMs = 0;
	String lastNotice = "";
	/**
	 * The menu item this page was opened for; its accountTypeCode, displayName, rows and
	 * selectedIndex drive the title, the account line and which buttons appear.
	 */
	AccountItem requestInfo;
	/**
	 * Set when refreshAccountSummary detects an account change; the next plain reply calls
	 * reloadAccounts once and clears it, and resetFlags also clears it.
	 */
	boolean needsReload;
	/**
	 * While true, an error or a reply without ARELOAD reschedules message 16 instead of showing a
	 * message; sendSubPageCommand and refreshAccount clear it.
	 */
	boolean retryPending = false;
	String forwardServerId = null;
	String forwardStockCode = null;
	private boolean hasNotice = false;
	String noticeText = "";
	private String headerTitle = "";
	/**
	 * Account label from the last refreshAccountSummary run, compared with the new label to detect
	 * that the user switched account.
	 */
	private String currentAccountNo = "";
	/**
	 * When true, the next onQuery clears it and, under one parameter setting, empties the query
	 * select data.
	 */
	private boolean pendingDialogAck = false;
	private boolean isPortrait;
	/**
	 * Set by onActiveMessage; the next plain reply turns the panel's loading state on once and
	 * clears it.
	 */
	private boolean pendingRefresh;
	private int orientation;
	private boolean showHeader = true;
	private boolean usesSecondaryAccount = false;
	/**
	 * 1 when the newly computed account label differs from the previous one, 0 when equal; it
	 * keeps its old value when either label is empty.
	 */
	private int accountChangeFlag = 0;
	public static String pendingCommand;
	Handler uiHandler;

	/**
	 * Only copies the holder's data and sets orientation; no view or panel exists until refresh
	 * runs. commandText starts as the menu item's suffix.
	 */
	public AccountsDetailPage(MiddleController ui, AccountMessageHolder msg,
							  PageView page) {
		super(ui);
		uiHandler = new AccountMessageHandler(this);
		phoneHost = ui;
		activity = ui.getActivity();
		parentPage = page;

		accountVariable = msg.accountVariable;
		accountInfo = msg.accountsObject;
		requestInfo = msg.accountItem;
		commandText = requestInfo.suffix;
		pendingRefresh = false;
		needsReload = false;
		DebugLog.debug("AccountDetail page source command == " + requestInfo.text);
		ui.getActivity().setRequestedOrientation(requestedOrientation);
		isPortrait = (requestedOrientation == Configuration.ORIENTATION_PORTRAIT);
		// The configuration's current orientation, which recreateConnections checks alongside
		// isPortrait when deciding whether to add the header and bottom menu.
		orientation = getActivity().getResources().getConfiguration().orientation;
	}

	/**
	 * Static router from a ForwardId to a host completion call: each order type passes dataPayload
	 * with its own fixed code, SubBrokerageOrder first sets a pending action on OrderGoView,
	 * MainMenu returns to returnPage with code 9 or uses code 100002 with no page, and RtDiagram
	 * wraps the payload as a stock code. A null id, or any value without a case, does nothing.
	 */
	public static void routeForward(MiddleController appHost,
									ForwardId forwardPage, Object dataPayload,
									PageView returnPage) {
		if (forwardPage == null) {
			return;
		}
		PageView currentPage = appHost.getView();
		switch (forwardPage) {
			case StockOrder:
				appHost.onCompleteWithData(100107, null, dataPayload,
					currentPage);
				break;
			case StockDayTradeDefaultPriceOrder:
				appHost.onCompleteWithData(100221, null, dataPayload,
					currentPage);
				break;
			case StockDayTradeOrder:
				appHost.onCompleteWithData(100120, null, dataPayload,
					currentPage);
				break;
			case FuturesOptionsOrder:
				appHost.onCompleteWithData(100108, null, dataPayload,
					currentPage);
				break;
			case SubBrokerageOrder:
				OrderGoView.setPendingAction(99);
				appHost.onCompleteWithData(100115, null, dataPayload,
					currentPage);
				break;
			case OverseasFuturesOrder:
				appHost.onCompleteWithData(100116, null, dataPayload,
					currentPage);
				break;
			case MainMenu:
				if (returnPage != null) {
					appHost.onComplete(9, returnPage);
				} else {
					appHost.onComplete(100002, (PageView) null);
				}
				break;
			case RtDiagram:
				StockInfo item = new StockInfo();
				// The payload must be a String here, otherwise the cast throws ClassCastException.
				item.code = (String) dataPayload;
				appHost.onCompleteWithData(100024, item, null,
					currentPage);
				break;
		}
	}

	/**
	 * Loads the shared singletons, creates a new AccountDialogHost, then creates the query dialog
	 * and builds the views; the order matters because createAccountDialog and recreateConnections
	 * read the fields set here.
	 */
	@Override
	public void refresh() {
		userGroup = UserGroup.getInstance();
		accountsObject = userGroup.getACO();
		mobileInfo = MobileInfo.getInstance();
		accInfo = ACCInfo.getInstance();
		usesSecondaryAccount = accInfo.isAccountTradeMenu();
		accountPanel = new AccountDialogHost(getActivity(), accountVariable,
				phoneHost.loginHelperCallback, CertLoginManager.getInstance());
		currentTitle = requestInfo.label;
		// Full screen is used on API 8 and above except for two account type codes, which keep the
		// normal window.
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				&& (requestInfo.accountTypeCode != 100057)
				&& (requestInfo.accountTypeCode != 100058)) {
			accountPanel.setFullScreen(true);
		}
		// The key check runs before the type check, so an @AGREESIGN item is given type 100163 and
		// then also has selection disabled.
		if (requestInfo.getKey().equals("@AGREESIGN")) {
			requestInfo.accountTypeCode = 100163;
		}
		if (requestInfo.accountTypeCode == 100163) {
			accountPanel.setSelectEnabled(false);
		}
		createAccountDialog();
		recreateConnections();
	}

	/**
	 * Builds a new AccountVariable from device and mobile info, separate from the accountVariable
	 * field handed to the panel, and registers this page for select, query and action callbacks,
	 * so onSelect, onQuery and onAction are called here. mobileInfo and accountsObject must
	 * already be set by refresh.
	 */
	private void createAccountDialog() {
		AccountVariable var = new AccountVariable();
		var.sn = this.mobileInfo.getSnWithPrefix(1);
		var.deviceType = DeviceInfo.deviceType;
		var.groupUa = this.mobileInfo.getGroupUa();
		var.serverTime = this.mobileInfo.getServerTime();
		accountRequester = new AccountDialog(phoneHost.loginHelperCallback,
				accountsObject, var);
		accountRequester.setSelectCallback(this);
		accountRequester.setQueryCallback(this);
		accountRequester.setActionCallback(this);
	}

	@Override
	public void setMode(int value) {
	}

	@Override
	public String getTitle() {
		return "AccountsDetail";
	}

	/**
	 * Always restores portrait, whatever requestedOrientation was when the page opened.
	 */
	@Override
	public void release() {
		super.release();
		getActivity().setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
	}

	/**
	 * Builds the panel view and adds it with weight 1 so it fills the space left by the bottom
	 * menu; in portrait it also adds the bottom menu and inserts the header bar into the panel's
	 * header container. refreshAccount calls this again after switching selection.
	 */
	public void recreateConnections() {
		contentLayout = this.getMainLayout();
		final LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(-1, -2);
		panelParams.weight = 1.0F;
		this.contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.mainView = buildAccountsView();
		// Captured after the panel is built because buildHeaderBar and refreshAccountSummary read
		// and rewrite its title and requestText.
		accountSelection = accountPanel.getCurrentSelection();
		// In Tendy mode the info button is shown when the account object carries non-empty IBT
		// text; hasNotice is only set true here, so once true it keeps the button shown on later
		// rebuilds.
		if (this.accInfo.isTendyInfo()) {
			if ((this.accountInfo.getIBT() != null)
					&& (!this.accountInfo.getIBT().equals("")))
				this.hasNotice = true;
			if (this.hasNotice) {
				setInfoButtonVisible(true);
			} else {
				setInfoButtonVisible(false);
			}
		}
		this.contentLayout.addView(this.mainView, panelParams);
		// Header and bottom menu appear when portrait was requested or the device is currently
		// portrait; a landscape page shows only the panel.
		if ((this.isPortrait)
				|| (this.orientation == Configuration.ORIENTATION_PORTRAIT)) {
			this.contentLayout.addView(getBottomMenuView((StockInfo[]) null,
					(StockInfo) null));

			View headerView = buildHeaderBar();
			final LinearLayout headerLayout = (LinearLayout) this.mainView
					.findViewById(ViewIds.accounts_detail_header);
			headerLayout.addView(headerView, new LinearLayout.LayoutParams(-1,
					-2));
		}
	}

	/**
	 * Builds a row of back button, title and action button plus an optional account line below. It
	 * also runs refreshAccountSummary, which can send a new query when the account changed, so
	 * building the header has a network side effect.
	 */
	private View buildHeaderBar() {
		Button backBtn = new Button(this.activity);
		if (isTabletLayout()) {
			backBtn.setBackgroundResource(DrawableIds.phn_btn_selector_transparent_3);
			// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is used as raw pixels.
			backBtn.setTextSize(0, getDimen(2));
		} else {
			backBtn
					.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
		}
		// -1 is 0xFFFFFFFF, opaque white.
		backBtn.setTextColor(-1);
		backBtn.setText(accInfo.getMessage("BACK"));
		backBtn.setOnClickListener(new ResetClickListener(this));
		Button actionBtn = new Button(this.activity);
		if (isTabletLayout()) {
			actionBtn
					.setBackgroundResource(DrawableIds.phn_btn_selector_transparent_3);
			actionBtn.setTextSize(0, getDimen(2));
		} else {
			actionBtn
					.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
		}
		String displayKey = AccountHelper.buildAccountLabel(requestInfo.displayName, requestInfo.hasTemplate);
		String buttonText = this.accInfo.getMessage("QUERY");
		// currentTitle follows the selection's title, which resolveHeaderTitle may later
		// overwrite.
		currentTitle = accountSelection.title;
		// For type 100163 the button shows a fixed switch label and stays invisible until the
		// trade helper is ready.
		if (requestInfo.accountTypeCode == 100163) {
			buttonText = "切換帳號";
			if (!accountPanel.tradeHelper.isReady()) {
				actionBtn.setVisibility(View.INVISIBLE);
			}
		}
		// These four cached keys get a different fixed label; the check runs after the 100163 one,
		// so it wins if both apply.
		if ((requestInfo.cachedKey.equals("@W13001"))
				|| (requestInfo.cachedKey.equals("@W13002"))
				|| (requestInfo.cachedKey.equals("@W13011"))
				|| (requestInfo.cachedKey.equals("@W13012"))) {
			buttonText = "選擇帳號";
		}
		// The button is active only for a MULTI label or a templated item whose command is not
		// special; otherwise it is made INVISIBLE rather than removed, so it still takes its width
		// and the title stays centred.
		if (((displayKey.equals("MULTI")) || (requestInfo.hasTemplate))
				&& (!AccountHelper.isSpecialCommand(this.commandText))) {
			actionBtn.setTextColor(-1);
			actionBtn.setText(buttonText);
			actionBtn.setOnClickListener(new FlagClickListener(this));
		} else {
			actionBtn.setVisibility(View.INVISIBLE);
		}
		TextView titleView = new TextView(this.activity);
		titleView.setTextColor(-1);
		// Title precedence: the selection's title, then the item's label, and only when both are
		// empty resolveHeaderTitle.
		if (!TextUtils.isEmpty(accountSelection.title)) {
			headerTitle = accountSelection.title;
		} else {
			if (!TextUtils.isEmpty(requestInfo.label)) {
				headerTitle = requestInfo.label;
			} else {
				resolveHeaderTitle();
			}
		}
		// Must run before the account line below, since it sets currentAccountNo.
		refreshAccountSummary();
		titleView.setText(headerTitle);
		// Titles longer than five characters use the smaller dimension 0; for example a
		// two-character title uses dimension 4.
		if (headerTitle.length() > 5) {
			titleView.setTextSize(0, getDimen(0));
		} else {
			titleView.setTextSize(0, getDimen(4));
		}
		LinearLayout headerRow = new LinearLayout(this.activity);
		headerRow.setOrientation(LinearLayout.HORIZONTAL);
		// Both buttons share one layout object with a fixed width from the host; gravity 17 is
		// Gravity.CENTER.
		LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(
				phoneHost.getDimensionForCode(300001), -2);
		buttonLayout.gravity = 17;
		LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(
				-2, -2);
		// Weight 1 lets the title take the width left between the two fixed-width buttons.
		titleLayout.weight = 1.0F;
		titleView.setGravity(17);
		headerRow.addView(backBtn, buttonLayout);
		headerRow.addView(titleView, titleLayout);
		headerRow.addView(actionBtn, buttonLayout);
		LinearLayout headerContainer = new LinearLayout(this.activity);
		headerContainer.setOrientation(LinearLayout.VERTICAL);
		headerContainer.addView(headerRow);
		// The account line starts as a fixed prefix plus the number; items whose displayName
		// starts with 9 use the LOGIN_TITLE1 message with an optionally masked number, and the
		// queryAll flag overrides both since its setText comes last. The line is not added for
		// three type codes.
		if (!TextUtils.isEmpty(currentAccountNo)) {
			TextView accountNoView = new TextView(this.activity);
			accountNoView.setTextSize(0, getDimen(0));
			accountNoView.setGravity(Gravity.LEFT);
			accountNoView.setText("帳號:" + currentAccountNo);
			if (requestInfo.displayName.startsWith("9")) {
				String n = currentAccountNo;
				if (accInfo.isHidePersonalID()) {
					n = ParamBuilder.maskAccount(currentAccountNo);
				}
				accountNoView.setText(this.accInfo.getMessage("LOGIN_TITLE1") + n);
			}
			if (AccountDialog.queryAll) {
				accountNoView.setText("帳號: 全部");
			}
			if ((requestInfo.accountTypeCode != 100162)
					&& (requestInfo.accountTypeCode != 100057)
					&& (requestInfo.accountTypeCode != 100163)) {
				headerContainer.addView(accountNoView);
			}
		}
		return headerContainer;
	}

	/**
	 * Builds the panel view and then hands it the account data, command, callbacks, a JavaScript
	 * bridge tied to the current user ID and the HTML and buttons; the STKLST text is saved for
	 * onLoadFinished.
	 */
	private View buildAccountsView() {
		View rootView = accountPanel.buildView();
		accountPanel.setAccountData(accountInfo, commandText);
		accountPanel.setLoadFinishedCallback(this);
		accountPanel.setStringResultCallback(this);
		Activity act = getActivity();
		String userId = userGroup.getCurrentUserInfo().getID();
		JavascriptBridge jsInterface = new JavascriptBridge(act, userId,
				new WidgetCallbackDelegate(this,act));
		accountPanel.setJavascriptBridge(jsInterface);
		accountPanel.setActionCallback(new AccountActionCallback(this));
		accountPanel.setHtmlAndButtons(accountInfo.getHTML(),
				accountInfo.getWebButtonGroup());
		messageText = accountInfo.getSTKLST();
		return rootView;
	}

	/**
	 * Once the panel finishes loading, posts message 11 with the STKLST text saved at build time;
	 * the null check is against the current accountInfo.
	 */
	@Override
	public void onLoadFinished() {
		if (accountInfo.getSTKLST() != null) {
			uiHandler.sendMessage(uiHandler.obtainMessage(11, messageText));
		}
	}

	/**
	 * Passes four extras whose last entry is the event value, then opens code 100020 with a stock
	 * whose code is that same value.
	 */
	@Override
	public void onResult(String eventType) {
		String[] params = new String[4];
		params[0] = "N24";
		params[1] = "n24";
		params[2] = "重大行事曆";
		params[3] = eventType;
		phoneHost.setExtras(params);
		StockInfo stock = new StockInfo();
		stock.code = eventType;
		this.phoneHost.onCompleteWithData(100020, stock, null, this);
	}

	/**
	 * Only event 400002 is handled, by refreshing the account; every other event returns false so
	 * the caller can handle it.
	 */
	@Override
	public boolean handleTouch(int eventType, View widget, MotionEvent event,
							   String[] params) {
		boolean handled = false;
		switch (eventType) {
			case 400002:
				refreshAccount();
				handled = true;
		}
		return handled;
	}

	/**
	 * Cancels any scheduled message 16 and clears retryPending first, so an automatic reload
	 * cannot fire during the switch. With no selection the page leaves, to parentPage with code 9
	 * or to code 100002; otherwise it adopts the selection's account object and request, shows
	 * loading, rebuilds the views and posts message 20.
	 */
	final void refreshAccount() {
		if (uiHandler.hasMessages(16)) {
			uiHandler.removeMessages(16);
		}
		retryPending = false;
		AccountSelection selection = accountPanel.getSelection();
		if (selection == null) {
			if (parentPage != null) {
				phoneHost.onComplete(9, parentPage);
			} else {
				phoneHost.onComplete(100002, (PageView) null);
			}
		} else {
			accountInfo = selection.accountsObject;
			commandText = selection.requestText;
			accountPanel.setLoading(true);
			recreateConnections();
			uiHandler.sendEmptyMessage(20);
		}
	}

	@Override
	public void setEditable(boolean editable) {
	}

	/**
	 * Only when the orientation was not locked to portrait and the layout exists does it post a
	 * runnable to adjust the header; it always records the new orientation and returns false.
	 */
	@Override
	public boolean canHandle(int orientation) {
		if ((!isPortrait) && (this.contentLayout != null)) {
			this.contentLayout.post(new HeaderVisibilityRunnable(this,
					orientation));
		}
		this.orientation = orientation;
		return false;
	}

	@Override
	public PageView getListener() {
		return this;
	}

	/**
	 * Replies are dropped once the page is exiting. On success the order of checks is: ARELOAD
	 * scheduling, the retry branch, a null reply, MSG and MSGACT handling, then DLG, URL or a
	 * plain redisplay. On failure the flags are reset and handleError decides between retry and a
	 * message.
	 */
	@Override
	public void onPacketReceived(NetworkPacket packet) {
		if (!isExiting()) {
			accountPanel.stopLoading();
			if (packet.isOk()) {
				AccountsObject response = (AccountsObject) packet.payloadObject;
				// ARELOAD must be numeric, otherwise Integer.parseInt throws
				// NumberFormatException. Any pending message 16 is removed first so at most one
				// delayed reload is queued, and a delay of zero or less stops the cycle.
				if ((response != null) && (response.getARELOAD() != null)) {
					this.retryDelayMs = (Integer.parseInt(response.getARELOAD()) * 1000);
					this.lastResponseText = response.getARELOADURL();
					this.lastNotice = response.getARELOADSCRIPT();
					if (uiHandler.hasMessages(16)) {
						uiHandler.removeMessages(16);
					}
					if (this.retryDelayMs > 0) {
						Message retryMessage = uiHandler.obtainMessage(16);
						uiHandler.sendMessageDelayed(retryMessage,
								retryDelayMs);
					}
				} else if (retryPending) {
					this.lastErrorText = response.getDATA();
					uiHandler.sendEmptyMessage(15);
					Message retryMessage = uiHandler.obtainMessage(16);
					uiHandler.sendMessageDelayed(retryMessage,
							retryDelayMs);
					return;
				}
				// A null payload shows the packet's error text, or a generic no-data message
				// except for the APPFEX function.
				if (response == null) {
					if (TextUtils.isEmpty(packet.errorText)) {
						if (!(packet.functionName.equals("APPFEX"))) {
							phoneHost.showMessage(40996,
									"無資料回傳!!");
						}
					} else {
						phoneHost.showMessage(40996, packet.errorText);
					}
				} else {
					// A non-empty MSG disconnects first. With no MSGACT the message is shown and
					// processing stops; a W2801 reply also resends the current selection's request
					// with a null title, so no progress text appears.
					if (!TextUtils.isEmpty(response.getMSG())) {
						boolean isBankCallback = packet.functionName
								.startsWith("W8001")
								|| packet.functionName.startsWith("WBNK");
						phoneHost.disconnect();
						if (response.getMSGACT() == null) {
							if (packet.functionName.startsWith("W2801")) {
								phoneHost.showMessage(7,
										response.getMSG());
								sendCommand(accountPanel.getCurrentSelection().requestText,(String) null);
								return;
							}
							phoneHost.showMessage(7,
									response.getMSG());
							return;
						}
						// A MSGACT ending in RELOAD posts message 22 with a selected option
						// carrying the message and the current request, so the same query is run
						// again.
						if (response.getMSGACT().endsWith("RELOAD")) {
							retryPending = false;
							AccountOption item = new AccountOption(
									response.getMSG(), accountPanel
											.getCurrentSelection().requestText);

							item.selected = true;
							accountPanel.setLoading(true);
							uiHandler.sendMessage(uiHandler.obtainMessage(22,
									item));
							return;
						}
						// A MSGACT starting with @ is looked up in the reply's link map and posted
						// as message 22; processing then continues to the dialog and display steps
						// unless this is a W8001 or WBNK reply.
						if (response.getMSGACT().startsWith("@")) {
							String cmd = response.getMSGACT();
							String link = response.getLinkFunc().get(
									cmd);
							AccountOption item = new AccountOption(
									response.getMSG(), link);
							uiHandler.sendMessage(uiHandler.obtainMessage(22,
									item));
						}
						if (isBankCallback) {
							return;
						}
					}
					// The dialog array is posted as message 17 and then cleared on the reply, so
					// the same object does not carry the dialog again.
					if (response.getDLG() != null) {
						uiHandler.sendMessage(uiHandler.obtainMessage(17,
								response.getDLG()));
						response.setDLG((String[]) null);
					} else if (!TextUtils.isEmpty(response.getURL())) {
						uiHandler.sendMessage(uiHandler.obtainMessage(25,
								response));
					} else {
						// Plain reply: the account list is reloaded once if an account change was
						// detected earlier.
						if (this.needsReload) {
							accountPanel.reloadAccounts();
							this.needsReload = false;
						}
						// In Tendy mode the notice is kept only for a W3093 reply with non-empty
						// IBT; any other reply clears hasNotice.
						if ((accInfo.isTendyInfo()) && (mainView != null)) {
							if ((packet.functionName.equals("W3093"))
									&& (response.getIBT().length() > 0)) {
								hasNotice = true;
								noticeText = response.getIBT();
							} else {
								hasNotice = false;
							}
						}
						// The @OPENCA marker is consumed once: the reply's HTML, CSS and CAP are
						// copied into accountsObject and message 19 is posted, while accountInfo
						// is left unchanged.
						if (!TextUtils.isEmpty(pendingCommand)
								&& pendingCommand.equals("@OPENCA")) {
							pendingCommand = "";
							accountsObject.setHTML(response.getHTML());
							// A CSS name gets .css appended, for example MAIN becomes MAIN.css; an
							// empty name falls back to ACCOUNTS.css.
							accountsObject
									.setCSS(TextUtils.isEmpty(response
											.getCSS()) ? "ACCOUNTS.css"
											: new StringBuilder(String.valueOf(response.getCSS())).append(".css").toString());
							accountsObject.setCAP(response.getCAP());
							uiHandler.sendEmptyMessage(19);
						} else {
							if ((pendingRefresh)) {
								accountPanel.setLoading(true);
								pendingRefresh = false;
							}
							// The done message is shown only when MSG is null; an empty MSG string
							// skips both the MSG handling above and this message.
							if (((packet.functionName.startsWith("W2001"))
									|| (packet.functionName.startsWith("W2002"))
									|| (packet.functionName.startsWith("W2011"))
									|| (packet.functionName.startsWith("W2012"))
									|| (packet.functionName.startsWith("W1801")) || (packet.functionName
									.startsWith("W2801")))
									&& (response.getMSG() == null)) {
								phoneHost.showMessage(7,
										accInfo.getMessage("A_DONE"));
							}
							// For these four functions loading stays on, since a follow-up load is
							// expected.
							if (packet.functionName.startsWith("W2012")
									|| packet.functionName.startsWith("W2011")
									|| packet.functionName.startsWith("W2001")
									|| packet.functionName.startsWith("W2002")) {
								accountPanel.setLoading(true);
							}
							// The reply becomes the displayed account object and message 1 redraws
							// it; if the panel still has a pending action, message 20 follows.
							accountInfo = response;
							uiHandler.sendEmptyMessage(1);
							if ((accountPanel.isPending()))
								uiHandler.sendEmptyMessage(20);
						}
					}
				}
			} else {
				resetFlags();
				handleError(packet.functionName, packet.errorText);
			}
		}
	}

	/**
	 * Resets the flags, stops loading and shows the ERROR_PUBLISH_TIMEOUT message with the server
	 * type and first text, followed by a value extracted from the second text.
	 */
	@Override
	public void onNetworkEvent(NetworkHandle.Server serverType, String text1,
			String text2) {
		resetFlags();
		this.accountPanel.stopLoading();
		this.phoneHost.showMessage(7,
				accInfo.getMessageWithParams("ERROR_PUBLISH_TIMEOUT",
						serverType.toString(), text1)
						+ " == " + ValueFormatter.extractFunValue(text2));
	}

	/**
	 * Any detailed network event disconnects, stops loading, resets the flags and shows the
	 * no-network message; its other arguments are not used.
	 */
	@Override
	public void onNetworkEventDetail(NetworkHandle.Server serverType,
			String text1, String text2, int eventType, boolean flag) {
		this.phoneHost.disconnect();
		this.accountPanel.stopLoading();
		resetFlags();
		this.phoneHost.showMessage(3, SystemMessage.getInstance()
				.getMessage("ERROR_NO_AVAILABLE_NETWORK"));
	}

	/**
	 * Always drops the cached query selection for the failed function. During a retry cycle it
	 * replaces any queued message 16 with one delayed by retryDelayMs; otherwise it disconnects
	 * and shows the error.
	 */
	private void handleError(String tag, String message) {
		userGroup.removeQuerySelectData(tag);
		if (retryPending) {
			if (uiHandler.hasMessages(16)) {
				uiHandler.removeMessages(16);
			}
			Message retryMessage = uiHandler.obtainMessage(16);
			uiHandler.sendMessageDelayed(retryMessage, retryDelayMs);
		} else {
			phoneHost.disconnect();
			phoneHost.showMessage(7, message);
		}
	}
	/**
	 * Picks the header title by account type and displayName prefix. Where rows are used, a second
	 * column starting with % means the item's label is shown instead of the row's first column;
	 * for example the row {"Balance","%X"} gives the label and {"Balance","W1"} gives Balance. The
	 * result is written back to the selection's title, so the next buildHeaderBar takes its first
	 * branch.
	 */
	private void resolveHeaderTitle() {
		currentTitle = accountSelection.title;
		if(requestInfo.accountTypeCode==100122){
			headerTitle = currentTitle;
		} else if (requestInfo.hasTemplate) {
			if ((requestInfo.rows != null) && (requestInfo.rows.length > 0)) {
				headerTitle = (requestInfo.rows[requestInfo.selectedIndex][1].startsWith("%")
								? requestInfo.label
								: requestInfo.rows[requestInfo.selectedIndex][0]);
			} else {
				headerTitle = "";
			}
		} else if ((requestInfo.displayName.startsWith("0"))
				|| (requestInfo.displayName.startsWith("2"))
				|| (requestInfo.displayName.startsWith("6"))
				|| (requestInfo.displayName.startsWith("7"))) {
			// For prefixes 0, 2, 6 and 7, three type codes get fixed titles, a selected item takes
			// the first entry of the title list, and otherwise the row rule applies.
			if(requestInfo.accountTypeCode == 100163){
				headerTitle = "線上簽署";
			} else if(requestInfo.accountTypeCode == 100179){
				headerTitle = "承銷申購";
			} else if(requestInfo.accountTypeCode == 100187){
				headerTitle = "個人資料";
			} else if (requestInfo.selected) {
				headerTitle = accountsObject.getTLIST()[0][0];
			} else if ((requestInfo.rows != null) && (requestInfo.rows.length > 0)) {
				headerTitle = (requestInfo.rows[requestInfo.selectedIndex][1].startsWith("%")
								? requestInfo.label
								: requestInfo.rows[requestInfo.selectedIndex][0]);
			}
		} else if ((requestInfo.displayName.startsWith("1"))
				|| (requestInfo.displayName.startsWith("3"))
				|| (requestInfo.displayName.startsWith("8"))) {
			if ((requestInfo.rows != null) && (requestInfo.rows.length > 0)) {
				headerTitle = (requestInfo.rows[requestInfo.selectedIndex][1].startsWith("%")
								? requestInfo.label
								: requestInfo.rows[requestInfo.selectedIndex][0]);
			}
		} else if (requestInfo.displayName.startsWith("9")) {
			headerTitle = currentTitle;
		} else if (requestInfo.displayName.startsWith("9")) {
			if (requestInfo.selected)
				headerTitle = accountsObject.getTLIST()[0][0];
			else
				headerTitle = requestInfo.rows[requestInfo.selectedIndex][0];
		} else if ((this.requestInfo.rows != null)
				&& (this.requestInfo.rows.length > 0)) {
			this.headerTitle = ((this.requestInfo.rows[this.requestInfo.selectedIndex][1]
					.startsWith("%")) ? this.requestInfo.label
					: this.requestInfo.rows[this.requestInfo.selectedIndex][0]);
		}
		// Branches that assign nothing leave the earlier headerTitle, and a null title becomes
		// empty so later length checks do not fail.
		if (headerTitle == null) {
			headerTitle = "";
		}
		accountSelection.title = headerTitle;
	}

	/**
	 * Computes the account label shown in the header and detects a switch of account since the
	 * previous call. lastDetailInfo is taken from the current detail on the first call, so the
	 * first comparison uses the same account.
	 */
	private void refreshAccountSummary() {
		String accountNo = "";
		UserInfo user = userGroup.getCurrentUserInfo();
		if (this.lastDetailInfo == null) {
			this.lastDetailInfo = user.getCurrentUDI(user.currentType);
		}
		UserDetailInfo detail = user.getCurrentUDI(user.currentType);
		// Type 100122 reads the comma-separated command; for example BID=12,AC=345,FUN=W1 gives
		// the label 12-345. When rows exist they are refreshed from the account list and
		// selectedIndex becomes the last row whose second column contains FUN; an empty FUN
		// matches every row, so the last row is picked.
		if(requestInfo.accountTypeCode==100122){
			final String[] pairs = commandText.split(",");
			String bid = "";
			String ac = "";
			String fun = "";
			for(int i = 0;i < pairs.length;i ++){
				if(pairs[i].startsWith("BID")){
					bid = pairs[i].replace("BID=", "");
				} else if(pairs[i].startsWith("AC")) {
					ac = pairs[i].replace("AC=", "");
				} else if(pairs[i].startsWith("FUN")) {
					fun = pairs[i].replace("FUN=", "");
				}
			}
			if(this.requestInfo.rows != null){
				this.requestInfo.rows = this.accountsObject.getLIST();
				for(int i = 0;i < this.requestInfo.rows.length;i ++){
					if(this.requestInfo.rows[i][1].indexOf(fun) > -1){
						this.requestInfo.selectedIndex = i;
					}
				}
			}
			accountNo = bid + "-" + ac;
		} else if (accInfo.use7003Name) {
			UserDetailInfo undi = user.getCurrentUDI(user.currentType);
			if ((this.requestInfo.displayName.startsWith("0"))
					|| (this.requestInfo.displayName.startsWith("2"))
					|| (this.requestInfo.displayName.startsWith("6"))
					|| (this.requestInfo.displayName.startsWith("7"))) {
				accountNo = undi.GO_MA_Name;
			} else if ((this.requestInfo.displayName.startsWith("1"))
					|| (this.requestInfo.displayName.startsWith("3"))
					|| (this.requestInfo.displayName.startsWith("8"))) {
				if ((this.requestInfo.displayName.startsWith("11"))
						|| (this.requestInfo.displayName.startsWith("12"))
						|| (this.requestInfo.displayName.startsWith("13"))
						|| (this.requestInfo.displayName.startsWith("14"))
						|| (this.requestInfo.displayName.startsWith("15"))) {
					accountNo = undi.GO_MA_Name;
				} else {
					if ((this.requestInfo.displayName.startsWith("16"))
							|| (this.requestInfo.displayName.startsWith("17"))
							|| (this.requestInfo.displayName.startsWith("18"))
							|| (this.requestInfo.displayName.startsWith("19"))) {
						accountNo = undi.GO_MA_Name;
					} else {
						accountNo = undi.GO_MA_Name;
					}
				}
			}
		} else if (this.requestInfo.hasTemplate) {
			UserDetailInfo undi = user.getCurrentUDI(user.currentType);
			accountNo = undi.getAccountDisplayName(null);
		} else if ((this.requestInfo.displayName.startsWith("0"))
				|| (this.requestInfo.displayName.startsWith("2"))
				|| (this.requestInfo.displayName.startsWith("6"))
				|| (this.requestInfo.displayName.startsWith("7"))) {
			UserDetailInfo undi = user.getSCCurrentUDI();
			if (undi != null) {
				accountNo = undi.getAccountDisplayName(user.getNameTest());
			} else {
				accountNo = loadThiAccount();
			}

		} else if ((this.requestInfo.displayName.startsWith("1"))
				|| (this.requestInfo.displayName.startsWith("3"))
				|| (this.requestInfo.displayName.startsWith("8"))) {
			if ((this.requestInfo.displayName.startsWith("11"))
					|| (this.requestInfo.displayName.startsWith("12"))
					|| (this.requestInfo.displayName.startsWith("13"))
					|| (this.requestInfo.displayName.startsWith("14"))
					|| (this.requestInfo.displayName.startsWith("15"))) {
				UserDetailInfo undi = user.getGCCurrentUDI();
				accountNo = undi.getAccountDisplayName(user.getNameTest());
			} else {
				if ((this.requestInfo.displayName.startsWith("16"))
						|| (this.requestInfo.displayName.startsWith("17"))
						|| (this.requestInfo.displayName.startsWith("18"))
						|| (this.requestInfo.displayName.startsWith("19"))) {
					UserDetailInfo undi = user.getECCurrentUDI();
					accountNo = undi.getAccountDisplayName(user.getNameTest());
				} else {
					UserDetailInfo undi = user.getFCCurrentUDI();
					accountNo = undi.getAccountDisplayName(user.getNameTest());
				}

			}

		} else if (this.requestInfo.displayName.startsWith("9")) {
			accountNo = this.userGroup.getCurrentUserInfo().getID();
		}
		// The flag is recomputed only when both labels are non-empty; on the first call
		// currentAccountNo is still empty, so the flag keeps its earlier value.
		if ((!TextUtils.isEmpty(accountNo))
				&& (!TextUtils.isEmpty(this.currentAccountNo))) {
			if (!this.currentAccountNo.equals(accountNo))
				this.accountChangeFlag = 1;
			else {
				this.accountChangeFlag = 0;
			}
		}
		// The account changed since the last query: rewrite the request for the new account and query again
		if (this.accountChangeFlag > 0) {
			// Items starting with 9 carry an ID= parameter; others have their first BID= and every
			// AC= value swapped. For example BID=1,AC=22 with a new BID 3 and AC 44 becomes
			// BID=3,AC=44.
			if (this.requestInfo.displayName.startsWith("9"))
				this.accountSelection.requestText = this.accountSelection.requestText
						.replaceFirst("ID=" + this.currentAccountNo, "ID="
								+ accountNo);
			else {
				String[] old = { lastDetailInfo.getBID(),
						lastDetailInfo.getAC() };
				String[] current = { detail.getBID(), detail.getAC() };
				accountSelection.requestText = accountSelection.requestText
						.replaceFirst("BID=" + old[0], "BID=" + current[0]);
				accountSelection.requestText = accountSelection.requestText
						.replace("AC=" + old[1], "AC=" + current[1]);
			}
			// Marks that the next plain reply must reload the account list.
			this.needsReload = true;
			String tmpRequest = accountSelection.requestText;
			// commandText keeps the full request, while the text sent has everything up to the
			// first ] and then up to the first } removed; for example [A]{B}W1 becomes W1.
			commandText = new String(tmpRequest);
			if (tmpRequest.indexOf("]") != -1) {
				tmpRequest = tmpRequest.substring(tmpRequest.indexOf("]") + 1);
			}
			if (tmpRequest.indexOf("}") != -1) {
				tmpRequest = tmpRequest.substring(tmpRequest.indexOf("}") + 1);
			}
			accountPanel.setLoading(true);
			// This page is the listener, so the reply arrives in onPacketReceived.
			this.phoneHost.requestDataByIndex(this, tmpRequest, 100000);
			this.phoneHost.sendRequest("重新查詢中請稍候...");
		}
		// Stored after the comparison, so the next call compares against this account.
		lastDetailInfo = detail;
		currentAccountNo = accountNo;
	}

	/**
	 * Looks the info button up in the current main view and does nothing when it is absent; shown
	 * uses alpha 150 out of 255 and a click listener, hidden uses GONE so it takes no space.
	 */
	void setInfoButtonVisible(boolean show) {
		if (show) {
			ImageButton informationButton = (ImageButton) mainView
					.findViewById(ViewIds.imageButton_info_acc);
			if (informationButton != null) {
				informationButton.setVisibility(View.VISIBLE);
				informationButton.setAlpha(150);
				informationButton.setOnClickListener(new QueryClickListener(
						this));
			}
		} else {
			ImageButton informationButton = (ImageButton) mainView
					.findViewById(ViewIds.imageButton_info_acc);
			if (informationButton != null) {
				informationButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The option's code is rendered as HTML and the single OK button passes the option to
	 * ConfirmDialogListener.
	 */
	void showAlertDialog(AccountOption item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity)
				.setIcon(this.phoneHost.getIconResource(200001))
				.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
				.setMessage(Html.fromHtml(item.code))
				.setPositiveButton(accInfo.getMessage("OK"),
						new ConfirmDialogListener(this, item));
		builder.show();
	}

	/**
	 * Expects server;stock;market, for example A;B;C; fewer than three parts sends nothing. The
	 * server and stock are kept for the callback, and the quote request goes to the server derived
	 * from the market code.
	 */
	void requestStockQuote(String args) {
		String parts[] = args.split(";");
		if (parts.length > 2) {
			this.forwardServerId = parts[0];
			String stockCode = parts[1];
			String marketCode = parts[2];
			this.forwardStockCode = stockCode;
			this.phoneHost.requestDataFull(new StockQueryCallback(this),
					RequestBuilder.getInstance().build(marketCode, stockCode), "STK", 100000,
					NetworkHandle.Server.fromMarketCode(marketCode));
		}
	}

	/**
	 * Sends with no payload and the product ID as the type; a null title means no progress text is
	 * shown.
	 */
	public boolean sendCommand(String command, String title) {
		return sendCommandWithData(command, (byte[]) null, title, this.accInfo
				.getTPProdID());
	}

	public boolean sendCommandWithData(String command, byte[] payload,
			String title, String customAction) {
		SubPageCommand param = new SubPageCommand(command, title, customAction);
		param.data = payload;
		return sendSubPageCommand(param);
	}

	/**
	 * Returns false for an empty command. Everything up to the first ] is removed, or if there is
	 * none, up to the first }; for example [X]W2001 becomes W2001. Any retry cycle is cancelled. A
	 * null title shows no progress, an empty title a default text, and any other title itself. The
	 * request is sent at high priority, flagged as binary when a payload is present.
	 */
	public boolean sendSubPageCommand(SubPageCommand param) {
		String command = param.command;
		String title = param.message;
		String tendyId = param.type;
		String forward = param.forwardServer;
		boolean showProgress = title != null;
		DebugLog.debug("AccountsDetail::sendSubPageCommand2([command=" + command
				+ "][msg=" + title + "][type=" + tendyId
				+ "][forwardServer=" + forward + "])");
		if (TextUtils.isEmpty(command)) {
			return false;
		}
		if (this.accountPanel != null) {
			this.accountPanel.clearSelection();
		}
		if (command.indexOf("]") != -1) {
			command = command.substring(command.indexOf("]") + 1);
		} else if (command.indexOf("}") != -1) {
			command = command.substring(command.indexOf("}") + 1);
		}
		this.commandText = command;

		if (retryPending) {
			retryPending = false;
			if (uiHandler.hasMessages(16)) {
				uiHandler.removeMessages(16);
			}
		}
		if (showProgress) {
			if (TextUtils.isEmpty(title))
				this.phoneHost.sendRequest("進入功能頁面中...");
			else {
				this.phoneHost.sendRequest(title);
			}
		}
		return this.phoneHost.getNetworkHandle().sendTpFull(this, command,
				param.data, 100000, tendyId, PendingRequest.PRIORITY_HIGH,
				param.data != null, false, forward);
	}

	void showConfirmDialog(String[] pending) {
		String[] items = pending[0].split(":");
		String title = items[0];

		String[] textMap = items[1].split(";");
		String[] mapItemA = textMap[0].split(",");
		String okText = mapItemA[0];
		String okCommand = mapItemA[1];
		String[] mapItemB = textMap[1].split(",");
		String cancelText = mapItemB[0];
		String cancelCommand = mapItemB[1];

		AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity)
				.setTitle("確認訊息").setMessage(title)
				.setPositiveButton(okText,
						new ConfirmReplaceListener(this, pending, okCommand))
				.setNegativeButton(cancelText,
						new ForwardDialogListener(this, cancelCommand, pending));
		dialog.show();
	}

	/**
	 * For each stock, builds a javascript: call with one quoted argument per character of
	 * symbolFormat; for example the format AB gives fn('a','b'). With a non-zero open price each
	 * value is formatted with fractions, and @ becomes a space and | becomes /. Nothing happens
	 * without a panel or stocks.
	 */
	public void showStockRows(StockInfo[] stocks, String symbolScript,
			String symbolFormat) {
		if ((this.accountPanel != null) && (stocks != null)) {
			ValueFormatter stockParser = ValueFormatter.getInstance();
			for (int i = 0; i < stocks.length; i++) {
				StringBuffer script = new StringBuffer();
				script.append("javascript:").append(symbolScript).append("(");
				for (int j = 0; j < symbolFormat.length(); j++) {
					script.append("'");
					if (ValueFormatter.isNonZeroNumber(stocks[i].openPrice)) {
						String value = stockParser.getFieldByTag(stocks[i],
								symbolFormat.charAt(j));
						script.append(stockParser.formatWithFraction(value,
								stocks[i].openPrice).replace("@", " ").replace(
								"|", "/"));
					} else {
						script.append(stockParser.getFieldByTag(stocks[i],
								symbolFormat.charAt(j)));
					}
					script.append("'");
					if (j < symbolFormat.length() - 1) {
						script.append(",");
					}
				}
				script.append(")");
				String command = script.toString();
				DebugLog.debug("AccountsDetail.showStock = " + command);
				accountPanel.evaluateScript(command);
			}
		}
	}

	/**
	 * Passes the query straight to the account dialog created in createAccountDialog.
	 */
	void queryAccountDetail(String path, String method, String form,
			String type) {
		this.accountRequester.executeQuery(path, method, form, type);
	}

	/**
	 * Returns null; the views are built in recreateConnections.
	 */
	@Override
	public View createView(Context context, ViewGroup group) {
		return null;
	}

	/**
	 * An empty title makes sendSubPageCommand show its default progress text.
	 */
	@Override
	public void onSelect(String selectedId, String selectedData) {
		sendCommand(selectedId, "");
	}

	/**
	 * Acts only while pendingDialogAck is set, clearing it and, when the K parameter is 1,
	 * emptying the query select data.
	 */
	@Override
	public void onQuery(DialogInterface dialog, String accountNo,
			String queryType, boolean isAllLoaded) {
		if (this.pendingDialogAck) {
			this.pendingDialogAck = false;
			if ((TPParameters.getInstance().getKpparam() == 1)) {
				this.userGroup.getQuerySelectData().clear();
			}
		}
	}

	/**
	 * Ignored while the trade helper is ready. When the current request contains one of the listed
	 * function codes, or matches the Properties filter, the query is restarted and pendingRefresh
	 * makes the reply show loading.
	 */
	@Override
	public void onActiveMessage(IActiveMessage.ActiveType type, Object data) {
		DebugLog.debug("AccountsDetail::onMsgAlert(" + type + "," + data + ")");
		if (accountPanel.tradeHelper.isReady())
			return;
		String commandSnapshot = accountPanel.getCurrentSelection().requestText;
		boolean isDealMessage = (commandSnapshot.contains("W3005"))
				|| (commandSnapshot.contains("W3302"));
		boolean isReplaceMessage = (commandSnapshot.contains("W3001"))
				|| (commandSnapshot.contains("W3301"));
		boolean allowedForFilter = Properties.getInstance().matchesFilter(
				commandSnapshot);
		if ((isDealMessage) || (isReplaceMessage) || (allowedForFilter)
				|| (commandSnapshot.contains("W3102"))
				|| (commandSnapshot.contains("W3101"))
				|| (commandSnapshot.contains("W3031"))
				|| (commandSnapshot.contains("W3035"))) {
			this.pendingRefresh = true;
			accountRequester.subStart(commandSnapshot, false);
		}
	}

	/**
	 * Updates both the item suffix and the live command, so later rebuilds and queries use the new
	 * suffix.
	 */
	@Override
	public void onChange(String name, String suffix) {
		requestInfo.suffix = suffix;
		commandText = suffix;
	}

	@Override
	public void onSubmit(String value) {
		resetFlags();
	}

	@Override
	public void onAction(DialogInterface dialog, boolean confirmed) {
		resetFlags();
	}

	/**
	 * Clears both pending flags, so a failed or dismissed action does not trigger a reload or
	 * loading state on a later reply.
	 */
	final void resetFlags() {
		this.needsReload = false;
		this.pendingRefresh = false;
	}

	/**
	 * Reads the saved tab type from private preferences (mode 0), defaulting to the securities
	 * label; each known label picks its detail, and any other value uses the EC detail.
	 */
	private String loadThiAccount() {
		SharedPreferences prefs = activity.getSharedPreferences("thi", 0);
		String prefType = prefs.getString("thi", "證券");
		UserInfo thiUser = userGroup.getCurrentUserInfo();
		if (prefType.equals("證券")) {
			return thiUser.getSCCurrentUDI().getAccountDisplayName(
					thiUser.getNameTest());
		} else if (prefType.equals("期權")) {
			return thiUser.getFCCurrentUDI().getAccountDisplayName(
					thiUser.getNameTest());
		} else if (prefType.equals(AccountHelper.goTabName)) {
			return thiUser.getGCCurrentUDI().getAccountDisplayName(
					thiUser.getNameTest());
		} else {
			return thiUser.getECCurrentUDI().getAccountDisplayName(
					thiUser.getNameTest());
		}
	}

	/**
	 * Uses changeInfo[6], [7] and [8]. Codes #1, #3, #5 and #9 in [8] set a fixed label and take
	 * the starting price from a stock field; any other value is shown and used as the price
	 * itself. Quantity is [6] divided by [7] as integers, for example 3000 and 1000 give 3; a
	 * non-numeric value or a zero divisor throws.
	 */
	void showPriceChangeDialog(final String[] changeInfo,
			final StockInfo stock) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View dialogView = inflater.inflate(LayoutIds.accounts_web_so_change, null);
		((TextView) dialogView.findViewById(ViewIds.TV_ChangePrice))
				.setText(accInfo.getMessage("ORDER_ALERTPRICE_TEXTVIEW"));
		((TextView) dialogView.findViewById(ViewIds.TV_change_msg1))
				.setText(accInfo.getMessage("ORDER_ALERTPRICE_MSG1"));
		((TextView) dialogView.findViewById(ViewIds.TV_change_msg4))
				.setText(accInfo.getMessage("ORDER_ALERTPRICE_MSG4"));
		// With the long-touch option the plain password field is hidden and the eye field is shown
		// and set up instead.
		EditText passwordView = accountPanel.bindPasswordField(dialogView);
		if (accInfo.isLongTouchShowPw) {
			dialogView.findViewById(ViewIds.ET_TPWD).setVisibility(View.GONE);
			dialogView.findViewById(ViewIds.et_show_password_eye).setVisibility(
					View.VISIBLE);
			accountPanel.setupPasswordEye(dialogView);
		}
		final EditText changePriceView = ((EditText) dialogView
				.findViewById(ViewIds.ET_ChangePrice));
		if (changeInfo[8].equals("#1")) {
			((TextView) dialogView.findViewById(ViewIds.TV_Data))
					.setText("原委託價：跌停");
			changePriceView.setText(stock.pbRatio);
		} else if (changeInfo[8].equals("#3")) {
			((TextView) dialogView.findViewById(ViewIds.TV_Data))
					.setText("原委託價：盤後定價");
			changePriceView.setText(stock.bidPrice);
		} else if (changeInfo[8].equals("#5")) {
			((TextView) dialogView.findViewById(ViewIds.TV_Data))
					.setText("原委託價：平盤");
			changePriceView.setText(stock.change);
		} else if (changeInfo[8].equals("#9")) {
			((TextView) dialogView.findViewById(ViewIds.TV_Data))
					.setText("原委託價：漲停");
			changePriceView.setText(stock.peRatio);
		} else {
			((TextView) dialogView.findViewById(ViewIds.TV_Data))
					.setText("原委託價：" + changeInfo[8]);
			changePriceView.setText(changeInfo[8]);
		}
		((TextView) dialogView.findViewById(ViewIds.TV_change_value))
				.setText(String.valueOf(Integer.valueOf(changeInfo[6])
						/ Integer.valueOf(changeInfo[7]))
						+ "張");
		dialogView.findViewById(ViewIds.btn_price_down).setOnClickListener(
				new PriceRoundUpListener(this, changePriceView, stock));
		dialogView.findViewById(ViewIds.btn_price_up).setOnClickListener(
				new PriceRoundDownListener(this, changePriceView, stock));
		String twpdParam = ParamBuilder.buildParam("TWPD", userGroup
				.getCurrentUserInfo().getID());
		// For this product ID the password is limited to ten characters.
		if (ACCInfo.getInstance().getTPProdID().equals("ESUN")) {
			passwordView.setFilters(
					new InputFilter[] { new InputFilter.LengthFilter(10) });
		}
		accountPanel.showInputDialog(dialogView, twpdParam, true);
		showPasswordDialog(this.activity, dialogView, changeInfo);
		// isShown is true only once the view is attached and visible, so the price length limit is
		// applied after the dialog is shown.
		if ((changePriceView != null) && (changePriceView.isShown())) {
			changePriceView
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							OrderRequest.priceLengthLimit) });
		}
	}

	/**
	 * Shows the dialog view with OK passing the password field, save checkbox, a TWPD parameter
	 * built from the user ID and the change items to OrderConfirmListener; cancel has no listener,
	 * so it only dismisses.
	 */
	private void showPasswordDialog(final Context context, View dialogView,
			final String[] items) {
		String params = ParamBuilder.buildParam("TWPD", userGroup
				.getCurrentUserInfo().getID());
		CheckBox saveCheckbox = (CheckBox) dialogView.findViewById(ViewIds.CB_TPWD);
		final EditText passwordView = accountPanel.bindPasswordField(dialogView);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity)
				.setTitle(accInfo.getMessage("ORDER_ALERTPRICE_TITLE"))
				.setView(dialogView)
				.setPositiveButton(
						accInfo.getMessage("OK"),
						new OrderConfirmListener(this, context, passwordView,
								saveCheckbox, params, dialogView, items))
				.setNegativeButton(accInfo.getMessage("CANCEL"), null);
		dialog.show();
	}
}
