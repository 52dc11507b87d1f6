/*
 * Forms the abstract base of a page controller. It holds the activity, the current page, the
 * network handle and the shared account objects, and it routes dialog, toast and progress requests
 * through requestHandler, which the constructor builds. Static feature checks read the shared
 * settings entries and the connection-type bits in NetworkHandle. Push subscriptions start in
 * sendProductData or sendUpdate: items are split by market suffix or by connected push server,
 * then handed to NetworkHandle for the chosen server, and this happens only while the current page
 * is a ResponseListener. Subclasses supply navigation, refresh and the network callbacks.
 */
package com.drateto.finance.phone.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.IProductType.ProductType;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.custom.GroupDAO;
import com.drateto.finance.phone.core.dialog.MessageDialogController;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.FinanceItem;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.sound.SoundPlayer;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.ButtonBar;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.BitFlags;
import com.drateto.finance.phone.network.ConnectionInfo;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.DratetoQueue;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.securities.certificate.ActivityHost;
import com.drateto.auth.MessageHandler;
import com.drateto.auth.ServiceCallback;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.ITPLoginHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class MiddleController implements RequestListener, View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Static, so every controller shares it. The readers below treat each entry as a String[]
	 * whose first element holds a Y/N style value.
	 */
	public static FinanceItem settings = new FinanceItem();
	public String accountId;
	public NetworkHandle networkHandle;
	/**
	 * Only clearAccountType writes it here, and it sets it back to null.
	 */
	private MiddleController.StockAccountType accountType;
	public String userName;
	protected int mode = 0;
	private Object tag;
	public PageView currentView;
	/** View id of the page last put back by MessageDialogController code 9. */
	public int lastViewId;
	private String[] extras;
	public Activity activity;
	private SoundPlayer pushHelper;
	public String stockCode;
	public String productCode;
	/**
	 * Volatile, so a value written by one thread is seen by the others without locking.
	 */
	public volatile long timeStamp;
	public String market;
	private InputMethodManager inputMethodManager;
	private CustomListManagement customList;
	protected ResultListener requestHandler;
	public boolean visible = true;
	public static boolean initialized = false; // 用來標記初始化是否完成
	/**
	 * Taken from their singletons once, when the controller is built.
	 */
	public MobileInfo mobileInfo = MobileInfo.getInstance();
	public ACCInfo accInfo = ACCInfo.getInstance();
	public SystemMessage sysMessage = SystemMessage.getInstance();
	/** The hub sets both when it is built: the TP login helper and the certificate host. */
	public ITPLoginHelper loginHelperCallback;
	public ActivityHost certificateListener;
	/** The hub sets both too: the server-list callback and the file-update handler of the auth flow. */
	public ServiceCallback sessionCallback;
	public MessageHandler sessionHandler;
	/** The hub sets it: the handler of personal push messages, which NetworkHandle also hands the session text to. */
	protected ControllerTextListener tlHelper;
	/** Simple mode leaves the manage button off the account page's title bar (AccountsView). */
	public boolean simpleMode;
	/** A page whose list adapters a host refresh reaches through its handler (OftenSecurityPage). */
	protected com.drateto.finance.Refreshable refreshListener;

	/**
	 * createRequestHandler is overridable and runs here, before a subclass constructor body or its
	 * field initializers. An override must therefore not rely on subclass state. With a null
	 * activity the input method manager stays unset.
	 */
	public MiddleController(Activity activity) {
		this.activity = activity;
		requestHandler = createRequestHandler();
		if (activity != null) {
			initInputMethod(activity);
		}
	}

	public static boolean isOverseasFutures() {
		return isFeatureEnabled("OVERSEAS_FUTURES");
	}

	public static boolean isHkConnection() {
		return isFeatureEnabled("USE_HK_CONNECTION");
	}

	/**
	 * The four known keys start from their bit in NetworkHandle.connectionType; any other key
	 * starts false. A non-blank first value of "Y" or "N" in settings overrides that, and any
	 * other value keeps the default. An entry that is present must have at least one element, or
	 * values[0] throws.
	 */
	public static boolean isFeatureEnabled(String key) {
		boolean result = false;
		if (settings != null) {
			// The cast assumes any entry stored under the key is a String[]; an entry of another
			// type throws ClassCastException.
			String[] values = (String[]) settings.getItem(key);
			// Example: with the overseas futures bit set in connectionType, an entry of {"N"}
			// still yields false, {" "} keeps true, and {" Y"} also keeps true, because only the
			// blank test trims.
			if (key.equals("OVERSEAS_FUTURES")) {
				result = BitFlags.isFlag2(NetworkHandle.connectionType);
			} else if (key.equals("USE_HK_CONNECTION")) {
				result = BitFlags.isFlag4(NetworkHandle.connectionType);
			} else if (key.equals("USE_USA_CONNECTION")) {
				result = BitFlags.isFlag16(NetworkHandle.connectionType);
			} else if (key.equals("USE_CHINA_CONNECTION")) {
				result = BitFlags.isFlag8(NetworkHandle.connectionType);
			}

			if (values != null) {
				if (!values[0].trim().equals("")) {
					if (values[0].equalsIgnoreCase("Y")) {
						result = true;
					} else if (values[0].equalsIgnoreCase("N")) {
						result = false;
					}
				}
			}
		}
		return result;
	}

    /***
     * 牌價支援 overseasFutures 或者檔次顯示
     */
	public static final boolean isShowFraction() {
		// An explicit "N" turns fraction display off. Any other value, or no entry, follows the
		// overseas futures feature, so "Y" alone cannot turn it on.
		boolean result;
		// Unlike isFeatureEnabled, this reads settings without a null check.
		String[] values = (String[]) settings.getItem("SHOW_FRACTION");
		if (values != null && values[0].equalsIgnoreCase("N")) {
			result = false;
		} else {
			result = MiddleController.isOverseasFutures();
		}
		return result;
	}

	public static final int getNetworkFlags() {
		return NetworkHandle.connectionType;
	}

	/**
	 * ORs the bits in, so this method can only add flags, never clear them. The field is static,
	 * so the change reaches every controller and the defaults in isFeatureEnabled.
	 */
	public static final void addNetworkFlags(int Mode) {
		NetworkHandle.connectionType |= Mode;
	}

	public static final boolean isCustomListEditable() {
		boolean result = false;
		// It stays off unless the first value is "Y" in any case; no entry means not editable.
		String[] values = (String[]) settings.getItem("CUSTOM_LIST_EDITABLE");
		if (values != null) {
			if (values[0].equalsIgnoreCase("Y")) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * The feature must be on. Then, if ACCInfo asks for the account check, the user must also hold
	 * overseas accounts; if it does not ask, the feature alone is enough.
	 */
	public static boolean canUseOverseasFutures() {
		ACCInfo accInfo = ACCInfo.getInstance();
		return (isFeatureEnabled("OVERSEAS_FUTURES"))
				&& ((accInfo.isCheckOverseasConnectionWithAccount() && accInfo
						.hasOverseasAccounts()) || !accInfo
						.isCheckOverseasConnectionWithAccount());
	}

	public void initInputMethod(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		setInputMethodManager(imm);
	}

	public final Object getTag() {
		return tag;
	}

	public final void setTag(Object tag) {
		this.tag = tag;
	}

	public final String[] getExtras() {
		return extras;
	}

	public final void setExtras(String[] extras) {
		this.extras = extras;
	}

	public final Activity getActivity() {
		return activity;
	}

	public final void setActivity(Activity activity) {
		this.activity = activity;
	}

	public final PageView getView() {
		return currentView;
	}

	public final void setView2(PageView view) {
		this.currentView = view;
	}

	public int getMode() {
		return mode;
	}

	public final ResultListener getRequestHandler() {
		return requestHandler;
	}

	public final NetworkHandle getNetworkHandle() {
		return networkHandle;
	}

	public final ControllerTextListener getTlHelper() {
		return tlHelper;
	}

	public boolean isSimpleMode() {
		return simpleMode;
	}

	public void setRefreshListener(com.drateto.finance.Refreshable listener) {
		refreshListener = listener;
	}

	/**
	 * Several methods below cast requestHandler back to MessageDialogController. An override must
	 * return that type, or those calls throw ClassCastException.
	 */
	public ResultListener createRequestHandler() {
		return new MessageDialogController(this);
	}

	public final void hideKeyboard(View view) {
		if (view != null) {
			// Fetches the manager afresh rather than using the stored inputMethodManager; a null
			// view does nothing.
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public abstract void onRequest(String mk, String cd, int pw, Server server);

	public abstract void onData(String fk, StockInfo d);

	public abstract void onStatus(int dw);

	public abstract void onError(String message);

	public abstract void onNotify(Object obj);

	/**
	 * requestData, requestDataByText and requestDataByIndex pass the market key through this
	 * before sending; requestDataFull does not.
	 */
	public abstract String resolveKey(String key);

	public void onStart() {
	}

	public void onDataReceived(StockInfo data) {
	}

	public void onMessage(String message) {
	}

	public final void showKeyboardDelayed(View view) {
		// Posts an empty message that SoftInputHandler receives after 100 ms. This gives a
		// just-shown view time to attach, as in showInputDialog.
		final Handler handler = new SoftInputHandler(this, view);
		handler.sendEmptyMessageDelayed(0, 100);
	}

	public final void vibrate2() {
		final Vibrator mVibrator = (Vibrator) activity
				.getSystemService(Activity.VIBRATOR_SERVICE);
		// Vibrates for 500 ms.
		mVibrator.vibrate(500);
	}

	public final void playNotifySound() {
		MediaPlayer player = MediaPlayer.create(activity, DimensionIds.notify);
		final int value = ValueFormatter.getInstance().getStreamVolume2(activity, 2);
		final AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Gain is the level from getStreamVolume2 for stream 2, divided by the ring stream's
		// maximum. For example, 5 of a maximum 7 gives about 0.71 on both channels. The float cast
		// keeps the division from truncating to 0.
		final float gain = (float) value / audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		player.setVolume(gain, gain);
		player.start();
		player.setOnCompletionListener(new ReleaseOnCompletionListener(this));
		player.setOnErrorListener(new ReleaseOnErrorListener(this));
	}

	public final ProductType getProductType2() {
		boolean multiMarket = false;
		// The US connection flag is not part of this test.
		if (isFeatureEnabled("OVERSEAS_FUTURES")
				|| isFeatureEnabled("USE_HK_CONNECTION")
				|| isFeatureEnabled("USE_CHINA_CONNECTION")) {
			multiMarket = true;
		}
		// The page's type is returned only when at least one market above is enabled and the page
		// implements IProductType. Otherwise the result is null, and sendProductData passes that
		// on to Server.fromProductType.
		if (currentView != null && currentView instanceof IProductType && multiMarket) {
			return ((IProductType) currentView).getProductType();
		}
		return null;
	}

	public void clearAccountType() {
		accountType = null;
	}

	public CustomListManagement getCustomListManagement() {
		// Created lazily on first use and then reused; showCustomGroupMenu relies on the field
		// being set by this call.
		if (customList == null) {
			customList = CustomListManagement.getInstance(this);
		}
		return customList;
	}

	/** The custom-group stocks that the list page hands to the edit page (CustomListEditView). */
	private StockInfo[] customStocks;

	public void setCustomItems(StockInfo[] items) {
		customStocks = items;
	}

	public StockInfo[] getCustomStocks() {
		return customStocks;
	}

	/** Makes the user current in the UserGroup before a certificate or password flow starts for it. */
	public void setUserInfo(UserInfo user) {
		UserGroup.getInstance().updateUserInfo(user, 0);
	}

	/**
	 * 取得帳號
	 */
	public final String getAccountName() {
		String account = "";
		// Multi-securities users are identified by MobileInfo's unique value 2; others by the user
		// ID they typed.
		if (true == getAccountInfo().isMultiSecurities()) {
			account = MobileInfo.getInstance().getUnique(2);
		} else {
			account = getAccountInfo().getInputUserID();
		}
		return account;
	}

	public final int getDimensionForCode(final int id) {
		// Four codes map to base sizes scaled to the screen: 300001 to 78, 300002 to 40, 300003 to
		// 58 and 300004 to 62. The int cast truncates the result, and any other code gives 0.
		int dimension = 0;
		if (id == 300001) {
			dimension = (int) UIFace.scaleByScreen(getActivity(), 78);
		} else if (id == 300002) {
			dimension = (int) UIFace.scaleByScreen(getActivity(), 40);
		} else if (id == 300003) {
			dimension = (int) UIFace.scaleByScreen(getActivity(), 58);
		} else if (id == 300004) {
			dimension = (int) UIFace.scaleByScreen(getActivity(), 62);
		}
		return dimension;
	}

	public final int getScreenWidth() {
		// Device models whose name contains the matched string get the width plus one pixel.
		if (android.os.Build.MODEL.contains("Flyer")) {
			return getActivity().getWindowManager().getDefaultDisplay().getWidth() + 1;
		} else {
			return getActivity().getWindowManager().getDefaultDisplay().getWidth();
		}
	}



	public final String getCoreVersion() {
		return getActivity().getResources().getString(StringIds.core_version);
	}

	public final float getDensity() {
		final DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}

	public boolean isSupported() {
		// Defaults to false; subclasses override it to report support.
		return false;
	}

	public synchronized void sendRequest(String text) {
		((MessageDialogController) requestHandler).showProgressTitle(text);
	}

	public boolean isOnline() {
		return isConnected();
	}

	public boolean isConnected() {
		// Reports whether the progress dialog is showing, not the network state, and isOnline
		// returns the same value.
		return ((MessageDialogController) requestHandler).isProgressShowing();
	}

	public void disconnect() {
		((MessageDialogController) requestHandler).resetProgress();
	}

	public final void startPushTask() {
		// Creates and starts at most one SoundPlayer, so a second call while one runs does
		// nothing. stopPushTask clears the field, so a later call builds a fresh player.
		if (pushHelper == null) {
			pushHelper = new SoundPlayer(this);
			pushHelper.start();
		}
	}

	/**
	 * 啟動行情佇列
	 */
	public final void startQuoteQueue() {
		// The push task starts only when MobileInfo asks for sound playback.
		if (mobileInfo.isNeedSoundPlay()) {
			startPushTask();
		}
	}

	public final void stopPushTask() {
		if (pushHelper != null) {
			pushHelper.stop();
			pushHelper = null;
		}
	}

	public final void sendPushData(final StockInfo[] stockList) {
		// Items are dropped when no push task is running.
		if (pushHelper != null) {
			pushHelper.setItems(stockList);
		}
	}

	public void sendRequestWithCode(String message, int timeoutAction) {
		((MessageDialogController) requestHandler).showToast(message, timeoutAction);
	}

	public void sendCommand(int connectMsgId, final int targetId) {

		((MessageDialogController) requestHandler).showStringResource(connectMsgId, targetId);
	}

	public void sendRequestTo(int code, String message, PageView view) {
		// The code selects what the request handler does with the message and the page.
		requestHandler.onKeyedResult(code, message, view);
	}

	public synchronized void setListener(int code, PageView view) {
		requestHandler.onResult(code, view);
	}

	public void sendObject(int code, Object data) {
		requestHandler.onData(code, data);
	}

	/** A page (or none) sends a view id: that view opens, as onComplete does. */
	public void sendObject(int code, PageView view) {
		onComplete(code, view);
	}

	/**
	 * Posts the message under a MessageDialogController code: 7 an alert with OK, 0 the exit
	 * dialog, 1 the disconnect dialog, 3 back to the main menu, 11 OK/cancel, 17 and 5 updates.
	 */
	public void showMessage(int code, String message) {
		requestHandler.onData(code, message);
	}

	/** The same with the message as a string resource. */
	public void showMessage(int code, Integer messageId) {
		// The Integer is unboxed for getString, so a null id throws NullPointerException.
		showMessage(code, activity.getString(messageId));
	}

	public void sendStrings(int code, String message1, String message2) {
		requestHandler.onMessage(code, message1, message2);
	}

	public final void sendProductData(final String cw, final StockInfo[] sk, final boolean needTime) {
		// Nothing happens unless the current page is a ResponseListener, and cw must not be null.
		// "ClearAll" and "ClearAllQueue" drop the push subscriptions of the page's product type;
		// any other command sends the items grouped by connected push server.
		if (currentView instanceof ResponseListener) {
			final ProductType pt = getProductType2();
			if (cw.equals("ClearAll") || cw.equals("ClearAllQueue")) {
				networkHandle.clearPushSubscriptions(Server.fromProductType(pt));
			} else {
				Map<ProductType, StockInfo[]> serverMap = mapByServer(sk);
				// Example: with TW and HK push servers connected and items from both markets, the
				// map holds two entries, so sendToServer runs twice.
				if (serverMap.size() > 0) {
					Iterator<Map.Entry<ProductType, StockInfo[]>> iterator = serverMap.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry<ProductType, StockInfo[]> entry = iterator.next();
						StockInfo[] stockInfo = entry.getValue();
						if (null != stockInfo && stockInfo.length > 0) {
							// The server is derived again from the first item's code in mode 2,
							// not taken from the map key. Each group is therefore sent where its
							// first item routes.
							Server server = Server.fromMarketCodeAndMode(stockInfo[0].code, 2);
							sendToServer(cw, stockInfo, needTime, server);
						}
					}
				}
			}
		}
	}

	/**
	 * send protocol data to NetworkHandle,which is invoked by this class's
	 * sendProductData()
	 * 
	 * @param cw
	 * @param sk
	 * @param needTime
	 * @param server
	 */
	public final void sendToServer(final String cw, final StockInfo[] sk, final boolean needTime,
			Server server) {
		if (currentView instanceof ResponseListener) {
			// The current page itself is registered as the listener for the pushed data.
			networkHandle.pushOrder((ResponseListener) currentView, cw, sk, needTime, server);
		}
	}

	public final void sendUpdate(String sk, boolean doRemove) {
		if (currentView instanceof ResponseListener) {
			// sk is a comma-separated list of product codes, which dispatchByProductType splits by
			// market.
			dispatchToSubscriber((ResponseListener) currentView, sk, doRemove);
		}
	}

	/**
	 * send update to subscriber
	 * 
	 * @param subscriber
	 * @param sk
	 * @param doRemove
	 */
	public final void dispatchToSubscriber(ResponseListener subscriber, String sk, boolean doRemove) {
		// subscriber is already typed ResponseListener, so this test only filters out null.
		if (subscriber instanceof ResponseListener) {
			dispatchByProductType(subscriber, sk, doRemove);
		}
	}

	/**
	 * send update
	 * 
	 * @param subscriber
	 * @param sk the update commodity
	 * @param doRemove isDelete or isAdd
	 */
	private void dispatchByProductType(ResponseListener subscriber, String sk, boolean doRemove) {
		// split drops trailing empty strings, so input made only of commas gives an empty array
		// and nothing is sent.
		String[] tempItems = sk.split(",");
		boolean useHkConnection = isFeatureEnabled("USE_HK_CONNECTION");
		boolean useChinaConnection = isFeatureEnabled("USE_CHINA_CONNECTION");
		boolean useUsConnection = isFeatureEnabled("USE_USA_CONNECTION");

		if (tempItems.length > 0) {
			StringBuffer twItems = new StringBuffer();
			StringBuffer hkItems = new StringBuffer();
			StringBuffer cnItems = new StringBuffer();
			StringBuffer osfItems = new StringBuffer();
			StringBuilder usItems = new StringBuilder();
			for (String item : tempItems) {
				// Futures are matched first and always get their own list. HK, China and US items
				// get their own lists only when that connection is enabled. For example, with HK
				// disabled, an HK-suffixed code joins twItems and goes to Server.PUSH.
				if (ValueFormatter.containsAnyToken(item, MarketSuffix.FUTURES_SUFFIX)) {
					osfItems.append(item).append(",");
				} else if (ValueFormatter.containsAnyToken(item, MarketSuffix.HK_SUFFIX)
						&& useHkConnection) {
					hkItems.append(item).append(",");
				} else if (ValueFormatter.containsAnyToken(item, MarketSuffix.CN_SUFFIX)
						&& useChinaConnection) {
					cnItems.append(item).append(",");
				} else if (ValueFormatter.containsAnyToken(item, MarketSuffix.US_SUFFIX)
						&& useUsConnection) {
					usItems.append(item).append(",");
				} else {
					twItems.append(item).append(",");
				}
			}
			// Every list ends with a trailing comma. Empty lists are skipped in dispatchToServer.
			// TW and futures pass no mode, so a non-empty list for them is always sent.
			dispatchToServer(subscriber, twItems.toString(), doRemove, Server.PUSH, null);
			dispatchToServer(subscriber, osfItems.toString(), doRemove, Server.OSFPUSH, null);

			// Mode "1" picks HKPUSH and any other value DHKPUSH. The mode is passed along so
			// dispatchToServer can decide whether to send.
			dispatchToServer(subscriber, hkItems.toString(), doRemove,
					(AppInfo.serverModeA.equals("1")) ? Server.HKPUSH : Server.DHKPUSH,
					AppInfo.serverModeA);
			dispatchToServer(subscriber, cnItems.toString(), doRemove,
					(AppInfo.serverModeB.equals("1")) ? Server.SSPUSH : Server.DSSPUSH,
					AppInfo.serverModeB);
			dispatchToServer(subscriber, usItems.toString(), doRemove,
					(AppInfo.serverModeC.equals("1")) ? Server.USPUSH : Server.DUSPUSH,
					AppInfo.serverModeC);
		}
	}

	/**
	 * send update to NetworkHandle
	 * 
	 * @param subscriber
	 * @param sk
	 * @param doRemove isDelete or isAdd
	 * @param server
	 * @param serverType server mode,eg:"1" or "2"
	 */
	private void dispatchToServer(ResponseListener subscriber, String sk, boolean doRemove,
			Server server, String serverType) {
		// Nothing is sent for a null subscriber, an empty list or a null server.
		if (subscriber != null && !TextUtils.isEmpty(sk) && server != null) {
			// With no mode the list goes straight out. Mode "1" also sends at once. Mode "2" sends
			// only if isServerReady reports the server ready at this moment. Any other mode sends
			// nothing.
			if (TextUtils.isEmpty(serverType)) {
				networkHandle.pushCodeList(subscriber, sk, doRemove, server);
			} else {
				if (!TextUtils.isEmpty(sk)) {
					if (serverType.equals("1")) {
						networkHandle.pushCodeList(subscriber, sk, doRemove, server);
					} else if (serverType.equals("2")) {
						if (networkHandle.isServerReady(server)) {
							networkHandle.pushCodeList(subscriber, sk, doRemove, server);
						}
					}
				}
			}
		}
	}

	private Map<ProductType, StockInfo[]> mapByServer(final StockInfo[] sk) {
		Map<ProductType, StockInfo[]> map = new HashMap<ProductType, StockInfo[]>();
		// Null or empty input gives an empty map.
		if (null != sk && sk.length > 0) {

			// Walks every connection ConnectionManager2 holds, keeping only the push servers. For
			// each one, filterByServer picks the items that belong to it.
			Iterator iter = ConnectionManager2.getInstance().getConnections()
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Server server = (Server) entry.getKey();
				if (Server.isPushServer(server)) {
					ProductType pt = ProductType.fromServer(server);
					StockInfo[] tempStockByServer = null;
					tempStockByServer = StockInfo.filterByServer(sk, server);
					if (null != pt && null != tempStockByServer) {
						// HKPUSH and DHKPUSH both map to HK, as do the US and China pairs. When
						// both servers of a pair are connected, the one iterated last replaces the
						// other's entry.
						map.put(pt, tempStockByServer);
					}
				}
			}
		}
		return map;
	}

	/**
	 * Drops the requests the current page still waits on, so their replies and timeouts no longer
	 * reach it once it is released.
	 */
	public final void clearRequests() {
		Iterator iter = ConnectionManager2.getInstance().getConnections().values().iterator();
		while (iter.hasNext()) {
			DratetoQueue queue = ((ConnectionInfo) iter.next()).getPackageQueue();
			// A connection without a package queue has nothing to clear.
			if (queue == null) {
				continue;
			}
			Iterator requests = queue.getQueue().values().iterator();
			while (requests.hasNext()) {
				// Compares by identity with the current page. Removing through the values iterator
				// takes the entry out of the queue map without breaking the loop.
				if (((PendingRequest) requests.next()).callback == currentView) {
					requests.remove();
				}
			}
		}
	}

	public final void sendToNetwork(String commandKey, final int dwTransNo) {
		networkHandle.subscribeTp(commandKey, dwTransNo);
	}

	/**
	 * request data
	 * 
	 * @param listener
	 * @param mk
	 * @param pw
	 * @param protocol
	 * @return
	 */
	public boolean requestData(final NetworkListener listener, final String mk,
			final int pw, final String protocol) {
		// Sent at high priority; the result is whatever sendTpWithFlag reports.
		return networkHandle.sendTpWithFlag(listener, resolveKey(mk), pw,
				PendingRequest.PRIORITY_HIGH, protocol);
	}

	public boolean requestDataByText(final NetworkListener listener, final String mk,
			final String text) {
		return networkHandle.sendTpWithText(listener, resolveKey(mk), text);
	}

	/**
	 * request data
	 * 
	 * @param listener
	 * @param mk
	 * @param pw
	 * @return
	 */
	public boolean requestDataByIndex(final NetworkListener listener, final String mk,
			final int pw) {
		return networkHandle.sendTpWithCode(listener, resolveKey(mk), pw,
				PendingRequest.PRIORITY_HIGH);
	}

	public void requestDataFull(final NetworkListener listener, final String market,
			final String productCode, final int index, final Server desired) {
		// The market is passed as given, without resolveKey, at high priority to the desired
		// server.
		networkHandle.sendCommand(listener, market, productCode, index,
				PendingRequest.PRIORITY_HIGH, false, desired);
	}

	public void setInputMethodManager(InputMethodManager imm) {
		this.inputMethodManager = imm;
	}

	public boolean showProductBaseInfo() {
		// Defaults to showing. A present entry shows only if its first value is "Y" in any case,
		// so "N" or "" hides it.
		boolean result = true;
		if (settings.containsItem("TRANSACTIONDETAIL_DRAW_PRODUCT_BASE_INFO")) {
			String[] values = (String[]) settings
					.getItem("TRANSACTIONDETAIL_DRAW_PRODUCT_BASE_INFO");
			if (values != null) {
				result = values[0].equalsIgnoreCase("Y");
			}
		}
		return result;
	}

	public static enum StockAccountType {
		STOCK, TW_FUTURES, OVERSEAS_FUTURES, RE_CONSIGNMENT;
	}

	public int getIconResource(final int module) {
		int result;
		if (module == 200001) {
			result = DrawableResources.alert_icon;
		} else if (module == 200005) {
			result = DrawableResources.link;
		} else if (module == 200007) {
			result = android.R.drawable.ic_menu_edit;
		} else {
			// Callers must check for -9999 before using the result as a resource id.
			result = -9999;// default result,module doesn't exist
		}
		return result;
	}

	public ButtonBar createButtonBar() {
		return new ButtonBar();
	}

	public final void showInputDialog(int mode) {
		final SystemMessage message = SystemMessage.getInstance();
		final LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		final TextView text = new TextView(getActivity());
		text.setTextColor(Color.WHITE);
		// currentView must be a BaseScreenView, or these casts throw ClassCastException. Tablet
		// layouts use dimension 2 for both the label and the field; other layouts use dimension 0.
		boolean isPad = ((BaseScreenView) currentView).isTabletLayout();
		if (isPad) {
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					((BaseScreenView) currentView).getDimen(2));
		} else {
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					((BaseScreenView) currentView).getDimen(0));
		}
		text.setText(message.getMessage("PLEASE_INPUT_ID_NAME"));
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 4;
		layout.addView(text, params);
		final EditText input = new EditText(getActivity());
		if (isPad) {
			input.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					((BaseScreenView) currentView).getDimen(2));
		} else {
			input.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					((BaseScreenView) currentView).getDimen(0));
		}
		input.setSingleLine();
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.leftMargin = 4;
		params2.rightMargin = 20;
		layout.addView(input, params2);

		// Any mode other than the three below leaves the title empty.
		String title = "";
		if (mode == 700001) { // 自選新增券商
			title = message.getMessage("ADD_CUSTOMER_TITLE");
		} else if (mode == 700002) { // 商品資訊
			title = message.getMessage("STOCK_PRODUCT_INFO");
		} else if (mode == 700003) { // 行情警示
			title = message.getMessage("ADD_ALERT");
		}
		// OK hands the field and the mode to ProductInputDialogListener. Touching outside the
		// dialog cancels it, and the keyboard is opened after the dialog shows.
		final AlertDialog input_message = new AlertDialog.Builder(getActivity()).setTitle(title)
				.setView(layout)
				.setPositiveButton(message.getMessage("OK"), new ProductInputDialogListener(this, input, mode))
				.setNegativeButton(message.getMessage("CANCEL"), new EditTextDialogListener(this, input)).create();
		input_message.setCanceledOnTouchOutside(true);
		input_message.show();
		showKeyboardDelayed(input);
	}

	/**
	 * 顯示自選群組清單，選擇要加入商品的群組
	 */
	public final void showCustomGroupMenu(final StockInfo stockInfo) {
		final SystemMessage message = SystemMessage.getInstance();
		CustomListManagement customListManagement = getCustomListManagement();
		// 要顯示的清單
		List<GroupDAO> listData = customListManagement.getGroupsByMode(AppInfo.customListMode,
				currentView);
		String addOsfState = settings
				.getFirstString("AddOsfToSecFinanceGroup");
		// Adding to securities groups is allowed by default; only a set value other than "Y" (any
		// case) disallows it.
		boolean AddOsfGroup = true;
		if (!TextUtils.isEmpty(addOsfState)) {// 有設定才改為使用設定值
			AddOsfGroup = addOsfState.toUpperCase().equals("Y");
		}
		// 目前是否在海外期貨商品頁面,true是,false不是
		boolean isOverseasFutures = (getView() != null && getView() instanceof IProductType) ? ((IProductType) getView()).getProductType() == ProductType.OSF
				: false;
		if (isOverseasFutures && !AddOsfGroup) {
			// On an overseas futures page with adding disallowed, securities groups are filtered
			// out. customList was set by getCustomListManagement above.
			listData = filterSecuritiesGroups(listData,
					customList.hasCatalogType("SECURITIES"));
		}
		String[] groupNames = GroupDAO.getGroupNames(listData);
		final String[] groupIds = GroupDAO.getGroupCodes(listData);
		int[] groupCount = new int[groupIds.length];
		int j = 0;
		for (String group : groupIds) {
			groupCount[j] = customListManagement.getItem(group).size();
			j++;
		}
		// Each label gets its item count. For example, a group named Tech with 3 items shows as
		// "Tech (3)".
		for (int i = 0; i < groupCount.length; i++) {
			groupNames[i] = groupNames[i] + " (" + Integer.toString(groupCount[i]) + ")";
		}
		final AlertDialog groupSelection = new AlertDialog.Builder(getActivity())
				.setTitle(message.getMessage("CUSTOMER_GROUP_MENU"))
				.setItems(groupNames, new StockAddDialogListener(this, customListManagement, groupNames,
						groupIds, stockInfo, isOverseasFutures, AddOsfGroup, message))
				.setNegativeButton(message.getMessage("BACK"), new DismissDialogListener(this)).create();
		groupSelection.setCanceledOnTouchOutside(true);
		groupSelection.show();
	}

	/**
	 * Returns a new list without SECURITIES groups only when the flag is true, the setting
	 * disallows adding, and the current page is an OSF page. Every other case returns the same
	 * list object unchanged.
	 */
	public List filterSecuritiesGroups(final List groups, boolean AddOsfGroup) {
		if (AddOsfGroup) {
			String addOsfState = settings
					.getFirstString("AddOsfToSecFinanceGroup");
			boolean isAddOsf = true;
			if (!TextUtils.isEmpty(addOsfState)) {// 有設定才改為使用設定值
				isAddOsf = addOsfState.toUpperCase().equals("Y");
			}
			if (!isAddOsf) {
				boolean isOverseasFutures = (getView() != null && getView() instanceof IProductType) ? ((IProductType) getView())
						.getProductType() == ProductType.OSF
						: false;
				if (isOverseasFutures && !isAddOsf) {
					int length = groups.size();
					List<GroupDAO> temp = new LinkedList<GroupDAO>();
					for (int i = 0; i < length; i++) {
						GroupDAO group = (GroupDAO) groups.get(i);
						if (!group.getGroupType().equals("SECURITIES")) {
							temp.add(group);
						}
					}
					return temp;
				}
			}
		}
		return groups;
	}
	
	public abstract void refresh();

	public abstract void refreshView();

	public abstract boolean isActive();

	/**
	 * getAccountName reads the account it reports from the object returned here.
	 */
	public abstract ACCInfo getAccountInfo();

    public abstract void onRefresh();

	/**
	 * caller is the page that asks for the switch to the view id newView.
	 */
	public abstract void changeView(int newView, PageView caller);

	public abstract void changeViewWithData(int newView, StockInfo info, Object det, PageView caller);

	public abstract void changeWebView(int newView, String entry, String parameter, Object det, PageView caller);

	public abstract void replaceView(PageView view, StockInfo info);

	public abstract void showOrderMenu();

	public abstract void resetSettings();

	public abstract void keepScreenOn(boolean value);

	public abstract void showNotification(boolean isShow);

	public abstract void clearDismissListener();

	public abstract String getSecuritiesName(String stockID);

	public abstract String getSystemVersion();

	/** Runs the TP server's 7777 step once after a fresh start (TPParameters.FLAG7777). */
	public abstract void runFlag7777Action();

	public abstract void startService(Class<?> serviceClass);

	/** Takes each server's broker list from the server table. */
	public abstract void setServerFirms(java.util.Hashtable<Server, java.util.ArrayList<String>> info);

	public abstract void showOrder(StockInfo info);

	/** Whether the main menu lists the account manager (MENU_I26). */
	public abstract boolean hasHistoryMenu();

	/** Whether preferred securities are set and their user is logged in. */
	public abstract boolean hasPreferredSecurities();
}
