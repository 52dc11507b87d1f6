/*
 * Shows a quote list split into swipeable column pages and keeps it current from network pushes.
 * The page code set by setMode decides where the list comes from: a custom group load, a server
 * query or a category query. Results are posted to NetworkResultHandler and redrawn through
 * refreshItems. Pushed bytes enter through onData. They are buffered in pendingPushes while the
 * queue is paused or a finger is on the pager, and otherwise go to a background HandlerThread,
 * which only refresh creates. updateListItem then finds the row through the shared
 * AppInfo.settingsMap (item code to row), decodes the bytes into that item, and applyPushUpdate
 * repaints only the visible cells. release tears all of this down while the network handle is
 * paused. Account query dialogs and group menus are also built here.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.R;
import com.drateto.finance.diagram.ProductPage;
import com.drateto.finance.phone.core.Checkable;
import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.ViewVisibilityListener;
import com.drateto.finance.phone.core.custom.CustomListGroup;
import com.drateto.finance.phone.core.custom.CustomListHolder;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.custom.GroupDAO;
import com.drateto.finance.phone.core.custom.ItemGroup;
import com.drateto.finance.phone.core.custom.StockQueryHelper;
import com.drateto.finance.phone.core.custom.StockSorter;
import com.drateto.finance.phone.core.tts.TtsManager;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.object.ValueHelper;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.PushManager;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.OptionListAdapter;
import com.drateto.finance.phone.core.view.PagedViewPager;
import com.drateto.finance.phone.core.view.QuoteListAdapter;
import com.drateto.finance.phone.core.view.QuotePagerAdapter;
import com.drateto.finance.phone.core.view.RefreshableView;
import com.drateto.finance.phone.core.view.StockViewHolder;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.widget.adapter.CompositeAdapter;
import com.drateto.finance.widget.popup2.PopupDialog;
import com.drateto.securities.model.ItemListener;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.DratetoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Registers itself as its own network, response, item and column-visibility listener, so request
 * results, packets and header sort taps all come back to the methods below.
 */
public class PagedQuoteListView
		extends BaseScreenView
		implements IProductType,
		           Checkable,
		           NetworkListener,
		           ResponseListener,
		           ViewVisibilityListener,
		           ItemListener {
	
	
	static String stockType = "S";
	/**
	 * While true, onData forwards each push to the update thread; loadPageData, resumeQueue and
	 * release clear it, and drainPendingPushes sets it.
	 */
	boolean         pushEnabled;
	public static boolean ready;
	/**
	 * Set in the constructor to a GroupAddHandler for this view.
	 */
	Handler         delayHandler;
	String[] pageArgs;
	PagedViewPager  pagerView;
	QuotePagerAdapter     pageAdapter;
	/**
	 * One row of field indexes per pager page. applyPushUpdate reads columnGroups[page], and
	 * buildView sizes the indicator dots to its length.
	 */
	int[][]               columnGroups;
	RefreshableView       refreshView;
	CompositeAdapter      listAdapter;
	/**
	 * Replaced on every refresh call; it fires once, 500 ms after that call.
	 */
	Handler               refreshHandler;
	/**
	 * Bound to updateThread's looper, so push decoding runs off the UI thread; it is null until
	 * refresh runs and after release.
	 */
	Handler               updateLooperHandler;
	SystemMessage         systemMessage;
	MobileInfo            mobileInfo;
	UserInfo              userInfo;
	ACCInfo               accInfo;
	CustomListHolder      itemSet;
	/**
	 * Result of checkCustomEditable: true only when a custom-list function flag is on and the user
	 * is logged in.
	 */
	public static boolean customEditable;
	/**
	 * Set as a side effect of checkCustomEditable from the CUSTOM_LIST_EDITABLE setting; it is
	 * static, so every instance shares the last value.
	 */
	public static boolean customListEditable;
	/**
	 * When true, the group menu always gets the sync title button, and that button uses switch
	 * type 1.
	 */
	boolean               usesW9907Sync;
	boolean               destroyed;
	boolean               pushEnabledAfterInit;
	/**
	 * Cleared by the constructor and set by the back tags in handleTouch for pages other than
	 * 100015 and 100056.
	 */
	public static boolean exitRequested = false;
	static boolean        pendingReload = false;
	/**
	 * Set by resumeQueue and cleared by drainPendingPushes and loadPageData; while true, onData
	 * buffers instead of forwarding.
	 */
	private boolean       queuePaused;
	/**
	 * Created lazily by onData and keyed by push key, so only the latest bytes per key survive
	 * until drainPendingPushes forwards them.
	 */
	private volatile Map  pendingPushes;
	/**
	 * Sized in loadPageData to the number of groups for this product and filled by index in
	 * bindGroupButtons.
	 */
	TextView[]            groupCountViews;
	int                   resumeIndex;
	/**
	 * Item code to a JSON string whose "note" value applyListItems copies into the item.
	 */
	HashMap               notesByCode;
	/**
	 * Set through setExtraParams; only page 100251 reads it, in setMode.
	 */
	HashMap               extraParams;
	
	ValueFormatter settingStore;
	CustomListManagement customListManager;
	CustomListGroup      currentGroup;
	
	/**
	 * Host controller, used for requests, dialogs, push subscription and page navigation.
	 */
	final MiddleController activity;
	final PageView listListener;
	/**
	 * Receives the coded messages (200, 600, 700, 900, 999, 1000) posted by this class and handles
	 * them on its own thread.
	 */
	final NetworkResultHandler messageHandler;
	
	/**
	 * Group menu dialog, built once in handleTouch and reused until loadPageData or release clears
	 * it.
	 */
	AlertDialog menuDialog;
	private final int pageRequestCode    = 101;
	private final int pageRequestCodeAlt = 102;
	/**
	 * Items per page: mobileInfo.getListCount(), or 100 when that call throws. pageCount is
	 * compared with it to decide whether paging is offered.
	 */
	final int pageSize;
	HandlerThread updateThread;
	View               delayMsgLayout;
	private ImageView[]        indicatorViews = null;
	/**
	 * Receives one message per decoded push, with the row index in what and the item in obj.
	 */
	ItemUpdateHandler updateHandler;
	boolean tableReady;
	PushManager pushManager;
	int syncMode = -1;
	boolean requestPending;
	String searchKey;
	boolean loading;
	ProductType productType;
	int pageCode;
	String title;
	int requestType = 0;
	/**
	 * Compared with pageCount in the paging menu to decide whether only "previous" is offered.
	 */
	int currentPageIndex = 0;
	/**
	 * Number of filtered items after the last applyListItems; resetPages sets it to 0.
	 */
	int pageCount = 0;
	/**
	 * Set to 3 by sendAccountQuery.
	 */
	int loadState = 0;
	String lastCode = "";
	String lastName = "";
	String groupKey = "";
	String lastMarket = "";
	/**
	 * The three parallel arrays are each allocated with five slots in the constructor.
	 */
	String[] itemNames;
	String[] itemCodes;
	String[] itemMarkets;
	/**
	 * Popup menu labels, each padded with a space on both sides.
	 */
	String         detailQuoteTitle     = " 詳細報價 ";
	String         technicalAnalysisTitle = " 技術分析 ";
	String         deleteSelfTitle      = " 刪除自選 ";
	String         alertSettingTitle    = " 警示設定 ";
	String         voiceSettingTitle    = " 語音設定 ";
	String         updateDelayedTitle   = " 更新延遲商品 ";
	String         selfNoteTitle        = " 自選備註 ";
	String groupId;
	
	/**
	 * Loads the saved group id from the cache key "GID_" + product id + "_" + input user id, the
	 * same key used by getGroupName, isCustomGroup and bindGroupItems. It then makes that group
	 * current in CustomListManagement. The product type starts as TW.
	 */
	public PagedQuoteListView(MiddleController activity_, PageView listener) {
		super(activity_);
		itemNames = new String[5];
		itemCodes = new String[5];
		itemMarkets = new String[5];
		usesW9907Sync = ACCInfo.getInstance().isUSE_W9907_SYNC;
		pushEnabledAfterInit = false;
		delayHandler = new GroupAddHandler(this);
		this.activity = activity_;
		this.listListener = listener;
		systemMessage = SystemMessage.getInstance();
		mobileInfo = MobileInfo.getInstance();
		accInfo = ACCInfo.getInstance();
		settingStore = ValueFormatter.getInstance();
		customListManager = CustomListManagement.getInstance(activity_);
		groupId = settingStore.bytesToString(settingStore.loadCacheBytesFor("GID_" + mobileInfo.getProdId(2) + "_" + ACCInfo.getInstance().getInputUserID(), activity_));
		currentGroup = customListManager.getItem(groupId);
		customListManager.setCurrentGroupCode(groupId);
		
		int size = 100;
		
		// Any Throwable from getListCount is swallowed, leaving the default of 100.
		try {
			size = mobileInfo.getListCount();
		}
		catch (Throwable e) {
		}
		
		exitRequested = false;
		pageSize = size;
		messageHandler = new NetworkResultHandler(this);
		userInfo = UserGroup.getInstance().getCurrentUserInfo();
		// Static flag shared by all instances; it is set to true on each construction.
		ready = true;
		customEditable = checkCustomEditable(activity_, mobileInfo);
		setProductType(ProductType.TW);
	}

	/**
	 * Acts only on page 100015. It restarts the quote queue and resubscribes pushes for the
	 * filtered items, so itemSet must already be loaded.
	 */
	public void syncEditItems()
	{
		if(pageCode == 100015)
		{
			activity.startQuoteQueue();
			activity.sendPushData(itemSet.filteredItems);
		}
	}
	
	/**
	 * Hands the image name and type to messageHandler as a two-element array under code 700, so
	 * the work happens on that handler's thread.
	 */
	public void updateImage(String img, String imgType)
	{
		Message msg = Message.obtain();
		msg.what = 700;
		msg.obj = new String[] {img, imgType};
		messageHandler.sendMessage(msg);
	}
	
	/**
	 * The argument must be a HashMap or null, or the cast throws ClassCastException.
	 */
	public void setExtraParams(Object params)
	{
		extraParams = (HashMap) params;
	}
	
	/**
	 * Stores the page code and derives title and pageArgs from it. Only page 100015 sets
	 * AppInfo.firstRun and takes its title from the saved group. Page 100303 reads a two-string
	 * Object[] tag and switches the product type to OSF. Other unlisted codes take pageArgs from
	 * the activity extras.
	 */
	@Override
	public void setMode(int pageCode) {
		this.pageCode = pageCode;
		AppInfo.firstRun = false;
		
		if (this.pageCode == 100015) {
			AppInfo.firstRun = true;
			this.title = getGroupName();
			AppInfo.marketName = title;
		} else if(this.pageCode == 100056) {
			title = accInfo.getMessage("BACK_LIST_TITLE");
			pageArgs = activity.getExtras();
		} else if(this.pageCode == 100066) {
			pageArgs = activity.getExtras();
			title = pageArgs[0];
		} else if(this.pageCode == 100303) {
			// The tag must be an Object[] holding at least two Strings; [1] becomes the title.
			Object[] arg=(Object[]) activity.getTag();//上個view傳來的值
			pageArgs = new String[] {(String)arg[0],(String)arg[1]};
			title = pageArgs[1];
			setProductType(ProductType.OSF); // an overseas product list: the overseas servers
		} else if(this.pageCode == 100251) {
			// Page 100251 takes its title and arguments from extraParams. setExtraParams must
			// therefore be called before setMode. With no extraParams, pageArgs and title stay
			// unchanged.
			if (extraParams != null) {
				title = (String) extraParams.get("name");
				pageArgs = new String[2];
				pageArgs[0] = (String) extraParams.get("market");
				pageArgs[1] = (String) extraParams.get("name");
			}
		} else {
			pageArgs = activity.getExtras();	
		}
	}
	
	/**
	 * Re-reads the group id from the cache instead of using the groupId field, so a group saved
	 * since construction is reflected; it returns that group's token.
	 */
	public String getGroupName() {
		String targetGroupName= settingStore.bytesToString(settingStore.loadCacheBytesFor("GID_" + mobileInfo.getProdId(2) + "_"+ ACCInfo.getInstance().getInputUserID(), activity));
		return customListManager.getItem(targetGroupName).getToken();
	}
	
	/**
	 * Reads the cached group id and returns TtsManager.isGroupEmpty for it.
	 */
	public boolean isCustomGroup() {
		String targetGroupCode = settingStore.bytesToString(settingStore.loadCacheBytesFor("GID_" + mobileInfo.getProdId(2) + "_"+ ACCInfo.getInstance().getInputUserID(), activity));
		return TtsManager.isGroupEmpty(targetGroupCode);
	}

	
	@Override
	public boolean canHandle(int index) {
		return false;
	}

	/**
	 * Each call schedules a fresh LoadStateHandler tick on the main looper after 500 ms. The
	 * update thread and its handler are created only on the first call and reused afterwards.
	 */
	@Override
	public void refresh() {
		//加入計時器，在0.5秒後開始執行CALLBACK
		refreshHandler = new LoadStateHandler(this, activity.getActivity().getMainLooper());
		refreshHandler.sendEmptyMessageDelayed(0, 500L);
		if(updateThread == null)
		{
			updateThread = new HandlerThread("updateListItem");
			updateThread.start();
			updateLooperHandler = new PageUpdateHandler(this, updateThread.getLooper());
		}
		
	}
	
	/**
	 * 載入列表資料
	 */
	final void loadPageData() {
		// Resets the per-load flags and then picks a load path by page code: a custom-group sync
		// or load (requestType 0), a server list query (1, also used for 100178), a query-server
		// list (2), a back-list group load (3) or a category query (4). Codes not listed send no
		// request, but AppInfo.marketName is still set to the title.
		activity.sendRequest(systemMessage.getMessage("DATA_LOAD"));

		pushEnabled=false;
		menuDialog=null;
		ProductPage.enabled = true;
		queuePaused=false;
		tableReady=false;
		destroyed=false;
		// Must happen before bindGroupButtons fills slots by group index.
		groupCountViews= new TextView[customListManager.getGroupsByProduct(getListener()).size()];

		// Non-custom pages re-read currentGroup from groupId; the custom page 100251 keeps the
		// group it already has.
		if( !isCustomPage() ) {

			currentGroup = customListManager.getItem(groupId);
		}

		// destroyed was cleared above, so only isExiting can stop the load in this branch, and it
		// disconnects when it does.
		if (
				pageCode == 100015 ||
				pageCode == 100251
		) {
			requestType = 0;
			listAdapter = buildAdapter(null);
			//開始自選的查詢
			if (destroyed || isExiting()) {
				activity.disconnect();
				return;
			}
			
			// When the activity's syncCustomList returns false, the list is loaded straight from
			// groupId; this relies on currentGroup being non-null.
			if (!((DratetoActivity) activity.getActivity()).syncCustomList(1,
					currentGroup.getType(), this)) {
				loadCustomList(groupId, false);
			}
		} else if (
				pageCode == 100021 ||
				pageCode == 100016 ||
				pageCode == 100017 ||
				pageCode == 100019 ||
				pageCode == 100303 ||
				pageCode == 100162 ||
				pageCode == 100175 ||
				pageCode == 100190
		) {
			// The server is chosen from the product type, so after page 100303 sets OSF the
			// overseas server is queried.
			requestType = 1;
			NetworkHandle.Server mode =  NetworkHandle.Server.queryFromProductType(getProductType());
			activity.requestDataFull(this,
					RequestBuilder.getInstance().build(
							pageArgs[0],
							AppInfo.maxRetries,
							pageSize
					),
			"STK",
			100000, mode);
		} else if (pageCode == 100034) {
			requestType = 2;
			activity.requestDataFull(this,
					RequestBuilder.getInstance().build(
							pageArgs[0],
							AppInfo.maxRetries, pageSize
					),
					"STK",
					100000, NetworkHandle.Server.QUERY);
		} else if (pageCode == 100056) {
			requestType = 3;
			
			listAdapter = buildAdapter(listAdapter);
			
			// With pageArgs, pageArgs[1] is loaded with the 3099 check on; without them, the
			// current items are simply redrawn.
			if(pageArgs != null)
			{
				loadCustomList(pageArgs[1], true);
			}
			else
			{
				refreshItems();
			}
		} else if (pageCode == 100066) {
			requestType= 4;
			NetworkHandle.Server mode =  NetworkHandle.Server.QUERY;
			// The query server is kept unless the USE_CHINA_CONNECTION feature is on and
			// AppInfo.serverModeB is not "0"; in that case the server follows the product type.
			if(MiddleController.isFeatureEnabled("USE_CHINA_CONNECTION")&&!AppInfo.serverModeB.equals("0")){
				mode =  NetworkHandle.Server.queryFromProductType(getProductType());
			}
			activity.requestDataFull(this,
				RequestBuilder.getInstance().queryCategoryList(
							pageArgs[0],
							pageArgs[1],
							AppInfo.maxRetries, pageSize
					),
				"STK",
				100000, mode);
		} else if (pageCode == 100178) {
			requestType= 1;
			NetworkHandle.Server mode =  NetworkHandle.Server.queryFromProductType(getProductType());
			activity.requestDataFull(this,
					RequestBuilder.getInstance().build(
							pageArgs[0],
							AppInfo.maxRetries, pageSize
					),
			"STK",
			100000, mode);
		}
		
		AppInfo.marketName = title;
	}

	/**
	 * Non-custom pages query by the target code and pass the 3099 flag along. The custom page
	 * 100251 ignores the target and queries currentGroup. Results arrive in
	 * MultiStockResultCallback, and nothing starts while exiting.
	 */
	private void loadCustomList(String target, boolean check3099) {
		StockQueryHelper helper;

		if (!isCustomPage()) {

			helper = new StockQueryHelper(activity, target, check3099);
		}
		else{

			helper= new StockQueryHelper(activity, currentGroup);
		}
		helper.setCallback(new MultiStockResultCallback(this, check3099));
		if (!isExiting()) {
			helper.start();
		}
	}
	
	/**
	 * 重設所有表列內容
	 */
	final void resetPages()
	{
		// Empties the item holder, then redraws and posts code 999. For pages other than 100015,
		// whenever AppInfo.tradingDate differs from pageArgs[0] (or either is null), it zeroes the
		// three refresh levels and maxRetries. It then stores pageArgs[0] as the new trading date,
		// or null for pages 100056 and 100066.
		itemSet = new CustomListHolder( getActivity(),new StockInfo[0]);
		pageCount=0;
		
		if(pageCode != 100015 && (AppInfo.tradingDate==null || pageArgs == null || !(AppInfo.tradingDate).equalsIgnoreCase(pageArgs[0]))){
			
			
			AppInfo.quoteRefreshLevel = 0;
			AppInfo.tradeRefreshLevel = 0;
			AppInfo.newsRefreshLevel = 0;
			if(pageCode == 100056)
				AppInfo.tradingDate = null;
			else if(pageCode == 100066)
				AppInfo.tradingDate = null;
			else
				AppInfo.tradingDate = pageArgs == null ? null : pageArgs[0];
			AppInfo.maxRetries=0;
		}
		
		refreshItems();
		
		messageHandler.sendEmptyMessage(999);

	}
	
	/**
	 * Parses the cached string under prodId + "_ColumnSetting": groups separated by ';' and
	 * numbers by ','. Each row gets four slots with slot 0 fixed at 0, so "1,2,3;4,5,6;..." yields
	 * {0,1,2,3}, {0,4,5,6}, and so on. A group therefore holds at most three numbers, and each
	 * must parse as an int.
	 */
	final int[][] loadColumnMap() {
		final ValueFormatter settingStore = ValueFormatter.getInstance();
		int[][] ret;
		String productKey = mobileInfo.getProdId(2) + "_ColumnSetting";
		byte[] matrixData = settingStore.loadCacheBytes(productKey, activity.getActivity());
		
		if (matrixData != null) {
			final String matrix = settingStore.bytesToString(matrixData);
			final String[] split = matrix.split(";");
			
			// A cached matrix with fewer than five groups is discarded and removed from the cache,
			// and the product defaults are used.
			if (split.length < 5) {
				ret = ValueHelper.getIntMatrix(productType);
				settingStore.removeCacheEntry(productKey, activity.getActivity());
			} else {
				ret = new int[split.length][];
				for (int i = 0; i < ret.length; i++) {
					final String[] group = split[i].split(",");
					ret[i] = new int[4];
					ret[i][0] = 0;
					for (int a = 0; a < group.length; a++) {
						ret[i][a + 1] = Integer.parseInt(group[a]);
					}
				}
			}
		} else {
			// With nothing cached, regular pages use the product-type matrix and the custom page
			// uses the default matrix.
			if (!isCustomPage()) {
				ret = ValueHelper.getIntMatrix(productType);
			} else {
				ret = ValueHelper.getDefaultMatrix();
			}
		}

				
		return ret;
	}
	
	/**
	 * Returns the unfiltered items of the holder, not filteredItems.
	 */
	public StockInfo[] getItems() {
		return itemSet.items;
	}


	/**
	 * 重新取得列表內容顯示
	 */
	public void refreshItems()
	{
		// The first call builds the view. Later calls use a sort column, if one is set, to draw a
		// sorted copy and replace AppInfo.settingsMap with code to sorted row. The array (or null
		// when unsorted) is then posted as code 600 at the front of the queue, ahead of queued
		// push updates.
		if (pagerView == null) {
			buildView();
		} else {
			StockInfo[] itemsToDraw = null;
			if( itemSet.items != null && pageAdapter.getSelectedColumn() != -1 )
			{
				itemsToDraw = StockSorter.sortItems(StockSorter.copyItems(itemSet.items), pageAdapter.getSelectedColumn(), pageAdapter.isDescending() );
				Hashtable nullHashTable = new Hashtable();
				for(int i = 0; i < itemsToDraw.length; i++)
				{
					nullHashTable.put(itemsToDraw[i].code, i);
				}
				AppInfo.settingsMap = nullHashTable;
			}
			
			Message msg = new Message();
			msg.what = 600;
			msg.obj = itemsToDraw;
			
			messageHandler.sendMessageAtFrontOfQueue(msg);
		}
	}

	
	
	
	/**
	 * The RegistrationRunnable runs on the UI thread through the pager's message queue.
	 */
	final void postLayoutTask() {
		pagerView.post(new RegistrationRunnable(this));
	}
	
	/**
	 * Synchronized with drainPendingPushes, so buffering and draining cannot interleave. Data is
	 * dropped once destroyed or exiting. While paused or touched, only the newest bytes per key
	 * are kept: two pushes for one key during a swipe leave just the second. Otherwise the data is
	 * forwarded only when pushEnabled is true.
	 */
	@Override
	public synchronized void onData(String key, byte[] data) {
		if( destroyed || isExiting() ) {
			return;
		}
		
		if (queuePaused || pagerView.isFingerOnScreen()) {
			DebugLog.debug("Queued push data for " + key);
			if (pendingPushes == null) {
				pendingPushes = new ConcurrentHashMap();
			}
			
			if (pendingPushes.containsKey(key)) {
				pendingPushes.remove(key);
			}
			
			pendingPushes.put(key, data);
			return;
		}
		
		if (pushEnabled) {
			// Code 0 on the update looper carries the key and bytes as a CachedBytes.
			CachedBytes cache = new CachedBytes(this, key, data);
			updateLooperHandler.sendMessage(updateLooperHandler.obtainMessage(0, cache));
		}
	}
	
	/**
	 * Keys missing from AppInfo.settingsMap are ignored. The row found there is decoded in place
	 * into filteredItems, and then that row index and item are posted to updateHandler. Indexes at
	 * or beyond the filtered length are skipped.
	 */
	void updateListItem(String key, byte[] data) {

		if( isExiting() ) {
			return;
		}
		if (!(AppInfo.settingsMap.containsKey(key))) {
			return;
		}
		
		DebugLog.debug("-----> Update list item " + key);
		int index = (Integer) AppInfo.settingsMap.get(key);
		if (itemSet.filteredItems.length > index) {
			sendPushToItem(index, data);
			if (updateHandler != null) {
				updateHandler.sendMessage(updateHandler.obtainMessage(index, itemSet.filteredItems[index] ));
			}
		}
	}
	
	/**
	 * Reloads the current group from groupId with the 3099 check off.
	 */
	public void onRefresh() {
		loadCustomList(groupId, false);		
	}
	
	public void onItemChanged(int index) {
	}
	
	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String cmd, String data) {
		activity.showMessage(3,
			systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT",server.toString(),cmd) + " == " + ValueFormatter.extractFunValue(data));
	}
	
	@Override
	public void onPacketReceived( NetworkPacket packet ) {
		
		if( destroyed || isExiting() ) {
			activity.disconnect();
			return;
		}
		
		if(accInfo.isPRSInfo() || accInfo.isFBSInfo()) {
			if(packet != null){
				if( packet.functionName!= null && packet.functionName.toUpperCase(Locale.US).startsWith( "GETFILE" ) && pageCode == 100015){
					Message msg = Message.obtain();
					msg.what = 900;
					msg.obj = packet;
					messageHandler.sendMessage(msg);	
				}else if( packet.functionName!= null && packet.functionName.toUpperCase(Locale.US).startsWith( "GETRANGE" ) && pageCode == 100015){
					Message msg = Message.obtain();
					msg.what = 1000;
					msg.obj = packet;
					messageHandler.sendMessage(msg);
				}else{
					Message msg = Message.obtain();
					msg.what = 200;
					msg.obj = packet;
					messageHandler.sendMessage(msg);
				}
			}
		}else if(isCustomPage() && packet.functionName != null && packet.functionName.equals("GETRANGE")){

			Message message= Message.obtain();
			message.what= 1000;
			message.obj= packet;
			messageHandler.sendMessage(message);
		}
		else {
			
			
			Message message= Message.obtain();
			message.what= 200;
			message.obj= packet;
			messageHandler.sendMessage(message);
		}
	}
	
	@Override
	public boolean handleTouch(int tag, View source, MotionEvent event, String[] data) {
		boolean handled = true;
		CustomListHolder items = itemSet;
		

		
		switch (tag) {
		
			// Opens the group menu on pages 100015 and 100056. When trade 3099 is on, the
			// back-list title and the id "SQ" are appended as a final entry. The same case adds
			// the extra section in buildAdapter.
			case 400011: {
				
				if (pageCode == 100015 || pageCode == 100056) {

					String[] groupName = customListManager.getItemNamesArray();
					String[] groupId = customListManager.getItemCodesArray();

					TPParameters tpInstance = TPParameters.getInstance();

					if (tpInstance.getTrade3099() > 0) {
						String[] nameWithRef = new String[groupName.length + 1];
						System.arraycopy(groupName, 0, nameWithRef, 0, groupName.length);
						nameWithRef[nameWithRef.length - 1] = accInfo.getMessage("BACK_LIST_TITLE");

						String[] idWithRef = new String[groupId.length + 1];
						System.arraycopy(groupId, 0, idWithRef, 0, groupId.length);
						idWithRef[idWithRef.length - 1] = "SQ";

						groupName = nameWithRef;
						groupId = idWithRef;
					} else {
						String[] arr1 = new String[groupName.length];
						System.arraycopy(groupName, 0, arr1, 0, groupName.length);
						groupName = arr1;

						String[] arr2 = new String[groupId.length];
						System.arraycopy(groupId, 0, arr2, 0, groupId.length);
						groupId = arr2;
					}

					// The dialog is built once and cached, so group names changed later appear
					// only after loadPageData or release clears menuDialog.
					if (menuDialog == null) {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity.getActivity());
						
						BaseAdapter adapter = listAdapter;
						// Without custom editing or W9907 sync there is a plain title, and a
						// single catalog switches to a flat option list; otherwise a title with a
						// sync button may be used.
						if (!customEditable && !usesW9907Sync) {
							builder.setTitle(systemMessage.getMessage("DIALOG_CUSTOMER_MENU"));
							if (customListManager.getCatalogCount() == 1) {
								adapter = new OptionListAdapter(getActivity(), PagedQuoteListView.this, groupName);
							}
						} else {
							TPParameters params = TPParameters.getInstance();
							
							if ((!accInfo.isMultiSecurities() && params.getFunc9903() != 0) || usesW9907Sync) {
								builder.setCustomTitle(buildTitleView(systemMessage.getMessage("DIALOG_CUSTOMER_MENU")));
							}
						}
						
						// Maps adapter positions to entry indexes: each section header gets -1,
						// and each item gets a running index across sections. Sections of 2 and 1
						// items give order [-1,0,1,-1,2].
						int[] order = null;
						if (adapter instanceof CompositeAdapter) {
							CompositeAdapter composite = (CompositeAdapter) adapter;
							order = new int[composite.getCount()];
							
							int sectionPos = 0;
							int posTracker = 0;
							
							for (Object section : composite.adapters.keySet()) {
								Adapter subAdapter = (Adapter) composite.adapters.get(section);
								order[sectionPos++] = -1;
								
								for (int j = 0; j < subAdapter.getCount(); j++) {
									order[sectionPos++] = posTracker;
									posTracker++;
								}
							}
						}
						
						builder.setAdapter(adapter,
								new GroupSelectListener(PagedQuoteListView.this, order, groupId, groupName));
						
						
						builder.setNegativeButton(systemMessage.getMessage("BACK"),
								new DismissDialogListener(PagedQuoteListView.this));
						
						menuDialog = builder.create();
					}
					
					menuDialog.setCanceledOnTouchOutside(true);
					menuDialog.show();
				}
				
				break;
			}
			// Needs a connection to the server for this product type; otherwise an error message
			// is shown.
			case 400010: {
				
				NetworkHandle.Server server = NetworkHandle.Server.queryFromProductType(this.getProductType());
				boolean inServerMode = NetworkHandle.Server.isConnected2(getActivity(), server);
				
				
				if (inServerMode) {
					
					if (pageCode == 100015) {
						
						// On page 100015 without list editing, the current items go to the
						// activity before completing with 100031.
						if (!customListEditable) {
							activity.setCustomItems(items.items);
							onSyncDone();
							activity.onComplete(100031, this);
						}
					} else {
						// Paging is offered only when there are more items than one page holds.
						// Before the first retry only "next" is offered, on the last page only
						// "previous", and in between both, with the matching "Down" and "Up" tags.
						if (pageCount > pageSize) {
							String[] languageControl = null;
							String[] switchIndex = null;
							
							if (AppInfo.maxRetries == 0) {
								languageControl = new String[]{systemMessage.getMessage("NEXT_PAGE")};
								switchIndex = new String[]{"Down"};
							} else if (currentPageIndex == pageCount) {
								languageControl = new String[]{systemMessage.getMessage("PREVIOUS_PAGE")};
								switchIndex = new String[]{"Up"};
							} else {
								languageControl = new String[]{systemMessage.getMessage("PREVIOUS_PAGE"), systemMessage.getMessage("NEXT_PAGE")};
								switchIndex = new String[]{"Up", "Down"};
							}
							
							new AlertDialog.Builder(activity.getActivity())
									.setTitle(systemMessage.getMessage("FUNCTION_MENU"))
									.setItems(languageControl, new PageStepListener(PagedQuoteListView.this, switchIndex, server))
									.show();
							
						} else {
							//當no data 時點選功能鍵到全球市況的處理
							if (pageArgs[1].equals(activity.getActivity().getResources().getText(R.string.International_exchange))) {
								// With nothing to page, a match between pageArgs[1] and the
								// International_exchange string navigates with 100305.
								activity.onComplete(100305, this);
							}
						}
					}
					
				} else {
					activity.sendRequestWithCode(systemMessage.getMessage("ERROR_NO_QUERY_CONNECTION"), 1);
				}
				
				
				break;
			}
			case 400009:
			case 400002: {
				// Both back tags mark the view destroyed, so later packets disconnect and pushes
				// are dropped.
				if (pageCode != 100015
					&&
					pageCode != 100056
					){
					exitRequested = true;
					activity.onComplete(9, listListener);
				}
				else
					activity.onComplete(100002, (PageView) null);
				
				destroyed = true;
				break;
			}
			default: {
				handled = false;
				break;
			}
		}
		
		return handled;
	}
	
	@Override
	public void release() {
		super.release();
		
		activity.sendProductData("ClearAll", null, true);
		if (updateThread != null) {
			updateThread.quit();
			updateThread = null;
			updateLooperHandler = null;
		}
		
		// All teardown happens while the network handle is paused.
		activity.getNetworkHandle().setPaused(true);
		
		onSyncDone();
		
		messageHandler.onResultReady();
		pushEnabled = false;
		if (menuDialog != null) {
			menuDialog.dismiss();
			menuDialog = null;
		}
		
		if (listAdapter != null) {
			listAdapter.clear();
			listAdapter = null;
		}
		
		if (pagerView != null) {
			pagerView.removeAllViews();
			pagerView = null;
		}
		
		if (itemSet != null) {
			itemSet.clear();
			itemSet = null;
		}
		
		if (pageAdapter != null) {
			
			if (pageAdapter.popupWindow != null) {
				pageAdapter.popupWindow.dismiss();
			}

			pageAdapter.release();
			pageAdapter.setScrollListener((AbsListView.OnScrollListener) null);
			pageAdapter = null;
		}
		
		if (updateHandler != null) {
			updateHandler.removeCallbacksAndMessages(null);
			updateHandler = null;
		}
		
		if (pendingPushes != null) {
			pendingPushes.clear();
			pendingPushes = null;
		}

		if (pushManager != null) {
			pushManager.release();
			pushManager = null;
		}

		activity.getNetworkHandle().setPaused(false);
	}
	
	@Override
	public void setEditable(boolean multiPage) {
	}
	
	/**
	 * Clears and refills the shared code-to-row map in place, following the sorted order when a
	 * sort column is set. For items A, B, C sorted descending into C, B, A, C maps to 0.
	 */
	void rebuildIndexMap(StockInfo[] items) {

		// With a column sort active the rows are drawn sorted (refreshItems), so the map follows that order.
		if (pageAdapter.getSelectedColumn() != -1)
			items = StockSorter.sortItems(StockSorter.copyItems(items), pageAdapter.getSelectedColumn(), pageAdapter.isDescending() );
		AppInfo.settingsMap.clear();
		for (int i = 0; i < items.length; i++) {
			AppInfo.settingsMap.put(items[i].code, i);
		}
	}
	
	/**
	 * Copies notes into items, and a note that fails to parse as JSON is skipped. It then
	 * refreshes or creates the holder and sets pageCount to the filtered count. On page 100015
	 * with auto login and offline mode, it restarts pushes and marks rows from TtsManager. It
	 * finishes by redrawing.
	 */
	void applyListItems(StockInfo[] items) {
		// 添加備註
		if( notesByCode != null && notesByCode.size() > 0 ){
			for(StockInfo stockInfo : items){
				if(notesByCode.get(stockInfo.code) != null){
					try{
						JSONObject jsonObj = new JSONObject((String)notesByCode.get(stockInfo.code));
						stockInfo.extra = jsonObj.getString("note");
					}catch(Exception e){
					}

				}
			}
		}
		// An existing holder is updated in place, so references to it stay valid.
		if(itemSet != null)
			itemSet.updateItems(getActivity(), items);
		else
			itemSet = new CustomListHolder(activity.getActivity(),items);
		pageCount = itemSet.filteredItems.length;
		if (true == AppInfo.autoLogin
				&& true == AppInfo.offlineMode
				&& pageCode == 100015)
		{
			activity.startQuoteQueue();
			String ex = AppInfo.lastGroupName;
			String nowgsn = customListManager.getCurrentGid();
			if (AppInfo.offlineMode) {
				
				for (int i = 0; i < itemSet.filteredItems.length; i++) {
					
					itemSet.filteredItems[i].active = TtsManager.isSelected(nowgsn, itemSet.filteredItems[i].code);
					
					// Selection is restored only when rememberPassword is set, and that flag is
					// then cleared, so only the first application after login restores it.
					if (AppInfo.rememberPassword) {
						
						itemSet.filteredItems[i].selected = TtsManager.isSelected(nowgsn, itemSet.filteredItems[i].code);
					} else {
						itemSet.filteredItems[i].selected = false;
					}
				}
				AppInfo.rememberPassword = false;
				activity.sendPushData(itemSet.filteredItems);
			} else {
				for (int j = 0; j < itemSet.filteredItems.length; j++) {
					itemSet.filteredItems[j].active = false;
					itemSet.filteredItems[j].selected = false;
				}
			}
		}

		refreshItems();
	}
	

	/**
	 * Greys every dot and then highlights the current page, so getCurrentPage must be below
	 * columnGroups.length.
	 */
	final void updateIndicators()
	{
		for (ImageView indicatorView : indicatorViews) {
			indicatorView.setImageResource(R.drawable.shape_gray);
		}
		indicatorViews[pagerView.getCurrentPage()].setImageResource(R.drawable.shape);
	}
	
	
	final void onSyncDone()
	{}
	
	/**
	 * Always true, so buildView always adds the bottom menu.
	 */
	private boolean isCustomAllowed() {
		return true;
		
	}
	
	/**
	 * Clears and reuses the given adapter, or creates one. It adds one section per catalog listing
	 * its item names, plus a one-entry section titled list_title_stocks_quote when trade 3099 is
	 * on.
	 */
	private CompositeAdapter buildAdapter(CompositeAdapter adapter) {
		
		int groupCount = customListManager.getCatalogCount();
		ArrayList catalogs = customListManager.getCatalogs();
		
		
		if (adapter != null) {
			adapter.clear();
		} else {
			adapter = new CompositeAdapter(getActivity(), R.layout.custom_separator_header);
		}
		
		
		for (int i = 0; i < groupCount; i++) {
			
			ItemGroup group = (ItemGroup) catalogs.get(i);
			ArrayAdapter listAdapter = new ArrayAdapter(
					getActivity(),
					android.R.layout.select_dialog_item,
					group.getItemNames());
			
			adapter.addAdapter(group.getName(), listAdapter);
		}
		
		// 如果有開3099，就新增目前列表
		if ( TPParameters.getInstance().getTrade3099() > 0 ) {
			String[] arrName = new String[1];
			arrName[0] = getActivity().getResources().getString(R.string.list_title_stocks_quote);
			ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(
					getActivity(),
					android.R.layout.select_dialog_item,
					arrName);
			
			adapter.addAdapter(getActivity().getResources().getString(R.string.list_title_stocks_quote), listAdapter);
		}
		return adapter;
	}
	
	/**
	 * Builds a dialog title with a sync button. The button keeps its layout text unless the
	 * SYNC_BUTTON message is non-empty and differs from its own key. The switch type comes from
	 * function 9903 and is forced to 1 under W9907 sync; with neither, the button is disabled.
	 */
	private View buildTitleView(String title) {
		
		LayoutInflater inflater = getLayoutInflater2();
		View subView = inflater.inflate(R.layout.androidcht_ui_dialog_title_with_button, null);
		TextView header = (TextView)subView.findViewById(R.id.textView1);
		
		header.setText(title);
		Button button = (Button) subView.findViewById(R.id.button1);
		
		if (!accInfo.getMessage("SYNC_BUTTON").equals("") && !accInfo.getMessage("SYNC_BUTTON").equals("SYNC_BUTTON")) {
			button.setText(accInfo.getMessage("SYNC_BUTTON"));
		}
		
		int switchType = TPParameters.getInstance().getFunc9903();
		
		if (switchType != 0 || usesW9907Sync) {
			if (usesW9907Sync) {
				switchType = 1;
			}
			button.setOnClickListener(new SyncMenuClickListener(this, switchType, button));
		} else {
			button.setEnabled(false);
		}
		
		return subView;
	}
	
	/**
	 * Returns true only when function 9902 or 9903 is non-zero and the user is logged in. For
	 * example, 9902=0 and 9903=2 while logged in gives true. customListEditable is set from the
	 * first entry of CUSTOM_LIST_EDITABLE and forced false for trial users when the result is
	 * false.
	 */
	public static boolean checkCustomEditable(MiddleController activity, MobileInfo mobileInfo) {
		
		
		String[] editable = (String[]) MiddleController.settings.getItem("CUSTOM_LIST_EDITABLE");
		
		int flags = 0;
		
		flags = TPParameters.getInstance().getFunc9902() !=0 ? 1 : 0 ;
		flags |= TPParameters.getInstance().getFunc9903() != 0 ? 1 : 0 ;
		
		customListEditable = editable != null && editable[0].equals("Y");
		
		if (flags == 0 || !mobileInfo.isLoggedIn()) {
			if (mobileInfo.isTrail()) {
				customListEditable = false;
			}
			
			return false;
		}
		
		return true;
	}

    private void setupInfoButton(LinearLayout pageView) {

        // Tendy accounts show the info button at alpha 120 only on pages 100015 and 100056, with a
        // different listener on each. PRS accounts use their own button at alpha 255 on those
        // pages. Any other case hides the default button.
        if (accInfo.isTendyInfo())
        {
            ImageButton imageButtonInfo = ((ImageButton) pageView.findViewById(R.id.imageButton_info));
            if (imageButtonInfo != null) {
                if (pageCode == 100015) {
					imageButtonInfo.setVisibility(View.VISIBLE);
					imageButtonInfo.setAlpha(120);
					imageButtonInfo.setOnClickListener(new AccountClickListener(this));
                }
                else if (pageCode == 100056) {
					imageButtonInfo.setVisibility(View.VISIBLE);
					imageButtonInfo.setAlpha(120);
					imageButtonInfo.setOnClickListener(new AccountActionListener(this));
                }
            }
        }
        else if (accInfo.isPRSInfo() && (pageCode == 100015 || pageCode == 100056)) {
            ImageButton imageButtonInfo = ((ImageButton) pageView.findViewById(R.id.imageButton_info_prs));
            if (imageButtonInfo != null) {
                imageButtonInfo.setVisibility(View.VISIBLE);
                imageButtonInfo.setAlpha(255);
				imageButtonInfo.setOnClickListener(new ChosenUrlClickListener(this));
            }
        }
        else {
            ImageButton imageButtonInfo = ((ImageButton) pageView.findViewById(R.id.imageButton_info));
            if (imageButtonInfo != null)
                imageButtonInfo.setVisibility(View.GONE);
        }
    }
	
	/**
	 * Joins the codes of all items with commas, so codes A, B, C give "A,B,C" and an empty list
	 * gives "".
	 */
	final String joinItemCodes() {
		
		StockInfo[] itemsOnSubPages = getItems();
		StringBuffer codes = new StringBuffer();
		
		for (int i = 0; i < itemsOnSubPages.length; i++) {
			codes.append(itemsOnSubPages[i].code);
			if (i != itemsOnSubPages.length-1) {
				codes.append(",");
			}
		}
		
		return codes.toString();
	}

	/**
	 * Code and name settings are parallel arrays: the name at the first matching index is
	 * returned, or "" when none match.
	 */
	private String getMailCenterName(String code) {
		String[] codes = (String[]) MiddleController.settings.getItem("Mail_Center_Code");
		String[] names = (String[]) MiddleController.settings.getItem("Mail_Center_Name");
		
		for (int i = 0; i < codes.length; i++) {
			if (code.equals(codes[i])) {
				return names[i];
			}
		}
		
		return "";
	}
	
	
	/**
	 * Inflates the page, picks a header variant and default page by page code, and adds the bottom
	 * menu and indicator dots. It then creates the pager with ListViewFactory as its adapter and
	 * wires the scroll, selection, page-change and pull-refresh listeners. columnGroups must be
	 * set before this runs.
	 */
	private void buildView() {

        LayoutInflater inflater = activity.getActivity().getLayoutInflater();
		LinearLayout pageView = (LinearLayout)inflater.inflate(R.layout.ui_finance_list_view2,null);

		int defaultColumn;

		boolean usesCustomLayout = isCustomAllowed();
		
		FrameLayout headerLayout = (FrameLayout)pageView.findViewById(R.id.top);
        setupInfoButton(pageView);
		WindowManager.LayoutParams headerParams = new WindowManager.LayoutParams();
		headerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		headerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        
        // On page 100015, list editing adds rotate and edit buttons to the header. PRS, FBS and
        // custom groups, and the title 庫存報價, get a plain header. Any other group gets an EDIT
        // header button.
        if (pageCode == 100015) {
            defaultColumn = AppInfo.chartTypeIndex;
            if( true == customListEditable){
                Activity activity_ = activity.getActivity();
                LinearLayout buttonLayout = new LinearLayout(activity_);
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams imageButtonParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                imageButtonParams.gravity = Gravity.CENTER;
                
                ImageView lefterButton = new ImageView(activity_);
                lefterButton.setImageResource(R.drawable.ic_screen_rotate);
                lefterButton.setBackgroundResource(R.drawable.phn_btn_selector_transparent);
                lefterButton.setOnClickListener(new ScreenOpenClickListener(this));
                buttonLayout.addView(lefterButton, imageButtonParams);
                
                ImageView rightButton = new ImageView(activity_);
                rightButton.setBackgroundResource(R.drawable.phn_btn_selector_transparent);
                rightButton.setImageResource(R.drawable.edit);
                rightButton.setOnClickListener(new ReloadClickListener(this));
                buttonLayout.addView(rightButton, imageButtonParams);
                
                headerLayout.addView( createHeaderWithButtons(title ,
                                        7,
                                        null,
                                        buttonLayout),
                                        0,headerParams);
            }
            else{
                if (    isPrsGroup() ||
                isFbsGroup() ||
                isCustomPage())
                {
                    headerLayout.addView(createHeader(title,
                            5), 0, headerParams);
                }
                else if( title.equals("庫存報價") ) {
                    headerLayout.addView(createHeader(title,
                            5), 0, headerParams);
                }
                else{
                    headerLayout.addView( createHeader(title ,
                                            7),
                                            0,headerParams);
                    setHeaderButtonText(600002,   systemMessage.getMessage("EDIT"));
                }
            }
        }
        else if (pageCode == 100056) {
            defaultColumn = AppInfo.newsRefreshLevel;
			headerLayout.addView(createHeader(title,
					5), 0, headerParams);
        }
		else if( pageCode==100019&& pageArgs[0].indexOf("0501") > -1 && true == AppInfo.useCrossExchange){
			// Page 100019 with "0501" in pageArgs[0] and cross-exchange enabled gets a CROSS
			// button and starts at page 0.
			headerLayout.addView( createHeader(pageArgs[1] ,
					3)
					,0,headerParams);
			setHeaderButtonText(600002,   systemMessage.getMessage("CROSS"));
			defaultColumn = 0;
		}
        else{
            defaultColumn = AppInfo.newsRefreshLevel;
			// A FUNCTION button appears only when there are more items than one page holds, which
			// matches the paging menu in handleTouch.
			if (pageCount > pageSize){
				headerLayout.addView( createHeader(pageArgs[1],
						3),
						0, headerParams);
				setHeaderButtonText(600002,   systemMessage.getMessage("FUNCTION"));
			}else{
				headerLayout.addView( createHeader(pageArgs[1] ,
						1),
						0, headerParams);
			}
        }
		
		if (usesCustomLayout) {
			FrameLayout bottomLayout = (FrameLayout)pageView.findViewById(R.id.buttom);
            // Only regular pages pass the filtered items to the bottom menu; page 100015 and the
            // custom page pass nulls.
            if( pageCode != 100015 && !isCustomPage() ){
                bottomLayout.addView( getBottomMenuView(itemSet.filteredItems,null));
            }else{
                bottomLayout.addView( getBottomMenuView(
                                        (StockInfo[])null,
                                        (StockInfo)null));
            }
		}
		
        // Five dots are always bound, so columnGroups needs at least five rows; a sixth dot is
        // bound and shown only on the custom page 100251.
        indicatorViews=new ImageView[ columnGroups.length ];
		indicatorViews[0]=(ImageView)pageView.findViewById(R.id.indicator_1);
		indicatorViews[1]=(ImageView)pageView.findViewById(R.id.indicator_2);
		indicatorViews[2]=(ImageView)pageView.findViewById(R.id.indicator_3);
		indicatorViews[3]=(ImageView)pageView.findViewById(R.id.indicator_4);
		indicatorViews[4]=(ImageView)pageView.findViewById(R.id.indicator_5);
		if( isCustomPage() && columnGroups.length > 5) {
			indicatorViews[5]=(ImageView)pageView.findViewById(R.id.indicator_6);
            indicatorViews[5].setVisibility(View.VISIBLE);
		}

		
		pagerView = new PagedViewPager(activity.getActivity());
		pagerView.setCurrentPage(defaultColumn);
        
        delayMsgLayout = pageView.findViewById(R.id.delay_msg_layout);
		TextView textView = (TextView) delayMsgLayout.findViewById(R.id.delay_text_msg);
        textView.setText(SystemMessage.getInstance().getMessage("HK_DELAY_TEXT_MSG"));
		
		refreshView = (RefreshableView)pageView.findViewById(R.id.refreshable_view);

		pageAdapter = new ListViewFactory(this, getActivity(),
										  columnGroups, pageCode,
										  refreshView);
		
		pageAdapter.setScrollListener(new PageScrollListener(this));
		pageAdapter.setListener(this);
		pageAdapter.setSelectionListener(new ItemSelectListener2(this));
		pageAdapter.setAnchors((ViewGroup)pageView.findViewById(R.id.paged_view), (ViewGroup) pageView.findViewById(R.id.layout_indicator));
		
		pageAdapter.setPageContainer(pagerView);
		final View displayView = pageView.findViewById(R.id.top);
		ViewGroup indicatorParent = (ViewGroup) pageView.findViewById(R.id.layout_indicator);
		View delayParent = pageView.findViewById(R.id.delay_msg_layout);
		// Positions the popup against the header after 120 ms.
		new Handler().postDelayed(new PopupPositionTask(this, displayView), 120L);
		
		pagerView.setAdapter(pageAdapter);
		final int maxLoop = pageAdapter.getPageCount();
		// Starts at a large multiple of the page count plus the default page, so the position
		// modulo the page count is still the default page. With 5 pages and default 2 the position
		// is 2502, and 2502 % 5 = 2.
		pagerView.setCurrentItem(maxLoop * 500 + pagerView.getCurrentPage());
		pagerView.setOnPageChangeListener(new PageChangeListener(this, maxLoop));

		
		pagerView.setOnScrollChangedListener(new RefreshStateListener(this));
		
		updateIndicators();

		if (pageCode == 100015) {
		}
		
		LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout container = (LinearLayout)pageView.findViewById(R.id.paged_view);
		container.addView(pagerView, pagerParams);

        // Pull-to-refresh is wired only when some server mode is active.
        if(AppInfo.isAnyServerMode()){
			refreshView.setPullRefreshOnOff(AppInfo.isAnyServerMode());
			refreshView.setRefreshListener(new PullRefreshListener(this), R.id.refreshable_view);
		}
		
		this.setMainView(pageView);
	}

	final void resumeQueue() {
		// This only acts while live pushes are flowing. It switches them off and marks the queue
		// paused, so onData buffers later data until drainPendingPushes runs.
		if (pushEnabled) {
			pushEnabled = false;
			queuePaused = true;
		}
	}
	
	/**
	 * For the listed server-query pages, buffered pushes are drained only when list push is
	 * enabled; every other page always drains. Without a drain, pushEnabled stays false.
	 */
	final void onResumeCheck()
	{
		if( isExiting() ) {
			return;
		}
				
		if( pageCode==100021
				||pageCode== 100016
				||pageCode== 100017
				||pageCode== 100019
				||pageCode== 100303
				||pageCode== 100066
				||pageCode== 100034
		){
			if(mobileInfo.isListPush() ) {
				drainPendingPushes();
			}
		}else{
			drainPendingPushes();
		}
	}
	
	/**
	 * Clears the pause, forwards each buffered key and bytes to the update thread (which only
	 * refresh creates), empties the map and then enables live pushes.
	 */
	private synchronized void drainPendingPushes()  {
		queuePaused = false;
		if (pendingPushes != null && !pendingPushes.isEmpty()) {
			for (Map.Entry data : (Set<Map.Entry>) pendingPushes.entrySet()) {
				String item = (String) data.getKey();
				byte[] bytes = (byte[]) data.getValue();
				
				DebugLog.debug("---> Fallback queue item [" + item + "];" + queuePaused + "," + pushEnabled);
				CachedBytes cache = new CachedBytes(this, item, bytes);
				updateLooperHandler.sendMessage(updateLooperHandler.obtainMessage(0, cache));
			}
			
			pendingPushes.clear();
		}
		
		pushEnabled = true;
	}
	
	
	/**
	 * Decodes the pushed bytes directly into the filtered item at that row.
	 */
	private void sendPushToItem(int index, byte[] bytes)
	{
		QuoteDecoder.parsePush(itemSet.filteredItems[index], bytes);
	}

	/**
	 * Silent mode does nothing and vibrate mode only vibrates. Normal mode rings and also vibrates
	 * when the ringer vibrate setting is on. A failure to play the ringtone is printed and
	 * otherwise ignored.
	 */
	private void playAlert() {
		AudioManager audioManager = (AudioManager)activity.getActivity().getSystemService(Context.AUDIO_SERVICE);
		boolean vibrate = false;
		boolean ring = false;
		switch(audioManager.getRingerMode()){
			case AudioManager.RINGER_MODE_SILENT:
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				vibrate = true;
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				vibrate = (audioManager.getVibrateSetting(0) == 1 );
				ring = true;
				break;
		}
		if(true == vibrate){
			Vibrator vibrator = (Vibrator)activity.getActivity().getApplication().getSystemService(Context.VIBRATOR_SERVICE);
			// Pattern {0,500,500} with repeat -1 starts at once, vibrates for 500 ms and then
			// pauses for 500 ms, without looping.
			vibrator.vibrate(new long[]{0,500,500},-1);
			vibrator.vibrate(new long[]{0,500,500},-1);
		}
		if(true == ring){
			try {
				Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone r = RingtoneManager.getRingtone(activity.getActivity(), notification);
				r.play();

			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Plays the alert and then updates the alert row tagged "Alert_" + mailId + "_" + key on each
	 * pager page. If no page has that row, the list adapter is notified instead. mailId must be a
	 * key of AppInfo.settingsMap.
	 */
	void updateMailItem(String key, String mailId) {
		playAlert();
		
		
		int index = (Integer) AppInfo.settingsMap.get(mailId);
		
		for (int i = 0; i < pagerView.getChildCount(); i++) {
			LinearLayout pageContainer = (LinearLayout) pagerView.getChildAt(i);
			ExpandableListView listView = (ExpandableListView) pageContainer.findViewById(R.id.expand_list);
			
			if (listView != null) {
				
				LinearLayout child = (LinearLayout) listView.findViewWithTag("Alert_" + mailId + "_" + key);
				if (child != null) {
					
					// The entry for the item's code holds records separated by ';' with fields
					// separated by '@'. Field 0 is matched against key and used for the type name,
					// field 2 is the timestamp and field 3 is the title.
					String data = (String) AppInfo.extraParams.get(itemSet.filteredItems[index].code);
					// ;分段, @Key
					String[] arr_ = data.split("\\;");
					
					for (int j = 0; j < arr_.length; j++) {
						
						if ( arr_[j].split("\\@")[0].equals(key) ) {
							String[] info = arr_[j].split("\\@");
							
							// 信件分類
							String mail_List = getMailCenterName(info[0]);
							
							TextView tx = (TextView) child.findViewById(R.id.mail_type);
							tx.setText(mail_List);
							
							// 信件日期
							String date = info[2].substring(4, 6) + "/" + info[2].substring(6, 8);
							String time = info[2].substring(8, 10) + ":" + info[2].substring(10, 12) + ":" + info[2].substring(12, 14);
							tx = (TextView) child.findViewById(R.id.mail_date);
							tx.setText(date + "  " + time);
							
							// 信件標題
							String titleSpace = info[3];
							tx = (TextView) child.findViewById(R.id.mail_title);
							tx.setText(titleSpace);
						}
					}
				} else {
					QuoteListAdapter adapter = (QuoteListAdapter) listView.getExpandableListAdapter();
					adapter.notifyDataSetChanged();
				}
				
				listView.requestLayout();
				listView.invalidate();
			}
		}
	}
	
	
	/**
	 * Repaints one row on every pager page whose tag is of the form "x_N", where N is the page
	 * index into columnGroups. Only rows currently on screen are touched. The flags on the item
	 * are always cleared in finally, even on failure, so each change is painted once.
	 */
	void applyPushUpdate(Message msg) {
		
		int index = msg.what;
		StockInfo item = (StockInfo) msg.obj;
		
		try {
			
			if(pagerView == null){
				return;
			}
			for (int i = 0; i < pagerView.getChildCount(); i++) {
				
				LinearLayout pagedView = (LinearLayout) pagerView.getChildAt(i);
				String viewType = (String) pagedView.getTag();
				
				if (viewType != null) {
					int page = Integer.parseInt(viewType.split("\\_")[1]);
					ExpandableListView listView = (ExpandableListView) pagedView.findViewById(R.id.expand_list);
					BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) listView.getExpandableListAdapter();
					
					// Each item is a group row of the expandable list, so its flat position is
					// compared with the visible window.
					int flat = listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(index));
					
					if (listView != null &&
					    (flat >= listView.getFirstVisiblePosition()) &&
					    (flat < listView.getFirstVisiblePosition() + listView.getChildCount())) {
						
						LinearLayout root = (LinearLayout) listView.getChildAt(flat - listView.getFirstVisiblePosition());
						StockViewHolder holder = (StockViewHolder) root.getTag();
						
						// Finds the last column whose field changed, so only that column's
						// animation is told it is the last. Columns {0,3,5,7} with fields 3 and 7
						// changed give index 3.
						int lastColumnIndex = -1;
						for (int c = 0; c < columnGroups[page].length; c++) {
							lastColumnIndex = (item.flagBits[columnGroups[page][c]]) ? c : lastColumnIndex;
						}
						
						if (lastColumnIndex >= 0) {
							for (int colIndex = 0; colIndex < columnGroups[page].length; colIndex++) {
								
								final int field = columnGroups[page][colIndex];
								((QuoteListAdapter) adapter).bindItem(item, holder);
								if (item.flagBits[field] ) {
									if(field == 0){
										((QuoteListAdapter)adapter).bindNameCell(item,holder);
									}else{
										((QuoteListAdapter)adapter).fillCell(item,holder,field,colIndex);
									}
									
									// The name cell (field 0) is animated only when
									// AppInfo.showQuotes is set.
									if (field != 0 || AppInfo.showQuotes) {
										((QuoteListAdapter) adapter).animateView(
												holder.rows[colIndex],
												R.anim.push_fade_in_out,
												new AnimationEndListener(this, item),
												colIndex == lastColumnIndex);
									}
								
								}
							}
						}
					}
				}
			}
			
			// In offline mode, an item that belongs to the group is marked selected when its
			// field-4 flag is set.
			if(true == AppInfo.offlineMode && TtsManager.isSelected(groupId,  item.code) && true == item.flagBits[4] ){

				itemSet.filteredItems[index].selected = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			int i = 0;
			while (i < item.flagBits.length) {
				item.flagBits[i] = false;
				i++;
			}
		}
	}
	
	@Override
	public PageView getListener() {
		return this;
	}
	
	/**
	 * Returns false only for OSF products on a page other than 100303.
	 */
	@Override
	public boolean isChecked() {
		if (pageCode == 100303 || productType == null || productType != ProductType.OSF) {
			return true;
		}
		return false;
	}
	
	@Override
	public void onNetworkEventDetail(NetworkHandle.Server mode, String message, String cmd,
			int fundIndex, boolean useSp) {

		NetworkPacket rtnValue = NetworkPacket.parseFunction(message);
		
		onPacketReceived(rtnValue);
	}
	
	
	
	/**
	 * Stops with a message when there are no type-0 accounts. Type 1 offers a choice among several
	 * type-0 accounts, or queries the first user's first detail directly. Type 2 offers a choice
	 * among several users, or queries the single user with code "NO". Other types do nothing.
	 */
	void queryAccountsByType(int type) {
		
		UserGroup userGroup = UserGroup.getInstance();
		
		if( userGroup.getAccountListByType(0).size() == 0 ){
			activity.showMessage(3, systemMessage.getMessage("NO_BACK_LIST_ACCOUNT"));
			return;
		}
		
		if (type == 1) {
			//有多個證券戶，先選證券戶帳號；一個證券戶直接發查詢
			if(userGroup.getAccountListByType(0).size() > 1 ){
				showAccountChoice(0);
			}else{
				UserInfo userInfo = userGroup.getUserInfo(0);
				UserDetailInfo accountInfo = userInfo.getAllDetailInfos().get(0);
				StockItem item = new StockItem(userInfo.getKEY());
				
				item.code = accountInfo.getType();
				item.label = userInfo.getID();
				item.type = accountInfo.getBID();
				item.market = accountInfo.getAC();
				item.group = userInfo.getKEY();
				
				sendAccountQuery(item);
			}
			
		} else if (type == 2) {
			//有多個客戶，先選客戶；一個客戶直接發查詢
			if(userGroup.getGroup().size() > 1 ){
				showAccountChoice(1);
			}else{
				UserInfo userInfo = userGroup.getUserInfo(0);
				StockItem item = new StockItem(userInfo.getKEY());
				
				item.code = "NO";
				item.label = userInfo.getID();
				item.type = "";
				item.market = "";
				item.group = userInfo.getKEY();
				
				sendAccountQuery(item);
			}
		}
	}
	
	
	/**
	 * Sets loadState to 3 and sends a market account request built from the item's fields, the
	 * device's serial, IP, platform and server time, keyed by item.code.
	 */
	void sendAccountQuery(StockItem item) {

		activity.sendRequest(systemMessage.getMessage( "DATA_LOAD" ));
		
		loadState = 3;
		
		String path = TradeRequestBuilder.buildMarketAccountRequest(
				item.label,
				item.group,
				item.code,
				item.type,
				item.market,
				item.text,
				mobileInfo.getSnWithPrefix(1),
				accInfo.getClientIP(),
				DeviceInfo.platform,
				mobileInfo.getServerTime());
		
		activity.requestDataByText(this, path, item.code);
	}
	
	/**
	 * Type 0 lists the details of logged-in users whose type occurs in the category string. That
	 * string is Lst3099 over all details when trade 3099 is 1 and a list is set, and otherwise
	 * "S,F" over the SC/FC details. Type 1 lists every user by ID, logged in or not.
	 */
	private void showAccountChoice(int type) {
		UserGroup group_ = UserGroup.getInstance();
		TPParameters parameters_ = TPParameters.getInstance();
		
		List<StockItem> ret = new ArrayList<StockItem>();
		
		List<UserInfo> accounts = group_.getGroup();
		
		switch (type) {
			case 0:
				for (int i = 0; i < accounts.size(); i++) {
					
					UserInfo userInfo = accounts.get(i);
					if (!userInfo.isLogin()) {
						continue;
					}
					
					String category;
					List<UserDetailInfo> details = userInfo.getSCAndFCInfos();
					
					if (parameters_.getTrade3099() == 1 && (parameters_.getLst3099() != null)) {
						category = parameters_.getLst3099();
						details = userInfo.getAllDetailInfos();
					} else {
						category = "S,F";
					}
					
					for (int j = 0; j < details.size(); j++) {
						
						UserDetailInfo accountInfo_ = details.get(j);
						
						if (!category.contains(accountInfo_.getType())){
							continue;
						}
						
						StockItem item = new StockItem(userInfo.getKEY());
						
						item.code = accountInfo_.getType();
						item.label = userInfo.getID();
						item.type = accountInfo_.getBID();
						item.market = accountInfo_.getAC();
						item.group = userInfo.getKEY();
						
						String branchName = accountInfo_.getBIDName();
						String accName = accountInfo_.getUserName();
						
						// A missing branch name falls back to the branch id.
						if (branchName == null || branchName.equals("")){
							branchName = accountInfo_.getBID();
						}
						
						if(accName == null || accName.equals("")){
							accName = "";
						}
						
						String prefix = "";
						if (item.code.equals("S")){
							prefix = systemMessage.getMessage("STOCK_NAME");
						}else if (item.code.equals("F")){
							prefix = systemMessage.getMessage("FO_NAME");
						}else if (item.code.equals("G")){
							prefix = systemMessage.getMessage("GO_NAME");
						}else if (item.code.equals("E")){
							prefix = systemMessage.getMessage("EO_NAME");
						}
						
						// Labels are prefix + branch + "-" + account, optionally followed by the
						// account name, or else prefix + branch id + account. For example, F,
						// branch X and account 123 with branch names shown gives the FO prefix +
						// "X-123".
						if (accInfo.isShowBranchName()) {
							item.symbol = prefix + branchName + "-" + item.market;
						} else if( accInfo.isShowAccName() ){
							item.symbol = prefix + branchName + "-" + item.market + " " + accName;
						}else{
							StringBuffer sb = new StringBuffer();
							if (item.code.equals("S")){
								sb.append(systemMessage.getMessage("STOCK_NAME"));
							}else if (item.code.equals("F")){
								sb.append(systemMessage.getMessage("FO_NAME"));
							}else if (item.code.equals("G")){
								sb.append(systemMessage.getMessage("GO_NAME"));
							}else if (item.code.equals("E")){
								sb.append(systemMessage.getMessage("EO_NAME"));
							}
							item.symbol = sb.append(item.type).append(item.market).toString();
						}
						
						ret.add(item);
					}
				}
				
				break;
			case 1:
				for (int i = 0; i < accounts.size(); i++) {
					UserInfo userInfo = accounts.get(i);
					
					StockItem item = new StockItem(userInfo.getKEY());
					item.code = "NO";
					item.label = userInfo.getID();
					item.type = "";
					item.market = "";
					item.group = userInfo.getKEY();
					item.symbol = userInfo.getID();
					
					ret.add(item);
				}
				
				break;
			default:
				break;
		}
		
		showAccountDialog(ret);
	}
	
	/**
	 * The listener receives the same list the labels came from, so a tapped index selects the
	 * matching StockItem.
	 */
	private void showAccountDialog(List<StockItem> list) {
		
		String[] symbol = StockItem.toNameArray(list);
		Drawable dialogIcon = getActivity().getResources().getDrawable(R.drawable.alert_icon);
		
		new AlertDialog.Builder(getActivity())
				.setIcon(dialogIcon)
				.setTitle(systemMessage.getMessage("BACK_LIST_TITLE"))
				.setItems(symbol, new ChoiceClickListener(this, list))
				.setPositiveButton(systemMessage.getMessage("BACK"), new DismissClickListener2(this))
				.show();
	}
	
	@Override
	public View createView(Context context, ViewGroup viewGroup) {
		ProductTypeHandler productTypeHandler = new ProductTypeHandler(this);
		productTypeHandler.sendEmptyMessage(0);
		return null;
	}

	
	/**
	 * Toggles the column sort. A tap on a new column sorts ascending. A tap on the current column
	 * with checked false sorts descending, and with checked true clears the sort and restores the
	 * original order. It then rebuilds the code-to-row map and posts code 600 ahead of queued
	 * messages.
	 */
	@Override
	public void setViewVisibility(View view, int index, boolean checked) {
		
		StockInfo[] items = null;
		if( index == pageAdapter.getSelectedColumn()) {
			if( checked ) {
				pageAdapter.setSelectedColumn(-1);
				items = itemSet.items;
			} else {
				pageAdapter.setDescending( ! checked );
				items = StockSorter.sortItems(StockSorter.copyItems(itemSet.items), index, pageAdapter.isDescending() );
			}
		} else {
			pageAdapter.setSelectedColumn(index);
			pageAdapter.setDescending( false );
			items = StockSorter.sortItems(StockSorter.copyItems(itemSet.items), index, pageAdapter.isDescending() );
		}
		
		Hashtable hashtable = new Hashtable();
		for(int i = 0; i < items.length; i++)
		{
			hashtable.put(items[i].code, i);
		}
		AppInfo.settingsMap = hashtable;
		Message msg = new Message();
		msg.what = 600;
		msg.obj = items;
		
		messageHandler.sendMessageAtFrontOfQueue(msg);
	}

	/**
	 * Every popup entry gets its own listener with the entry index, and all of them share the
	 * group code read from the cache.
	 */
	void bindGroupItems( View v, PopupDialog popup, final StockInfo info, final String[] ids ){
		String groupCode = settingStore.bytesToString( settingStore.loadCacheBytesFor("GID_" + mobileInfo.getProdId(2) + "_"+ ACCInfo.getInstance().getInputUserID(), activity));

		for( int i = 0; i < ids.length; ++i ) {
			final int index = i;
			final ItemActionClickListener listener = new ItemActionClickListener(this, popup, index, info, groupCode);

			listener.setIconView(v);

			popup.setItemClickListener(index, listener);
		}
	}
	
	/**
	 * Fills each popup frame with a group's name and item count; FBS and PRS groups are skipped
	 * and their slots left untouched. Frame i, groupCountViews[i] and group i must line up. A
	 * count of exactly 30 switches the count badge background.
	 */
	void bindGroupButtons(PopupDialog popup, final StockInfo info) {
		
		List groups = customListManager.getGroupsByProduct(this);
		String names[] = GroupDAO.getGroupNames(groups);
		String ids[] = GroupDAO.getGroupCodes(groups);

		for( int i = 0, j = names.length; i < j; ++i  ) {
			String groupCode = ids[i];
			
			if(groupCode.startsWith("FBS") || groupCode.startsWith("PRS")) {
				continue;
			}

			//取得每個項目的按鈕
			FrameLayout[] itemFrames = popup.getItemFrames();

			//取得名稱的文字
			TextView label = (TextView)itemFrames[i].getChildAt(0);
			label.setText(names[i]);

			int count = customListManager.getItem(ids[i]).size();
			final String groupId = ids[i];

			//取得數量的文字控制項
			FrameLayout itemFrame = (FrameLayout)itemFrames[i].getChildAt(1);
			final TextView text = (TextView)itemFrame.getChildAt(0);
			
			groupCountViews[i] = text;
			
			text.setText(String.valueOf(count));
			if (count == 30) {

                itemFrames[i].getChildAt(1).setBackgroundResource(R.drawable.phone_alarm_d);
			}
			final int index = i;
			final PopupDialog popupCap = popup;

			itemFrames[i].setOnClickListener( new GroupAddClickListener(this, popupCap, info, index, groupId));
		}
	}

	/**
	 * Updates the gsn with groupKey and then reloads stock names for the group's type.
	 */
	void saveCustomGroup(CustomListGroup groupInfo) {
		customListManager.updateGsn(groupKey);
		customListManager.loadStockNames(groupInfo.getType());
	}
	
	public int getPageCode() {
		return this.pageCode;
	}

	/**
	 * @return the productType
	 */
	@Override
	public ProductType getProductType() {
		return productType;
	}

	/**
	 * OSF turns the overseas futures view on; switching to another type does not turn it off here.
	 */
	@Override
	public void setProductType(ProductType productType) {
		this.productType = productType;
		if (productType != null && productType == ProductType.OSF) {
			setOverseasFuturesView(true);
		}
	}
	
	/**
	 * True only on page 100015 for an FBS account whose group id contains "FBS".
	 */
	final boolean isFbsGroup() {
		return ( pageCode == 100015
		         &&
		         accInfo.isFBSInfo() &&
		         groupId.contains("FBS") );
	}
	
	/**
	 * Page 100251 is the only custom page.
	 */
	final boolean isCustomPage() {
		return pageCode == 100251;
	}
	
	/**
	 * True only on page 100015 for a PRS account whose group id contains "PRS".
	 */
	final boolean isPrsGroup() {
		return ( pageCode == 100015   &&   accInfo.isPRSInfo() && groupId.contains("PRS") );
	}
	
	/**
	 * Sends a fixed AGGRPS request for this product's id to the query server.
	 */
	final void requestAggrPs() {
		
		activity.requestDataFull(this, RequestBuilder.getInstance().build("AGGRPS", "00000000000000",
		                                 "PCOMS\\" + mobileInfo.getProdId(2), ""), "STK",
		           100000, NetworkHandle.Server.QUERY);
	}
	
	/**
	 * Requests a full quote for one code, with a fixed field list and range 0 to 999, from the
	 * query server.
	 */
	void queryQuote(String stockCode) {
		
		activity.requestDataFull(this, RequestBuilder.getInstance()
			.buildStockQuery(stockCode, "012345abcdefghijklmnopqrxsytCDEFGHIKLMWRSTUV", 0, 999), "STK",
				100000, NetworkHandle.Server.QUERY);
	}

	

	/**
	 * Runs GroupJsonParser with the message on the UI thread.
	 */
	void showOnUiThread(final String msg) {

		activity.getActivity().runOnUiThread(new GroupJsonParser(this, msg));
	}
	/**
	 * Confirm hands off to SyncDialogListener and cancel to ClosePopupListener.
	 */
	void showAnnouncement(StringBuffer sb) {
		Resources resources = activity.getActivity().getResources();
		
		new AlertDialog.Builder(activity.getActivity())
				.setTitle(resources.getString(R.string.text_announce_message))
				.setMessage(sb.toString())
				.setPositiveButton(resources.getString(R.string.text_confirm),  new SyncDialogListener(this))
				.setNegativeButton(resources.getString(R.string.text_cancel), new ClosePopupListener(this))
				.create()
				.show();
	}
	
}
