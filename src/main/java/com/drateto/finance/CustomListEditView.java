/*
 * Builds and runs the screen for editing one custom stock group. The screen has a header with
 * optional delete-all buttons, speech and alert switches, and a paged area whose first page is a
 * drag-to-reorder edit list and whose optional second page lists alerts. refresh() picks the path:
 * it either queries the server first or builds the views at once through recreateConnections(),
 * which ends in setupPager() and showPage(). Server replies arrive in onPacketReceived, which
 * stores or merges them into lastResult and then signals refreshHandler. The exit touch either
 * saves the rewritten code list through saveList() or completes back to the owner page, depending
 * on saveOnly.
 */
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
 * Acts as the screen view, the network listener for its own requests and the item listener for its
 * adapters, so it passes itself as the callback in each of these roles.
 */
public class CustomListEditView extends BaseScreenView implements NetworkListener, ItemListener {
	private boolean initialFlag;
	StockInfo[] stocks;
	EditListAdapter listAdapter;
	FinanceListAdapter gridAdapter;
	/**
	 * Values kept in loadState; onPacketReceived treats stateDone differently from every other
	 * state, and saveList skips its loading prompt when the state is stateSaving.
	 */
	private final int stateIdle = 0;
	private final int stateSorting = 1;
	private final int stateQuerying = 2;
	private final int stateSaving = 3;
	private final int stateDeleting = 4;
	private final int stateDone = 5;
	/**
	 * Catalog string taken from listManager after the codes are replaced; saveList sends it only
	 * when it contains "@".
	 */
	private String groupCodes = "";
	String requestTime = "";
	int loadState = stateIdle;
	String listKey;
	/**
	 * Latest packet received at stateDone; only its entries for the current stocks are copied into
	 * lastResult.
	 */
	private NetworkPacket pendingResult;
	/**
	 * One-shot flag: showPage snaps the pager to the requested page only when this is set, then
	 * clears it.
	 */
	boolean pendingPageJump = false;
	int currentPage = 0;
	boolean refreshNeeded = false;
	/**
	 * Row index and pixel offset that buildTouchList restores through setSelectionFromTop, so a
	 * rebuilt list keeps its scroll position.
	 */
	int scrollTop = 0, scrollOffset = 0;
	ValueFormatter dataHelper;
	AlertSettingPage alertPage = null;
	CustomListGroup customList;
	CustomListManagement listManager;
	MiddleController host;
	PageView owner;
	MobileInfo mobileInfo;
	SystemMessage systemMessage;
	/**
	 * Codes of the current stocks that TtsManager reports as selected for this group; being a set,
	 * adding the same code again on a rebuild leaves one entry.
	 */
	HashSet selectedCodes = new HashSet();
	boolean alertEnabled = false;
	boolean pendingClick = false;
	boolean editing;
	Handler messageHandler = new AlarmRemoveHandler(this);
	/**
	 * Reply that the delete buttons and the merge in onPacketReceived read; updateDeleteButtons
	 * expects it to be set whenever stocks holds items.
	 */
	NetworkPacket lastResult;
	/**
	 * When true, the exit touch saves the list instead of completing straight back to the owner.
	 */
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

	/**
	 * Adapters start on empty arrays so they exist before recreateConnections replaces them with
	 * ones bound to the host's stocks; the group shown is the one listManager reports as current.
	 */
	public CustomListEditView(MiddleController host, PageView owner) {
		super(host);
		this.host = host;
		this.owner = owner;
		this.lastResult = null;
		this.saveOnly = false;
		this.systemMessage = SystemMessage.getInstance();
		this.mobileInfo = MobileInfo.getInstance();
		this.listAdapter = new EditListAdapter(this, host.getActivity(), new StockInfo[0]);
		this.gridAdapter = new FinanceListAdapter(this, host.getActivity(), new StockInfo[0]);
		this.dataHelper = ValueFormatter.getInstance();
		this.loadState = 0;
		this.listManager = CustomListManagement.getInstance(host);
		this.listKey = this.listManager.getCurrentGid();
		this.customList = this.listManager.getItem(this.listKey);

		// The group counts as editable only when the setting exists and its first element equals
		// "Y"; a missing setting leaves it non-editable.
		String[] editableSetting = (String[]) MiddleController.settings.getItem("CUSTOM_LIST_EDITABLE");
		// Snapshot of the speech flag at construction; markSpeechChanged compares against it to see
		// whether the user toggled it on this screen.
		this.initialFlag = AppInfo.offlineMode;
		if (editableSetting != null) {
			if (editableSetting[0].equals("Y"))
				AppInfo.customListEditable = true;
			else {
				AppInfo.customListEditable = false;
			}
		} else
			AppInfo.customListEditable = false;
	}

	@Override
	public void setMode(int mode) {
	}

	@Override
	public void refresh() {
		// Clearing pagedView means any later page work goes through the pager that setupPager
		// creates anew.
		this.pagedView = null;
		if (MiddleController.settings.containsItem("OPEN_OSF_ALERT")) {
			String[] alertSetting = (String[]) MiddleController.settings.getItem("OPEN_OSF_ALERT");
			// Alerts count as enabled only when OPEN_OSF_ALERT exists and its first element is
			// "Y"; isSeparateMode combines this with the alert switch.
			this.alertEnabled = alertSetting[0].equals("Y");
		} else {
			this.alertEnabled = false;
		}
		// The first else belongs to the inner if. With alert settings on, an open alert page is
		// refreshed, and otherwise the custom list is queried first. With alert settings off, the
		// views are built directly.
		if (true == AppInfo.alertSettingEnabled)
			if (this.alertPage != null)
				this.alertPage.refresh();
			else {
				this.host.sendRequest(this.systemMessage.getMessage("DATA_LOAD"));
				// Any state other than stateDone makes onPacketReceived replace lastResult with
				// the reply instead of merging into it.
				this.loadState = stateQuerying;
				String command = RequestBuilder.getInstance().getCustomListCommand("", this.mobileInfo.getProdId(2));
				this.host.requestDataFull(this, command, "STK", 100000, Server.QUERY);
			}
		else
			recreateConnections();
	}

	@Override
	public boolean canHandle(int command) {
		return false;
	}

	/**
	 * Does nothing while the alert page is open, so a refresh cannot rebuild the edit views
	 * underneath it.
	 */
	public void recreateConnections() {
		if (this.alertPage != null) {
			return;
		}

		Activity activity = this.host.getActivity();
		// The stocks array is shared by both adapters, the speech selection loop, the packet merge
		// and updateDeleteButtons.
		this.stocks = (StockInfo[]) this.host.getCustomStocks();

		this.listAdapter = new EditListAdapter(this, activity, this.stocks);
		this.gridAdapter = new FinanceListAdapter(this, activity, this.stocks);

		setMainViewFromResource(LayoutIds.finance_list_edit_view);
		ViewGroup root = (ViewGroup) activity.findViewById(ViewIds.linear_layout);
		WindowManager.LayoutParams headerParams = new WindowManager.LayoutParams();
		headerParams.height = -2;
		headerParams.width = -1;
		// Collects which of the shown codes already have speech selected for this group.
		for (int i = 0; i < this.stocks.length; i++) {
			if (TtsManager.isSelected(this.listKey, this.stocks[i].code)) {
				this.selectedCodes.add(this.stocks[i].code);
			}
		}

		LinearLayout deleteButtonArea = new LinearLayout(activity);
		deleteButtonArea.setOrientation(LinearLayout.VERTICAL);

		// Two buttons share one slot: the clickable one and a grey non-clickable one with the same
		// text. Both start hidden, and showPage and updateDeleteButtons decide which one appears
		// on the alert page.
		if (true == AppInfo.deleteAllSupported) {
			this.deleteAllButton = new Button(activity);
			if (true == isTabletLayout()) {
				this.deleteAllButton.setTextSize(getDimen(2));
				this.deleteAllButton.setBackgroundResource(DrawableIds.button_red_main2);
			} else {
				this.deleteAllButton.setBackgroundResource(DrawableIds.button_red_main);
			}
			this.deleteAllButton.setTextColor(-1);
			this.deleteAllButton.setText("刪除全部");
			this.deleteAllButton.setVisibility(View.GONE);
			this.deleteAllButton.setOnClickListener(new DeleteAllAlertsClickListener(this));

			this.deleteAllDisabledButton = new Button(activity);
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

			WindowManager.LayoutParams deleteButtonParams = new WindowManager.LayoutParams();
			deleteButtonParams.width = -2;
			deleteButtonParams.height = -1;
			deleteButtonArea.addView(this.deleteAllButton, deleteButtonParams);
			deleteButtonArea.addView(this.deleteAllDisabledButton, deleteButtonParams);
		}
		// Chooses among four header layouts. The header mode is 11 or 3 when delete-all is
		// supported and 9 or 1 otherwise. For example, an editable list on the sec version with
		// delete-all gets mode 11 and the group token as its title, while a non-editable list gets
		// mode 3 or 1 and the EDIT_CUSTOMER_TITLE message.
		if (true == AppInfo.customListEditable) {
			if (this.mobileInfo.isSecVersion()) {
				int headerMode = true == AppInfo.deleteAllSupported ? 11 : 9;
				View header = createHeaderWithStyle(this.customList.getToken(), headerMode, null, deleteButtonArea, 0);
				root.addView(header, 0, headerParams);
			} else if (this.mobileInfo.isTrail()) {
				int headerMode = true == AppInfo.deleteAllSupported ? 3 : 1;
				View header = createHeaderWithStyle(this.systemMessage.getMessage("EDIT_CUSTOMER_TITLE"), headerMode, null,
						deleteButtonArea, 0);
				root.addView(header, 0, headerParams);
			} else {
				int headerMode = true == AppInfo.deleteAllSupported ? 11 : 9;
				View header = createHeaderView(this.customList.getToken(), headerMode, null, deleteButtonArea, 0,
						AppInfo.headerOption);
				root.addView(header, 0, headerParams);
			}
		} else {
			int headerMode = true == AppInfo.deleteAllSupported ? 3 : 1;
			View header = createHeaderView(this.systemMessage.getMessage("EDIT_CUSTOMER_TITLE"), headerMode, null,
					deleteButtonArea, 0, AppInfo.headerOption);
			root.addView(header, 0, headerParams);
		}

		// The dot area is looked up inside the header just added at index 0, so the header must be
		// in place before this line.
		LinearLayout topButtonArea = (LinearLayout) root.findViewById(ViewIds.top_button_area);
		LinearLayout dotArea = (LinearLayout) topButtonArea.findViewById(ViewIds.top_button_area_point);

		// Two page dots in the header, one per page; the second is hidden below when alert
		// settings are off, matching the single page that setupPager creates in that case.
		this.activeDot = new ImageView(activity);
		this.inactiveDot = new ImageView(activity);
		this.activeDot.setImageResource(DrawableIds.shape);
		this.inactiveDot.setImageResource(DrawableIds.shape_gray);
		LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(14, 14);
		dotParams.leftMargin = 4;
		dotParams.rightMargin = 4;
		dotParams.gravity = 17;
		dotArea.addView(this.activeDot, dotParams);
		dotArea.addView(this.inactiveDot, dotParams);

		if (!AppInfo.alertSettingEnabled) {
			this.inactiveDot.setVisibility(View.GONE);
			TextView switcherText = (TextView) topButtonArea
					.findViewById(ViewIds.top_button_area_header_alert_switcher_text);
			switcherText.setVisibility(View.GONE);
		}

		TextView switcherText = (TextView) topButtonArea
				.findViewById(ViewIds.top_button_area_header_tts_switcher_text);
		// Size unit 0 is pixels, so the label size is the screen-scaled value from UIFace.
		switcherText.setTextSize(0, UIFace.scaleByScreen(this.host.getActivity(), 18));

		LinearLayout switcherLayout = (LinearLayout) topButtonArea
				.findViewById(ViewIds.top_button_area_header_tts_switcher_btn_layout);
		// The speech switch shows on only when offlineMode is set and the screen is not in
		// separate mode. Its state is set before any listener is attached.
		this.ttsSwitch = new SwitchButton(activity);
		this.ttsSwitch.setScreenSzie(isTabletLayout());
		this.ttsSwitch.initView();

		if ((true == AppInfo.offlineMode) && (!isSeparateMode()))
			this.ttsSwitch.switchOn();
		else {
			this.ttsSwitch.switchOff();
		}
		if (isSeparateMode()) {
			// In separate mode the switch is frozen: its listener is removed and it is disabled,
			// so it cannot change the speech setting.
			this.ttsSwitch.setOnCheckedChangeListener(null);
			this.ttsSwitch.setEnabled(false);
		} else {
			this.ttsSwitch.setOnCheckedChangeListener(new ReportPriceSwitchListener(this));
		}

		this.ttsSwitch.setGravity(16);
		switcherLayout.addView(this.ttsSwitch);

		if (true == AppInfo.alertSettingEnabled) {
			switcherText = (TextView) topButtonArea
					.findViewById(ViewIds.top_button_area_header_alert_switcher_text);
			switcherText.setTextSize(0, UIFace.scaleByScreen(this.host.getActivity(), 18));

			switcherLayout = (LinearLayout) topButtonArea
					.findViewById(ViewIds.top_button_area_header_alert_switcher_btn_layout);
			switcherLayout.setOrientation(0);

			SwitchButton alertSwitch = new SwitchButton(activity);
			alertSwitch.setScreenSzie(isTabletLayout());
			alertSwitch.initView();

			// The alert switch stays on unless the "02" alert item says otherwise
			boolean alertOn = true;
			Iterator iterator = AlertManager.getInstance().getItems().iterator();
			while (iterator.hasNext()) {
				AlertItem item = (AlertItem) iterator.next();
				if (item.code.equals("02")) {
					alertOn = item.enabled;
					break;
				}
			}
			if ((true == alertOn) && (!isSeparateMode()))
				alertSwitch.switchOn();
			else {
				alertSwitch.switchOff();
			}
			// The alert switch is frozen only when alerts are disabled and the screen is in
			// separate mode; in every other case taps reach NotifySwitchListener.
			if ((!this.alertEnabled) && (isSeparateMode())) {
				alertSwitch.setOnCheckedChangeListener(null);
				alertSwitch.setEnabled(false);
			} else {
				alertSwitch.setOnCheckedChangeListener(new NotifySwitchListener(this, alertSwitch));
			}

			alertSwitch.setGravity(16);
			switcherLayout.addView(alertSwitch);
			switcherLayout.setGravity(5);
		}
		// Runs last because the pager lives inside the layout set up above and showPage reads the
		// header built here.
		setupPager(root);
	}

	/**
	 * Separate mode needs both the manager in MODE_SEPARATE and the owner reporting
	 * overseas-futures mode; the owner must be a BaseScreenView for the cast to hold.
	 */
	private boolean isSeparateMode() {
		if ((this.listManager.getMode() == CustomListManagement.CustomListMode.MODE_SEPARATE)
				&& (((BaseScreenView) this.owner).isOverseasFuturesMode()))
			return true;
		return false;
	}

	/**
	 * Replaces whatever sits in the content frame with a fresh paged view. It creates two pages
	 * when alert settings are on and one otherwise, then shows the page remembered in currentPage.
	 */
	private void setupPager(ViewGroup root) {
		Activity activity = this.host.getActivity();
		this.pageViews = new ArrayList();
		if (true == AppInfo.alertSettingEnabled)
			this.pageCount = 2;
		else {
			this.pageCount = 1;
		}
		FrameLayout content = (FrameLayout) root
				.findViewById(ViewIds.finance_list_edit_list_content);
		content.removeAllViews();
		LayoutInflater.from(activity).inflate(LayoutIds.paged_view, content, true);

		this.pagedView = ((PagedView) content.findViewById(ViewIds.paged_view));
		this.pageIndicator = ((PageIndicator) content.findViewById(ViewIds.page_indicator));
		this.pagedView.setOnPageChangeListener(this.pageChangeListener);

		this.pagedView.setAdapter(new FinancePagerAdapter(this, activity));

		this.pageIndicator.setDotCount(this.pageCount);
		showPage(this.currentPage);
	}

	/**
	 * Page 0 is the edit list: it shows the market title, the first header button and the edit
	 * icon, and hides the delete buttons. Any other page is the alert page: it shows the
	 * delete-all button and then lets updateDeleteButtons swap it for the disabled one when no
	 * stock has alert settings. The delete buttons are touched only under the same flag that
	 * created them.
	 */
	void showPage(int page) {
		this.pageIndicator.setActiveDot(page);
		ViewGroup root = (ViewGroup) this.host.getActivity().findViewById(ViewIds.linear_layout);
		ImageView editIcon = (ImageView) root.findViewById(ViewIds.IMAGEVIEW_EDIT_ID);

		if (page == 0) {
			setHeaderTitle(AppInfo.marketName);
			getHeaderButton(0).setVisibility(View.VISIBLE);

			if (AppInfo.deleteAllSupported) {
				this.deleteAllButton.setVisibility(View.GONE);
				this.deleteAllDisabledButton.setVisibility(View.GONE);
			}
			if (editIcon != null) {
				editIcon.setVisibility(View.VISIBLE);
			}
		} else {
			setHeaderTitle("警示通知");
			getHeaderTitle().setTextSize(0, getDimen(0));

			if (AppInfo.deleteAllSupported) {
				this.deleteAllButton.setVisibility(View.VISIBLE);
				updateDeleteButtons();
			}
			if (editIcon != null) {
				editIcon.setVisibility(View.GONE);
			}
		}

		if (this.pendingPageJump) {
			this.pendingPageJump = false;
			this.pagedView.snapToPage(page);
		}
	}

	@Override
	public void onRefresh() {
	}

	/**
	 * Position 1 completes back to the owner page; every call clears pendingClick.
	 */
	@Override
	public void onItemChanged(int position) {
		if (position == 1) {
			this.host.onComplete(9, this.owner);
		}
		this.pendingClick = false;
	}

	/**
	 * Builds the edit page with a five-column header: delete, goods, speech, alert or blank, and
	 * move. The goods column takes the screen width left after the delete column and three fixed
	 * columns. For example, if the widths scale to 40 and 60 on a 720-pixel screen, the goods
	 * column gets 720 - 40 - 180 = 500.
	 */
	final LinearLayout buildTouchList() {
		Activity activity = this.host.getActivity();

		int deleteWidth = (int) UIFace.scaleByScreen(this.host.getActivity(), 40);
		int columnWidth = (int) UIFace.scaleByScreen(this.host.getActivity(), 60);
		int goodsWidth = DeviceInfo.getScreenWidth(activity) - deleteWidth - 3 * columnWidth;

		LinearLayout listPage = (LinearLayout) getLayoutInflater2()
				.inflate(LayoutIds.finance_edit_touch, this.pagedView, false);

		TouchInterceptorListView listView = (TouchInterceptorListView) listPage
				.findViewById(android.R.id.list);
		// The list view is detached by clearing the inflated page, so it can be re-added after the
		// header row; adding a view that still has a parent would throw.
		listPage.removeAllViews();
		LinearLayout headerRow = new LinearLayout(activity);
		headerRow.setOrientation(LinearLayout.HORIZONTAL);
		listPage.addView(headerRow, new LinearLayout.LayoutParams(-1, -2));

		LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(deleteWidth, -2);
		LinearLayout.LayoutParams goodsParams = new LinearLayout.LayoutParams(goodsWidth, -2);
		LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(columnWidth, -2);
		TextView deleteHeader = UIFace.createTextViewWithBackground(activity, "刪除", 18, true, -1, true,
				DrawableIds.subtitle_bar, 17);

		headerRow.addView(deleteHeader, deleteParams);

		TextView goodsHeader = UIFace.createTextViewWithBackground(activity, "商品", 18, true, -1, true,
				DrawableIds.subtitle_bar, 17);

		headerRow.addView(goodsHeader, goodsParams);

		TextView speechHeader = UIFace.createTextViewWithBackground(activity, "語音", 18, true, -1, true,
				DrawableIds.subtitle_bar, 17);

		headerRow.addView(speechHeader, columnParams);

		if (true == AppInfo.alertSettingEnabled) {
			TextView alertHeader = UIFace.createTextViewWithBackground(activity, "警示", 18, true, -1, true,
					DrawableIds.subtitle_bar, 17);

			headerRow.addView(alertHeader, columnParams);
		} else {
			TextView blankHeader = UIFace.createTextViewWithBackground(activity, " ", 18, true, -1, true,
					DrawableIds.subtitle_bar, 17);

			headerRow.addView(blankHeader, columnParams);
		}

		TextView moveHeader = UIFace.createTextViewWithBackground(activity, "移動", 18, true, -1, true,
				DrawableIds.subtitle_bar, 17);

		headerRow.addView(moveHeader, columnParams);
		listPage.addView(listView);
		listView.setCacheColorHint(0);
		listView.setAdapter(this.listAdapter);
		// Scroll, drop and drag listeners all call back into this screen, so reordering and scroll
		// tracking update its state.
		listView.setOnScrollListener(new ListScrollListener(this));
		listView.setDropListener(new ListItemResetListener(this));
		listView.setDragListener(new ListReorderListener(this));
		listView.setSelectionFromTop(this.scrollTop, this.scrollOffset);
		listView.requestLayout();

		return listPage;
	}

	/**
	 * Builds the alert page as a three-column header (goods, delete, condition) above a plain
	 * list. The goods column gets the screen width minus two scaled columns, so the three columns
	 * together fill the width.
	 */
	View buildAlertListPage(int position, ViewGroup parent) {
		Activity activity = this.host.getActivity();
		int columnWidth = (int) UIFace.scaleByScreen(this.host.getActivity(), 80);
		int goodsWidth = DeviceInfo.getScreenWidth(activity) - 2 * columnWidth;
		LinearLayout alertPage = new LinearLayout(activity);

		alertPage.setOrientation(LinearLayout.VERTICAL);
		LinearLayout headerRow = new LinearLayout(activity);

		headerRow.setOrientation(LinearLayout.HORIZONTAL);
		alertPage.addView(headerRow, new LinearLayout.LayoutParams(-1, -2));

		LinearLayout.LayoutParams goodsParams = new LinearLayout.LayoutParams(goodsWidth, -2);
		LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(columnWidth, -2);
		TextView goodsHeader = UIFace.createTextViewWithBackground(activity, "商品", 18, true, -1, true,
				DrawableIds.subtitle_bar, 17);

		headerRow.addView(goodsHeader, goodsParams);

		TextView deleteHeader = UIFace.createTextViewWithBackground(activity, "刪除", 18, true, -1, true,
				DrawableIds.subtitle_bar, 17);

		headerRow.addView(deleteHeader, columnParams);

		TextView conditionHeader = UIFace.createTextViewWithBackground(activity, "條件", 18, true, -1, true,
				DrawableIds.subtitle_bar, 17);

		headerRow.addView(conditionHeader, columnParams);

		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(-1, -1);
		listParams.gravity = 17;

		ListView listView = new ListView(activity);
		// The list gets a fixed id, which is the only handle to it because the method returns the
		// outer page.
		listView.setId(20001);
		alertPage.addView(listView);

		return alertPage;
	}

	/**
	 * Reports a timeout as a message naming the server and serial number, followed by the function
	 * value taken from the raw message.
	 */
	@Override
	public void onNetworkEvent(Server server, String sn, String message) {
		this.host.showMessage(3, this.systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), sn)
				+ " == " + ValueFormatter.extractFunValue(message));
	}

	/**
	 * Outside stateDone the packet simply becomes lastResult, including failed packets. At
	 * stateDone a successful packet updates only the current stocks' flags and settings in
	 * lastResult. For example, with stocks A and B and a packet holding only A, A's entries are
	 * replaced and B's stay. A failed packet leaves lastResult untouched. In every case
	 * refreshHandler is signalled.
	 */
	@Override
	public void onPacketReceived(NetworkPacket packet) {
		if (this.loadState != stateDone)
			this.lastResult = packet;
		else {
			// Merge the entries for the current stocks into the previous result
			this.pendingResult = packet;
			if ((this.pendingResult.serverCode == 0) && (this.pendingResult.errorCode == 0)) {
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

	/**
	 * Either exit id acts on the alert page state. With no alert page, speech may be stopped and
	 * the screen either saves or completes. In state 0 the alert page is dropped and refresh
	 * rebuilds the edit views. In state 3 the alert page goes back to state 0 and rebuilds. Other
	 * alert states do nothing but still count as handled. The rename id opens the dialog only on
	 * page 0 and returns false.
	 */
	@Override
	public boolean handleTouch(int id, View view, MotionEvent event,
			String[] params) {
		boolean handled = false;
		if ((id == 400009) || (id == 400002)) {
			if (this.alertPage == null) {
				// Speech playback is stopped before leaving only when the stored switch value
				// contains "ON" and price reporting is allowed and not muted.
				if (OrderHelper.fromUtf8Bytes(this.dataHelper.loadCacheBytes("REPORT_PRICE_ON", this.host.getActivity()))
						.contains("ON") && this.mobileInfo.isVideoShow() && this.mobileInfo.isVideoVoice()) {
					VideoManager.getInstance().closeVideo();
				}
				if (true == this.saveOnly) {
					saveList();
				} else {
					// Speech changes are marked before completing, so AppInfo carries the flag
					// after this screen closes.
					markSpeechChanged();
					this.host.onComplete(9, this.owner);
				}
			} else if (this.alertPage.getState() == 0) {
				this.refreshNeeded = true;
				this.alertPage.release();
				this.alertPage = null;
				refresh();
			} else if (this.alertPage.getState() == 3) {
				this.alertPage.setState(0);
				this.alertPage.resetSelection();
				this.alertPage.recreateConnections();
			}

			handled = true;
		} else if ((id == 400015) && (this.currentPage == 0)) {
			String oldName = this.customList.getToken();
			AlertDialog.Builder builder = new AlertDialog.Builder(this.host.getActivity());

			builder
					.setIcon(this.host.getIconResource(200007))
					.setTitle("編輯自選群組名稱")
					.setView(createRenameDialogView());

			// nameEdit is non-null here because createRenameDialogView ran as the argument to
			// setView.
			this.nameEdit.addTextChangedListener(new GroupNameLengthWatcher(this));

			builder.setPositiveButton(this.systemMessage.getMessage("OK"), new GroupRenameClickListener(this, oldName))
					.setNegativeButton(this.systemMessage.getMessage("CANCEL"), new DismissClickListener3(this));

			builder.show();
		}

		return handled;
	}

	/**
	 * Inflates a new dialog layout on every call and prefills the edit box with the current group
	 * token, so each dialog starts from the stored name.
	 */
	private View createRenameDialogView() {
		if (this.dialogView != null) {
			this.dialogView = null;
		}
		if (this.nameEdit != null) {
			this.nameEdit = null;
		}
		this.dialogView = getLayoutInflater2().inflate(LayoutIds.androidcht_ui_custom_edit_alertdialog, null);

		this.nameEdit = ((EditText) this.dialogView.findViewById(ViewIds.custom_alertdialog_view_edit));
		this.nameEdit.setText(this.customList.getToken());

		return this.dialogView;
	}

	@Override
	public void release() {
		// The alert page is released and cleared along with the adapter and last reply, so a later
		// refresh cannot reach a released page.
		super.release();
		if (this.listAdapter != null)
			this.listAdapter = null;
		if (this.lastResult != null)
			this.lastResult = null;
		if (this.alertPage != null) {
			this.alertPage.release();
			this.alertPage = null;
		}
	}

	@Override
	public void setEditable(boolean editable) {
	}

	/**
	 * Rewrites the group from the adapter: unchecked codes become the new list, checked codes are
	 * dropped from the speech selection. Both lists end in a comma, as in "A,B,".
	 */
	private void saveList() {
		// For example, items A, B, C with only B checked give kept "A,C," and removed "B,".
		StringBuilder keptCodes = new StringBuilder();
		StringBuilder removedCodes = new StringBuilder();

		// Unchecked items stay in the list, checked ones are collected separately
		for (int i = 0; i < this.listAdapter.items.length; i++) {
			if (!this.listAdapter.checked[i]) {
				keptCodes.append(this.listAdapter.items[i].code).append(",");
			} else {
				removedCodes.append(this.listAdapter.items[i].code).append(",");
			}
		}

		// The loading prompt is skipped when a save is already in progress; otherwise the state
		// moves to stateSorting.
		if (this.loadState != stateSaving) {
			this.host.sendRequest(this.systemMessage.getMessage("DATA_LOAD"));
			this.loadState = stateSorting;
		}
		this.requestTime = this.dataHelper.formatDateTimeCompact(this.mobileInfo.getServerTime());

		// The codes are replaced before reading the catalog string, so the string sent to the
		// server already reflects the new list.
		this.customList.replaceCodes(keptCodes.toString());
		this.groupCodes = this.listManager.getCatalogsString();

		// An empty kept list stores "0" under SOULD_SOUND_PLAY.
		if (keptCodes.length() == 0) {
			this.dataHelper.saveCacheBytesFor("SOULD_SOUND_PLAY", this.dataHelper.encodeString("0"), this.host);
		}

		// The checked codes leave the speech selection locally even when the format check below rejects the
		// catalog string.
		TtsManager.removeSelections(this.host, this.listKey, removedCodes.toString());
		// A catalog string without "@" is not sent: the host disconnects and a one-button format
		// error dialog is shown instead.
		if (!this.groupCodes.contains("@")) {
			this.host.disconnect();
			DialogHelper.showOneButtonDialog(getActivity(), this.systemMessage.getMessage("SETGSTKS_FORMAT_ERROR"), "確定",
					new RetryDismissListener(this));
		} else {
			// The request carries the server time formatted above, all catalogs and only the
			// removed codes that listManager still lets through for this group.
			String request = RequestBuilder
					.getInstance()
					.buildCustomListRequest(this.mobileInfo.getProdId(2), this.requestTime, this.groupCodes,
							this.listManager.filterUnusedCodes(this.listKey, removedCodes.toString()));

			DebugLog.debug(request, null);
			this.host.requestDataFull(this, request, "STK", 100000, Server.QUERY);
		}
	}

	/**
	 * Marks a change only when delete-all is supported, speech is on now and it was off when the
	 * screen was built. For example, off to on sets the flag, while on to off sets nothing.
	 */
	final void markSpeechChanged() {
		if ((true == AppInfo.deleteAllSupported) && (true == AppInfo.offlineMode) && (this.initialFlag != AppInfo.offlineMode)) {
			AppInfo.ttsSettingChanged = true;
		}
	}

	/**
	 * Returns early, leaving the clickable button as showPage set it, as soon as any current stock
	 * has alert settings in lastResult. With no such stock, or no stocks at all, the grey button
	 * replaces it.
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
	public View createView(Context context, ViewGroup parent) {
		return null;
	}

	@Override
	public PageView getListener() {
		return this;
	}

	/**
	 * Turns a connection failure into a packet with both codes at -1 and the no-connection text,
	 * then routes it through onPacketReceived. At stateDone this skips the merge, and in other
	 * states it becomes lastResult.
	 */
	@Override
	public void onNetworkEventDetail(Server server, String sn, String message, int type,
			boolean showDialog) {
		NetworkPacket packet = NetworkPacket.parseFunction(sn);

		packet.errorCode = -1;
		packet.serverCode = -1;
		packet.errorText = SystemMessage.getInstance().getMessage("ERROR_NO_QUERY_CONNECTION");

		onPacketReceived(packet);
	}

	/**
	 * Receives message 0 after every packet, whether stored, merged or a failure.
	 */
	private Handler refreshHandler = new StockQueryHandler(this);
	SwitchButton ttsSwitch;

	/**
	 * Attached to each new paged view in setupPager.
	 */
	private com.drateto.finance.widget.view.PagedViewListener pageChangeListener = new PageSwitchListener(this);

}
