/*
 * Screen that lists securities and bank service points and lets the user search them. refresh
 * resets the page state and starts one MapAddressXMLParser for each configured service URL,
 * counting them in pendingCount. Each parser's callback stores its list and raises loadedCount;
 * once all have reported, they wake the LoadTimeoutThread held in loader. That thread, after the
 * wake-up or 20 seconds, calls onRefresh on the UI thread or reports a timeout. onRefresh lays out
 * the header, search bar, list and optional footer. mode selects section titles (main) or group
 * keys with the search bar (search). The adapter, watcher and callbacks read and write the
 * package-private fields directly.
 */
package com.drateto.finance.secarea;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.ShowBranchMap;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.DrawableIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.tpparser.BranchInfo;
import com.drateto.securities.tpparser.MapAddressXMLParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BranchPage extends BaseScreenView {
	
	ACCInfo accInfo = null;	

	/** 主選單的模式 */
	private final int MODE_MAIN = 0;
	
	/**
	 * pendingCount is the number of parsers started and loadedCount the number of callbacks
	 * received; when the two are equal, the loader is notified.
	 */
	int pendingCount = 0;
	int loadedCount = 0;

	/** 分行查詢的模式 */
	private final int MODE_LOADING = 1;

	/** 分行搜尋的模式 */
	private final int MODE_SEARCH = 2;

	/* 目前在那個模式 */
	int mode = MODE_MAIN;	 
	private LinearLayout searchBar;
	ListView listView;
	private LinearLayout.LayoutParams listParams;
	BranchAdapter3 adapter;
	/**
	 * True while the search box holds text; switches BranchAdapter3 to filtered rows.
	 */
	boolean filtering = false;
	TextWatcher searchWatcher = new SearchTextWatcher3(this);
	ImageView dividerIcon;
	MiddleController activity;
	PageView callback;
	List<BranchInfo> allBranches;
	List<BranchInfo> filteredBranches;
	String title;
	String secTitle;
	String bankTitle;
	List secBranches;
	List bankBranches;
	List branchKeys; // 關鍵字
	HashMap branchesByKey; // 以關鍵字建立的分行對照
	/**
	 * Both the timeout thread and the monitor that the parser callbacks notify.
	 */
	Thread loader;
	List displayList;
	HashMap cache;
	private View footerView;
	private EditText searchInput;
	private LinearLayout contentLayout;

	public BranchPage(MiddleController activity, PageView callback) {
		super(activity);
		this.activity = activity;
		this.callback = callback;
		this.accInfo = ACCInfo.getInstance();
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public void setMode(int mode) {

	}

	@Override
	public void refresh() {
		// Rebuilds the lists, keys and list view, so each refresh starts from empty grouping.
		cache = new HashMap<String, List>();
		filteredBranches = new ArrayList();
		listView = new ListView(this.getActivity());
		dividerIcon = new ImageView(this.activity.getActivity());
		dividerIcon.setImageResource(DrawableIds.main);
		branchKeys = new ArrayList();
		branchesByKey = new HashMap();

		/* 元件初始化 */
		title = this.accInfo.getMessage("BRANCH_TITLE");
		secTitle = this.accInfo.getMessage("SEC_BRANCHES");
		bankTitle = this.accInfo.getMessage("BANK_BRANCHES");
		buildSearchBar();

		listParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		listParams.weight = 1;
		recreateConnections();
	}

	/**
	 * 更新查詢分行的網路連線
	 */
	private void recreateConnections() {

		// Only element 0 of the String[] setting is used as the URL. pendingCount is raised before
		// the parser is created.
		if (this.middle.settings.containsItem("SEC_SERVICE_URL")) {
			pendingCount++;

			new MapAddressXMLParser(((String[]) this.middle.settings
					.getItem("SEC_SERVICE_URL"))[0], MapAddressXMLParser.BranchType.SEC)
					.setListener(new SecBranchCallback(this));

		}

		if (this.middle.settings.containsItem("BANK_SERVICE_URL")) {
			pendingCount++;

			new MapAddressXMLParser(
					((String[]) this.middle.settings.getItem("BANK_SERVICE_URL"))[0],
					MapAddressXMLParser.BranchType.BANK)
					.setListener(new BankBranchCallback(this));

		}

		// With neither URL configured, nothing loads: the error is sent with code 1 and the view
		// changes to 9.
		if (this.pendingCount > 0) {

			activity.sendRequest("讀取服務據點中");

			// The message sent just above stays up until LoadTimeoutThread calls disconnect.
			loader = new LoadTimeoutThread(this);
			loader.start();
		} else {
			activity.sendRequestWithCode("無法取得服務據點資料", 1);
			activity.changeView(9, callback);
		}
	}

	/**
	 * Run on the UI thread through RefreshRunnable, and again from handleTouch when leaving search
	 * mode.
	 */
	final void onRefresh() {
		this.contentLayout = getMainLayout();
		this.contentLayout.addView(createHeader(title, 1));
		this.contentLayout.addView(searchBar);

		// Must run before the adapter is created so that getCount sees the current list.
		updateDisplayList();
		adapter = new BranchAdapter3(this);
		listView.setAdapter(adapter);
		contentLayout.addView(listView, listParams);

		// The bottom menu is added only when a TP unique ID is present.
		if (accInfo.getTPUniqueID() != null) {
			footerView = getBottomMenuView(null, null);
			contentLayout.addView(footerView);
		}
	}

	private void updateDisplayList() {
		displayList = new ArrayList();
		// Main mode shows one title for each source that has loaded; for example, if only bank
		// branches arrived, the list is [bankTitle]. Any other mode but search leaves the list
		// empty.
		if (mode == MODE_MAIN) {
			if (secBranches != null) {
				displayList.add(secTitle);
			}
			if (bankBranches != null) {
				displayList.add(bankTitle);
			}
			searchBar.setVisibility(View.GONE);
		} else if (mode == MODE_SEARCH) {
			// This assigns the branchKeys list itself, not a copy, so keys added later appear in
			// the list too.
			displayList = branchKeys;
			searchBar.setVisibility(View.VISIBLE);
		}
	}

	private void buildSearchBar() {
		searchBar = new LinearLayout(this.activity.getActivity());
		searchInput = new EditText(this.activity.getActivity());
		searchInput.setHint("請輸入關鍵字搜尋全部據點");
		// Tablet layouts use 1.5 times dimen 2; other layouts use dimen 0.
		if (this.isTabletLayout()) {
			searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, this
					.getDimen(2) * 1.5f);
		} else {
			searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, this
					.getDimen(0));
		}
		searchInput.setWidth(DeviceInfo.getScreenWidth(this.activity.getActivity()));
		searchInput.addTextChangedListener(searchWatcher);
		searchBar.addView(searchInput);
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return null;

	}

	@Override
	public void setEditable(boolean isEditable) {

	}

	@Override
	public boolean handleTouch(int id, View view,
			MotionEvent event, String[] params) {
		boolean isProcessed = false;
		// IDs 400002 and 400009 both act as back. In search mode they return to main mode, rebuild
		// the page and report the touch as handled. Otherwise they switch to view 9 and return
		// false, as does any other ID.
		switch (id) {
		case 400002:
		case 400009:
			if (mode == this.MODE_SEARCH) {
				mode = this.MODE_MAIN;
				onRefresh();
				isProcessed = true;
			} else {
				this.activity.changeView(9, callback);
			}
			break;
		}
		return isProcessed;

	}

	@Override
	public boolean canHandle(int id) {

		return false;

	}

	/**
	 * 開啟分行地圖；AppInfo.tradeEnabled 時開啟 ShowBranchMap，否則先詢問是否開啟網頁地圖
	 * 
	 * @param branch
	 *            : 分行資訊
	 */
	void openBranchMap(BranchInfo branch) {
		// With trading enabled, the in-app map activity gets the branch data as an extra keyed by
		// the Branch class name, with the name cut at its first comma.
		if (AppInfo.tradeEnabled) {
			Intent localIntent = new Intent(activity.getActivity(),
					ShowBranchMap.class);
			ShowBranchMap.Branch branchData = new ShowBranchMap.Branch();
			branchData.mNumber = branch.number;
			branchData.mName = branch.name.split(",")[0];
			branchData.mAddress = branch.address;
			branchData.mTelephone = branch.telephone;
			branchData.mLongitude = branch.longitude;
			branchData.mLatitude = branch.latitude;
			localIntent.putExtra(ShowBranchMap.Branch.class.getName(), branchData);
			activity.getActivity().startActivity(localIntent);

		} else {
			showMapConfirm(branch);
		}
	}

	private void showMapConfirm(BranchInfo branch) {
		final String latitude = branch.latitude;
		final String longitude = branch.longitude;
		// The name is cut at its first comma, as in the list rows.
		final String branchName = branch.name.split(",")[0];

		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity.getActivity());
		// OK goes on to MapClickListener with the name and coordinates; the cancel button and a
		// cancelled dialog use listeners that do nothing.
		builder.setIcon(activity.getIconResource(200001))
				.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
				.setMessage(accInfo.getMessage("CALL_GMAP_MESSAGE"))
				.setPositiveButton(accInfo.getMessage("OK"),
						new MapClickListener(this, branchName, latitude,
								longitude))
				.setNegativeButton(accInfo.getMessage("CANCEL"),
						new NegativeClickListener(this))
				.setOnCancelListener(new CancelListener(this)).show();

	}

}
