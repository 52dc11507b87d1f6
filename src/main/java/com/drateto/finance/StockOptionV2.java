/*
 * Builds a phone screen that lists function entries from the shared settings and, when the static
 * openHotWarrant flag is set, switches to a page of hot-warrant groups instead. The view is
 * rebuilt by refresh, which clears any stored search parameter, creates the function list through
 * onRefresh and then either shows the hot-warrant page or the menu through recreateConnections.
 * Dialog helpers build single-choice lists from parallel "_Name"/"_Code" settings arrays, and
 * startWarrantSearch stores a WarrantParameter in the activity intent. handleTouch uses
 * selectedPosition and funCode to decide between going back to the menu and completing through the
 * controller, while network packets are handed to a Handler.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.smart.StockListAdapter;
import com.drateto.finance.helper.ContentViewHelper;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.warrant.WarrantFilterAdapter;
import com.drateto.finance.warrant.WarrantParameter;
import com.drateto.finance.widget.adapter.ScaledArrayAdapter;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.ArrayList;

public class StockOptionV2 extends BaseScreenView implements NetworkListener {

	private LinearLayout.LayoutParams itemParams;
	private ListView funListView;
	LinearLayout contentLayout;
	private WarrantParameter warrantParameter;
	/**
	 * -1 means no function entry is selected; handleTouch relies on this to choose between
	 * returning to the menu and leaving the screen.
	 */
	int selectedPosition;
	boolean loading;
	String funCode;
	WarrantFilterAdapter warrantSetting;
	/**
	 * Static, so the flag is shared by every instance; refresh reads it and sets it back to false,
	 * so one request opens the hot-warrant page on exactly one refresh.
	 */
	static boolean openHotWarrant = false;
	String hotTitle, hotCode;
	private ArrayList chooseGroups;
	private StockInfo stockInfo;
	private Handler handler;
	SystemMessage systemMessage;
	MiddleController parentContext;
	private final int requestCode = 100;
	MobileInfo mobileInfo;
	int itemCount;
	private com.drateto.finance.phone.core.PageView pageListener;

	public StockOptionV2(MiddleController context, PageView pageViewListener) {
		super(context);
		loading = false;
		handler = new OptionResultHandler(this);
		parentContext = context;
		mobileInfo = MobileInfo.getInstance();
		systemMessage = SystemMessage.getInstance();
		pageListener = pageViewListener;
	}

	@Override
	public void refresh() {
		// A WARRANT_PARAMETER extra left by startWarrantSearch is overwritten with null, so an
		// earlier search does not carry over into this refresh.
		Intent intent = parentContext.getActivity().getIntent();
		if (intent != null && intent.getSerializableExtra("WARRANT_PARAMETER") != null)
			intent.putStringArrayListExtra("WARRANT_PARAMETER", null);
		selectedPosition = -1;

		// Full width, wrapped height, weight 1: recreateConnections adds funListView with these
		// params so the list takes the room left between header and bottom menu.
		itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		itemParams.weight = 1;
		new LinearLayout(parentContext.getActivity()).setOrientation(LinearLayout.VERTICAL);

		// onRefresh creates a new funListView, so the click listener must be attached after it;
		// attaching first would leave the new list without one.
		onRefresh();
		funListView.setOnItemClickListener(new FunListItemClickListener(this));
		if (openHotWarrant) {
			openHotWarrant = false;
			funCode = "WARRANT_HOT";
			// Finds the index of "WARRANT_HOT" in MENU_I18_Code and reads title and code at that
			// index, so MENU_I18_Name must be parallel to MENU_I18_Code. If the code is absent,
			// selectedPosition stays -1 and hotTitle keeps its previous value.
			String[] menuCodes = (String[]) MiddleController.settings.getItem("MENU_I18_Code");
			for (int i = 0; i < menuCodes.length; i++)
				if (menuCodes[i].equals("WARRANT_HOT")) {
					selectedPosition = i;
					hotTitle = ((String[]) MiddleController.settings.getItem("MENU_I18_Name"))[i];
					hotCode = ((String[]) MiddleController.settings.getItem("MENU_I18_Code"))[i];
					break;
				}

			showHotWarrant();
		} else {
			recreateConnections();
		}

	}

	/**
	 * removeAllViews runs first so repeated calls replace the header, list and bottom menu instead
	 * of stacking copies. contentLayout is fetched once and reused until release clears it.
	 */
	public void recreateConnections() {
		if (contentLayout == null) {
			contentLayout = getMainLayout();
		}
		contentLayout.removeAllViews();
		contentLayout.addView(createHeader(systemMessage.getMessage("STOCK_INFO_TITLE"), 1));
		contentLayout.addView(funListView, itemParams);
		contentLayout.addView(getBottomMenuView((StockInfo[]) null, (StockInfo) null));
	}

	/**
	 * Stops at the first non-zero value; an empty array returns false. Example: {0, 0, 3} returns
	 * true when it reaches index 2.
	 */
	boolean hasAnyNonZero(int inputs[]) {
		for (int i = 0; i < inputs.length; i++) {
			if (inputs[i] != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each call builds a new adapter from MENU_I18_Name and replaces funListView, so the caller
	 * must attach listeners again, as refresh does.
	 */
	public void onRefresh() {
		final StringArrayAdapter adapter = new StringArrayAdapter(this,
				(String[]) MiddleController.settings.getItem("MENU_I18_Name"));
		funListView = ContentViewHelper.createListView(parentContext.getActivity(), adapter);

	}

	@Override
	public boolean canHandle(int hotMenuIndex) {
		return false;
	}

	@Override
	public void setMode(int mode) {

	}

	/**
	 * SOS_Code and SOS_Name are parallel arrays. The preselected row is the index of the first
	 * SOS_DEFAULT value in SOS_Code when that setting exists and is not empty; otherwise, or when
	 * no code matches, it is 0. Example: codes {"A","B","C"} with default "B" preselect index 1.
	 */
	public void showSingleChoice(String msg, final String funCode) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(parentContext.getActivity());
		int ipos = 0;
		builder.setTitle(msg);
		final String[] code = (String[]) MiddleController.settings.getItem("SOS_Code");
		final String[] name = (String[]) MiddleController.settings.getItem("SOS_Name");

		if (MiddleController.settings.containsItem("SOS_DEFAULT")
				&& (!((String[]) MiddleController.settings.getItem("SOS_DEFAULT"))[0].equals(""))) {
			for (int i = 0; i < code.length; i++)
				if (code[i].equals(((String[]) MiddleController.settings.getItem("SOS_DEFAULT"))[0])) {
					ipos = i;
					break;
				}
		}
		ScaledArrayAdapter adapter = new ScaledArrayAdapter(parentContext.getActivity(), name);
		builder.setSingleChoiceItems(adapter, ipos, new SotPublisherClickListener(this, code, funCode, name));
		builder.setNegativeButton("取消", new StockOptionDismissListener(this));
		builder.show();
	}

	/**
	 * Each row of arrData supplies its display name from column 1. An empty array shows message
	 * type 7 with NO_MATCH_PRODUCT and opens no dialog; otherwise row 0 is preselected.
	 */
	public void showProductChoice(final int sendQRYType, final String strPublish, final String[][] arrData) {
		if (arrData.length < 1) {
			parentContext.showMessage(
					7,
					systemMessage.getMessage("NO_MATCH_PRODUCT"));
		} else {
			String[] name = new String[arrData.length];
			AlertDialog.Builder builder = new AlertDialog.Builder(parentContext.getActivity());
			builder.setTitle(strPublish);
			// 建立產品列表
			for (int i = 0; i < name.length; i++) {
				name[i] = arrData[i][1];
			}
			ScaledArrayAdapter adapter;
			adapter = new ScaledArrayAdapter(parentContext.getActivity(), name);
			builder.setSingleChoiceItems(adapter, 0, new CodeSelectClickListener(this, sendQRYType, arrData));

			builder.setNegativeButton("取消", new StockOptionDismissListener(this));
			builder.show();
		}
	}

	/**
	 * setMainViewFromResource must come first because the header, content and bottom containers
	 * are then found by id in the activity. WARRANT_HOT_Name gives group titles and
	 * WARRANT_HOT_Code gives, per group, the settings key prefix whose entries fill it.
	 */
	public void showHotWarrant() {
		final String[] arrTS = (String[]) MiddleController.settings.getItem("WARRANT_HOT_Name");
		final String[] hotStockCodes = (String[]) MiddleController.settings.getItem("WARRANT_HOT_Code");
		setMainViewFromResource(LayoutIds.hot_stock_rank_2);
		LinearLayout headerLayout = (LinearLayout) parentContext.getActivity().findViewById(
				ViewIds.hot_stock_header);
		LinearLayout headerView = (LinearLayout) createHeader(hotTitle, 1);
		headerLayout.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout layout = (LinearLayout) parentContext.getActivity().findViewById(
				ViewIds.androidcht_ui_popular_stock_warrant_rank_content_list);
		fillGroups(layout, arrTS, hotStockCodes);
		LinearLayout bottomMenu = (LinearLayout) parentContext.getActivity().findViewById(
				ViewIds.hot_stock_down_buttons);
		View view = getBottomMenuView(null, stockInfo);
		bottomMenu.addView(view);
	}

	private void fillGroups(ViewGroup layout, String[] titles, String names[]) {
		final LayoutInflater inflater = getLayoutInflater2();

		// The built groups are kept in chooseGroups, and each row listener receives its own group.
		chooseGroups = buildItems(titles, names);

		if (layout.getChildCount() > 0) {
			layout.removeAllViews();
		}

		for (int i = 0, j = chooseGroups.size(); i < j; i++) {
			final ItemData group = (ItemData) chooseGroups.get(i);
			View view = inflater.inflate(LayoutIds.androidcht_ui_smart_choose_stock_item, null);

			TextView titleView = (TextView) view.findViewById(ViewIds.androidcht_ui_smart_choose_stock_item_title);

			// The title's current pixel size is rescaled for the screen and set back in pixels.
			int header_height = (int) UIFace.scaleByScreen(parentContext.getActivity(),
					(int) titleView.getTextSize());

			ListView listView = (ListView) view.findViewById(ViewIds.androidcht_ui_smart_choose_stock_item_listview);
			titleView.setText(group.title);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_height);
			listView.setAdapter(new StockListAdapter(parentContext.getActivity(), group.extras, group.names));
			// The list height is adjusted after the adapter is set, so the height reflects the
			// rows each nested list shows.
			ContentViewHelper.adjustListViewHeight(listView);
			listView.setOnItemClickListener(new SelectionItemClickListener(this, group));
			layout.addView(view);

			// A refresher for this list is posted to run 50 ms later, after the view has been
			// added to the layout.
			listView.postDelayed(new ListViewRefresher(this, listView), 50);
		}

		layout.invalidate();

	}

	/**
	 * For each prefix names[i], reads prefix_Name and prefix_Code; titles must have at least as
	 * many entries as names. Returns null when names is null.
	 */
	private ArrayList buildItems(String[] titles, String[] names) {
		ArrayList list = null;
		if (names != null) {
			list = new ArrayList();
			for (int i = 0, j = names.length; i < j; i++) {
				final String[] extras = (String[]) MiddleController.settings.getItem(names[i] + "_Name");
				final String[] tmpCodes = (String[]) MiddleController.settings.getItem(names[i] + "_Code");
				final ItemData group = new ItemData(this);

				group.title = titles[i];
				// Entries containing "$" are dropped from both extras and codes before pairing.
				group.extras = removeDollarItems(extras);

				final String[] tmps = removeDollarItems(tmpCodes);
				final String[] codes = new String[tmps.length];
				final String[] nms = new String[tmps.length];
				if (tmps.length > 0) {
					// each entry is "code@name"
					for (int k = 0; k < tmps.length; k++) {
						String t = tmps[k];
						int m = t.indexOf("@");
						codes[k] = t.substring(0, m);
						nms[k] = t.substring(m + 1);
					}
				}

				group.names = nms;
				group.codes = codes;

				list.add(group);
			}
		}
		return list;
	}

	/**
	 * Returns null or an empty array unchanged; otherwise a new array keeps order and omits
	 * entries containing "$". Example: {"a","$b","c"} gives {"a","c"}.
	 */
	private String[] removeDollarItems(String[] names) {
		if (names == null || names.length == 0) {
			return names;
		} else {
			ArrayList values = new ArrayList();
			for (int k = 0, m = names.length; k < m; k++) {
				String name = names[k];
				if (!name.contains("$")) {
					values.add(name);
				}
			}
			return (String[]) values.toArray(new String[values.size()]);
		}
	}

	void showWarrantChoice(int index, String item_code, WarrantFilterAdapter warrantSetting) {
		// For SOS and SOT the names go through ValueFormatter.insertString with an extra label at
		// index 0, so warrantSetting.getSelections()[index] counts that entry as position 0.
		String name[] = (String[]) MiddleController.settings.getItem(item_code + "_Name");
		MiddleController.settings.getItem(item_code + "_Code");
		if (item_code.equals("SOS")) {
			name = ValueFormatter.insertString(name, "不限", 0);
		} else if (item_code.equals("SOT")) {
			name = ValueFormatter.insertString(name, "全部產業", 0);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(parentContext.getActivity());
		builder.setSingleChoiceItems(name, warrantSetting.getSelections()[index],
				new DialogChoiceListener(this, warrantSetting, index));
		builder.setPositiveButton("返回", new StockOptionCloseListener(this));
		builder.show();
	}

	/**
	 * Builds a search row: the edit text has weight 1 and fills the width the button leaves. The
	 * button's listener receives the edit text so it can read the query when clicked.
	 */
	final LinearLayout createSearchBar() {
		final EditText editText = new EditText(parentContext.getActivity());

		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
		editText.setSingleLine();
		final Button searchButton = new Button(parentContext.getActivity());

		searchButton.setText(systemMessage.getMessage("SEARCH"));
		searchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
		searchButton.setOnClickListener(new ProductQueryClickListener(this, editText));

		final LinearLayout layout = new LinearLayout(parentContext.getActivity());
		final LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp1.weight = 1.0f;
		layout.addView(editText, lp1);
		layout.addView(searchButton);
		return layout;
	}

	@Override
	public boolean handleTouch(int type, View touchView, MotionEvent event, String values[]) {
		// Types 400009 and 400002 share this path and return true; every other type returns false.
		switch (type) {
		case 400009:
		case 400002:

			if (selectedPosition != -1) {
				// funCode must be one of the FunList names, or valueOf throws
				// IllegalArgumentException. WARRANT_HOT completes with code 100052; any other
				// function returns to the menu and clears the selection.
				FunList fun = FunList.valueOf(funCode);
				switch (fun) {
				case WARRANT_HOT:
					parentContext.onComplete(100052, pageListener);
					break;
				default:
					recreateConnections();
					selectedPosition = -1;
					break;
				}
			} else {
				// With nothing selected, the screen completes with code 100002.
				parentContext.onComplete(100002, (PageView) null);
			}
			return true;
		}
		return false;
	}

	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String msgCode, String content) {
		// Shows message type 3 built from ERROR_PUBLISH_TIMEOUT, the server and msgCode, followed
		// by " == " and the value extracted from content.
		parentContext.showMessage(3, systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT",
				server.toString(), msgCode) + " == " + ValueFormatter.extractFunValue(content));
	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String msgCode, String content, int errorCode,
			boolean replaceFlag) {
		// Only msgCode is used; it is parsed into a packet and routed through onPacketReceived.
		onPacketReceived(NetworkPacket.parseFunction(msgCode));
	}

	@Override
	public void onPacketReceived(NetworkPacket data) {
		// Hands the packet to the Handler made in the constructor as a message with what 0 and the
		// packet as obj, so it is processed on the handler's thread.
		handler.sendMessage(handler.obtainMessage(0, data));
	}

	@Override
	public void release() {
		super.release();
		if (warrantSetting != null) {
			warrantSetting = null;
		}

		if (stockInfo != null)
			stockInfo = null;

		if (warrantParameter != null)
			warrantParameter = null;

		if (itemParams != null)
			itemParams = null;

		if (funListView != null)
			funListView = null;

		if (contentLayout != null)
			contentLayout = null;
	}

	@Override
	public void setEditable(boolean editable) {

	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return null;

	}

	@Override
	public PageView getListener() {
		// The screen acts as its own PageView listener.
		return this;
	}

	final void startWarrantSearch(final String securities, final String product, final String productName,
			final int type, final int side, final int leverage, final int day, final int money,
			final int push, final int sendQRYType) {
		Bundle bundle = new Bundle();

		// The first call builds the parameter from the arguments with a count of 100. Later calls
		// reuse it: the query fields come from the arguments again, in the places the constructor
		// takes them, and page goes back to 0 with count 100.
		if (warrantParameter == null)
			warrantParameter = new WarrantParameter(securities, product, productName, type, side,
					leverage, day, money, push, 100);
		else {
			warrantParameter.setSecurities(securities);
			warrantParameter.setProductMarketType(productName);
			warrantParameter.setQueryStockName(product);
			warrantParameter.setSide(side);
			warrantParameter.setLeverage(day);
			warrantParameter.setType(type);
			warrantParameter.setDays(leverage);
			warrantParameter.setRatio(money);
			warrantParameter.setPage(0);
			warrantParameter.setPCNT(100);
		}

		// sendQRYType is set on both paths. push is used only when the parameter is first built.
		warrantParameter.setSendQRYType(sendQRYType);
		bundle.putSerializable("WARRANT_PARAMETER", warrantParameter);
		// The bundle is merged into the activity intent under WARRANT_PARAMETER, where refresh
		// later clears it.
		parentContext.getActivity().getIntent().putExtras(bundle);
	}

	/**
	 * The constant names match the funCode strings that handleTouch converts with valueOf.
	 */
	enum FunList {
		SOS, SOT, WARRANT_FILTER, WARRANT_CALCULATOR, WARRANT_HOT, RISK_HEDGING;
	}

}
