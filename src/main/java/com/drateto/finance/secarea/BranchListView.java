/*
 * Screen that lists service branches read from a locally stored file named by pageKey. refresh
 * builds fresh state and the search bar, then starts a parse whose listener fills allBranches,
 * headers and branchesByHeader. Meanwhile BranchLoadThread waits and, if any results arrived, has
 * onRefresh build the layout on the UI thread. The adapter reads filtering, filteredBranches and
 * headers from this view, and SearchTextWatcher switches it between header mode and search mode.
 * Choosing a branch leads to openBranch, which shows a map screen or a dialog leading to a web
 * map.
 */
package com.drateto.finance.secarea;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextWatcher;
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
import com.drateto.securities.utility.ParamBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BranchListView extends BaseScreenView {

	/**
	 * Controller used for dialogs, requests, icons and completion codes.
	 */
	MiddleController activity;
	PageView callback;
	BranchListAdapter adapter;
	ListView branchList;

	/**
	 * Title of the header currently chosen; the adapter compares it to pick the label of each row.
	 */
	String branchHeader;
	/**
	 * Distinct group names in first-seen order; each gets one button when not searching.
	 */
	List headers;
	/**
	 * Full parsed list that the search filter scans.
	 */
	List allBranches;
	/**
	 * Search matches, indexed by the filtered row position.
	 */
	List filteredBranches;
	/**
	 * Maps each group name to the list of branches in that group.
	 */
	HashMap branchesByHeader;

	private LinearLayout.LayoutParams listLayoutParams;
	private LinearLayout contentLayout;
	private View extraView;
	private EditText searchInput;
	private LinearLayout searchLayout;
	ImageView dividerImage;

	/**
	 * True while the search box holds text; it selects the adapter's mode.
	 */
	boolean filtering = false;

	TextWatcher searchWatcher = new SearchTextWatcher(this);

	/**
	 * Map reused for every header choice sent to the controller.
	 */
	HashMap requestParams;

	private String pageKey;
	ACCInfo accInfo;

	// Counts of started and finished report parses.
	int pendingCount = 0;
	int receivedCount = 0;

	/**
	 * BranchLoadThread waits on this thread object, and the parse listener notifies it.
	 */
	Thread loadThread;

	public BranchListView(MiddleController activity, PageView callback, String pageKey) {
		super(activity);
		this.activity = activity;
		this.callback = callback;
		accInfo = ACCInfo.getInstance();
		this.pageKey = pageKey;
	}

	@Override
	public void setMode(int mode) {
	}

	@Override
	public void setEditable(boolean active) {
	}

	@Override
	public boolean canHandle(int actionID) {
		return false;
	}

	@Override
	public boolean handleTouch(int touchID, View v, MotionEvent event, String[] names) {
		// Either touch ID closes the screen: the keyboard is hidden and code 9 is sent with the
		// callback.
		if (touchID == 400009 || touchID == 400002) {
			ParamBuilder.hideSoftInput(getActivity());
			activity.onComplete(9, this.callback);
		}
		return false;
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public View createView(Context context, ViewGroup container) {
		return null;
	}

	@Override
	public void refresh() {
		// Every collection is recreated, so a repeated refresh starts from empty lists.
		requestParams = new HashMap();
		filteredBranches = new ArrayList();
		branchList = new ListView(getActivity());
		dividerImage = new ImageView(activity.getActivity());
		dividerImage.setImageResource(DrawableIds.main);

		headers = new ArrayList();
		branchesByHeader = new HashMap();

		// Set default header of branch facility list.
		if (pageKey.startsWith("bankservice")) {
			branchHeader = accInfo.getMessage("BANK_BRANCHES");
		}
		else {
			branchHeader = accInfo.getMessage("SEC_BRANCHES");
		}

		initSearchBar();

		listLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		listLayoutParams.weight = 1.0F;

		// This runs last, because onRefresh later adds the search bar and uses the list layout
		// params set up above.
		recreateConnections();
	}

	private void initSearchBar() {
		searchLayout = new LinearLayout(activity.getActivity());
		searchInput = new EditText(activity.getActivity());
		searchInput.setHint("請輸入關鍵字搜尋全部據點");

		float dimen = 0.0F;
		// Tablets take getDimen(2) scaled by 1.5 and phones take getDimen(0); both are applied in
		// pixels.
		if (isTabletLayout()) {
			dimen = getDimen(2);
			searchInput.setTextSize(0, (float)(1.5 * dimen));
		}
		else {
			dimen = getDimen(0);
			searchInput.setTextSize(0, dimen);
		}

		searchInput.setWidth(DeviceInfo.getScreenWidth(activity.getActivity()));
		// Each text change goes through searchWatcher, which switches the mode and runs the
		// filter.
		searchInput.addTextChangedListener(searchWatcher);
		searchLayout.addView(searchInput);
	}

	private void recreateConnections() {
		// Step 1: Read service facility data from stored file.
		final File file = getActivity().getFileStreamPath(pageKey);
		// Without the file nothing is parsed, pendingCount stays 0, and the screen closes below
		// with an error.
		if (file.exists()) {
			MapAddressXMLParser parser = new MapAddressXMLParser(MapAddressXMLParser.BranchType.BOTH, file);
			// pendingCount is the number of deliveries that receivedCount must reach before the
			// branches are grouped.
			pendingCount++;
			parser.setListener(new BranchParseListener(this));
		}

		// Step 2: Show load data dialog as requesting data
		if (pendingCount > 0) {
			// A loading message is shown, and the thread starts the 20-second wait that decides
			// between showing results and a timeout.
			activity.sendRequest("讀取服務據點中");
			loadThread = new BranchLoadThread(this);
			loadThread.start();
		}
		else {
			// With no data, an error is shown with code 1 and the screen closes with code 9.
			activity.sendRequestWithCode("無法取得服務據點資料", 1);
			activity.onComplete(9, this.callback);
		}
	}

	/**
	 * Runs on the UI thread through ShowBranchListTask once parsing has produced results; it adds
	 * the header, search bar, list and optional bottom menu in that order.
	 */
	final void onRefresh() {
		contentLayout = getMainLayout();
		contentLayout.addView(createHeader(branchHeader, 1));
		contentLayout.addView(searchLayout);

		// A new adapter starts in whatever mode filtering currently holds.
		adapter = new BranchListAdapter(this);
		branchList.setAdapter(adapter);

		// Add branch list to user layout.
		contentLayout.addView(branchList, listLayoutParams);

		// Add the bottom menu only when a unique ID is present.
		if (accInfo.getTPUniqueID() != null) {
			extraView = getBottomMenuView(null, null);
			contentLayout.addView(extraView);
		}
	}

	/**
	 * Uses the map screen when AppInfo.showBranchMapPage is set; otherwise it asks in a dialog
	 * before linking to a web map.
	 */
	void openBranch(BranchInfo branch) {
		if (AppInfo.showBranchMapPage) {
			Intent intent = new Intent(activity.getActivity(), ShowBranchMap.class);
			ShowBranchMap.Branch mapBranch = new ShowBranchMap.Branch();
			mapBranch.mNumber = branch.number;
			// Only the first comma-separated name part is passed.
			mapBranch.mName = branch.name.split(",")[0];
			mapBranch.mAddress = branch.address;
			mapBranch.mTelephone = branch.telephone;
			mapBranch.mLongitude = branch.longitude;
			mapBranch.mLatitude = branch.latitude;
			intent.putExtra(ShowBranchMap.Branch.class.getName(), mapBranch);
			activity.getActivity().startActivity(intent);
		}
		else {
			showMapDialog(branch);
		}
	}

	/**
	 * The positive button builds the map link from the first name part and the coordinates; the
	 * negative button and a cancel do nothing more.
	 */
	private void showMapDialog(BranchInfo branch) {
		String latitude = branch.latitude;
		String longitude = branch.longitude;
		String name = branch.name.split(",")[0];
		new AlertDialog.Builder(activity.getActivity()).setIcon(activity.getIconResource(200001)).setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
				.setMessage(accInfo.getMessage("CALL_GMAP_MESSAGE")).setPositiveButton(accInfo.getMessage("OK"), new MapLinkClickListener(this, name, latitude, longitude))
				.setNegativeButton(accInfo.getMessage("CANCEL"), new BranchNegativeListener(this)).setOnCancelListener(new BranchCancelListener(this)).show();
	}

}
