/*
 * Builds a tabbed menu screen from settings arrays: the constructor looks up the screen title,
 * refresh inflates a tab host and fills each tab with either a list or a two-column grid of
 * buttons, and recreateConnections puts header, tabs and bottom menu into the main layout. Per
 * tab, the _Name, _Code and _Item arrays are parallel and indexed by item position, and
 * handleTouch maps a click back to that index to hand item, code and name to the host. The static
 * selectedTab carries the chosen tab across instances and is reset to 0 by actions 400009 and
 * 400002.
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
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.cupcake.widget.TabHost;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.Colors;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

public class MenuTabView extends BaseScreenView {

	private String menuTitle;
	private LinearLayout.LayoutParams tabLayoutParams;
	private LinearLayout container;
	TabHost tabHost;
	MiddleController host;
	private MobileInfo mobileInfo;
	private SystemMessage systemMessage;
	private Button[][] buttons;
	private String[][] codes;
	private String[][] items;
	String[][] names;
	int currentTab = 0;
	public static int selectedTab = 0;

	public MenuTabView(MiddleController host) {
		super(host);
		this.host = host;
		
		mobileInfo = MobileInfo.getInstance();
		systemMessage = SystemMessage.getInstance();

		// MENU_Code and MENU_Name are parallel arrays; the title is the name at the first index
		// whose code is MENU_I15, and stays null if none matches.
		String[] menuCode = (String[]) MiddleController.settings.getItem("MENU_Code");
		int i = 0;
		for (String code : menuCode) {
			if (((String[]) MiddleController.settings.getItem("MENU_Code"))[i].equals("MENU_I15")) {
				menuTitle = ((String[]) MiddleController.settings.getItem("MENU_Name"))[i];
				break;
			}
			i++;
		}
		tabLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tabLayoutParams.weight = 1;
	}

	@Override
	public void setMode(int mode) {
	}

	@Override
	public boolean canHandle(int type) {
		return false;
	}

	@Override
	public void refresh() {
		tabHost = (TabHost) LayoutInflater.from(host.getActivity()).inflate(
				LayoutIds.decision_tab, null);
		tabHost.setup();

		String[] tabIds = (String[]) MiddleController.settings.getItem("MENU_I15_Code");
		String[] titles = (String[]) MiddleController.settings.getItem("MENU_I15_Name");

		// 800001: items are shown as a list instead of buttons
		if (mobileInfo.getMenuMode() != 800001) {
			buttons = new Button[tabIds.length][];
		}
		// New arrays are made on each refresh; tab i's names, codes and items come from settings
		// keys formed from its id plus _Name, _Code and _Item.
		names = new String[tabIds.length][];
		codes = new String[tabIds.length][];
		items = new String[tabIds.length][];

		for (int i = 0; i < tabIds.length; i++) {

			names[i] = (String[]) MiddleController.settings.getItem(tabIds[i] + "_Name");
			codes[i] = (String[]) MiddleController.settings.getItem(tabIds[i] + "_Code");
			items[i] = (String[]) MiddleController.settings.getItem(tabIds[i] + "_Item");

			if (mobileInfo.getMenuMode() == 800001) {

				// Only two content containers exist: tab 0 uses tabcontent_01 and every later tab
				// uses tabcontent_02.
				ListView list = (ListView) tabHost.findViewById(
						i == 0 ? ViewIds.tabcontent_01 : ViewIds.tabcontent_02)
						.findViewById(ViewIds.list);

				list.setAdapter(new MenuItemAdapter(MenuTabView.this));
				list.setOnItemClickListener(host);
				list.requestFocus();
				list.setVisibility(View.VISIBLE);

			} else {

				LinearLayout linearOTC = new LinearLayout(host.getActivity());
				linearOTC.setOrientation(LinearLayout.VERTICAL);

				ScrollView scrollView1 = (ScrollView) tabHost.findViewById(
						i == 0 ? ViewIds.tabcontent_01 : ViewIds.tabcontent_02)
						.findViewById(ViewIds.scroll);

				scrollView1.setVisibility(View.VISIBLE);
				scrollView1.addView(linearOTC);

				if (names[i] != null) {
					/* 建立左右布局 */
					LinearLayout[] linearChild = new LinearLayout[(names[i].length / 2)
							+ (((names[i].length % 2) > 0) ? 1 : 0)];

					buttons[i] = new Button[names[i].length];
					int counter = -1;
					// Button j sits in row j / 2; a row is attached once it holds its second
					// button or the last one, so with 5 names rows 0 and 1 get two buttons and row
					// 2 gets button 4 alone.
					for (int j = 0; j < names[i].length; j++) {
						if (j % 2 == 0) {
							linearChild[++counter] = new LinearLayout(
									host.getActivity());
							linearChild[counter]
									.setOrientation(LinearLayout.HORIZONTAL);
						}
						buttons[i][j] = new Button(host.getActivity());
						// Each button is half the screen width so that two fill a row.
						buttons[i][j].setWidth(DeviceInfo.getScreenWidth(host.getActivity()) / 2);
						buttons[i][j].setText(names[i][j]);
						buttons[i][j].setTextSize(TypedValue.COMPLEX_UNIT_PX,
								getDimen(0));
						buttons[i][j].setOnClickListener(host);
						linearChild[counter].addView(buttons[i][j]);
						if (j % 2 == 1 || j == names[i].length - 1) {
							linearOTC.addView(linearChild[counter]);
						}
					}
				}

			}

			TextView indicator = new TextView(host.getActivity());
			indicator.setTextColor(Color.WHITE);
			indicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
			indicator.setHeight(getDimen(3));
			indicator.setText(titles[i]);
			indicator.setGravity(Gravity.CENTER);
			indicator.setBackgroundResource(DrawableIds.cht_tab_indicator_background);

			indicator.setTextColor(host.getActivity().getResources()
					.getColorStateList(Colors.cht_tab_intent_indicator_text));

			tabHost.addTab(tabHost.newTabSpec(titles[i])
					.setIndicator(indicator)
					.setContent(i == 0 ? ViewIds.tabcontent_01 : ViewIds.tabcontent_02));

		}

		// Both currentTab and the tab host start from the static selectedTab, which
		// TabChangeListener keeps updated, so a rebuilt menu reopens the last chosen tab.
		currentTab = selectedTab;
		tabHost.setCurrentTab(selectedTab);
		tabHost.setOnTabChangedListener(new TabChangeListener(MenuTabView.this));

		// The tab host must exist before recreateConnections adds it to the layout, so this call
		// comes last.
		recreateConnections();

	}

	public void recreateConnections() {
		container = getMainLayout();
		container.addView(createHeader(menuTitle, 1));
		container.addView(tabHost, tabLayoutParams);
		container.addView(getBottomMenuView((StockInfo[]) null, (StockInfo) null));
	}

	@Override
	public boolean handleTouch(int action, View view, MotionEvent event, String[] message) {

		/* 返回 */
		if (action == 400009 || action == 400002) {
			host.onComplete(100002, (PageView) null);
			// selectedTab is reset so the next menu opens on the first tab.
			selectedTab = 0;
			return true;
		}
		else if (action == 400005) {
			// The clicked view is matched by equality against the current tab's buttons; its index
			// selects item, code and name, passed to the host in that order before completing with
			// 100049. An unmatched view still returns true.
			for (int i = 0; i < buttons[currentTab].length; i++) {
				if (view.equals(buttons[currentTab][i])) {
					String[] params = {
							items[currentTab][i],
							codes[currentTab][i],
							names[currentTab][i]
					};
					host.setExtras(params);
					host.onComplete(100049, MenuTabView.this);
					return true;
				}
			}
			return true;
		} else if (action == 400006) {
			// message[0] is parsed as an item index into the current tab's arrays; a non-numeric
			// value throws NumberFormatException.
			String[] params = {
					items[currentTab][Integer.parseInt(message[0])],
					codes[currentTab][Integer.parseInt(message[0])],
					names[currentTab][Integer.parseInt(message[0])]
			};
			host.setExtras(params);
			host.onComplete(100049, MenuTabView.this);
			return true;
		}

		return false;
	}

	@Override
	public void release() {
		super.release();
		// After release, refresh must run again before recreateConnections, since only refresh
		// creates tabHost.
		tabHost = null;
		container = null;
	}

	@Override
	public void setEditable(boolean mode) {
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return null;
	}

}
