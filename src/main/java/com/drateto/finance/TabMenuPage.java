/*
 * Shows a tabbed menu whose tabs and buttons come from settings entries keyed by the menu type,
 * "03" or "04". The constructor finds the title and maps each menu code to its name. refresh
 * inflates the tab host, keeps the codes in each tab that have names, and lays out buttons two per
 * row; recreateConnections then adds the header, the tabs and the bottom menu. handleTouch turns a
 * pressed button, or an item index passed in params, into that item's code and name and reports
 * them to the host. The static selectedTab remembers the tab for the next refresh, and both the
 * constructor and the back command reset it to 0.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.cupcake.widget.OnTabChangeListener;
import com.drateto.cupcake.widget.TabHost;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.widget.e.TextFit;
import com.drateto.resources.Colors;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 選單組合頁，以頁籤分類顯示各選單
 */
public class TabMenuPage extends BaseScreenView {

	private MiddleController activityHost;
	private MobileInfo mobileInfo;
	private SystemMessage systemMessage;
	/* ==== 上層傳入參數 ==== */
	private String menuType = ""; // 選單種類
	/**
	 * Stays null when the settings hold no matching MENU entry or the type is neither "03" nor
	 * "04".
	 */
	private String menuTitle; // 選單標題
	/* ==== resource from Server ==== */
	private String[] menuNames; // 所有選單名
	/**
	 * Parallel to menuNames. indexOfCode reports positions in this array.
	 */
	private String[] menuCodes; // 所有選單代碼
	/**
	 * Filled in code order, so when a code appears twice the later name wins.
	 */
	private HashMap nameByCode = new HashMap(); // 提供依選單代碼查詢選單名稱
	/* ==== manager ==== */
	TabHost tabHost;
	/**
	 * One row per tab, filled by filterTabItems and parallel to tabItemCodes.
	 */
	private String[][] tabItemNames; // 頁籤內容(名稱)
	private String[][] tabItemCodes; // 頁籤內容(代碼)
	/**
	 * Indexed [tab][item] like tabItemNames, so a clicked view can be mapped back to its item.
	 */
	private Button[][] tabButtons;
	/* ==== 操作狀態 ==== */
	public static int selectedTab = 0;
	/**
	 * Index of the shown tab, kept up to date by the tab change listener.
	 */
	int currentTab = 0;
	/* ==== 雜項 ==== */
	private LinearLayout contentLayout;
	/**
	 * Weight 1 lets the tab host take the space between the header and the bottom menu.
	 */
	private LinearLayout.LayoutParams tabLayoutParams;

	/**
	 *
	 * @param activity object, 包含目前狀態、網路處理、和各功能函式
	 * @param type	選單類別 03 或 04
	 */
	public TabMenuPage(MiddleController activity, String type) {
		super(activity);
		activityHost = activity;
		menuType = type;
		selectedTab = 0;
		mobileInfo = MobileInfo.getInstance();
		systemMessage = SystemMessage.getInstance();
		// Finds the position of "MENU_I4" in MENU_Code and takes the name at the same position in
		// MENU_Name; "04" does the same with "MENU_I5".
		if (type.equals("03")) {
			// 抓I4對應的Name
			for (int i = 0; i < ((String[]) MiddleController.settings.getItem("MENU_Code")).length; i++) {
				if ((((String[]) MiddleController.settings.getItem("MENU_Code"))[i]).equals("MENU_I4")) {
					menuTitle = ((String[]) MiddleController.settings.getItem("MENU_Name"))[i];
					break;
				}
			}
		} else if (type.equals("04")) {
			// 抓I5對應的Name
			for (int i = 0; i < ((String[]) MiddleController.settings.getItem("MENU_Code")).length; i++) {
				if ((((String[]) MiddleController.settings.getItem("MENU_Code"))[i]).equals("MENU_I5")) {
					menuTitle = ((String[]) MiddleController.settings.getItem("MENU_Name"))[i];
					break;
				}
			}
		}

		// prepare available menus
		menuNames = (String[]) MiddleController.settings.getItem(menuType + "_Name");
		// Keys are built from the type, so "03" reads "03_Name" and "03_Code".
		menuCodes = (String[]) MiddleController.settings.getItem(menuType + "_Code");
		// menuNames must have at least as many entries as menuCodes.
		for (int i = 0; i < menuCodes.length; i++) {
			nameByCode.put(menuCodes[i], menuNames[i]);
		}

		// view layout 所需參數
		tabLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tabLayoutParams.weight = 1;
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public void setMode(int page_mode) {
	}

	@Override
	public boolean canHandle(int cmdNo) {
		return false;
	}

	@Override
	public View createView(Context context, ViewGroup container) {
		return null;
	}

	@Override
	public void setEditable(boolean editable) {
	}

	/**
	 * 建立頁籤與各頁籤中的選單按鈕
	 */
	@Override
	public void refresh() {
		// A new tab host is inflated on each refresh, and setup must run before any addTab.
		tabHost = (TabHost)LayoutInflater.from(activityHost.getActivity()).inflate(LayoutIds.folist_tab, null);
		tabHost.setup();

		// Each entry in _Code_New is a comma list of menu codes for one tab, and _Name_New holds
		// that tab's title at the same index.
		String[] contents = (String[]) MiddleController.settings.getItem(menuType + "_Code_New");
		String[] contentNames = (String[]) MiddleController.settings.getItem(menuType + "_Name_New");

		/** 頁籤少於4個時隱藏第4個頁籤內容 */
		if (contents.length < 4) {
			// The layout has four content containers, which getTabContentId maps from indexes 0 to
			// 3.
			tabHost.findViewById(ViewIds.tabcontent_04).setVisibility(View.GONE);
		}

		// 選單模式非800001時才準備按鈕陣列
		if (mobileInfo.getMenuMode() != 800001) {
			tabButtons = new Button[contents.length][];
		}

		tabItemNames = new String[contents.length][];
		tabItemCodes = new String[contents.length][];
		// 建立頁籤內容--目前只從配置取可用資源
		for (int index = 0; index < contents.length; index++) {
			// 從頁籤內容(index)段取指定選單名稱(contents[index])

			String[] ptr = contents[index].split(",");
			// Leaves only the codes that have names, so the counts below use the filtered rows.
			filterTabItems(index, ptr);

			LinearLayout content = new LinearLayout(activityHost.getActivity());
			content.setOrientation(LinearLayout.VERTICAL);
			// Each tab's scroll view is found by the tag "scroll" inside that tab's content
			// container.
			ScrollView sv = (ScrollView) tabHost.findViewById(getTabContentId(index))
			.findViewWithTag("scroll");
			sv.setVisibility(View.VISIBLE);
			sv.addView(content);

			// Rounds up to whole rows, for example 5 items give 2 + 1 = 3 rows.
			int cnt = (tabItemNames[index].length / 2);
			final LinearLayout[] layouts = new LinearLayout[cnt
					+ ((tabItemNames[index].length % 2 > 0) ? 1 : 0)];

			// 建立並設定頁籤內容，每列兩個按鈕
			if (tabItemNames[index] != null) {
				int pos = -1;

				tabButtons[index] = new Button[tabItemNames[index].length];

				for (int i = 0; i < tabItemNames[index].length; i++) {
					// Each even index starts a new row, so 5 items fall into rows 0, 0, 1, 1 and
					// 2.
					if (i % 2 == 0) {
						pos++;
						layouts[pos] = new LinearLayout(activityHost
								.getActivity());
						layouts[pos]
								.setOrientation(LinearLayout.HORIZONTAL);
					}

					tabButtons[index][i] = new Button(activityHost.getActivity());
					// Each button is half the screen wide, and its text is fitted to a third of
					// the screen width.
					tabButtons[index][i].setWidth(DeviceInfo.getScreenWidth(activityHost.getActivity()) / 2);
					TextFit.fitText(tabButtons[index][i],
							tabItemNames[index][i],
							DeviceInfo.getScreenWidth(activityHost.getActivity())/3,
							getDimen(0));
					tabButtons[index][i].setOnClickListener(activityHost);
					layouts[pos].addView(tabButtons[index][i]);

					// A row is added once it holds two buttons, or at the last item, so a single
					// trailing button still gets its row.
					if (i % 2 == 1 || i == tabItemNames[index].length - 1) {
						content.addView(layouts[pos]);
					}
				}
			}

			// 建立選單頁籤(Tab)
            // Set the Title and Content of the tabs

            TextView tab_text = new TextView(activityHost.getActivity());
            tab_text.setTextColor(Color.WHITE);
            tab_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(7));
            tab_text.setHeight(getDimen(3));
            tab_text.setText(contentNames[index]);
            tab_text.setGravity(Gravity.CENTER);
            tab_text.setBackgroundResource(DrawableIds.cht_tab_indicator_background);
            tab_text.setTextColor(activityHost.getActivity().getResources().getColorStateList(Colors.cht_tab_intent_indicator_text));
            // The tab's tag is its title, and its content is the container id for that index.
            tabHost.addTab(tabHost.newTabSpec(contentNames[index]).setIndicator(tab_text)  .setContent(getTabContentId(index)));
		}

		// Restores the tab chosen before this refresh.
		currentTab = selectedTab;
		tabHost.setCurrentTab(currentTab);
		// Keeps both the instance's currentTab and the static selectedTab in step with the user's
		// choice.
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
					@Override
					public void onTabChanged(String tabId) {
						currentTab = tabHost.getCurrentTab();
						selectedTab = currentTab;
					}// end method
				});

		recreateConnections();
	}

	/**
	 * inner widget 去除未設定名稱的選單及其代號
	 * @param index 頁籤計數
	 * @param ptr 要過濾的選單代號
	 */
	@SuppressWarnings("unchecked")
	private void filterTabItems(int index, String[] ptr) {
		// Keeps the order of ptr and drops codes with no name. For example, {"A","X","B"} with X
		// unmapped gives the codes {"A","B"}.
		List tabNames = new ArrayList();
		List tabCodes = new ArrayList();
		for (int i = 0; i < ptr.length; i++) {
			String name = (String) nameByCode.get(ptr[i]);
			if (name != null) {
				tabCodes.add(ptr[i]);
				tabNames.add(name);
			}
		}
		tabItemCodes[index] = (String[]) tabCodes.toArray(new String[tabCodes
				.size()]);
		tabItemNames[index] = (String[]) tabNames.toArray(new String[tabNames
				.size()]);
	}

	public void recreateConnections() {
		// Adds to the base view's main layout in order: the header, then the tabs, then the bottom
		// menu.
		contentLayout = getMainLayout();
		contentLayout.addView(createHeader(menuTitle, 1));
		contentLayout.addView(tabHost, tabLayoutParams);
		contentLayout.addView(getBottomMenuView((StockInfo[]) null, (StockInfo) null));
	}

	@Override
	public boolean handleTouch(int cmdNo, View view, MotionEvent event,
			String[] params) {
		boolean processed = false;
		// Back commands return to the host with no page and reset the remembered tab to 0.
		if (cmdNo == 400009
				|| cmdNo == 400002) {
			activityHost.onComplete(100002, (PageView) null);
			selectedTab = 0;
			processed = true;
		} else if (cmdNo == 400005) {
			// The pressed view is matched by equality against the buttons of the current tab only.
			for (int i = 0; i < tabButtons[currentTab].length; i++) {
				if (view.equals(tabButtons[currentTab][i])) {
					// Type "03" reports [code, name] with completion 100017.
					if (menuType.equals("03")) {
						String[] resultData = new String[2];
						resultData[0] = tabItemCodes[currentTab][i];
						resultData[1] = tabItemNames[currentTab][i];
						activityHost.setExtras(resultData);
						activityHost.onComplete(100017, this);
					} else if (menuType.equals("04")) {
						// Type "04" reports [name, code, position in menuCodes, tab index, item
						// index]. For example, the second button of the first tab gives "0" and
						// "1" for the last two.
						String code = tabItemCodes[currentTab][i];
						String indexTab = String.valueOf(currentTab);
						String indexItem = String.valueOf(i);
						String[] resultData = {
								tabItemNames[currentTab][i],
								tabItemCodes[currentTab][i],
								indexOfCode(code), indexTab, indexItem };
						activityHost.setExtras(resultData);
						activityHost.onCompleteWithData(100018, null, resultData, this);
					}
					break;
				}
			}// end for
			processed = true;
		} else if (cmdNo == 400006) {
			// params[0] is parsed as an item index within the current tab. For "04" only the first
			// three fields are sent.
			if (menuType.equals("03")) {
				String[] resultData = new String[2];
				resultData[0] = tabItemCodes[currentTab][Integer
						.parseInt(params[0])];
				resultData[1] = tabItemNames[currentTab][Integer
						.parseInt(params[0])];
				activityHost.setExtras(resultData);
				activityHost.onComplete(100017, this);
			} else if (menuType.equals("04")) {
				String[] resultData = new String[3];
				String code = tabItemCodes[currentTab][Integer
						.parseInt(params[0])];
				resultData[0] = tabItemNames[currentTab][Integer
						.parseInt(params[0])];
				resultData[1] = code;
				resultData[2] = indexOfCode(code);
				activityHost.setExtras(resultData);
				activityHost.onCompleteWithData(100018, null, resultData, this);
			}
			processed = true;
		}
		return processed;
	}

	@Override
	public void release() {
		// Drops references to the tab host and the layout after the base release.
		super.release();

		tabHost = null;
		contentLayout = null;
	}

	private int getTabContentId(int i) {
		// Indexes outside 0 to 3 fall back to the first container.
		int viewId = ViewIds.tabcontent_01;
		switch (i) {
		case 0: viewId = ViewIds.tabcontent_01; break;
		case 1: viewId =ViewIds.tabcontent_02;  break;
		case 2: viewId =ViewIds.tabcontent_03;  break;
		case 3: viewId =ViewIds.tabcontent_04;  break;
		}
		return viewId;
	}

	private String indexOfCode(String code) {
		// Returns the last matching position as text, and "0" when there is no match, so a missing
		// code and the first code give the same result.
		String result = "0";
		for (int i = 0; i < menuCodes.length; i++) {
			if (code.equals(menuCodes[i])) {
				result = Integer.toString(i);
			}
		}
		return result;
	}

}
