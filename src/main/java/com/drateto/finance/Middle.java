/*
 * Acts as the central controller of the Android trading app. It holds the page on screen in the
 * inherited currentView, builds the next page from a numeric view id in changeViewWithData, and
 * passes key, click, item and touch events to that page as numeric handleTouch codes. Every page
 * switch releases the old page first, then sets the mode and page id, creates the view in the
 * page's main layout and posts a ViewPostRunnable. Order requests go through showOrderWithFlag,
 * which picks a stock, futures, overseas or menu path from the StockInfo market type, and phone
 * shortcuts go through callTel into confirmation dialogs. It also owns the wake lock, the ongoing
 * notification, background mode, the settings reset and the exit path that clears shared
 * singletons.
 */
package com.drateto.finance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import com.drateto.account.CertLoginManager;
import com.drateto.account.AccountPage;
import com.drateto.account.OrderCallback;
import com.drateto.finance.secarea.ReportPage;
import com.drateto.account.AccountItem;
import com.drateto.account.StockOrderPage;
import com.drateto.account.manager.AccountEditor;
import com.drateto.account.manager.AccountManagerPage;
import com.drateto.account.speedorder.SpeedOrderPage;
import com.drateto.account.transfer.TransferPage;
import com.drateto.account.transfer.TransferRecordPage;
import com.drateto.finance.SubscriptionPrefecture.SubscriptionDetailPage;
import com.drateto.finance.chart.SystemMessage2;
import com.drateto.finance.helper.ContentViewHelper;
import com.drateto.finance.helper.ControllerMessageHandler;
import com.drateto.finance.phone.core.ResultListener;
import com.drateto.finance.helper.LoginCallbackBridge;
import com.drateto.finance.invest.InvestCalculatingView;
import com.drateto.finance.logger.LogWriter;
import com.drateto.finance.logger.LoggerService;
import com.drateto.finance.logger.LogTag;
import com.drateto.finance.logger.ObjectLogger;
import com.drateto.finance.NewsListPage;
import com.drateto.finance.smart.SmartChoosePage;
import com.drateto.finance.phone.core.CoreCallback;
import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.bridge.Bridge;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MarketUtils;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.ButtonBar;
import com.drateto.finance.phone.inquiry.InquiryPage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.MessageListener;
import com.drateto.finance.secarea.BranchListPage;
import com.drateto.finance.secarea.BranchPage;
import com.drateto.finance.secarea.SecAreaButton;
import com.drateto.finance.warrant.WarrantParameter;
import com.drateto.login.AutoLogin;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.finance.phone.network.NetworkCallbacks;
import com.drateto.securities.certificate.ActivityHost;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.CertificateHelper;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.AccountFormBuilder;
import com.drateto.securities.object.StrategyInfo;
import com.drateto.securities.object.TradeSettings;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.phone.login.LoginDialogHelper;
import com.drateto.securities.phone.login.LoginFlow;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.securities.phone.login.TaskParams;
import com.drateto.securities.utility.CodeUtil;
import com.drateto.securities.utility.Md5Util;
import com.drateto.securities.utility.TPParameters;
import com.drateto.securities.vote.util.VoteInfo;
import com.drateto.auth.AuthFlowManager;
import com.drateto.auth.MessageHandler;
import com.drateto.auth.net.lite.LiteHelper;
import com.drateto.auth.PacketCallback;
import com.drateto.auth.ServiceCallback;
import com.drateto.utility.DelegateHolder;
import com.drateto.utility.DratetoActivity;
import com.drateto.utility.DratetoApplication;
import com.drateto.utility.OrderHelper;
import com.drateto.utility.BehaviorUtility;
import com.drateto.vote.VoteConfirmPage;
import com.drateto.vote.VoteRulePage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import com.drateto.account.manager.AccountDetailView;
import com.drateto.account.manager.AccountManagerView;
import com.drateto.account.AccountMessageHolder;
import com.drateto.account.AccountOrderPage;
import com.drateto.account.manager.AccountSequenceEditView;
import com.drateto.account.AccountsDetailPage;
import com.drateto.account.AccountsView;
import com.drateto.finance.alert.AddConditionView;
import com.drateto.finance.alert.StockAlertPage;
import com.drateto.account.manager.AddMultikeyAccountPage;
import com.drateto.finance.analysis.AnalysisPage;
import com.drateto.login.AppInitFlow;
import com.drateto.finance.secarea.BranchListView;
import com.drateto.finance.secarea.BranchMapButton;
import com.drateto.finance.analysis.DiagramPage;
import com.drateto.vote.DirectorVoteMattersPage;
import com.drateto.vote.ElecVoteDetailPage;
import com.drateto.vote.ElecVoteFirstPage;
import com.drateto.vote.ElecVoteMattersPage;
import com.drateto.finance.fund.FundWebView;
import com.drateto.account.FuturesOrderFragment;
import com.drateto.account.FuturesStopOrder;
import com.drateto.finance.phone.core.ItemListener;
import com.drateto.login.LoginController;
import com.drateto.login.LoginPageSource;
import com.drateto.account.LoginView;
import com.drateto.account.OftenSecurityPage;
import com.drateto.account.OrderGoView;
import com.drateto.vote.OtherMattersPage;
import com.drateto.account.OverseasOrderPage;
import com.drateto.finance.diagram.ProductPage;
import com.drateto.finance.phone.network.object.QuoteItem;
import com.drateto.finance.diagram.RealTimeDiagramPage;
import com.drateto.finance.warrant.RiskHedgingPage;
import com.drateto.finance.smart.SmartOrderPage;
import com.drateto.account.speedorder.SpeedOrderSettingsView;
import com.drateto.finance.SubscriptionPrefecture.SubscriptionPrefectureAlert;
import com.drateto.finance.SubscriptionPrefecture.SubscriptionPrefectureView;
import com.drateto.vote.SupervisorVotePage;
import com.drateto.finance.analysis.TechChartView;
import com.drateto.vote.VoteListPage;
import com.drateto.vote.VoteMainPage;
import com.drateto.vote.VoteQueryPage;
import com.drateto.vote.VoteRecordDetailPage;
import com.drateto.account.manager.WatchAccountEditor;
import com.drateto.account.WebAuctionView;
import com.drateto.login.WebLoginView;
import com.drateto.account.PersonalAccountView;
import com.drateto.account.PersonalAccountView2;

/**
 * Implements the list, click and selection listener interfaces itself, so pages can register this
 * object directly; each of those handlers stamps lastActionTime and passes the event on to
 * currentView.
 */
public class Middle 
extends MiddleController 
implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener, CoreCallback,
NetworkListener, MessageListener {
	
	public boolean isBackground = false;	//是否在背景
	boolean exitDialogShown = false;	//是否已顯示離開對話盒
	/**
	 * Created only by initWakeLock, which must run before keepScreenOn(true) or
	 * intoBackground(true), because both call acquire on it without a null check.
	 */
	private PowerManager.WakeLock wakeLock;	 //螢幕電源管理
	/**
	 * Guards release: keepScreenOn(false) releases only when this flag is set, since releasing a
	 * wake lock that is not held throws a RuntimeException.
	 */
	private boolean wakeLockHeld;
	/**
	 * Wall-clock milliseconds of the latest user event or page switch; the event handlers, page
	 * switches, onNotify and resetAll all stamp it.
	 */
	long lastActionTime;
	/**
	 * Written only by checkTablet, and only when the display is wider than 600 pixels.
	 */
	boolean isTablet;
	boolean loginPending;

	// Notification
    private NotificationManager notificationManager;
    /**
     * Built once by initNotification and shown or cancelled by showNotification under notification
     * id 0.
     */
    private Notification notification;
	
	// 目前畫面的呼叫者
	PageView activeHandler;

    /**
     * Created on first use by getMenuFilter and kept for the life of this controller.
     */
    private MenuFilter menuFilter;
    
	/**
	 * Created on the first page switch that reaches the logging step in changeViewWithData, and
	 * kept afterwards so the password masking tags are added only once.
	 */
	private ObjectLogger logger = null;


	// 底行選單部份元件
	public boolean bottomMenuVisible = false;
	
	// 未來預留
	PacketCallback bgHelper;
	
	/**
	 * 是否需要自檢
	 */
	private boolean needAuthCheck = true;
	
	/**
	 * When non-null, intoBackground skips releasing a PagedQuoteListView, and exitProgram calls
	 * its release.
	 */
	public Bridge bridge;

	PageNavigator pageNavigator;

	/**
	 * Attached by confirmCall to each call-confirmation dialog after it is shown.
	 * callTelWithListener sets it and clearDismissListener drops it; nothing else clears it, so
	 * later calls reuse it.
	 */
	DialogInterface.OnDismissListener dismissListener;

	CoreCallback coreCallback = this;

	private Map infoMap = new HashMap();

	/**
	 * Shared formatter singleton, used here for cache reads and writes under string keys and for
	 * converting between bytes and strings.
	 */
	private ValueFormatter dataHelper = ValueFormatter.getInstance();

	/**
	 * Wires the five helper objects that hold a back reference to this controller, then caches the
	 * singletons. activity may be null, as the no-argument constructor passes it straight to the
	 * superclass.
	 */
	public Middle(Activity activity, int type) {
		super(activity);
		certificateListener = new LoginCallbackBridge(this);
		loginHelperCallback = new MiddleTask(this);
		sessionCallback = new NetworkRequestBridge(this);
		sessionHandler = new MessageRouter(this);
		tlHelper = new PushMessageHandler();
		loadInstances();
	}

	public Middle() {
		this(null, 1);
	}

	public Middle(Activity activity) {
		this(activity, 1);
	}

	/**
	 * Caches the MobileInfo, ACCInfo and SystemMessage singletons in inherited fields; onData
	 * fetches ACCInfo again, so a replaced instance is picked up there.
	 */
	public void loadInstances() {
		mobileInfo = MobileInfo.getInstance();
		accInfo = ACCInfo.getInstance();
		sysMessage = SystemMessage.getInstance();
	}

	/**
	 * SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright while held; the lock is only created
	 * here, and acquired or released later through keepScreenOn.
	 */
	@SuppressLint("InvalidWakeLockTag")
	public void initWakeLock(Activity activity) {
		PowerManager pm = (PowerManager) activity
				.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "BackLight");
	}

	/**
	 * Creates the filter on the first call and returns that same instance on every later call.
	 */
	public MenuFilter getMenuFilter() {
		if (menuFilter == null) {
			menuFilter = new MenuFilter();
		}
		return menuFilter;
	}

	/**
	 * 發動網路連線處理服務
	 */
	public void startNetworkHandler() {
		DebugLog.debug("Middle.startNetworkHandler()");
		// Each call builds a fresh NetworkHandle. The NetworkCallbacks object gets this controller
		// both as owner and as listener, and is attached before initialNetwork starts the network.
		networkHandle = new NetworkHandle(this);
		// 加入頁面加掛類別，用來處理自檢封包
		NetworkCallbacks oHandle = new NetworkCallbacks(this);
		oHandle.setListener(this);
		networkHandle.setCallbacks(oHandle);
		networkHandle.initialNetwork();
	}

	public void initActivity(Activity activity) {
		setActivity(activity);
	}

	@Override
	public ContentViewHelper createCoreHelper() {
		return new ContentViewHelper(this);
	}

	@Override
	public ResultListener createRequestHandler() {
		return new ControllerMessageHandler(this);
	}

	public void setActiveHandler(PageView handler) {
		activeHandler = handler;
	}

	/**
	 * 保持螢幕亮燈與否
	 */
	public void keepScreenOn(boolean value) {
		// true always acquires and sets the flag; false releases only when the flag is set and
		// then clears it, so repeated false calls do nothing.
		if (true == value) {
			wakeLockHeld = true;
			wakeLock.acquire();
		} else {
			if (true == wakeLockHeld) {
				wakeLockHeld = false;
				wakeLock.release();
			}
		}
	}

	/**
	 * init Notification value
	 */
	public void initNotification(Intent intent) {
		// init MessageTable
		String f_path = "message.property";
		// Language code 100002 switches to the .cn message table and sets
		// SystemMessage2.languageMode to 4; any other code keeps message.property and leaves
		// languageMode unchanged.
		if ("100002".equals(AppInfo.languageCode)) {
			f_path = "message.property.cn";
			SystemMessage2.languageMode = 4;
		}
		// The message tables load before the notification is built because its content text reads
		// the PROCESSING message.
		sysMessage.loadFromResource(f_path);
		String acc_filepath = "acc_message.property";
		ACCInfo.getInstance().loadMessages(acc_filepath);
		
		// init the Notification
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        
        // The bundle is stored as the BundleData extra of the caller's intent, so the intent
        // object passed in is modified in place before it is wrapped in the PendingIntent.
        Bundle bundle = new Bundle();
        bundle.putString("BundleType","");
        bundle.putString("ProgramIsRunning", "Y");
        bundle.putInt("NotificationID", 0);
        
        intent.putExtra("BundleData", bundle);
        
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code
        // 0, so tapping the notification delivers the bundle built by the latest call.
        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent , PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity());
        
        builder.setSmallIcon(DrawableIds.icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(getActivity().getResources(), DrawableIds.icon));
        builder.setContentTitle(getActivity().getString(StringResources.app_name));
        builder.setContentText(getActivity().getString(StringResources.app_name) + sysMessage.getMessage("PROCESSING"));   
        builder.setContentIntent(pendingIntent);
		// Ongoing and not auto-cancelled: a tap does not remove it, and only
		// showNotification(false) or the closed-program path cancels id 0.
		builder.setAutoCancel(false);
		builder.setOngoing(true);
		
		// showNotification(true) needs both notificationManager and notification, and this method
		// is the only place that sets them.
		notification = builder.build();
	}
	
	public Notification getNotification()
	{
		return notification;
	}
	
	public void showNotification(boolean isShow)
	{
		// programClosed is set by exitProgram. After that only a cancel runs, and only when the
		// manager exists; while the program is open the manager is used without a null check.
		if(((DratetoApplication) getActivity().getApplication()).programClosed == false)
		{
			if(true == isShow)
			{		
				// The same id 0 is used for notify and cancel, so a cancel removes exactly the
				// notification shown here.
				int notificationID = 0;
		        notificationManager.notify(notificationID, notification);
			}
			else
			{
				int notificationID = 0;
				notificationManager.cancel(notificationID);
			}
		}
		// 程式已關閉時只取消通知
		else
		{
			if(notificationManager != null)
			{					
				int notificationID = 0;
				notificationManager.cancel(notificationID);
			}
		}
	}

	/**
	 * 設定目前是否進入待機模式
	 * 
	 * @param fact
	 */
	public void intoBackground(boolean fact) {
		
		DebugLog.debug("Middle::intoBG(" + fact + ")");
		
		// The shown page gets setShowing(false) on entering background and setShowing(true) on
		// leaving it; the cast assumes that every page is a BaseScreenView.
		if(currentView != null)
		{
			// 當背景待機模式改變時,會將訊息傳入目前正在顯示的畫面物件
			((BaseScreenView) currentView).setShowing(!fact);
		}
		
		// On entering background, keepScreenOn mirrors the user's keep-screen-on preference, so
		// the lock is acquired or released according to mobileInfo.isKeepScreenOn().
		if (fact == true) {
			mobileInfo.setIntoBG(true);
			if (true == mobileInfo.isKeepScreenOn()) {
				keepScreenOn(true);
			} else {
				keepScreenOn(false);
			}

			// The isPaused check makes the three steps below run once per entry into background,
			// only while updates are still running; a second call while paused skips them.
			if (!networkHandle.isPaused()) {
				// 將行情更新狀態置成待機
				networkHandle.setPaused(true);

				// 通知行情處理類別，進入待機模式
				networkHandle.setMessageHandler((com.drateto.finance.phone.core.MessageListener) null);

				// 註記為停止行情監控通知服務
				networkHandle.markStopped();
			}

			// Auth state 6 gates both the quote-list release and the auto-login check; in any
			// other state neither runs.
			if (AuthFlowManager.getInstance().isState(6)) 
			{
				// A PagedQuoteListView is released only when auto refresh is on and no bridge is
				// attached.
				if(currentView != null && true == AppInfo.autoRefresh && bridge == null)
				{		
					if(currentView instanceof PagedQuoteListView)
					{
						((PagedQuoteListView) currentView).release();
					}
				}

				// 判斷是否要執行自動登入
				AutoLogin.check(this);
			}
		} else {
			// On leaving background, setIntoBGTime receives the current time, the moment of
			// return, and the wake lock is released if held; the network handler is not resumed in
			// this method.
			mobileInfo.setIntoBG(false);

			// 記錄各觸發時間
			mobileInfo.setIntoBGTime(System.currentTimeMillis());
			keepScreenOn(false);
		}
	}


	/**
	 * 平板專用
	 */
	public void checkTablet() 
	{
		// PHONE_MODEL_LIST is a semicolon-separated list of substrings matched against Build.MODEL
		// with contains; any match sets equal, and the loop keeps checking the remaining entries.
		String[] modelList = accInfo.getMessage("PHONE_MODEL_LIST").split(";");
		boolean equal = false;
		for (int i = 0; i < modelList.length; i++) {
			if (Build.MODEL.contains(modelList[i])) {
				equal = true;
			}
		}
		DisplayMetrics metrics = new DisplayMetrics();
		// getMetrics fills widthPixels and density, which are read only when the model list had no
		// match.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// isTablet is only written when the display is wider than 600 pixels. Otherwise it keeps
		// its earlier value. A model in PHONE_MODEL_LIST forces true. For other models the width
		// is converted to dp: 1200 px at density 2.0 is 600 dp, giving true, and 1080 px at
		// density 3.0 is 360 dp, giving false.
		if(getActivity().getWindowManager().getDefaultDisplay().getWidth() > 600)
		{
			if (equal) {
				isTablet = true;
			} else {
				isTablet = (metrics.widthPixels / metrics.density >= 600);
			}
		}		
	}

	/**
	 * 判斷是否有歷史資料查詢project
	 * 
	 * @return
	 */
	public boolean hasHistoryMenu() {
		// Scans the MENU_Code array and stops at the first MENU_I26; the MENU_Code item must be
		// present in settings, because its length is read without a null check.
		String[] menuArray = (String[]) settings
				.getItem((Object) "MENU_Code");
		boolean symbolMenu = false;
		for (int i = 0; i < menuArray.length; i++) {
			if (menuArray[i].equals("MENU_I26")) {
				symbolMenu = true;
				break;
			}
		}
		return symbolMenu;
	}

	/**
	 * 清理資源
	 */
	public void cleanUp() {
		// Every page ends with release(); a TechChartView first stops its updates. currentView
		// must not be null here.
		if (currentView instanceof DealVolumeView) {
			((DealVolumeView) currentView).release();
		} else if (currentView instanceof TechChartView) {
			((TechChartView) currentView).stopUpdate();
		}
		currentView.release();
	}
	
	/**
	 * 結束程式: the exit buttons and dialogs end here.
	 */
	@Override
	public void refresh() {
		// Because refresh is overridden to exit, any caller of refresh on this controller ends the
		// program; refreshView is the method that redraws.
		exitProgram();
	}

	@Override
	public void refreshView() {
		// Redraws the current page, then notifies refreshListener, an inherited field that may be
		// null.
		if (currentView != null) {
			currentView.refresh();
		}
		if (refreshListener != null) {
			refreshListener.refresh();
		}
	}

	@Override
	public void onRefresh() {
		refreshView();
	}

	@Override
	public void onRequest(String mk, String cd, int pw, NetworkHandle.Server server) {
		// The current page receives the requested data when it implements NetworkListener;
		// otherwise this controller is passed as the listener.
		requestDataFull(currentView instanceof NetworkListener ? (NetworkListener) currentView : this, mk, cd, pw, server);
	}

	@Override
	public void onComplete(int newView, PageView caller) {
		changeView(newView, caller);
	}

	@Override
	public void onCompleteWithData(int newView, StockInfo info, Object det, PageView caller) {
		changeViewWithData(newView, info, det, caller);
	}

	/**
	 * 轉換新畫面，進入方式為直接進入
	 */
	@Override
	public void changeView(int newView, PageView caller) {
		// Passes null StockInfo and null det, so view ids whose branch indexes det, such as 100038
		// or 101001, have to be opened through changeViewWithData instead.
		changeViewWithData(newView, null, null, caller);
	}

	/**
	 * 轉換新畫面，進入方式為直接進入
	 */
	public void changeViewWithEntry(int newView, PageView caller, String entry) {
		// The entry string travels as det, which suits ids whose branch casts det to String, such
		// as the ButtonList menu ids.
		changeViewWithData(newView, null, entry, caller);
	}

	/**
	 * The view must be a StockAlertPage. It replaces the current page without calling show().
	 */
	public void replaceView(PageView view, StockInfo info) {
		// Like the other switches, this stamps the time and releases the old page before the swap.
		// No setMode, page id or createView is applied. A view that is not a StockAlertPage throws
		// ClassCastException only after the old page has been released.
		lastActionTime = System.currentTimeMillis();
		currentView.release();
		currentView = view;
		((StockAlertPage) currentView).onAddStock(info);
	}

	/**
	 * 轉換新畫面，可攜帶參數
	 */
	public void changeWebView(int newView, String entry, String parameter, Object det, PageView caller) {
		
		// 記錄使用歷史
		BehaviorUtility.getInstance().recordEventWithContext(activity, String.valueOf(newView));
		// 設定畫面父關係
		activeHandler = caller;
		
		Middle currentMiddle = this;
		
		lastActionTime = System.currentTimeMillis();
		// Unlike changeViewWithData, this path never asks DelegateHolder and never calls
		// recordHistory; it logs only the bare view id through recordEventWithContext.
		if (currentView != null) {
			currentView.release();
		}
		currentView = null;
		
		// 100080 builds a WebPageView2 with entry as title and parameter as URL. A det string
		// starting with @POSTDATA@ switches to POST, using everything after the marker as the
		// body: "@POSTDATA@a=1&b=2" posts "a=1&b=2".
		if (newView == 100080) {
			currentView = new WebPageView2(currentMiddle, activeHandler);
			((WebPageView2) currentView).setTitle(entry);
			((WebPageView2) currentView).setUrl(parameter);
			// 是否帶有其他參數
			if (det != null && det instanceof String) {
				String mString = (String) det;
				if (mString.startsWith("@POSTDATA@")) {
					String mStringURL = mString.substring(mString.indexOf("@POSTDATA@") + "@POSTDATA@".length());
					((WebPageView2) currentView).setPost(true, mStringURL);
				}
			}
		} else if (newView == 100148) {
			// det must be a String[] of at least two elements: the first two are passed to
			// WebContentView.
			String[] detArray = (String[])det;
			currentView = new WebContentView(currentMiddle, detArray[0], detArray[1], caller);
		} else if (newView == 100150) {
			String[] detArray = (String[])det;
			currentView = new WebContentView(currentMiddle, detArray[0], detArray[1], caller);
		} else if (newView == 100124) {
			// 100124 and 100188 both cast det to UserInfo and differ only in which account view
			// class is built.
			currentView = new PersonalAccountView2(currentMiddle, (UserInfo) det, activeHandler);
		} else if (newView == 100188) {
			currentView = new PersonalAccountView(currentMiddle, (UserInfo) det, activeHandler);
		} else if (newView == 100177) {
			currentView = new WebPageView2(currentMiddle, activeHandler);
			((WebPageView2) currentView).setTitle(entry);
			((WebPageView2) currentView).setUrl(parameter);
			
			// 100177 posts A0 and A1. A1 is today's date as eight digits yyyyMMdd in the default
			// time zone, and A0 is hash(hash(key) + A1), so the body changes once per calendar
			// day.
			Date today = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			String date = formatter.format(today);
			// 以日期產生驗證碼
			Md5Util checkMD5 = new Md5Util();
			String A0 = checkMD5.hash(checkMD5
					.hash("YOUR_RESEARCH_KEY") + date);
			String tmp = "A0=" + A0 + "&A1=" + date;
			((WebPageView2) currentView).setPost(true,tmp);

		}
		
		// Any id not handled above leaves currentView null and makes this call throw, so callers
		// must pass one of the ids handled by this method.
		currentView.setMode(newView);

		if (currentView instanceof BaseScreenView) {
			((BaseScreenView) currentView).setPageId(newView);
		}
		
		// The cast assumes a BaseScreenView. post queues ViewPostRunnable on the main layout's
		// message queue, so it runs after createView has returned rather than inside it.
		currentView.createView(activity, ((BaseScreenView) currentView).getMainLayout());
		((BaseScreenView) currentView).getMainLayout().post(new ViewPostRunnable(this));
	}

	/**
	 * 轉換新畫面，可攜帶參數
	 */
	@Override
	public void changeViewWithData(int newView, StockInfo info, Object det, PageView caller) {
		// 9 is no view: pages send it for back to the page that opened them (setListener's code 9).
		if (newView == 9) {
			setListener(9, caller);
			return;
		}
		// recordHistory catches every exception itself and falls back to a plain event, so logging
		// cannot stop the switch.
		recordHistory(newView, info, det);
		activeHandler = caller;
		lastActionTime = System.currentTimeMillis();
		// The old page is released before the new one is built; for 100014 currentView then stays
		// null and only the exit dialog is shown, with no new page created.
		if (currentView != null) {
			currentView.release();
		}
		Middle currentMiddle = this;
		DebugLog.debug("Middle, changeView: " + newView);
		if (newView == 100014) {
			// exit
			currentView = null;
			showExitDialog();
		} else {
			currentView = null;
			// DelegateHolder gets the first chance to build the page for any id; the long chain
			// below runs only when it returns null, so a delegate can override any id here.
			currentView = DelegateHolder.getInstance().createHandler(this, newView, info, det, caller);
			
			// 若處理回傳空,代表公版並無針對刊面做加掛.則執行Modular之流程
			if (currentView == null) {
				if (newView == 100142) {
					currentView = new MobileVerifyPage(currentMiddle, caller);	
				} else if (newView == 100144) { 
					currentView = new WidgetUpdateSettingView(currentMiddle, caller);
				} else if (newView == 100140) {	
					currentView = new MobileAuthPage(currentMiddle, caller);
				} else if (newView == 100158) {	
					currentView = new NoticeDetailPage(currentMiddle, caller);
				} else if (newView == 100141) {
					currentView = new MobileAuthorizePage(currentMiddle, caller);
				} else if (newView == 100139 || newView == 100181) {
					currentView = new AgreementPage(currentMiddle);
				} else if (newView == 100157) {
					currentView = new PrecautionsPage(currentMiddle);
				} else if (newView == 100045) { 
					currentView = new LoginController(currentMiddle);
				} else if (newView == 100170) {				 
					currentView = new AppInitFlow(currentMiddle);
				} else if (newView == 100046) {
					currentView = new LoginView(currentMiddle);
				} else if (newView == 100002) {
					currentView = new MenuPage(currentMiddle);
				} else if (newView == 100164 || newView == 100165 || newView == 100166) {
					// Pages in the ItemListener branches receive the StockInfo through onItem
					// right after construction, before setMode and createView run after the chain.
					currentView = new NewsListPage(currentMiddle, caller);
					((ItemListener) currentView).onItem(info);
				} else if (newView == 100010) {
					// An add-customer page opened from a caller whose product type is OSF is
					// switched to OSF; other callers leave the page's own default.
					currentView = new AddCustomerPage(currentMiddle, det, caller);
					if (caller != null && caller instanceof IProductType && ((IProductType)caller).getProductType() == IProductType.ProductType.OSF){
						((IProductType)currentView).setProductType(IProductType.ProductType.OSF);
					}
				} else if (newView == 100305) {							
					currentView = new ExchangeView(currentMiddle, caller, "0501", "CROSS");
				} else if (newView == 100088) {
					currentView = new ColumnSettingView(currentMiddle, caller);
				} else if(newView == 100137) {	
					currentView = new OrderSetupView(currentMiddle, caller);
				} else if(newView == 100199 || newView == 100200 || newView == 100201 || newView == 100215
							||  newView == 100216 || newView == 100217) {	
					// These six ids cast det to String with no null branch, unlike the shared menu
					// ids below, which choose a constructor by whether det is null.
					ButtonList buttonList = new ButtonList(currentMiddle, (String)det, caller);
					currentView = buttonList;
				} else if (newView == 100003 || newView == 100004  
						|| newView == 100006	|| newView == 100007  || newView == 100008 
						|| newView == 100009 || newView == 100035
						|| newView == 100011 || newView == 100012 || newView == 100013 || newView == 100075 
						|| newView == 100076 || newView == 100091
						|| newView == 100077 || newView == 100072 || newView == 100301 
						|| newView == 100161 || newView == 100174 || newView == 100189 || newView == 100255) {
					// The menu ids share one ButtonList class; a null det selects the
					// single-argument constructor, and the id itself reaches the list only through
					// setMode(newView) after the chain.
					if(det == null)
					{
						ButtonList buttonList = new ButtonList(currentMiddle);
						currentView = buttonList;
					}
					else
					{
						ButtonList buttonList = new ButtonList(currentMiddle, (String)det);
						currentView = buttonList;
					}
				} else if (newView == 100209) {
					currentView = new TabMenuPage(currentMiddle, "03");
				} else if (newView == 100210) {
					currentView = new TabMenuPage(currentMiddle, "04");
				} else if (newView == 100085) {
					currentView = new ApplyPageView(currentMiddle, caller);
				} else if(newView == 100021 || newView == 100015 || newView == 100016
						|| newView == 100017 || newView == 100019 || newView == 100034
						|| newView == 100056 || newView == 100066 || newView == 100303
						|| newView == 100162 || newView == 100175 || newView == 100178
						|| newView == 100190) {
					// Thirteen ids share PagedQuoteListView, which learns which id it serves
					// through setMode after the chain; 100251 additionally gets det through
					// setExtraParams.
					currentView = new PagedQuoteListView(currentMiddle, caller);
				} else if(newView == 100251) {
					currentView = new PagedQuoteListView(currentMiddle, caller);
					((PagedQuoteListView) currentView).setExtraParams(det);
				} else if(newView == 100182) {
					// When OVERSEAS_OPTIONS_DEFAULT is set, the detail view opens on that array;
					// otherwise a plain ButtonList is shown. recordHistory mirrors this by logging
					// 100184 with the array's second element, or the bare 100182.
					String[] stringArray = (String[]) settings.getItem((Object)"OVERSEAS_OPTIONS_DEFAULT");
					if(stringArray != null)
					{
						currentView = new ProductDetailView(currentMiddle, 0, stringArray, caller);
					}
					else
					{
						ButtonList buttonList = new ButtonList(currentMiddle);	
						currentView = buttonList;
					}
				} else if(newView == 100184) {				
					// The ProductDetailView's second argument depends on the id: 100184 and 100018
					// pass 0, 100051 passes 1 and 100043 passes 2, with det forwarded unchanged.
					currentView = new ProductDetailView(currentMiddle, 0, det, caller);
				} else if (newView == 100018) {					
					currentView = new ProductDetailView(currentMiddle, 0, det, caller);
					currentView.setMode(newView);
				} else if (newView == 100051) {
					currentView = new ProductDetailView(currentMiddle, 1, det, caller);
				} else if (newView == 100043) {
					currentView = new ProductDetailView(currentMiddle, 2, det, caller);
				} else if (newView == 100026 || newView == 100027 || newView == 100028) {
					currentView = new TransactionDetailPage(currentMiddle, caller);
					((ItemListener) currentView).onItem(info);
				} else if (newView == 100030) {				
					currentView = new AnalysisPage(currentMiddle, caller);
					((ItemListener) currentView).onItem(info);
				} else if (newView == 100022 || newView == 100023
						|| newView == 100068) {	
					currentView = new NewsView(currentMiddle, caller);
					((ItemListener) currentView).onItem(info);
				} else if (newView == 100024) {					
					// for CA Accounts
					ProductPage.enabled = true;	
					// ProductPage.enabled is a static flag; this class only ever sets it to true,
					// so it stays true for later ProductPage instances.
					currentView = new ProductPage(currentMiddle, det, caller);
					((ItemListener) currentView).onItem(info);
				} else if (newView == 100025) {			
					// AppInfo.newTechDiagram chooses between TechChartView and AnalysisPage for
					// 100025; 100146 always gets TechChartView.
					if(AppInfo.newTechDiagram != false)
					{
						currentView = new TechChartView(currentMiddle, caller);
					}
					else
					{
						currentView = new AnalysisPage(currentMiddle, caller);
					}
					((ItemListener) currentView).onItem(info);
				} else if (newView == 100138) {										
					currentView = new DiagramPage(currentMiddle, caller);
					((ItemListener) currentView).onItem(info);
				} else if (newView == 100037) {
					currentView = new InquiryPage(currentMiddle, caller);
					((ItemListener) currentView).onItem(info);
				} else if (newView == 100036 || newView == 100039
						|| newView == 100126 || newView == 100040
						|| newView == 100206 ) {
					// A WARRANT_ITEM array in settings replaces the five built-in category codes.
					String[] warrantItem;
					
					if(settings.containsItem("WARRANT_ITEM"))
					{
						warrantItem = (String[])settings.getItem((Object)"WARRANT_ITEM");
					}
					else
					{
						warrantItem = new String[]{"0C", "0I", "0J", "0M", "0N"};
					}
					
					// isWarrantItem is true only when info.category equals one of the codes; a
					// null info or a null category leaves it false.
					boolean isWarrantItem = false;
					
					if(info != null && info.category != null)
					{
						for(int i=0; i < warrantItem.length; ++i)
						{
							if(warrantItem[i].equals(info.category))
							{
								isWarrantItem = true;
								break;
							}
						}
					}
					
					if(isWarrantItem == true)
					{
						currentView = new SystemInfoView(currentMiddle, caller);
					}
					else if(AppInfo.quoteMode == 2)
					{
						currentView = new SystemInfoView(currentMiddle, caller);
					}
					else
					{
						currentView = new SystemInfoView(currentMiddle, caller);
					}
				} else if (newView == 100080) {
					currentView = new WebPageView2(currentMiddle, caller);
					((WebPageView2) currentView).setUrl("123");
				} else if (newView == 100167) {
					// det must be a LoginPageSource for 100167.
					currentView = new WebLoginView(currentMiddle, (LoginPageSource) det, caller);
				} else if (newView == 100081) {
					currentView = new MailCenterView(currentMiddle, caller);
				} else if (newView == 100054) {
					currentView = new DealVolumeView(currentMiddle, caller);
					((ItemListener) currentView).onItem(info);
				} else if (newView == 100020 || newView == 100029) {
					// isValidProduct picks the native detail page; otherwise the web page variant
					// receives the same StockInfo through onItem.
					if (ValueFormatter.isValidProduct(info)) {
						currentView = new ProductDetailView2(currentMiddle, caller);
					} else {
						currentView = new WebPageView4(currentMiddle, caller);
					}
					((ItemListener) currentView).onItem(info);
				} else if (newView == 100155 || newView == 100156) {				
					currentView = new WebPageView3(currentMiddle, caller);
					((ItemListener) currentView).onItem(info);
				} else if (newView == 100050 || newView == 100049 || newView == 100096) {
					currentView = new WebPageView3(currentMiddle, caller);
					((ItemListener) currentView).onItem(info);
				} else if (newView == 100146) {
					currentView = new TechChartView(currentMiddle, caller);					
					((ItemListener) currentView).onItem(info);
				} else if (newView == 100042 || newView == 100059 || newView == 100127 
						|| newView == 100128 || newView == 100129 
						|| newView == 100082
						|| newView == 100168 || newView == 100171 
						|| newView == 100176 || newView == 100242) {
					// Ten setting ids share OfflineSettingView, which gets the id through setMode
					// after the chain.
					currentView = new OfflineSettingView(currentMiddle, caller);
				} else if (newView == 100219) {
					currentView = new AccountManagerPage(currentMiddle, caller);
				} else if (newView == 100220) {
					currentView = new WatchAccountEditor(currentMiddle, caller, (String)det);
				} else if (newView == 100031) {
					currentView = new StockListPage(currentMiddle, caller);
				} else if (newView == 100032) {
					currentView = new CustomerGroupAddPage(currentMiddle, det, caller);
					// The group-add page takes the caller's product type whenever the caller
					// implements IProductType.
					if (caller instanceof IProductType) {
						((IProductType) currentView).setProductType(((IProductType) caller).getProductType());
					}
				} else if (newView == 100044) {
					currentView = new StockAlertPage(currentMiddle, caller);
				} else if (newView == 100047) {
					currentView = new ChargePlanView(currentMiddle, caller);
				} else if (newView == 100149) {
					currentView = new FoRuleView(currentMiddle);
				} else if (newView == 100048) {
					currentView = new MenuTabView(currentMiddle);					
				} else if (newView == 100052) {
					// USE_NEW_WARRANT with first element "Y" selects the newer pages for both
					// 100052 and 100053; a missing item or any other value selects the older ones.
					String[] newWarrantValue = (String[])settings.getItem((Object)"USE_NEW_WARRANT");					
					
					if(newWarrantValue != null && newWarrantValue[0].equals("Y"))
					{
						currentView = new StockOptionV2(currentMiddle, caller);
					}
					else
					{
						currentView = new DecisionView(currentMiddle, caller);
					}
				} else if (newView == 100053) {
					String[] newWarrantValue = (String[])settings.getItem((Object)"USE_NEW_WARRANT");					
					
					if(newWarrantValue != null && newWarrantValue[0].equals("Y"))
					{
						currentView = new WarrantView(currentMiddle, caller);					
					}
					else
					{
						currentView = new WarrantListPage(currentMiddle, caller);
					}
				} else if (newView == 100067 || newView == 100060 || newView == 100061) {
					currentView = new ProductChoiceView(currentMiddle);
				} else if (newView == 100107 || newView == 100120 
						|| newView == 100221 || newView == 100153) {
					// Four ids build the stock order page; 100120 and 100221 first receive the
					// "$SY" message before the order data arrives through onNotify.
					currentView = new StockOrderPage(currentMiddle, caller);
					CertificateHelper authToken = 
						new CertificateHelper(activity, MobileInfo
								.getInstance().getProdId(1));
					if(newView == 100120 || newView == 100221)
					{
						((OrderCallback) currentView).onMessage("$SY");
					}
					
					// With NEWCG on, a non-null caller whose title lacks "Accounts" and
					// needAuthCheck set, field 4 of det (a String[] of at least five entries) is
					// rewritten: 100153 with helper option 0 takes the default value, otherwise
					// option 2 passes the old value through getAdValue. The array is changed in
					// place, so the caller's copy changes too.
					if (accInfo.isNEWCG() && caller != null && !caller.getTitle().contains("Accounts") && needAuthCheck) 
					{
						String[] newdet = (String[]) det;
						if (newdet != null) {
							if (newView == 100153 && authToken.isEnabled(0)) {
								newdet[4] = AccountFormBuilder.getAdDefaultValue((Context) activity);
							} else if (authToken.isEnabled(2)) {
								newdet[4] = AccountFormBuilder.getAdValue(activity, newdet[4]);
							}
						}
						((OrderCallback) currentView).onNotify(newdet);
					} else {
						// Whenever the rewrite is skipped, needAuthCheck goes back to true, so a
						// false set by showOrderWithFlag affects only the next stock order page
						// built.
						needAuthCheck = true;
						((OrderCallback) currentView).onNotify(det);
					}
				} else if (newView == 100108 || newView == 100109 || newView == 100154) {
					currentView = new FuturesOrderFragment(currentMiddle, caller);
					// Unlike the stock branch, this reads caller.getTitle() without a null check,
					// so a null caller reaches a NullPointerException here when isNewCggk() is on.
					// The ShowWebView exclusion means a futures order opened from a web view keeps
					// its data as given.
					if (accInfo.isNEWCG() && !caller.getTitle().contains("Accounts") && !caller.getTitle().contains("ShowWebView")) 
					{
						String[] newdet = (String[]) det;
						CertificateHelper authToken = 
							new CertificateHelper(activity, MobileInfo
									.getInstance().getProdId(1));
						if (newdet != null) {
							String newTypeFlag = "";
							// For 100154 with option 0, fields 6 and 7 are rebuilt, so det needs
							// at least eight entries. A plain code gets the default in 6 and an
							// empty 7. A code containing "/" swaps sides: default "B" gives 6="S"
							// and 7="B", default "S" gives 6="B" and 7="S", and any other default
							// is kept with an empty 7. Option 2 passes both fields through
							// getAdValue instead.
							if (newView == 100154 && authToken.isEnabled(0)) {
								String order;
								if (newdet[1].indexOf("/") == -1) {
									order = AccountFormBuilder.getAdDefaultValue((Context) activity);
								} else {
									order = AccountFormBuilder.getAdDefaultValue((Context) activity);
									if (order.equals("B")) {
										order = "S";
										newTypeFlag = "B";
									} else if (order.equals("S")) {
										order = "B";
										newTypeFlag = "S";
									}
								}
								newdet[6] = order;
								newdet[7] = newTypeFlag;
							} else if (authToken.isEnabled(2)) {
								String encryptOrder = AccountFormBuilder.getAdValue(activity, newdet[6]);
								String encryptType = AccountFormBuilder.getAdValue(activity, newdet[7]);

								newdet[6] = encryptOrder;
								newdet[7] = encryptType;
							}
						}
						((OrderCallback) currentView).onNotify(newdet);
					} else {
						((OrderCallback) currentView).onNotify(det);
					}
				} else if (newView == 100123) {
					currentView = new FuturesStopOrder(currentMiddle, caller);
					((OrderCallback) currentView).onNotify(det);
				} else if (newView == 100132) {
					currentView = new AccountOrderPage(currentMiddle, caller);
					((OrderCallback) currentView).onNotify(det);					
				} else if (newView == 100122) {
					currentView = new AccountsView(currentMiddle);
					((OrderCallback) currentView).onMessage(accInfo.getTPProdID());
				} else if (newView == 100111 || newView == 100057 || newView == 100058  
						|| newView == 100121 || newView == 100119) {
					// Only 100111 opens the accounts view without a caller; the other four pass
					// it, and all five receive det through onNotify.
					if (newView == 100111) {
						currentView = new AccountsView(currentMiddle);
					} else {
						currentView = new AccountsView(currentMiddle, caller);
					}
					((OrderCallback) currentView).onNotify(det);
				} else if (newView == 100112) {
					currentView = new AccountManagerView(currentMiddle);
				} else if (newView == 100113) {
					currentView = new AccountEditor(currentMiddle);
				} else if (newView == 100249) {
					currentView = new AddMultikeyAccountPage(currentMiddle, (TPLoginInfo) det);
				} else if (newView == 100114) {
					currentView = new AccountDetailView(currentMiddle, (UserInfo)det);
				} else if (newView == 100115) {
					currentView = new OrderGoView(currentMiddle, caller);
					((OrderCallback) currentView).onNotify(det);
				} else if (newView == 100116 || newView == 100117 || newView == 100160) {
					// 100116//所有報表
					// 100117//自動換匯查詢
					// 100160//海外查詢
					CertificateHelper authToken =  new CertificateHelper(activity, MobileInfo.getInstance().getProdId(1));
					// 100116, 100117 and 100160 all open the overseas order page in OSF mode.
					// Field 4 is rewritten as in the stock branch, with 100160 taking the default
					// value, but needAuthCheck is not consulted, and the caller must not be null
					// while NEWCG is on because its title is read.
					currentView = new OverseasOrderPage(currentMiddle, caller);
					((IProductType)currentView).setProductType(IProductType.ProductType.OSF);
					if (accInfo.isNEWCG() && !caller.getTitle().contains("Accounts")) 
					{
						String[] newdet = (String[]) det;
						if (newdet != null) {
							if (newView == 100160 && authToken.isEnabled(0)) {
								newdet[4] = AccountFormBuilder.getAdDefaultValue((Context) activity);
							} else if (authToken.isEnabled(2)) {
								newdet[4] = AccountFormBuilder.getAdValue(activity, newdet[4]);
							}
						}
						((OrderCallback) currentView).onNotify(newdet);
					} else {
						((OrderCallback) currentView).onNotify(det);
					}
				} else if (newView == 100204) {
					currentView = new TransferPage(currentMiddle, caller);	
				} else if(newView == 100205) {
					currentView = new TransferRecordPage(currentMiddle, caller);
				} else if (newView == 100064) {
					currentView = new ActionCallbackPage(currentMiddle, caller);			
				} else if (newView == 100065) {					
					currentView = new TypeMarketPage(currentMiddle, caller);
				} else if (newView == 100069 || newView == 100247) {
					currentView = new WebPageView(currentMiddle, (String[])det, caller);						
					if(newView == 100247)
					{
						((WebPageView) currentView).setShowBack(false);
					}
				} else if (newView == 100071) {
					currentView = new ZoneQuotePage(currentMiddle, caller);
				} else if (newView == 100073) {
					currentView = new FundWebView(currentMiddle, caller);
				} else if (newView == 100074) {
					currentView = new TradeRecordPage(currentMiddle, caller);					
				} else if (newView == 100078) {			 
					currentView = new InvestCalculatingView(currentMiddle, caller);
				} else if (newView == 100079) {
					currentView = new MarketDetailPage(currentMiddle, caller);
				} else if (newView == 100084) {
					// The starting page number comes from the activity intent's int extra "page",
					// or 0 when it is absent.
					int pageNumber = getActivity().getIntent().getIntExtra("page", 0);
					currentView = new SmartChoosePage(currentMiddle, caller, pageNumber);
				} else if (newView == 100087) {
					currentView = new WarrantCalculatorView(currentMiddle, caller);					
				} else if (newView == 100090) {
					currentView = new AccountsView(currentMiddle);
					((OrderCallback) currentView).onNotify(det);
				} else if (newView == 100089) {
					currentView = new OftenSecurityPage(currentMiddle, caller);
				} else if (newView == 100086) {
					currentView = new BranchLocatorPage(currentMiddle, caller);
				} else if (newView == 100147) {
					currentView = new NearbyBranchPage(currentMiddle, caller);
				} else if (newView == 100062) {	
					// AppInfo.newBulletin chooses BranchSelectPage or the finance-package
					// BranchListPage; the fully qualified name keeps it apart from the imported
					// secarea BranchListPage used for 100244.
					if(true == AppInfo.newBulletin)
					{
						currentView = new BranchSelectPage(currentMiddle, caller);
					}
					else
					{
						currentView = new com.drateto.finance.BranchListPage(currentMiddle, caller);
					}
				} else if (newView == 100245) {
					currentView = new NearbyBranchPage2(currentMiddle, caller);
				} else if (newView == 100243) {
					currentView = new BranchPage(currentMiddle, caller);
				} else if (newView == 100252) {
					currentView = new BranchListView(currentMiddle, caller, (String)det);
				} else if (newView == 100244) {
					// det must be a HashMap with a List under "branches" and a String under
					// "header".
					HashMap map = (HashMap)det;
					currentView = new BranchListPage(currentMiddle, (List)map.get("branches"), (String)map.get("header"), caller);	
				} else if (newView == 100092) {
					currentView = new ReportPage(currentMiddle, caller);
				} else if (newView == 100093) {
					// Three or more area codes pass elements 1 and 2, exactly two pass element 1
					// and an empty string, and one, none or null use the no-argument page; element
					// 0 is never passed. For example {"a","b","c"} gives SecAreaButton(b, c).
					String[] areaCodes = accInfo.getSecAreaCodes();
					if (areaCodes != null) {
						if (areaCodes.length > 2) {
							currentView = new SecAreaButton(currentMiddle, areaCodes[1], areaCodes[2]);
						} else if (areaCodes.length > 1) {
							currentView = new SecAreaButton(currentMiddle, areaCodes[1], "");
						} else {
							currentView = new SecAreaButton(currentMiddle);
						}
					} else {
						currentView = new SecAreaButton(currentMiddle);
					}
				} else if (newView == 100094) {
					currentView = new BranchMapButton(currentMiddle);
				} else if (newView == 100095) {
					currentView = new RiskHedgingPage(currentMiddle, caller);
				} else if (newView == 100097) {					
					currentView = new YieldPage(currentMiddle, caller);
				} else if (newView == 100038) {
					// 100038 and 100105 need det as a String[] of at least two entries;
					// recordHistory logs its first entry as the market.
					String[] detArray = (String[])det;
					currentView = new StockTablePage(currentMiddle, caller, detArray[0], detArray[1]);
				} else if (newView == 100105) {
					String[] detArray = (String[])det;
					currentView = new RealTimeDiagramPage(currentMiddle, caller, detArray[0], detArray[1]);
				} else if (newView == 100098) {
					currentView = new MailCenterView(currentMiddle, caller);				 
					// The tag is set only for a non-null det, so the page keeps its own default
					// otherwise.
					if(det != null)
					{
						((MailCenterView) currentView).setTag2(det);
					}
				} else if (newView == 100246) {
					currentView = new WebAuctionView(currentMiddle, caller);	
				} else if (newView == 100099 || newView == 100131) {
					// 公告
					if(det != null)
					{
						// A null det opens the notice web view with the "NORMAL" string in place
						// of det.
						currentView = new ShowWebView(currentMiddle, (String)det, caller);
					}
					else
					{
						currentView = new ShowWebView(currentMiddle, "NORMAL", caller);
					}
				} else if (newView == 100106) {
					// 14方格					
					currentView = new GridQuotePage(currentMiddle, det, caller);
				} else if (newView == 100125) {
					currentView = new CustomListEditView(currentMiddle, caller);		
				} else if (newView == 100130) {
					currentView = new StockReportPage(currentMiddle, info, caller, true);		
				} else if (newView == 100151) {
					currentView = new AlertSettingView(currentMiddle, caller);
				} else if (newView == 100136) {				
					currentView = new PushMessageSettingPage(currentMiddle, caller);
				} else if (newView == 100152) {					
					currentView = new AddConditionView(currentMiddle, caller);
				} else if (newView == 100304) {
					currentView = new ServerSettingsView(currentMiddle, caller);
				} else if (newView == 100145) {						
					currentView = new AccountSequenceEditView(currentMiddle, caller);
				} else if (newView == 100163) {
					currentView = new AccountsView(currentMiddle, caller);
				} else if (newView == 100150) {
					String[] detArray = (String[])det;
					currentView = new WebContentView(currentMiddle, detArray[0], detArray[1], caller);
				} else if (newView == 100148) {
					// This 100148 branch passes " " as the second argument, while changeWebView
					// passes detArray[1]; both need det as a String[].
					String[] detArray = (String[])det;
					currentView = new WebContentView(currentMiddle, detArray[0], " ", caller);
				} else if (newView == 100169) { 
					// 100169 returns before setMode, createView and logging, leaving currentView
					// null after the old page was released.
					return;
				} else if (newView == 100179 || newView == 100180 || newView == 100187) {
					currentView = new AccountsView(currentMiddle, caller);
				} else if (newView == 100191) {
					// 100191 to 100193 cast det to AccountMessageHolder; recordHistory reads its
					// accountItem for 100193.
					AccountMessageHolder speedOrderInfo = (AccountMessageHolder)det;
					currentView = new SpeedOrderPage(currentMiddle, caller, speedOrderInfo);
				} else if (newView == 100192) {
					AccountMessageHolder speedOrderInfo = (AccountMessageHolder)det;
					currentView = new SpeedOrderSettingsView(currentMiddle, speedOrderInfo);
				} else if (newView == 100193) {
					AccountMessageHolder speedOrderInfo = (AccountMessageHolder)det;
					currentView = new AccountsDetailPage(currentMiddle, speedOrderInfo, caller);
				} else if (newView == 100196) {
					currentView = new SubscriptionPrefectureView(currentMiddle, caller);	
				} else if (newView == 100197) {
					QuoteItem subscribeInfo = (QuoteItem)det;
					currentView = new SubscriptionDetailPage(currentMiddle, subscribeInfo, caller);
				} else if (newView == 100198) {
					Bundle bundle = (Bundle)det;
					currentView = new SubscriptionPrefectureAlert(currentMiddle, bundle, caller);
				} else if (newView == 100214) {				
					currentView = new SmartOrderPage(currentMiddle, caller);				
				} else if (newView == 100218) {
					ButtonList buttonList = new ButtonList(currentMiddle, caller);
					currentView = buttonList;
				} else if (newView == 100230) { 
					// Before the first vote page, the shared VoteInfo gets the product id and the
					// ID of user 0, so getUserInfo(0) must not return null here.
					VoteInfo voteInfo = VoteInfo.getInstance();
					voteInfo.setPID(mobileInfo.getProdId(1));
					voteInfo.setUSERID(UserGroup.getInstance().getUserInfo(0).getID());
					currentView = new ElecVoteFirstPage(currentMiddle, caller);
				} else if (newView == 100231) {
					Bundle bundle = (Bundle)det;
					currentView = new VoteRulePage(currentMiddle, bundle, caller);
				} else if (newView == 100232) {
					currentView = new VoteMainPage(currentMiddle, caller);
				} else if (newView == 100233) {
					Bundle bundle = (Bundle)det;
					currentView = new VoteListPage(currentMiddle, bundle, caller);  
				} else if (newView == 100234) {
					currentView = new VoteQueryPage(currentMiddle, caller);
				} else if (newView == 100235) {
					Bundle bundle = (Bundle)det;
					currentView = new VoteRecordDetailPage(currentMiddle, bundle, caller);  
				} else if (newView == 100236) {
					Bundle bundle = (Bundle)det;
					currentView = new ElecVoteDetailPage(currentMiddle, bundle, caller);  
				} else if (newView == 100237) {
					Bundle bundle = (Bundle)det;
					currentView = new ElecVoteMattersPage(currentMiddle, bundle, caller);  
				} else if (newView == 100238) { 
					currentView = new DirectorVoteMattersPage(currentMiddle, caller);
				} else if (newView == 100239) { 
					currentView = new SupervisorVotePage(currentMiddle, caller);
				} else if (newView == 100240) { // 參賽代號
					currentView = new OtherMattersPage(currentMiddle, caller);
				} else if (newView == 100241) {
					currentView = new VoteConfirmPage(currentMiddle, caller);
				} else if (newView == 101001) {
					// 101001 needs det as a String[] of at least two entries; info is passed on
					// only when present.
					String[] menuItem = (String[]) det;
					currentView = new WebPage(currentMiddle, menuItem[0], menuItem[1], caller);
					if (info != null) {
						((WebPage) currentView).setInfo(info);
					}
				} else if (newView == 100253) {
					currentView = new FingerTouchPage(currentMiddle, caller);
				} else if (newView == 100254) {
					currentView = new FingerTouchAccountPage(currentMiddle, caller);
				}
			}
			// An id matched by no branch leaves currentView null: no view is created, yet the id
			// is still logged below.
			if (currentView != null) {
				currentView.setMode(newView);

				if (currentView instanceof BaseScreenView) {
					((BaseScreenView) currentView).setPageId(newView);
				}

				currentView.createView(activity, ((BaseScreenView) currentView).getMainLayout());
				((BaseScreenView) currentView).getMainLayout().post(new ViewPostRunnable(this));
			}

			// The two tags mask semicolon-delimited password fields: ";PWD=abc;" is logged as
			// ";PWD=****;", and the same rule applies to PWDU.
			if (logger == null) {
				logger = LogWriter.getInstance().getObjectLogger(currentMiddle);
				// 遮蔽記錄中的密碼
				logger.addTag(new LogTag(";PWD=[^;]*;", ";PWD=****;"));
				logger.addTag(new LogTag(";PWDU=[^;]*;", ";PWDU=****;"));
			}
			logger.logCall(newView, "");
		}
	}

	/**
	 * 結束程式
	 */
	@Override
	public void exitProgram() {
		// Shutdown order: the logger service stops and the log closes before the activity is told,
		// then programClosed is set so showNotification only cancels from here on; network threads
		// stop before the shared singletons are cleared, and finish() comes last.
		stopService(LoggerService.class);
		LogWriter.getInstance().removeObjectLogger(this);
		LogWriter.getInstance().logEvent("程式關閉");
		LogWriter.getInstance().close();
		((DratetoActivity) getActivity()).onProgramExit();
		((DratetoApplication) getActivity().getApplication()).programClosed = true;
		
		if(bridge != null)
		{
			bridge.release();
		}		
		if(networkHandle != null)
		{
			// The heartbeat stops before the sockets close, so it does not run against closed
			// connections.
			networkHandle.stopHeartbeat();
			networkHandle.stopAllSocket2();
		}
		
		// Emptied, not dropped: the settings are the process's, and a new launch in it reads them.
		if(settings != null)
		{
			settings.clear();
		}

		UserGroup.clearInstance();
		StrategyInfo.clearInstance();
		TPParameters.clearInstance();
		MobileInfo.clearInstance();
		ConnectionManager2.reset();
		
		getActivity().finish();
	}

	private void showExitDialog() {
		// The relogin button is added only when relogin is enabled and an account is logged in;
		// the cancel button and the back-key cancel each have their own handler.
		exitDialogShown = true;
		AlertDialog.Builder exitDialog = new AlertDialog.Builder(getActivity());

		exitDialog.setIcon(getIconResource(200001));
		exitDialog.setTitle(sysMessage.getMessage("MSG_NOTIFICATION"));
		exitDialog.setMessage(sysMessage.getMessage("CONFIRM_EXIST_PROGRAM"));
		exitDialog.setPositiveButton(sysMessage.getMessage("OK"), new ExitConfirmListener(this));
		if (true == accInfo.isRelogin() && true == accInfo.isLoggedIn()) {
			exitDialog.setNeutralButton(accInfo.getMessage("RELOGIN"), new RetryClick(this));
		}
		exitDialog.setNegativeButton(sysMessage.getMessage("CANCEL"), new PendingActionConfirm(this));
		exitDialog.setOnCancelListener(new DialogCancelFallback(this));
		exitDialog.show();
	}

	/**
	 * 下單 Menu Order
	 */
	@Override
	public void showOrder(final StockInfo info) 
	{
		// A plain order request passes no flag and turns the auth check on.
		showOrderWithFlag(info, "", true);
	}
	
	public void showOrderWithFlag(final StockInfo info, String flagInfo, final boolean newNeedAuthCheck) 
	{
		// needAuthCheck is stored before any branch runs; it is read when a stock order page is
		// built in changeViewWithData.
		needAuthCheck = newNeedAuthCheck;
		if (accInfo.isLoggedIn()) 
		{
			// A StockInfo carrying a source string shows that text as message type 7 and places no
			// order.
			if (info != null && info.source != null) {
				showMessage(7, info.source);
			} else if (info != null && info.marketType != null && info.category != null) 
			{
				boolean havePWColumn = false;
				// With NEWCG on, havePWColumn makes a single-code futures order take its side from
				// flagInfo rather than from the order setup mode.
				if (accInfo.isNEWCG()) {
					new CertificateHelper(activity, MobileInfo
							.getInstance().getProdId(1));
					havePWColumn = true;
				}
				
				if (!ValueFormatter.canOrder(info))
				{
					ValueFormatter.showOrderUnavailable(this, info);
				}
				else if (!info.category.equals("ZZ") && (info.marketType.equals("01")
							|| info.marketType.equals("02") || info.marketType.equals("06"))) 
				{
					// Market types 01, 02 and 06, outside category ZZ, go to the stock order
					// helper only when at least one type-0 account exists.
					if (UserGroup.getInstance().getAccountListByType(0).size() > 0) {
						OrderHelper.placeStockOrder(this, info, flagInfo, null, currentView);
					} else {
						showMessage(7, accInfo.getMessage("ERR_SULIST_NULL"));
					}
				} 
				else if (!info.category.equals("ZZ") 
						&& (info.marketType.equals("03") || info.marketType.equals("04")))
				{
					// Types 03 and 04 need the market type in the TP trade list and at least one
					// type-1 account; ClearAll empties the product data before the futures page
					// opens.
					if(TPParameters.getInstance().getTradeList().contains(info.marketType))
					{
						if (UserGroup.getInstance().getAccountListByType(1).size() > 0) {
							sendProductData("ClearAll", null, true);

							String[] fStr;

							// A code containing "/" is a spread. The setup mode sets both legs for
							// fields 6 and 7: "0" leaves them empty, "1" gives S and B, "2" gives
							// B and S, and any other mode keeps the S and B defaults.
							if (info.code.indexOf("/") > -1) {
								// 價差單
								String OrderKind = "S";
								String leftOrderType = "B";
								if(accInfo.getOrderSetupMode().equals("0"))
								{
									OrderKind = "";
									leftOrderType = "";
								}
								else if(accInfo.getOrderSetupMode().equals("1"))
								{
									OrderKind = "S";
									leftOrderType = "B";
								}
								else if(accInfo.getOrderSetupMode().equals("2"))
								{
									OrderKind = "B";
									leftOrderType = "S";
								}

								fStr = new String[]{"", info.code, "", "", "", "", OrderKind, leftOrderType, "", "", "1"};
							} else 
							{
								// For a single code without NEWCG, the setup mode gives "", "B" or
								// "S" and falls back to flagInfo for other modes; with NEWCG
								// flagInfo is used as is. The result replaces flagInfo unless the
								// current page is a ShowWebView.
								String orderType;
								if (!havePWColumn) {
									if (accInfo.getOrderSetupMode().equals("0")) {
										orderType = "";
									} else if (accInfo.getOrderSetupMode().equals("1")) {
										orderType = "B";
									} else if (accInfo.getOrderSetupMode().equals("2")) {
										orderType = "S";
									} else {
										orderType = flagInfo;
									}
								} else {
									orderType = flagInfo;
								}
								if (!currentView.getTitle().contains("ShowWebView")) {
									flagInfo = orderType;
								}

								// Market 04 puts the contract month and strike price, concatenated
								// as strings, in field 2 and the CodeUtil week flag in field 4;
								// every layout is eleven entries ending in "1".
								if (info.marketType.equals("04")) {
									String weekFlag = CodeUtil.getWeekFlag(info.code, info.dateCode);
									fStr = new String[]{"", info.code, info.contractMonth + info.strikePrice, "", weekFlag, "", flagInfo, "", "", "", "1"};
								} else {
									fStr = new String[]{"", info.code, "", "", "", "", flagInfo, "", "", "", "1"};
								}
							}

							// From a ShowWebView the order opens as 100109, whose branch leaves
							// fStr unchanged for that caller; otherwise 100154 applies the
							// default-side rewrite in changeViewWithData.
							if (currentView.getTitle().contains("ShowWebView")) {
								changeViewWithData(100109, null, fStr, currentView);
							} else {
								changeViewWithData(100154, null, fStr, currentView);
							}
						} else {
							showMessage(7, accInfo.getMessage("ERR_FULIST_NULL"));
						}
					}
					else
					{
						showMessage(7, accInfo.getMessage("FO_STOCK_UNAVAILBLE"));
					}
				} 
				else if (info.marketType.equals("10")) 
				{
					OrderHelper.placeOrder(this, info, flagInfo, null, currentView);
				}
				else if(!info.category.equals("ZZ") && (info.marketType.equals("09") || info.marketType.equals("11") || info.marketType.equals("12") || info.marketType.equals("13") || MarketUtils.isAShareCode(info.marketType)))
				{
					// exchangeIndex is a static field set to 99 only on this path; market 10
					// leaves it unchanged.
					OrderGoView.exchangeIndex = 99;
					OrderHelper.placeOrder(this, info, flagInfo, null, currentView);
				}
				else 
				{
					showMessage(7, accInfo.getMessage("O_STOCK_UNAVAILBLE"));
				}
			} 
			else 
			{
				// A logged-in user with no info, or info lacking market type or category, gets the
				// order menu instead.
				showOrderMenu();
			}
		} 
		else 
		{
			// open app, but not login
			showTelOrderMenu();
		}
	}

	/**
	 * 下單主選單
	 */
	public void showOrderMenu() {
		// For the seven listed product ids the stock order page opens directly instead of the
		// menu; getProdId(1) must not be null.
		if (mobileInfo.getProdId(1).equals("CKS")||mobileInfo.getProdId(1).equals("CNS")||mobileInfo.getProdId(1).equals("KLS")||mobileInfo.getProdId(1).equals("KFS")
				||mobileInfo.getProdId(1).equals("SFS")||mobileInfo.getProdId(1).equals("FNS")||mobileInfo.getProdId(1).equals("WTA")) {
			changeView(100107, currentView);
		} else {
			AccountsObject accounts = UserGroup.getInstance().getACO();
			String[] orderMenu = buildOrderMenu(accounts);
			// AccountMenuClick gets the same array as the dialog, so it can map the clicked index
			// back to its label.
			new AlertDialog.Builder(getActivity()).setTitle(sysMessage.getMessage("ORDER_DIALOG_MENU")).setItems(orderMenu, new AccountMenuClick(this, orderMenu)).show();
		}
	}

	/**
	 * Both names append the fixed order suffix to a message from ACCInfo, so the menu label and
	 * any later comparison use the same text.
	 */
	final String getOverseasFuturesOrderName() {
		return ACCInfo.getInstance().getMessage("OVERSEAS_FUTURES_NAME") + "下單";
	}

	final String getAccountTabOrderName() {
		return ACCInfo.getInstance().getMessage("ACCOUNT_TAB_GO_NAME") + "下單";
	}

	private String[] buildOrderMenu(AccountsObject accounts) 
	{
		String[][] accList = null;
		if (accounts != null && accounts.getTLIST() != null)
		{
			accList = accounts.getTLIST();
		}

		// Labels are joined with commas and split at the end, so a label containing a comma
		// becomes two items. The order is stock, futures with optional stop and touch, account
		// tab, overseas futures, TLIST names, TILIST names, then phone entries.
		StringBuffer buffer = new StringBuffer();
		if (AppInfo.showStockOrder && TPParameters.getInstance().getTradeList().contains("01"))
		{
			buffer.append((accInfo.getMessage("STOCK_ORDER"))).append(",");
		}

		if (TPParameters.getInstance().getTradeList().contains("03") && TPParameters.getInstance().getTradeList().contains("04")) 
		{
			buffer.append((accInfo.getMessage("FO_ORDER"))).append(",");
			if (true == accInfo.isFOStop())
			{
				buffer.append((accInfo.getMessage("FO_ORDER_STOP"))).append(",");
			}
			if (true == accInfo.isFOOrderTouch())
			{
				buffer.append(accInfo.getMessage("FO_ORDER_TOUCH")).append(",");
			}
		}
		if (accounts != null && accounts.getGLIST() != null && !accInfo.isHamiPassMode())
		{
			buffer.append(getAccountTabOrderName()).append(",");
		}
		
		if (TPParameters.getInstance().getTradeList().contains("10") && canUseOverseasFutures())
		{
			buffer.append(getOverseasFuturesOrderName()).append(",");
		}
		
		if (accList != null) 
		{
			for (int i = 0; i < accList.length; i++) 
			{
				buffer.append(accList[i][0] + ",");
			}
		}
		
		String[][] namedAccList = null;
		
		if (accounts != null && accounts.getTILIST() != null)
		{
			namedAccList = accounts.getTILIST();
		}

		if (namedAccList != null) 
		{
			for (int i = 0; i < namedAccList.length; i++)
			{
				buffer.append(namedAccList[i][0] + ",");
			}
		}
		
		// Three product ids get no phone entries, one gets the sale line without the general order
		// line, and the rest get both, plus two outside lines when option phones are on. BACK is
		// always last with no trailing comma, so the split yields no empty item.
		if (mobileInfo.getProdId(1).toUpperCase(Locale.US).equals("SKIS") || mobileInfo.getProdId(1).toUpperCase(Locale.US).equals("FNS") || mobileInfo.getProdId(1).toUpperCase(Locale.US).equals("HBS")) 
		{
			// Remove TEL_ORDER segment
			buffer.append(sysMessage.getMessage("BACK"));
		} 
		else if (mobileInfo.getProdId(1).toUpperCase(Locale.US).equals("FUL"))
		{
			buffer.append(sysMessage.getMessage("SALE_TEL_ORDER")).append(",");
			if (mobileInfo.isOpenOptionTel())
			{
				buffer.append(sysMessage.getMessage("OUTSIDE_TEL1")).append(",");
				buffer.append(sysMessage.getMessage("OUTSIDE_TEL2")).append(",");
			}
			buffer.append(sysMessage.getMessage("BACK"));
		}
		else 
		{
			buffer.append(sysMessage.getMessage("TEL_ORDER")).append(",");
			buffer.append(sysMessage.getMessage("SALE_TEL_ORDER")).append(",");
			if (mobileInfo.isOpenOptionTel())
			{
				buffer.append(sysMessage.getMessage("OUTSIDE_TEL1")).append(",");
				buffer.append(sysMessage.getMessage("OUTSIDE_TEL2")).append(",");
			}
			buffer.append(sysMessage.getMessage("BACK"));
		}
		
		return buffer.toString().split(",");
	}

	/**
	 * Returns true and shows the touch string only when exactly one type-1 account exists and its
	 * touch string is not empty; otherwise it returns false without a message.
	 */
	final boolean showSingleFuturesAccountMessage() {
		UserGroup sg = UserGroup.getInstance();
		
		if (sg.getAccountListByType(1).size() == 1) 
		{
			String secuID = ((UserDetailInfo) sg.getAccountListByType(1).get(0))
					.getTouchStr();
			if (secuID.equals("")) 
			{
				// error, do nothing
			} 
			else 
			{
				showMessage(7, secuID);
				return true;
			}
		}
		return false;
	}

	/**
	 * 電話下單選單
	 */
	@Override
	public void showTelOrderMenu() {
		// This menu uses accInfo for the two outside-line labels, while buildOrderMenu reads the
		// same keys from sysMessage.
		StringBuffer sb = new StringBuffer();
		sb.append((sysMessage.getMessage("TEL_ORDER"))).append(",");
		sb.append(sysMessage.getMessage("SALE_TEL_ORDER")).append(",");
		if (mobileInfo.isOpenOptionTel())
		{
			sb.append(accInfo.getMessage("OUTSIDE_TEL1")).append(",");
			sb.append((accInfo.getMessage("OUTSIDE_TEL2"))).append(",");
		}
		String[] items = sb.append(sysMessage.getMessage("BACK")).toString().split(",");
		
		final String[] smallMenuItems = items;
		AlertDialog dlg = 
				new AlertDialog.Builder(getActivity()).setTitle(
						sysMessage.getMessage("ORDER_DIALOG_MENU"))
						.setItems(smallMenuItems, new PhoneOptionClickListener(this, smallMenuItems)).create();

		// Tapping outside the dialog dismisses it without choosing an item.
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
	}

	public void clearDismissListener() {
		dismissListener = null;
	}

	public void callTelWithListener(String shortCut, DialogInterface.OnDismissListener listener) {
		// The listener stays in dismissListener after this call, so later confirmations reuse it
		// until clearDismissListener runs.
		this.dismissListener = listener;
		callTel(shortCut);
	}

	@Override
	public void onMessage(String message) {
		// A message from the core callback is treated as a phone shortcut name.
		callTel(message);
	}

	@Override
	public void callTel(String shortCut) {
		String tel_title = null;

		// A phoneType of "NONE" blocks every shortcut. The other cases are "OrderTel", "CSTel",
		// any string containing "SecuritiesTel:", and otherwise a cache key such as "SaleTel",
		// "Tel1" or "Tel2"; shortCut must not be null.
		if (DeviceInfo.phoneType.equals("NONE")) {
			showMessage(7,
					sysMessage.getMessage("NO_SUPPORT_TEL_MESSAGE"));
		} else if ((shortCut.equals("OrderTel"))) {
			// Voice-order names and numbers from the account info take priority and open a picker;
			// a stored order number that is null, "@" or empty counts as not set.
			if (accInfo.getVoiceOrderName() != null
					&& accInfo.getVoiceOrderTel() != null) {
				showTelSpinner(accInfo.getVoiceOrderName(),
						accInfo.getVoiceOrderTel());
			} else if (mobileInfo.getOrderTel() != null
					&& !mobileInfo.getOrderTel().equals("@")
					&& mobileInfo.getOrderTel().length() != 0) 
			{
				confirmCall(this.sysMessage.getMessage("CONFIRM_CALL_ORDER_TEL") + "\n", mobileInfo.getOrderTel());
			} else 
			{
				showMessage(7, 
						this.sysMessage.getMessage("NO_SETTING_TEL_ORDER_MESSAGE"));
			}
		} else if ((shortCut.equals("CSTel"))) 
		{
			if (accInfo.getServiceSetupTel() != null
					&& accInfo.getServiceSetupTel().length() > 0) 
			{
				confirmCall(
						this.sysMessage.getMessage("CONFIRM_CALL_CS_TEL") + "\n", 
						accInfo.getServiceSetupTel());
			} else if (mobileInfo.getServiceTel() == null) 
			{
				// With no service number, two product ids get a built-in number and every other
				// product gets the not-set message.
				if(!mobileInfo.getProdId(2).equals("VIBO") && !mobileInfo.getProdId(2).equals("TCC"))
				{
					showMessage(7, sysMessage.getMessage("NO_SETTING_CS_TEL_MESSAGE"));
				}
				else
				{
					confirmCall(
						this.sysMessage.getMessage("CONFIRM_CALL_CS_TEL") + "\n", 
						"0212345678");
				}
			} else {
				confirmCall(
						this.sysMessage.getMessage("CONFIRM_CALL_CS_TEL") + "\n", 
						mobileInfo.getServiceTel());
			}
		} else if (shortCut.indexOf("SecuritiesTel:") > -1) {
			// Everything after the marker is dialled: "SecuritiesTel:123" asks to call "123".
			String securitiesTel = shortCut.substring(shortCut
					.indexOf("SecuritiesTel:") + "SecuritiesTel:".length());
			confirmCall(
					this.sysMessage.getMessage("CONFIRM_CALL_TEL3") + "\n", 
					securitiesTel);
		} else {
			// readOrWriteCache with false reads the number stored under the shortcut and product
			// id; a null or empty result shows the matching not-set message.
			String phoneNumber = dataHelper.readOrWriteCache(getActivity(), false, shortCut, mobileInfo.getProdId(2), null);
			if (phoneNumber != null
					&& phoneNumber.length() != 0) {
				if (shortCut.equals("SaleTel")) {
					tel_title = this.sysMessage.getMessage("CONFIRM_CALL_SALE_TEL");
				} else if (shortCut.equals("Tel1")) {
					tel_title = this.sysMessage.getMessage("CONFIRM_CALL_TEL1");
				} else if (shortCut.equals("Tel2")) {
					tel_title = this.sysMessage.getMessage("CONFIRM_CALL_TEL2");
				}
				confirmCall(tel_title + "\n", phoneNumber);
			} else {
				if (shortCut.equals("SaleTel")) {
					tel_title = this.sysMessage.getMessage("NO_SETTING_SALE_TEL_MESSAGE");
				} else if (shortCut.equals("Tel1")) {
					tel_title = this.sysMessage.getMessage("NO_SETTING_OUTSIDE_TEL1_MESSAGE");
				} else if (shortCut.equals("Tel2")) {
					tel_title = this.sysMessage.getMessage("NO_SETTING_OUTSIDE_TEL2_MESSAGE");
				}
				showMessage(7, tel_title);
			}
		}
	}

	private void confirmCall(String message, final String number) {
		// OK passes the number to CallClickListener; cancel and back-key cancel each have their
		// own listener.
		AlertDialog exitDialog = new AlertDialog.Builder(getActivity())
		.setIcon(getIconResource(200001))
		.setTitle(sysMessage.getMessage("MSG_NOTIFICATION"))
		.setMessage(message + number)
		.setPositiveButton(sysMessage.getMessage("OK"), new CallClickListener(this, number))
		.setNegativeButton(sysMessage.getMessage("CANCEL"), new EmptyClick(this))
		.setOnCancelListener(new DialogCancelHandler(this)).show();

		// The dismiss listener is attached after show() and may be null, in which case no listener
		// is set.
		exitDialog.setOnDismissListener(dismissListener);
	}

	private void showTelSpinner(final String[] indexInfo, final String[] telNumberAry) 
	{
		ArrayAdapter<String> adapter;
		// The tablet flag of the shown page picks the pad layouts; getView() must return a
		// BaseScreenView.
		if ((((BaseScreenView) getView()).isTabletLayout())) {
			adapter = new ArrayAdapter<String>(getActivity(),
					LayoutIds.spinner_textview_pad, indexInfo);
			adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview_pad);
		} else {
			adapter = new ArrayAdapter<String>(getActivity(), LayoutIds.spinner_textview,
					indexInfo);
			adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
		}

		final Spinner telPhoneList = new Spinner(getActivity());
		telPhoneList.setAdapter(adapter);

		// CallPhoneClick gets both arrays and the spinner, so the selected position indexes
		// telNumberAry; the names and numbers must line up.
		new AlertDialog.Builder(getActivity())
		.setIcon(getIconResource(200001))
		.setTitle(accInfo.getMessage("TEL_ORDER"))
		.setView(telPhoneList)
		.setPositiveButton(sysMessage.getMessage("OK"), new CallPhoneClick(this, telNumberAry, telPhoneList))
		.setNegativeButton(sysMessage.getMessage("CANCEL"), new EmptyClickListener3(this))
		.setOnCancelListener(new EmptyCancelListener2(this)).show();
	}

	/**
	 * 按鍵處理，轉交目前畫面
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean result = true;
		lastActionTime = System.currentTimeMillis();
		// Only the first press acts: key repeats return true without action, which consumes them.
		if (event.getRepeatCount() <= 0) 
		{
			if (keyCode == KeyEvent.KEYCODE_HOME) 
			{
				// Home Key
				showExitDialog();
			} 
			else if (keyCode == KeyEvent.KEYCODE_BACK) 
			{
				int loginType = AuthFlowManager.getInstance().getState();

				// Below login type 5, back shows the thank-you message unless a WebPageView is shown.
				if ((loginType < 5) && !(currentView instanceof WebPageView)) 
				{
					// not login yet
					showMessage(0, sysMessage.getMessage("THANK_USE_PROGRAM"));
				}
				else if(loginType == 0 && currentView instanceof LoginView) 
				{
					showMessage(0, sysMessage.getMessage("THANK_USE_PROGRAM"));
				}
				else if (currentView != null) 
				{
					// In state 5 back shows the thank-you message unless the last view was 100075
					// or the TP product is CAP; otherwise back goes to the page as code 400002,
					// and its boolean becomes the result.
					if (loginType == 5 && lastViewId != 100075 && !accInfo.getTPProdID().equals("CAP")) 
					{
						showMessage(0, sysMessage.getMessage("THANK_USE_PROGRAM"));
					} 
					else 
					{
						result = currentView.handleTouch(400002, null, null, null);
					}
				}
			} 
			else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) 
			{
				if (currentView != null) 
				{
					// D-pad left and right go to the page as 400003 and 400004; with no page the
					// key is still reported as handled.
					result = currentView.handleTouch(400003, null, null,
							null);
				}
			} 
			else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) 
			{
				if (currentView != null) 
				{
					result = currentView.handleTouch(400004, null, null,
							null);
				}
			} 
			else
				result = false;
		}

		return result;
	}

	@Override
	public void onClick(View view) {
		// Each listener below stamps lastActionTime, then passes the event to the page as a 4000xx
		// code, with the position as a one-element string array when there is one.
		lastActionTime = System.currentTimeMillis();
		if (currentView != null) {
			currentView.handleTouch(400005, view, null, null);
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		lastActionTime = System.currentTimeMillis();
		if (currentView != null) {
			String[] params = { Integer.toString(position) };
			currentView.handleTouch(400013, view, null, params);
		}
	}

	@Override
	public void onNothingSelected(AdapterView adapterView) {
		lastActionTime = System.currentTimeMillis();
		if (currentView != null) {
			currentView.handleTouch(400014, adapterView, null,
					null);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		lastActionTime = System.currentTimeMillis();
		if (currentView != null) 
		{
			String[] params = { Integer.toString(position) };
			currentView.handleTouch(400006, view, null, params);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		// With no page, true is returned, which tells the list that the long click was consumed.
		boolean result = true;
		lastActionTime = System.currentTimeMillis();
		if (currentView != null) 
		{
			String[] params = { Integer.toString(position) };
			result = currentView.handleTouch(400007, view, null,
					params);
		}

		return result;
	}

	public boolean onTouch(MotionEvent motion) 
	{
		// The page's handleTouch result is returned to the caller; with no page the touch counts
		// as handled.
		lastActionTime = System.currentTimeMillis();
		boolean result = true;
		if (currentView != null) 
		{
			result = currentView.handleTouch(400008, null, motion, null);
		}

		return result;
	}

	/**
	 * 重設訊息與券商設定值
	 */
	public void resetSettings() {
		// Reloads the message tables and restores the app set codes and names from AppInfo. Then,
		// for each feature key, it removes the key from settings and puts the matching ACCInfo
		// flag back to its default, which is false for most flags.
		sysMessage.clearMessages();
		sysMessage.reloadMessages();
		settings.put("APP_SET_Code", AppInfo.appSetCodes);
		settings.put("APP_SET_Name", AppInfo.appSetNames);

		boolean tmp = false;

		accInfo.setFOStop(tmp);
		
		settings.removeKey("FOSTOP");

		settings.removeKey("CA_JAR_SOURCE");
		accInfo.setCaJarSource(tmp);

		settings.removeKey("MAM");
		accInfo.setMultiAccountManage(tmp);

		settings.removeKey("OGETCA");
		// OGETCA, ACTIVE and CA_ACTIVE_MSG reset to true rather than false.
		accInfo.setOpenGetCA(true);

		settings.removeKey("TP_CONNECT_HTTPS");
		accInfo.setTPHttpsProtocol(tmp);

		settings.removeKey("OPEN_RELOGIN");
		accInfo.setRelogin(tmp);
		
		settings.removeKey("SMFLAG");
		accInfo.setSMFlag(tmp);		
		
		settings.removeKey("ACTIVE");
		accInfo.setActive(true);

		settings.removeKey("OVERDAY");
		accInfo.setOverDay(tmp);

		settings.removeKey("EMORDER");
		accInfo.setEMOrderEstimate(tmp);

		settings.removeKey("SECOPTION");
		accInfo.setSecOption(tmp);

		settings.removeKey("ShowBranchName");
		accInfo.setShowBranchName(tmp);

		settings.removeKey("ShowAccName");
		accInfo.setShowAccName(tmp);

		settings.removeKey("CostPrice");
		accInfo.setCostPrice(tmp);

		settings.removeKey("HIDEID");
		accInfo.setHideID(tmp);
		
		settings.removeKey("PW_KEY_LIMIT");
		accInfo.setPwKeyLimit(tmp);
		
		settings.removeKey("PW_LIMIT");
		accInfo.setPwLimit(tmp);
		
		settings.removeKey("CA_PW_LIMIT");
		accInfo.setPwLimit(tmp);

		settings.removeKey("CAEX");
		accInfo.setCAEX(tmp);
		
		settings.removeKey("TWGETCA");
		accInfo.setTWGetCA(tmp);
		
		settings.removeKey("OPENCA");
		accInfo.setOpenCA(tmp);

		settings.removeKey("CAPW");
		accInfo.setCAPW(tmp);

		settings.removeKey("MAM_CAP");
		accInfo.setMultiAccountManageCAP(tmp);

		settings.removeKey("PWDMD5");
		accInfo.setPWDMD5(tmp);

		settings.removeKey("LOGIN_7005");
		accInfo.setLogin7005(tmp);

		settings.removeKey("PNUM");
		accInfo.setPNUM(tmp);
		
		settings.removeKey("SIGNSPACE");
		accInfo.setSignSpace(tmp);
		
		settings.removeKey("NewCGGK");
		accInfo.setNEWCG(tmp);
		
		settings.removeKey("BSMODE");
		// Non-boolean defaults restored here and below are BSMODE "1", key size 1024, VAR empty,
		// CA type "FSCA", input modes 0 and a CA password length of 6 to 10.
		accInfo.setBSMode("1");
		
		settings.removeKey("CA_BIRTHDAY");
		accInfo.setCABirthday(tmp);
		
		// CERT is removed from settings with no matching ACCInfo reset.
		settings.removeKey("CERT");
		
		settings.removeKey("setCA_KEY_SIZE_2048");
		accInfo.setCAKeySize(1024);
		
		settings.removeKey("set_SUN_IntoInputOrderMode");
		accInfo.setIntoInputOrderMode(tmp);

		settings.removeKey("AC_SEQUENCE");
		accInfo.setACSequence(tmp);
		
		settings.removeKey("VAR");
		accInfo.setVAR("");

		settings.removeKey("CATYPE");
		accInfo.setCAType("FSCA");
			
		settings.removeKey("TWCA_GENKEY");
		accInfo.setTWCAGenkey(tmp);
		
		settings.removeKey("TWCA_REG");
		accInfo.setTWCAReg(tmp);
		
		settings.removeKey("TWCA_SINGLE");
		accInfo.setTWCASingle(tmp);
		
		settings.removeKey("CA_ACTIVE_MSG");
		accInfo.setCAActiveMsg(true);

		settings.removeKey("FO_TOUCH");
		accInfo.setFOOrderTouch(tmp);
		
		settings.removeKey("CA_GENKEY_INPUT_MODE");
		accInfo.setCAGenkeyInputMode(0);
		
		settings.removeKey("TWCA_GENKEY_LOGINPW");
		accInfo.setTWCAGenkeyLoginPW(tmp);
		
		settings.removeKey("AutoGetCA");
		accInfo.setAutoGetCA(tmp);
		
		settings.removeKey("CA_PW_LIMIT");
		accInfo.setCAPwLimit(tmp);
		
		settings.removeKey("CA_PW_LIMIT_MIN");
		accInfo.setCAPwLimitMin(6);
		
		settings.removeKey("CA_PW_LIMIT_MAX");
		accInfo.setCAPwLimitMax(10);
		
		settings.removeKey("CA_PW_INPUT_TYPE");
		accInfo.setCAPwInputType(0);
	}

	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String cid,
			String CodePageType) 
	{
		// Shows message type 3: the timeout text for the server and id, then " == ", then the
		// function value taken from CodePageType.
		showMessage(3, sysMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), cid)
				+ " == "
				+ ValueFormatter.extractFunValue(CodePageType));
	}

	@Override
	public void onPacketReceived(NetworkPacket notice) {
		// Received packets are forwarded as object type 10 through the inherited sendObject.
		sendObject(10, notice);
	}

	public void updateView(int newView) {
		if (currentView != null) {
			currentView.setMode(newView);
		}
	}

	/**
	 * 檢查是否已設定常用券商且已登入
	 */
	@Override
	public boolean hasPreferredSecurities() {
		// Reads the comma list cached under OFTEN__SECURITY and keeps, in cached order, only codes
		// still in SECURITIES_Code; for codes {A,B}, "A,X,B" becomes "A,B". It writes the result
		// back and returns user 0's login flag if any code survives. A missing cache returns false
		// and writes nothing.
		boolean hadBoughtStock = false;

		UserGroup usrGroup = UserGroup.getInstance();
		
		String[] securityID = (String[])settings.getItem((Object)"SECURITIES_Code");
		Vector<String> preferStockID = new Vector<String>();
		byte[] perferAry = dataHelper.loadCacheBytesFor("OFTEN__SECURITY", this);
		if (perferAry != null) {
			
			if (!dataHelper.bytesToString(perferAry).equals("")) {
				String[] preffer = dataHelper.bytesToString(perferAry).split(",");
				for (int i = 0; i < preffer.length; i++) {
					for (int j = 0; j < securityID.length; j++) {
						if (preffer[i].equals(securityID[j])) {
							preferStockID.addElement(preffer[i]);
							break;
						}
					}
				}
			}
			// 只保留仍存在的券商代碼
			String preffer = "";
			// Joins with commas and no trailing comma; when no code survives, the saved list is
			// empty.
			for (int i = 0; i < preferStockID.size(); i++) {
				if (i == preferStockID.size() - 1) {
					preffer = preffer + preferStockID.get(i);
				} else {
					preffer = preffer + preferStockID.get(i) + ",";
				}
			}

			dataHelper.saveCacheBytesFor("OFTEN__SECURITY", dataHelper.encodeString(preffer), this);
			if (preferStockID.size() > 0 && usrGroup.getGroup() != null) {
				List info = usrGroup.getGroup();
				if (info.size() != 0) {
					hadBoughtStock = ((UserInfo) info.get(0)).isLogin();
				}
			}
		}
		return hadBoughtStock;
	}
	
	@Override
	public void onData(String entry, StockInfo info) {
		// Runs the same filter and write-back as hasPreferredSecurities, then decides between
		// opening a view, placing an order, starting a login or asking the user to set a preferred
		// broker.
		accInfo = ACCInfo.getInstance();

		UserGroup usrGroup = UserGroup.getInstance();
		
		String[] securityID = (String[])settings.getItem((Object)"SECURITIES_Code");
		Vector<String> preferStockID = new Vector<String>();
		byte[] perferAry = dataHelper.loadCacheBytesFor("OFTEN__SECURITY", this);
		if (perferAry != null) {
			
			if (!dataHelper.bytesToString(perferAry).equals("")) {
				String[] preffer = dataHelper.bytesToString(perferAry).split(",");
				for (int i = 0; i < preffer.length; i++) {
					for (int j = 0; j < securityID.length; j++) {
						if (preffer[i].equals(securityID[j])) {
							preferStockID.addElement(preffer[i]);
							break;
						}
					}
				}
			}
			// 只保留仍存在的券商代碼
			String preffer = "";
			for (int i = 0; i < preferStockID.size(); i++) {
				if (i == preferStockID.size() - 1) {
					preffer = preffer + preferStockID.get(i);
				} else {
					preffer = preffer + preferStockID.get(i) + ",";
				}
			}

			dataHelper.saveCacheBytesFor("OFTEN__SECURITY", dataHelper.encodeString(preffer), this);
			// With a surviving code, one account mode and product id show the apply dialog.
			// Otherwise a logged-in user 0 opens entry as a view id, parsed with parseInt so it
			// must be numeric, or the order for info. Any other case makes the first surviving
			// code the TP product id, its name plus "證券" the securities name, and starts
			// certificate login.
			if (preferStockID.size() > 0) {
				if (accInfo.isHamiPassMode() && mobileInfo.getProdId(2).equals("CHT") && LiteHelper.getInstance().isLiteAvailable(getActivity())) {
					showHamiPassDialog(this, sysMessage);
				} else if (usrGroup.getGroup() != null) {
					List info2 = usrGroup.getGroup();
					if (info2.size() != 0) {
						if (((UserInfo) info2.get(0)).isLogin())
						{
							if (entry != null) {
								changeView(java.lang.Integer.parseInt(entry), (PageView) null);	
							} else {
								showOrder(info);
							}
						}
						else
						{
							accInfo.setTPProdID(preferStockID.get(0));
							accInfo.setSecuritiesName(getSecuritiesName(preferStockID
									.get(0)) + "證券");
							CertLoginManager.getInstance().login(this, 0, null);
						}
					} else {
						accInfo.setTPProdID(preferStockID.get(0));
						accInfo.setSecuritiesName(getSecuritiesName(preferStockID
								.get(0)) + "證券");
						// Only the empty-group case sets loginPrompt, to "G:" plus the code; "A"
						// gives "G:A".
						AuthFlowManager.getInstance().getConfig().loginPrompt = "G:"
								+ preferStockID.get(0);
						CertLoginManager.getInstance().login(this, 0, null);
					}
				} else {
					accInfo.setTPProdID(preferStockID.get(0));
					accInfo.setSecuritiesName(getSecuritiesName(preferStockID
							.get(0)) + "證券");
					CertLoginManager.getInstance().login(this, 0, null);
				}
			} else {
				// A cache with no surviving codes offers to set a preferred broker, unless the
				// apply dialog applies.
				if (accInfo.isHamiPassMode() && mobileInfo.getProdId(2).equals("CHT") && LiteHelper.getInstance().isLiteAvailable(getActivity())) {
					showHamiPassDialog(this, sysMessage);
				} else {
					new AlertDialog.Builder(getActivity())
							.setTitle("提示訊息")
							.setMessage(
									"您尚未設定常用券商，您現在要進行設定嗎?")
							.setPositiveButton(sysMessage.getMessage("OK"), new ConfirmActionClick(this))
							.setNegativeButton(sysMessage.getMessage("CANCEL"), new DialogDismissClick(this))
							.show();
				}
			}

		} else 
		{
			// With no cache entry at all, two cases open the phone order menu instead of the setup
			// prompt.
			if (accInfo.isHamiPassMode() && mobileInfo.getProdId(2).equals("CHT") && LiteHelper.getInstance().isLiteAvailable(getActivity()))
			{
				showTelOrderMenu();
			} 
			else if(mobileInfo.getProdId(2).equals("VIBO"))
			{
				showTelOrderMenu();
			}
			else
			{
				new AlertDialog.Builder(getActivity()).setTitle("提示訊息")
						.setMessage("您尚未設定常用券商，您現在要進行設定嗎?")
						.setPositiveButton(sysMessage.getMessage("OK"), new SecondaryConfirmClick(this))
						.setNegativeButton(sysMessage.getMessage("CANCEL"), new EmptyClick(this))
						.show();
			}
		}
	}

	/**
	 * Linear search of SECURITIES_Code; the name at the same index in SECURITIES_Name is returned,
	 * or an empty string when no code matches. The two arrays must be aligned.
	 */
	public String getSecuritiesName(String stockID) {
		String[] securityID = (String[])settings.getItem((Object)"SECURITIES_Code");
		String[] securityName = (String[])settings.getItem((Object)"SECURITIES_Name");

		String StockName = "";
		for (int i = 0; i < securityID.length; i++) {
			if (securityID[i].equals(stockID)) {
				StockName = securityName[i];
				break;
			} else {
				StockName = "";
			}
		}
		return StockName;
	}

	public void startService(Class<?> serviceClass) {
		// Both service helpers do nothing when no activity is attached.
		if(getActivity()!= null)
		{
			getActivity().startService(new Intent(getActivity(), serviceClass));
		}
	}

	public void stopService(Class<?> serviceClass) {
		if(getActivity()!=null)
		{
			getActivity().stopService(new Intent(getActivity(), serviceClass));
		}		
	}

	@Override
	public void onServerStatus(String title, String text, int titleIndex,
			NetworkHandle.Server server) {
		// Server status text goes out through the inherited sendStrings, keyed by titleIndex.
		sendStrings(titleIndex, title, text);
	}
	
	@Override
	public String resolveKey(String unicodeEncode) {
		return CodeUtil.decodeUnicode(unicodeEncode);
	}
	
	@Override
	public ACCInfo getAccountInfo() {
		return this.accInfo;
	}
	
	public TradeSettings getTradeSettings() 
	{
		return TradeSettings.getInstance();
	}

	@Override
	public void onPackage(NetworkPacket info, byte[] saltByte) {
		// The certificate in the packet is imported for product id 1 with the given salt.
		CertLoginManager.importCertificate(getActivity(), mobileInfo.getProdId(1), info, saltByte);
	}
	
	@Override
	public boolean shouldHandle(String oldPW, String newPW) {
		return UserGroup.getInstance().hasAccount(oldPW, newPW);
	}
	
	@Override
	public void onEvent(MiddleController controller, Object det, String entry) 
	{
		// Server replies for the certificate flow go to CertLoginManager together with product id
		// 1.
		CertLoginManager.getInstance().handleServerReply(det, entry, mobileInfo.getProdId(1));
	}

	@Override
	public void onNotify(Object detailInfor) {
		// detailInfor is cast before the check, so a value that is not a PageView throws
		// ClassCastException. A page argument replaces the current one unless the last view is
		// 100089, which opens that page fresh. A null argument redisplays the current page, or
		// opens menu 100002 when there is none.
		PageView viewer = (PageView) detailInfor;		
		if (viewer != null && viewer instanceof PageView) {
			lastActionTime = System.currentTimeMillis();
			if (currentView != null) {
				currentView.release();
			}
			if (this.accInfo.getLastMyView() == 100089) {					
				changeView(100089, (PageView) null);				
			} else {
				currentView = null;
				currentView = viewer;
				// setView2, initState and refresh run before createView, so the restored page is
				// rebuilt from its initial state.
				setView2(currentView);
				((BaseScreenView) currentView).initState();
				((BaseScreenView) currentView).refresh();

				currentView.createView(activity, ((BaseScreenView) currentView).getMainLayout());
				((BaseScreenView) currentView).getMainLayout().post(new ViewPostRunnable(this));
			}
		} else if((currentView != null)) {	 
			// A TransactionDetailPage that is still current is not shown again.
			if(!(currentView instanceof TransactionDetailPage)) {
				currentView.createView(activity, ((BaseScreenView) currentView).getMainLayout());
				((BaseScreenView) currentView).getMainLayout().post(new ViewPostRunnable(this));
			}				
		} else {
			// With no argument and no current page, the main menu 100002 is opened.
			changeView(100002, (PageView) null);
		}
	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String code, String ex, int type,
			boolean isAsk) {
	}
	
	/**
	 * 重設登入狀態及海外市場連線
	 */
	public void resetAll() {

		// Clears the user and TP parameter singletons and releases the shown page without
		// replacing currentView, then closes overseas connections.
		UserGroup.clearInstance();
		TPParameters.clearInstance();

		lastActionTime = System.currentTimeMillis();

		setActiveHandler((PageView) null);

		// getView() may return null, and the release is skipped in that case.
		PageView faceView = getView();
		if (faceView != null) {
			faceView.release();
		}
		
		// Overseas futures are logged out and their connecting disabled before both connections
		// are closed.
		if(canUseOverseasFutures())
		{
			ACCInfo.getInstance().setOsfLoggedIn(false);
			networkHandle.setOsfConnectEnabled(false);
			networkHandle.closeServerConnection(NetworkHandle.Server.OSFQUERY);	// reset OSF Query Enable
			networkHandle.closeServerConnection(NetworkHandle.Server.OSFPUSH);	// reset OSF Push Enable
		}

		// For HK, US and China markets, server mode "1" closes the plain query and push pair and
		// "2" the D-prefixed pair; any other mode closes nothing.
		if(NetworkHandle.isHkEnabled())
		{
			if(AppInfo.serverModeA.equals("1"))
			{	
				networkHandle.closeServerConnection(NetworkHandle.Server.HKQUERY);
				networkHandle.closeServerConnection(NetworkHandle.Server.HKPUSH);
			}
			else if(AppInfo.serverModeA.equals("2"))
			{
				networkHandle.closeServerConnection(NetworkHandle.Server.DHKQUERY);
				networkHandle.closeServerConnection(NetworkHandle.Server.DHKPUSH);
			}
		}

		if(NetworkHandle.isUsEnabled())
		{
			if(AppInfo.serverModeC.equals("1"))
			{
				networkHandle.closeServerConnection(NetworkHandle.Server.USQUERY);
				networkHandle.closeServerConnection(NetworkHandle.Server.USPUSH);
			}
			else if(AppInfo.serverModeC.equals("2"))
			{
				networkHandle.closeServerConnection(NetworkHandle.Server.DUSQUERY);
				networkHandle.closeServerConnection(NetworkHandle.Server.DUSPUSH);
			}
		}
		
		if(NetworkHandle.isChinaEnabled())
		{
			if(AppInfo.serverModeB.equals("1"))
			{
				networkHandle.closeServerConnection(NetworkHandle.Server.SSQUERY);
				networkHandle.closeServerConnection(NetworkHandle.Server.SSPUSH);
			}
			else if(AppInfo.serverModeB.equals("2"))
			{
				networkHandle.closeServerConnection(NetworkHandle.Server.DSSQUERY);
				networkHandle.closeServerConnection(NetworkHandle.Server.DSSPUSH);
			}
		}			
	}

	@Override
	public ButtonBar createButtonBar() {
		// A delegate's button bar wins; otherwise a default ButtonBar is returned.
		ButtonBar other = DelegateHolder
				.getInstance().currentView();
		if (other == null) {
			other = new ButtonBar();
		}
		return other;
	}
	
	@Override
	public boolean isActive() 
	{
		// True only when CBS_LOGIN is configured, there is no user 0 and the device is not logged
		// in.
		return settings.containsItem("CBS_LOGIN") && UserGroup.getInstance().getUserInfo(0) == null && !MobileInfo.getInstance().isLoggedIn();
	}
	
	/**
	 * 設定各伺服器的券商清單
	 */
	public void setServerFirms(Hashtable<NetworkHandle.Server, ArrayList<String>> info) 
	{
		Enumeration<NetworkHandle.Server> enumeration = info.keys();
		while (enumeration.hasMoreElements()) 
		{
			NetworkHandle.Server svr = enumeration.nextElement();
			// Each server's list is cleared before refilling, and its connect retries start afresh
			// afterwards.
			networkHandle.resetServerRetry(svr);
			ArrayList<String> firms = info.get(svr);
			for (int i = 0; i < firms.size(); i++)
			{
				// Addresses are added in list order; an empty list for a key still resets that
				// server and its connect count.
				networkHandle.addServerIp(svr, firms.get(i));
			}
			ConnectionManager2.getInstance().getConnection(svr).setConnectCount(0);
		}
	}
	
	public final String getSystemVersion(){
		return getActivity().getResources().getString(StringResources.system_version);
	}
	
	/**
	 * for tplogin
	 */	
	@Override
	public void runFlag7777Action() {		
		// Builds a CA status request from user 0, the device data and three stored tokens, then
		// sends it through LoginFlow with loginHelperCallback, the MiddleTask from the
		// constructor. User 0 must exist, and loadSecurityTokens must return at least three
		// entries.
		UserInfo usrInfo = UserGroup.getInstance().getUserInfo(0);
		
		TPLoginInfo loginInfo = new TPLoginInfo();
		loginInfo.SN = mobileInfo.getSnWithPrefix(1);
		loginInfo.TimeMargin = mobileInfo.getServerTime();	
		loginInfo.PhoneModel = DeviceInfo.model;
		loginInfo.PhoneIMEI = DeviceInfo.deviceId;
		
		String[] randomStr = LoginDialogHelper.loadSecurityTokens(activity, MobileInfo.getInstance().getProdId(1), usrInfo.getID());
		String bigKey = randomStr[0];
		String smallKey = randomStr[1];
		String portalSmallKey = randomStr[2];
		
		String request = TradeRequestBuilder.buildCaStatusRequest(loginInfo.SN, MobileInfo.getInstance().getProdId(2), 
				ACCInfo.getInstance().getAppVersion(), loginInfo.PhoneIMEI, loginInfo.TimeMargin, 
				usrInfo.getID(), usrInfo.getLoginBID(), 
				usrInfo.getLoginAC(), usrInfo.getMP(), bigKey, smallKey, portalSmallKey);
		
		TaskParams loginProcessor = new TaskParams();
		
		// The LoginFlow and TaskParams are built per call and not kept; the reply arrives through
		// loginHelperCallback.
		new LoginFlow(
				loginHelperCallback,
				loginProcessor,
				loginInfo).
				sendTelegram(request);
	}

	private static void showHamiPassDialog(Middle middle, SystemMessage sm) {
		// Static so it can be called with any Middle; the positive button opens the apply link
		// through OpenAdLinkClick.
		new AlertDialog.Builder(middle.getActivity())
		.setTitle(sm.getMessage("MSG_NOTIFICATION"))
		.setMessage("中華HAMI PASS用戶不提供此功能，如需完整功能請點選\"立即申租\"進行開通")
		.setPositiveButton(sm.getMessage("I_WANT_TO_APPLY"), new OpenAdLinkClick(middle))
		.setNegativeButton("暫不申租", new EmptyClickListener2())
		.setOnCancelListener(new EmptyCancelListener2(middle))
		.show();
	}	
	
	public void setPageNavigator(PageNavigator p) {
		pageNavigator = p;		
	}
	
	/**
	 * 記錄使用歷史
	 */
	public void recordHistory(int selectedItem, StockInfo info,
			Object msg) {

		// Each listed view id logs its own key;value detail, and any other id logs only the id.
		// Any exception from a missing tag, extra or argument is caught and logged as the bare id.
		try {
			if (selectedItem == 100016) {
				// 100016 expects the tag to be a String[] and logs its first element as the
				// category id.
				String[] tag = (String[]) getTag();
				BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(selectedItem),
						"cat_id;" + tag[0]);
			} else if (selectedItem == 100015) {
				// 100015 and 100031 log the group id cached under GID_, the product id, an
				// underscore and the input user id.
				BehaviorUtility.getInstance().recordEventWithValue("100015",
						"grp_id;" + dataHelper.bytesToString(dataHelper.loadCacheBytesFor("GID_" + mobileInfo.getProdId(2) + "_" + accInfo.getInputUserID(), this)));
			} else if (selectedItem == 100056) {
				BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(selectedItem),"grp_id;instock");
			} else if (selectedItem == 100024) {
				BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(selectedItem),"stk_id;" + info.code);
			} else if (selectedItem == 100197) {
				QuoteItem subscribeInfo = (QuoteItem)msg;
				BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(selectedItem),"stk_id;" + subscribeInfo.code);
			} else if (selectedItem == 100022) {
				String typeAndTime = (String) getTag();
				// 100022 expects a tag with at least three underscore-separated parts and logs the
				// third: "x_y_news" gives "type;news".
				BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(selectedItem), "type;" + typeAndTime.split("_")[2]);
			} else if (selectedItem == 100023) {
				String typeAndTime = (String) getTag();
				BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(selectedItem),"stk_id;" + info.code);
			} else if (selectedItem == 100020) {
				String[] extras = getExtras();
				BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(selectedItem), "code;" + extras[1]);
			} else if (selectedItem == 100029) {
				BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(selectedItem), "code;" + info.code);
			} else if (selectedItem == 100053) {
				WarrantParameter warrantParameter = (WarrantParameter) getActivity().getIntent().getSerializableExtra("WARRANT_PARAMETER");
				// The parts are joined with @@, as in "dealer;…@@stk_id;…@@cat_id;…"; a missing
				// WARRANT_PARAMETER extra ends in the catch branch.
				BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(selectedItem), "dealer;" + warrantParameter.getSecurities() + "@@" + "stk_id;" + warrantParameter.getQueryStockName() + "@@" + "cat_id;" + warrantParameter.getProductMarketType());
			} else if (selectedItem == 100018) {
				String[] objs = (String[]) msg;
				BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(selectedItem), "opt_id;" + objs[1]);
			} else if (selectedItem == 100038) {
				String[] objs = (String[]) msg;
				BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(selectedItem), "market;" + objs[0]);
			} else if (selectedItem == 100105) {
				String[] objs = (String[]) msg;
				BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(selectedItem), "market;" + objs[0]);
			} else if (selectedItem == 100156) {
				String[] extras = getExtras();
				BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(selectedItem), "code;" + extras[1]);
			} else if (selectedItem == 100303) {
				Object[] tag = (Object[]) getTag();
				BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(selectedItem), "stk_id;" + tag[0]);
			} else if(selectedItem == 100182 ) {
				// 記錄海外選擇權
				String[] options = (String[]) settings.getItem((Object)"OVERSEAS_OPTIONS_DEFAULT");
				if(options != null) {
					// When the overseas default exists, 100182 is logged under id 100184 with the
					// array's second element.
					BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(100184), "stk_id;" + options[1]);
				} else {
					BehaviorUtility.getInstance().recordEvent(String.valueOf(selectedItem));
				}
			} else if (selectedItem == 100184) {
				// 記錄海外選擇權
				String[] options = (String[]) settings.getItem((Object)"OVERSEAS_OPTIONS_DEFAULT");
				BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(100184), "stk_id;" + options[1]);
			} else if (selectedItem == 100031) {
				BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(selectedItem), "grp_id;" + dataHelper.bytesToString(dataHelper.loadCacheBytesFor("GID_" + mobileInfo.getProdId(2) + "_" + accInfo.getInputUserID(), this)));
			} else if (selectedItem == 100130) {
				BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(selectedItem), "stk_id;" + info.code);
			} else if (selectedItem == 100155) {
				BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(selectedItem), "code;" + getExtras()[1]);
			} else if (selectedItem == 100193) {
				AccountItem historyRecode = 
					((AccountMessageHolder)msg).accountItem;
				// 100193 logs the account item's key and label joined by @@.
				BehaviorUtility.getInstance().recordEventWithValue(String.valueOf(selectedItem), "code;" + historyRecode.getKey() + "@@" + "title;" + historyRecode.label);
			} else {
				BehaviorUtility.getInstance().recordEventWithContext(activity,
						String.valueOf(selectedItem));
			}
		} catch (Exception e) {
			e.printStackTrace();
			BehaviorUtility.getInstance().recordEventWithContext(activity,
					String.valueOf(selectedItem));
		}
	}
	
	@Override
	public void onStatus(int selectedItem) {

		try {
			// Like recordHistory but with only the 100015 case; a failure is printed and nothing
			// else is recorded.
			if (selectedItem == 100015) {
				BehaviorUtility.getInstance().recordEventWithValue("100015",
						"grp_id;" + dataHelper.bytesToString(dataHelper.loadCacheBytesFor("GID_" + mobileInfo.getProdId(2) + "_" + accInfo.getInputUserID(), this)));
			} else {
				BehaviorUtility.getInstance().recordEventWithContext(activity,
						String.valueOf(selectedItem));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onError(String entry) {

		try {
			// entry is logged as an event name; String.valueOf turns a null entry into "null".
			BehaviorUtility.getInstance().recordEventWithContext(activity,
					String.valueOf(entry));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
