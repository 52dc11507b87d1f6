package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.custom.CustomListGroup;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.dialog.VideoManager;
import com.drateto.finance.phone.core.object.AlertItem;
import com.drateto.finance.phone.core.object.AlertManager;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.tts.TtsManager;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.SwitchButton;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.widget.listview.TouchInterceptorListView;
import com.drateto.finance.widget.view.PageIndicator;
import com.drateto.finance.widget.view.PagedView;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.model.ItemListener;
import com.drateto.utility.OrderHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Edit screen for the current custom stock group: a paged view with the reorderable list on page 0
 * and, when alerts are supported, the alert list on page 1.
 */
public class CustomListEditView extends BaseScreenView implements NetworkListener, ItemListener {
	private boolean initialFlag;
	StockInfo[] stocks;
	EditListAdapter listAdapter;
	FinanceListAdapter gridAdapter;
	private final int stateIdle = 0;
	private final int stateSorting = 1;
	private final int stateQuerying = 2;
	private final int stateSaving = 3;
	private final int stateDeleting = 4;
	private final int stateDone = 5;
	private String groupCodes = "";
	String encodedAccount = "";
	int loadState = stateIdle;
	String listKey;
	private NetworkPacket pendingResult;
	boolean pendingPageJump = false;
	int currentPage = 0;
	boolean refreshNeeded = false;
	int scrollTop = 0, scrollOffset = 0;
	ValueFormatter dataHelper;
	AlertSettingPage dataTask = null;
	CustomListGroup customList;
	CustomListManagement listManager;
	MiddleController host;
	PageView owner;
	MobileInfo mobileInfo;
	SystemMessage systemMessage;
	HashSet selectedCodes = new HashSet();
	boolean alertEnabled = false;
	boolean pendingClick = false;
	boolean editing;
	Handler messageHandler = new AlarmRemoveHandler(this);
	NetworkPacket lastResult;
	boolean saveOnly;

	EditText nameEdit;
	private View dialogView;

	PagedView pagedView;
	private PageIndicator pageIndicator;
	ImageView activeDot;
	ImageView inactiveDot;

	ArrayList pageViews;
	int pageCount;
	private Button deleteAllButton;
	private Button deleteAllDisabledButton;

	public CustomListEditView(MiddleController paramAppContext, PageView paramPageView) {
		super(paramAppContext);
		this.host = paramAppContext;
		this.owner = paramPageView;
		this.lastResult = null;
		this.saveOnly = false;
		this.systemMessage = SystemMessage.getInstance();
		this.mobileInfo = MobileInfo.getInstance();
		this.listAdapter = new EditListAdapter(this, paramAppContext.getActivity(), new StockInfo[0]);
		this.gridAdapter = new FinanceListAdapter(this, paramAppContext.getActivity(), new StockInfo[0]);
		this.dataHelper = ValueFormatter.getInstance();
		this.loadState = 0;
		this.listManager = CustomListManagement.getInstance(paramAppContext);
		this.listKey = this.listManager.getCurrentGid();
		this.customList = this.listManager.getItem(this.listKey);

		// A missing setting, or any first value other than "Y", leaves the list not editable.
		String[] arrayOfString = (String[]) MiddleController.settings.getItem("CUSTOM_LIST_EDITABLE");
		// Snapshot of the speech flag at construction; markAuthChanged compares against it to see
		// whether the user toggled it on this screen.
		this.initialFlag = AppInfo.offlineMode;
		if (arrayOfString != null) {
			if (arrayOfString[0].equals("Y"))
				AppInfo.customListEditable = true;
			else {
				AppInfo.customListEditable = false;
			}
		} else
			AppInfo.customListEditable = false;
	}

	@Override
	public void setMode(int paramInt) {
	}

	@Override
	public void refresh() {
		// Cleared first so a rebuild cannot reuse a pager whose views belonged to the previous
		// layout.
		this.pagedView = null;
		if (MiddleController.settings.containsItem("OPEN_OSF_ALERT")) {
			String[] arrayOfString = (String[]) MiddleController.settings.getItem("OPEN_OSF_ALERT");
			this.alertEnabled = arrayOfString[0].equals("Y");
		} else {
			this.alertEnabled = false;
		}
		// With alerts supported, the view is built only after the custom-list query answers;
		// otherwise it is built straight away from the stocks already held.
		if (true == AppInfo.alertSettingEnabled)
			if (this.dataTask != null)
				this.dataTask.refresh();
			else {
				this.host.sendRequest(this.systemMessage.getMessage("DATA_LOAD"));
				this.loadState = stateQuerying;
				String str = RequestBuilder.getInstance().getCustomListCommand("", this.mobileInfo.getProdId(2));
				this.host.requestDataFull(this, str, "STK", 100000, Server.QUERY);
			}
		else
			recreateConnections();
	}

	@Override
	public boolean canHandle(int paramInt) {
		return false;
	}

	public void recreateConnections() {
		// While the alert setting page is open it owns the screen, so the list layout is not
		// rebuilt underneath it.
		if (this.dataTask != null) {
			return;
		}

		Activity localActivity = this.host.getActivity();
		this.stocks = (StockInfo[]) this.host.getCustomStocks();

		this.listAdapter = new EditListAdapter(this, localActivity, this.stocks);
		this.gridAdapter = new FinanceListAdapter(this, localActivity, this.stocks);

		setMainViewFromResource(LayoutIds.finance_list_edit_view);
		ViewGroup localViewGroup = (ViewGroup) localActivity.findViewById(ViewIds.linear_layout);
		WindowManager.LayoutParams localLayoutParams1 = new WindowManager.LayoutParams();
		// -2 is WRAP_CONTENT and -1 is MATCH_PARENT.
		localLayoutParams1.height = -2;
		localLayoutParams1.width = -1;
		// Restores the per-stock speech selection for this group into selectedCodes.
		for (int i = 0; i < this.stocks.length; i++) {
			if (TtsManager.isSelected(this.listKey, this.stocks[i].code)) {
				this.selectedCodes.add(this.stocks[i].code);
			}
		}

		LinearLayout localLinearLayout1 = new LinearLayout(localActivity);
		localLinearLayout1.setOrientation(LinearLayout.VERTICAL);

		if (true == AppInfo.deleteAllSupported) {
			this.deleteAllButton = new Button(localActivity);
			if (true == isTabletLayout()) {
				this.deleteAllButton.setTextSize(getDimen(2));
				this.deleteAllButton.setBackgroundResource(DrawableIds.button_red_main2);
			} else {
				this.deleteAllButton.setBackgroundResource(DrawableIds.button_red_main);
			}
			// -1 is opaque white; the disabled twin below uses -6710887, which is 0xFF999999, a
			// mid grey.
			this.deleteAllButton.setTextColor(-1);
			this.deleteAllButton.setText("刪除全部");
			// Both delete-all buttons start hidden; showPage reveals them only on the alert page.
			this.deleteAllButton.setVisibility(View.GONE);
			this.deleteAllButton.setOnClickListener(new DeleteAllAlertsClickListener(this));

			this.deleteAllDisabledButton = new Button(localActivity);
			this.deleteAllDisabledButton.setTextColor(-6710887);
			if (true == isTabletLayout()) {
				this.deleteAllDisabledButton.setTextSize(getDimen(2));
				this.deleteAllDisabledButton.setBackgroundResource(DrawableIds.button_disable2);
			} else {
				this.deleteAllDisabledButton.setBackgroundResource(DrawableIds.button_disable);
			}
			this.deleteAllDisabledButton.setClickable(false);
			this.deleteAllDisabledButton.setText("刪除全部");
			this.deleteAllDisabledButton.setVisibility(View.GONE);

			WindowManager.LayoutParams localLayoutParams3 = new WindowManager.LayoutParams();
			localLayoutParams3.width = -2;
			localLayoutParams3.height = -1;
			localLinearLayout1.addView(this.deleteAllButton, localLayoutParams3);
			localLinearLayout1.addView(this.deleteAllDisabledButton, localLayoutParams3);
		}
		if (true == AppInfo.customListEditable) {
			if (this.mobileInfo.isSecVersion()) {
				int i = true == AppInfo.deleteAllSupported ? 11 : 9;
				View localView = createHeaderWithStyle(this.customList.getToken(), i, null, localLinearLayout1, 0);
				localViewGroup.addView(localView, 0, localLayoutParams1);
			} else if (this.mobileInfo.isTrail()) {
				int i = true == AppInfo.deleteAllSupported ? 3 : 1;
				View localView = createHeaderWithStyle(this.systemMessage.getMessage("EDIT_CUSTOMER_TITLE"), i, null,
						localLinearLayout1, 0);
				localViewGroup.addView(localView, 0, localLayoutParams1);
			} else {
				int i = true == AppInfo.deleteAllSupported ? 11 : 9;
				View localView = createHeaderView(this.customList.getToken(), i, null, localLinearLayout1, 0,
						AppInfo.headerOption);
				localViewGroup.addView(localView, 0, localLayoutParams1);
			}
		} else {
			int i = true == AppInfo.deleteAllSupported ? 3 : 1;
			View localView = createHeaderView(this.systemMessage.getMessage("EDIT_CUSTOMER_TITLE"), i, null,
					localLinearLayout1, 0, AppInfo.headerOption);
			localViewGroup.addView(localView, 0, localLayoutParams1);
		}

		LinearLayout localLinearLayout2 = (LinearLayout) localViewGroup.findViewById(ViewIds.top_button_area);
		LinearLayout localLinearLayout3 = (LinearLayout) localLinearLayout2.findViewById(ViewIds.top_button_area_point);

		this.activeDot = new ImageView(localActivity);
		this.inactiveDot = new ImageView(localActivity);
		this.activeDot.setImageResource(DrawableIds.shape);
		this.inactiveDot.setImageResource(DrawableIds.shape_gray);
		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(14, 14);
		localLayoutParams2.leftMargin = 4;
		localLayoutParams2.rightMargin = 4;
		// 17 is Gravity.CENTER.
		localLayoutParams2.gravity = 17;
		localLinearLayout3.addView(this.activeDot, localLayoutParams2);
		localLinearLayout3.addView(this.inactiveDot, localLayoutParams2);

		// Without alerts the second dot and the alert switch label are hidden, so only one page is
		// indicated.
		if (!AppInfo.alertSettingEnabled) {
			this.inactiveDot.setVisibility(8);
			TextView localTextView = (TextView) localLinearLayout2
					.findViewById(ViewIds.top_button_area_header_alert_switcher_text);
			localTextView.setVisibility(8);
		}

		TextView localTextView = (TextView) localLinearLayout2
				.findViewById(ViewIds.top_button_area_header_tts_switcher_text);
		// Unit 0 is COMPLEX_UNIT_PX, so the size is already scaled to the screen.
		localTextView.setTextSize(0, UIFace.scaleByScreen(this.host.getActivity(), 18));

		LinearLayout localLinearLayout4 = (LinearLayout) localLinearLayout2
				.findViewById(ViewIds.top_button_area_header_tts_switcher_btn_layout);
		this.ttsSwitch = new SwitchButton(localActivity);
		this.ttsSwitch.setScreenSzie(isTabletLayout());
		this.ttsSwitch.initView();

		// In separate mode the switch always shows off and is locked, whatever the stored speech
		// flag says.
		if ((true == AppInfo.offlineMode) && (!isSeparateMode()))
			this.ttsSwitch.switchOn();
		else {
			this.ttsSwitch.switchOff();
		}
		if (isSeparateMode()) {
			this.ttsSwitch.setOnCheckedChangeListener(null);
			this.ttsSwitch.setEnabled(false);
		} else {
			this.ttsSwitch.setOnCheckedChangeListener(new ReportPriceSwitchListener(this));
		}

		this.ttsSwitch.setGravity(16);
		localLinearLayout4.addView(this.ttsSwitch);

		if (true == AppInfo.alertSettingEnabled) {
			localTextView = (TextView) localLinearLayout2
					.findViewById(ViewIds.top_button_area_header_alert_switcher_text);
			localTextView.setTextSize(0, UIFace.scaleByScreen(this.host.getActivity(), 18));

			localLinearLayout4 = (LinearLayout) localLinearLayout2
					.findViewById(ViewIds.top_button_area_header_alert_switcher_btn_layout);
			localLinearLayout4.setOrientation(0);

			SwitchButton localSwitchButton = new SwitchButton(localActivity);
			localSwitchButton.setScreenSzie(isTabletLayout());
			localSwitchButton.initView();

			// The alert switch stays on unless the "02" alert item says otherwise
			boolean bool = true;
			// Only the first item with code "02" counts; if there is none the switch starts on.
			Iterator localIterator = AlertManager.getInstance().getItems().iterator();
			while (localIterator.hasNext()) {
				AlertItem localAlertItem = (AlertItem) localIterator.next();
				if (localAlertItem.code.equals("02")) {
					bool = localAlertItem.enabled;
					break;
				}
			}
			if ((true == bool) && (!isSeparateMode()))
				localSwitchButton.switchOn();
			else {
				localSwitchButton.switchOff();
			}
			// The alert switch is locked only when both the alert setting is off and separate mode
			// is active.
			if ((!this.alertEnabled) && (isSeparateMode())) {
				localSwitchButton.setOnCheckedChangeListener(null);
				localSwitchButton.setEnabled(false);
			} else {
				localSwitchButton.setOnCheckedChangeListener(new NotifySwitchListener(this, localSwitchButton));
			}

			localSwitchButton.setGravity(16);
			localLinearLayout4.addView(localSwitchButton);
			// 5 is Gravity.RIGHT; 16 above is CENTER_VERTICAL.
			localLinearLayout4.setGravity(5);
		}
		setupPager(localViewGroup);
	}

	/**
	 * True only when the manager is in separate mode and the owner is in overseas futures mode;
	 * the owner must be a BaseScreenView or the cast throws.
	 */
	private boolean isSeparateMode() {
		if ((this.listManager.getMode() == CustomListManagement.CustomListMode.MODE_SEPARATE)
				&& (((BaseScreenView) this.owner).isOverseasFuturesMode()))
			return true;
		return false;
	}

	private void setupPager(ViewGroup paramViewGroup) {
		Activity localActivity = this.host.getActivity();
		this.pageViews = new ArrayList();
		if (true == AppInfo.alertSettingEnabled)
			this.pageCount = 2;
		else {
			this.pageCount = 1;
		}
		FrameLayout localFrameLayout = (FrameLayout) paramViewGroup
				.findViewById(ViewIds.finance_list_edit_list_content);
		// Clears the content frame so repeated rebuilds do not stack several paged views.
		localFrameLayout.removeAllViews();
		LayoutInflater.from(localActivity).inflate(LayoutIds.paged_view, localFrameLayout, true);

		this.pagedView = ((PagedView) localFrameLayout.findViewById(ViewIds.paged_view));
		this.pageIndicator = ((PageIndicator) localFrameLayout.findViewById(ViewIds.page_indicator));
		this.pagedView.setOnPageChangeListener(this.pageChangeListener);

		this.pagedView.setAdapter(new FinancePagerAdapter(this, localActivity));

		this.pageIndicator.setDotCount(this.pageCount);
		// Reopens the page that was showing before the rebuild instead of always returning to page
		// 0.
		showPage(this.currentPage);
	}

	/**
	 * Page 0 is the stock list; any other index is treated as the alert page.
	 */
	void showPage(int paramInt) {
		this.pageIndicator.setActiveDot(paramInt);
		ViewGroup localViewGroup = (ViewGroup) this.host.getActivity().findViewById(ViewIds.linear_layout);
		ImageView localImageView = (ImageView) localViewGroup.findViewById(ViewIds.IMAGEVIEW_EDIT_ID);

		if (paramInt == 0) {
			setHeaderTitle(AppInfo.marketName);
			getHeaderButton(0).setVisibility(View.VISIBLE);

			if (AppInfo.deleteAllSupported) {
				this.deleteAllButton.setVisibility(View.GONE);
				this.deleteAllDisabledButton.setVisibility(View.GONE);
			}
			if (localImageView != null) {
				localImageView.setVisibility(View.VISIBLE);
			}
		} else {
			setHeaderTitle("警示通知");
			getHeaderTitle().setTextSize(0, getDimen(0));

			if (AppInfo.deleteAllSupported) {
				// The enabled button is shown first; updateDeleteButtons swaps it for the disabled
				// one when no stock has alert data.
				this.deleteAllButton.setVisibility(View.VISIBLE);
				updateDeleteButtons();
			}
			if (localImageView != null) {
				localImageView.setVisibility(View.GONE);
			}
		}

		// The jump is consumed once, so later calls only update the header without moving the
		// pager.
		if (this.pendingPageJump) {
			this.pendingPageJump = false;
			this.pagedView.snapToPage(paramInt);
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onItemChanged(int paramInt) {
		if (paramInt == 1) {
			this.host.onComplete(9, this.owner);
		}
		this.pendingClick = false;
	}

	/**
	 * Builds the list page: a header row of five columns above the drag-and-drop list.
	 */
	final LinearLayout buildTouchList() {
		Activity localActivity = this.host.getActivity();

		int i = (int) UIFace.scaleByScreen(this.host.getActivity(), 40);
		int j = (int) UIFace.scaleByScreen(this.host.getActivity(), 60);
		// The goods column takes the width left after one 40 and three 60 columns; at scale 1 on a
		// 1080 px screen, 1080 - 40 - 180 = 860.
		int k = DeviceInfo.getScreenWidth(localActivity) - i - 3 * j;

		LinearLayout localLinearLayout2 = (LinearLayout) getLayoutInflater2()
				.inflate(LayoutIds.finance_edit_touch, this.pagedView, false);

		TouchInterceptorListView localTouchInterceptorListView = (TouchInterceptorListView) localLinearLayout2
				.findViewById(android.R.id.list);
		// The list is detached from the inflated layout and re-added after the header row, so the
		// header sits above it.
		localLinearLayout2.removeAllViews();
		LinearLayout localLinearLayout1 = new LinearLayout(localActivity);
		localLinearLayout1.setOrientation(LinearLayout.HORIZONTAL);
		localLinearLayout2.addView(localLinearLayout1, new LinearLayout.LayoutParams(-1, -2));

		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(i, -2);
		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(k, -2);
		LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(j, -2);
		TextView localTextView1 = UIFace.createTextViewWithBackground(localActivity, "刪除", 18, true, -1, true,
				DrawableIds.subtitle_bar, 17);

		localLinearLayout1.addView(localTextView1, localLayoutParams1);

		TextView localTextView3 = UIFace.createTextViewWithBackground(localActivity, "商品", 18, true, -1, true,
				DrawableIds.subtitle_bar, 17);

		localLinearLayout1.addView(localTextView3, localLayoutParams2);

		TextView localTextView2 = UIFace.createTextViewWithBackground(localActivity, "語音", 18, true, -1, true,
				DrawableIds.subtitle_bar, 17);

		localLinearLayout1.addView(localTextView2, localLayoutParams3);

		if (true == AppInfo.alertSettingEnabled) {
			TextView localTextView4 = UIFace.createTextViewWithBackground(localActivity, "警示", 18, true, -1, true,
					DrawableIds.subtitle_bar, 17);

			localLinearLayout1.addView(localTextView4, localLayoutParams3);
		} else {
			// A blank header keeps the fourth column so the header still lines up with the row
			// cells when alerts are off.
			TextView localTextView5 = UIFace.createTextViewWithBackground(localActivity, " ", 18, true, -1, true,
					DrawableIds.subtitle_bar, 17);

			localLinearLayout1.addView(localTextView5, localLayoutParams3);
		}

		TextView localTextView6 = UIFace.createTextViewWithBackground(localActivity, "移動", 18, true, -1, true,
				DrawableIds.subtitle_bar, 17);

		localLinearLayout1.addView(localTextView6, localLayoutParams3);
		localLinearLayout2.addView(localTouchInterceptorListView);
		localTouchInterceptorListView.setCacheColorHint(0);
		localTouchInterceptorListView.setAdapter(this.listAdapter);
		localTouchInterceptorListView.setOnScrollListener(new ListScrollListener(this));
		localTouchInterceptorListView.setDropListener(new ListItemResetListener(this));
		localTouchInterceptorListView.setDragListener(new ListReorderListener(this));
		// Restores the scroll position saved by the scroll listener, so a rebuild does not jump
		// back to the top.
		localTouchInterceptorListView.setSelectionFromTop(this.scrollTop, this.scrollOffset);
		localTouchInterceptorListView.requestLayout();

		return localLinearLayout2;
	}

	View buildAlertListPage(int paramInt, ViewGroup paramViewGroup) {
		Activity localActivity = this.host.getActivity();
		int i = (int) UIFace.scaleByScreen(this.host.getActivity(), 80);
		// The goods column gets what the two 80-wide columns leave; at scale 1 on 1080 px, 1080 -
		// 160 = 920.
		int j = DeviceInfo.getScreenWidth(localActivity) - 2 * i;
		LinearLayout localLinearLayout1 = new LinearLayout(localActivity);

		localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
		LinearLayout localLinearLayout2 = new LinearLayout(localActivity);

		localLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		localLinearLayout1.addView(localLinearLayout2, new LinearLayout.LayoutParams(-1, -2));

		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(j, -2);
		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(i, -2);
		TextView localTextView1 = UIFace.createTextViewWithBackground(localActivity, "商品", 18, true, -1, true,
				DrawableIds.subtitle_bar, 17);

		localLinearLayout2.addView(localTextView1, localLayoutParams1);

		TextView localTextView2 = UIFace.createTextViewWithBackground(localActivity, "刪除", 18, true, -1, true,
				DrawableIds.subtitle_bar, 17);

		localLinearLayout2.addView(localTextView2, localLayoutParams2);

		TextView localTextView3 = UIFace.createTextViewWithBackground(localActivity, "條件", 18, true, -1, true,
				DrawableIds.subtitle_bar, 17);

		localLinearLayout2.addView(localTextView3, localLayoutParams2);

		LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(-1, -1);
		localLayoutParams4.gravity = 17;

		ListView localListView = new ListView(localActivity);
		localListView.setId(20001);
		localLinearLayout1.addView(localListView);

		return localLinearLayout1;
	}

	@Override
	public void onNetworkEvent(Server paramServer, String paramString1, String paramString2) {
		this.host.showMessage(3, this.systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", paramServer.toString(), paramString1)
				+ " == " + ValueFormatter.extractFunValue(paramString2));
	}

	@Override
	public void onPacketReceived(NetworkPacket paramNetworkPacket) {
		// Until loading is done each packet simply replaces the last result; afterwards it only
		// patches the entries of the stocks on screen.
		if (this.loadState != stateDone)
			this.lastResult = paramNetworkPacket;
		else {
			// Merge the entries for the current stocks into the previous result
			this.pendingResult = paramNetworkPacket;
			// A packet with a non-zero server or error code is not merged, but the refresh message
			// is still sent.
			if ((this.pendingResult.serverCode == 0) && (this.pendingResult.errorCode == 0)) {
				// This merge needs lastResult and stocks to be non-null once the state is done.
				for (int i = 0; i < this.stocks.length; i++) {
					if (this.pendingResult.alertFlags.containsKey(this.stocks[i].code)) {
						this.lastResult.alertFlags.put(this.stocks[i].code, this.pendingResult.alertFlags.get(this.stocks[i].code));

						this.lastResult.alertSettings.put(this.stocks[i].code, this.pendingResult.alertSettings.get(this.stocks[i].code));
					}
				}
			}
		}

		this.refreshHandler.sendEmptyMessage(0);
	}

	@Override
	public boolean handleTouch(int paramInt, View paramView, MotionEvent paramMotionEvent,
			String[] paramArrayOfString) {
		boolean bool = false;
		// These two events either save or leave the screen, or step back out of the alert setting
		// page.
		if ((paramInt == 400009) || (paramInt == 400002)) {
			if (this.dataTask == null) {
				// Speech playback is stopped before leaving only when the stored switch value
				// contains "ON" and price reporting is allowed and not muted.
				if (OrderHelper.fromUtf8Bytes(this.dataHelper.loadCacheBytes("REPORT_PRICE_ON", this.host.getActivity()))
						.contains("ON") && this.mobileInfo.isVideoShow() && this.mobileInfo.isVideoVoice()) {
					VideoManager.getInstance().closeVideo();
				}
				if (true == this.saveOnly) {
					saveList();
				} else {
					markAuthChanged();
					this.host.onComplete(9, this.owner);
				}
			} else if (this.dataTask.getState() == 0) {
				this.refreshNeeded = true;
				this.dataTask.release();
				this.dataTask = null;
				refresh();
			} else if (this.dataTask.getState() == 3) {
				this.dataTask.setState(0);
				this.dataTask.resetSelection();
				this.dataTask.recreateConnections();
			}

			// Only these two events report the touch as handled; the rename dialog returns false.
			bool = true;
		} else if ((paramInt == 400015) && (this.currentPage == 0)) {
			String str1 = this.customList.getToken();
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.host.getActivity());

			localBuilder
					.setIcon(this.host.getIconResource(200007))
					.setTitle("編輯自選群組名稱")
					.setView(createRenameDialogView());

			this.nameEdit.addTextChangedListener(new GroupNameLengthWatcher(this));

			localBuilder.setPositiveButton(this.systemMessage.getMessage("OK"), new GroupRenameClickListener(this, str1))
					.setNegativeButton(this.systemMessage.getMessage("CANCEL"), new DismissClickListener3(this));

			localBuilder.show();
		}

		return bool;
	}

	private View createRenameDialogView() {
		if (this.dialogView != null) {
			this.dialogView = null;
		}
		if (this.nameEdit != null) {
			this.nameEdit = null;
		}
		// A fresh dialog layout is inflated on every rename, prefilled with the current group
		// name.
		this.dialogView = getLayoutInflater2().inflate(LayoutIds.androidcht_ui_custom_edit_alertdialog, null);

		this.nameEdit = ((EditText) this.dialogView.findViewById(ViewIds.custom_alertdialog_view_edit));
		this.nameEdit.setText(this.customList.getToken());

		return this.dialogView;
	}

	@Override
	public void release() {
		super.release();
		if (this.listAdapter != null)
			this.listAdapter = null;
		if (this.lastResult != null)
			this.lastResult = null;
		if (this.dataTask != null) {
			this.dataTask.release();
			this.dataTask = null;
		}
	}

	@Override
	public void setEditable(boolean paramBoolean) {
	}

	/**
	 * Rewrites the group from the adapter: unchecked codes become the new list, checked codes are
	 * dropped from the speech selection. Both lists end in a comma, as in "A,B,".
	 */
	private void saveList() {
		StringBuilder localStringBuilder1 = new StringBuilder();
		StringBuilder localStringBuilder2 = new StringBuilder();

		// Unchecked items stay in the list, checked ones are collected separately
		for (int i = 0; i < this.listAdapter.items.length; i++) {
			if (!this.listAdapter.checked[i]) {
				localStringBuilder1.append(this.listAdapter.items[i].code).append(",");
			} else {
				localStringBuilder2.append(this.listAdapter.items[i].code).append(",");
			}
		}

		// A save already in progress keeps its state and loading dialog; otherwise the state moves
		// to sorting.
		if (this.loadState != stateSaving) {
			this.host.sendRequest(this.systemMessage.getMessage("DATA_LOAD"));
			this.loadState = stateSorting;
		}
		this.encodedAccount = this.dataHelper.formatDateTimeCompact(this.mobileInfo.getServerTime());

		// Codes are replaced before the catalog string is read, so the request carries the edited
		// list.
		this.customList.replaceCodes(localStringBuilder1.toString());
		this.groupCodes = this.listManager.getCatalogsString();

		// When every item is checked nothing is left in the list, and the stored sound flag is
		// reset to "0".
		if (localStringBuilder1.length() == 0) {
			this.dataHelper.saveCacheBytesFor("SOULD_SOUND_PLAY", this.dataHelper.encodeString("0"), this.host);
		}

		// The checked codes leave the speech selection locally even when the format check below rejects the
		// catalog string.
		TtsManager.removeSelections(this.host, this.listKey, localStringBuilder2.toString());
		// A catalog string without "@" is treated as malformed: no request is sent and an alert is
		// shown.
		if (!this.groupCodes.contains("@")) {
			this.host.disconnect();
			DialogHelper.showOneButtonDialog(getActivity(), this.systemMessage.getMessage("SETGSTKS_FORMAT_ERROR"), "確定",
					new RetryDismissListener(this));
		} else {
			String str = RequestBuilder
					.getInstance()
					.buildCustomListRequest(this.mobileInfo.getProdId(2), this.encodedAccount, this.groupCodes,
							this.listManager.filterUnusedCodes(this.listKey, localStringBuilder2.toString()));

			DebugLog.debug(str, null);
			this.host.requestDataFull(this, str, "STK", 100000, Server.QUERY);
		}
	}

	/**
	 * Sets the change flag only when both features are on and the speech flag now differs from its
	 * value at construction.
	 */
	final void markAuthChanged() {
		if ((true == AppInfo.deleteAllSupported) && (true == AppInfo.offlineMode) && (this.initialFlag != AppInfo.offlineMode)) {
			AppInfo.ttsSettingChanged = true;
		}
	}

	/**
	 * Leaves the enabled delete button as is when any stock on the list has alert data; otherwise,
	 * including when stocks is null, shows the disabled one. Needs lastResult to be non-null
	 * whenever stocks is set.
	 */
	final void updateDeleteButtons() {
		if (this.stocks != null) {
			for (int i = 0; i < this.stocks.length; i++) {
				if (this.lastResult.alertSettings.containsKey(this.stocks[i].code)) {
					return;
				}
			}
		}

		this.deleteAllButton.setVisibility(View.GONE);
		this.deleteAllDisabledButton.setVisibility(View.VISIBLE);
	}

	@Override
	public View createView(Context paramContext, ViewGroup paramViewGroup) {
		return null;
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public void onNetworkEventDetail(Server paramServer, String paramString1, String paramString2, int paramInt,
			boolean paramBoolean) {
		// Builds a failed packet with -1 codes so connection errors take the same path as server
		// replies; once loading is done the merge skips it.
		NetworkPacket localNetworkPacket = NetworkPacket.parseFunction(paramString1);

		localNetworkPacket.errorCode = -1;
		localNetworkPacket.serverCode = -1;
		localNetworkPacket.errorText = SystemMessage.getInstance().getMessage("ERROR_NO_QUERY_CONNECTION");

		onPacketReceived(localNetworkPacket);
	}

	private Handler refreshHandler = new StockQueryHandler(this);
	SwitchButton ttsSwitch;

	private com.drateto.finance.widget.view.PagedViewListener pageChangeListener = new PageSwitchListener(this);

}
