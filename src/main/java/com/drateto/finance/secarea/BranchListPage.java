/*
 * Shows a searchable list of branches of one type: a header, a keyword box, the list and an
 * optional bottom menu. refresh creates the ListView and then lays out the page. The adapter and
 * BranchFilter3 treat branches as the full list and shownBranches as the visible subset, which
 * starts as the same list. Tapping a row leads through the action dialog either to a call or to
 * showBranchOnMap, which opens the in-app map screen or first asks before handing a map page to
 * the host. The two back codes in handleTouch return to the page that opened this one.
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
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.DrawableIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.tpparser.BranchInfo;
import com.drateto.securities.utility.ParamBuilder;

import java.util.List;

public class BranchListPage   extends BaseScreenView {
	
	private LinearLayout contentLayout;
	private LinearLayout.LayoutParams listParams;
	/**
	 * The page that opened this list; handleTouch checks its type to choose how to go back.
	 */
	private PageView callback;
	MiddleController host;
	BranchListAdapter2 adapter2;
	ACCInfo accInfo;
	/**
	 * branches is the caller's complete list; shownBranches is what the adapter draws and the
	 * filter replaces.
	 */
	List branches, shownBranches;
	String branchType;
	private View footerView;
	private EditText searchInput;
	private ListView listView;
	/**
	 * Attached to the search box in onRefresh.
	 */
	TextWatcher searchWatcher = new BranchListSearchWatcher(this);
	
	public BranchListPage(MiddleController host, List branches, String type, PageView callback) {
		super(host);
		this.host = host;
		this.callback = callback;
		this.accInfo = ACCInfo.getInstance();
		this.branches = branches;
		this.branchType = type;
		// Both fields point at the same list object, so every branch is shown until a search
		// publishes a subset.
		this.shownBranches = branches;
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return null;
	}

	@Override
	public boolean handleTouch(int code, View view, MotionEvent event, String[] args) {
		boolean handled = false;
		switch (code) {
		// Both codes hide the keyboard and leave. A BranchPage caller is left through code 100243
		// with no page; any other caller is left through code 9 with the caller passed back. All
		// other codes return false.
		case 400002:
		case 400009:
			ParamBuilder.hideKeyboard(getActivity());
			if (this.callback instanceof BranchPage)
				this.host.onComplete(100243, (PageView)null);
			else
				this.host.onComplete(9, this.callback);
			handled = true;
		}
		return handled;
	}

	@Override
	public boolean canHandle(int code) {
		return false;
	}

	@Override
	public void setEditable(boolean editable) {
	}

	@Override
	public void setMode(int mode) {
	}

	@Override
	public void refresh() {
		// recreateConnections adds listView with listParams, so both must be set before it is
		// called.
		this.listView = new ListView(getActivity());
		ImageView divider = new ImageView(host.getActivity());
		divider.setImageResource(DrawableIds.main);
		this.listView.setDivider(divider.getDrawable());
		this.listView.setDividerHeight(1);
		// -1 is MATCH_PARENT. Weight 1 lets the list fill the height left by the header, search
		// bar and footer.
		this.listParams = new LinearLayout.LayoutParams(-1, -2);
		this.listParams.weight = 1.0F;
		this.recreateConnections();
	}

	private void recreateConnections() {
		// Views are added top to bottom: header, search bar, list, then footer. onRefresh adds its
		// bar to contentLayout, so contentLayout must be assigned before it runs.
		this.contentLayout = getMainLayout();
		this.contentLayout.addView(createHeader(this.branchType, 1));
		this.onRefresh();
		this.adapter2 = new BranchListAdapter2(this);
		this.listView.setAdapter(this.adapter2);
		this.contentLayout.addView(this.listView, this.listParams);
		// The bottom menu is only added when the account has a TP unique ID.
		if (this.accInfo.getTPUniqueID() != null) {
			this.footerView = getBottomMenuView((StockInfo[])null, (StockInfo)null);
			this.contentLayout.addView(this.footerView);
		}
	}

	// Adds the keyword search box above the branch list.
	private void onRefresh() {
		LinearLayout searchBar = new LinearLayout(this.host.getActivity());
		this.searchInput = new EditText(this.host.getActivity());
		this.searchInput.setHint("請輸入關鍵字搜尋全部據點");
		// Tablets use 1.5 times getDimen(2); other layouts use getDimen(0).
		if(isTabletLayout()){
			this.searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2) * 1.5f);
		}else{
			this.searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
		}
		// The box is as wide as the whole screen.
		this.searchInput.setWidth(DeviceInfo.getScreenWidth(this.host.getActivity()));
		this.searchInput.addTextChangedListener(this.searchWatcher);
		searchBar.addView(this.searchInput);
		this.contentLayout.addView(searchBar);
	}
	
	/**
	 * When AppInfo.tradeEnabled is set, the branch goes straight to the ShowBranchMap activity as
	 * a Branch extra keyed by that class's name. Otherwise confirmOpenMap asks the user first.
	 */
	void showBranchOnMap(BranchInfo branch) {
		if (AppInfo.tradeEnabled){
			Intent mapIntent = new Intent(host.getActivity(), ShowBranchMap.class);
			ShowBranchMap.Branch info = new ShowBranchMap.Branch();
			info.mNumber = branch.number;
			// Only the part of the name before the first comma is passed on.
			info.mName = branch.name.split(",")[0];
			info.mAddress = branch.address;
			info.mTelephone = branch.telephone;
			info.mLongitude = branch.longitude;
			info.mLatitude = branch.latitude;
			mapIntent.putExtra(ShowBranchMap.Branch.class.getName(), info);
			host.getActivity().startActivity(mapIntent);
		}else
			confirmOpenMap(branch);
	}

	/**
	 * Asks before opening the map page. OK passes the first name part and the stored coordinates
	 * to GoogleMapOpenListener. The negative button and cancel do nothing beyond closing the
	 * dialog.
	 */
	private void confirmOpenMap(BranchInfo branch) {
		String lat = branch.latitude;
		String lng = branch.longitude;
		String name = branch.name.split(",")[0];
		AlertDialog.Builder builder = new AlertDialog.Builder(host.getActivity()).setIcon(this.host.getIconResource(200001)).setTitle(this.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(this.accInfo.getMessage("CALL_GMAP_MESSAGE")).setPositiveButton(this.accInfo.getMessage("OK"), new GoogleMapOpenListener(this, name, lat, lng)).setNegativeButton(this.accInfo.getMessage("CANCEL"), new BranchMapNegativeListener(this)).setOnCancelListener(new BranchMapCancelListener(this));
		builder.show();
	}

	@Override
	public PageView getListener() {
		return this;
	}
}
