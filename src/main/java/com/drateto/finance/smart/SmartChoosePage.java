/*
 * Builds the stock-picking screen from settings, where SMART_ITEM_MENU gives the tab titles and
 * SMART_ITEM_CODE gives a setting prefix for each tab. refresh loads those arrays and the
 * inflater. recreateConnections then lays out the header and the tabs, checks the saved tab and
 * builds its lists. For the chosen tab, buildItems reads <prefix>_NAME and <prefix>_CODE, and each
 * CODE entry names a further prefix whose own _NAME and _CODE arrays become one titled list.
 * selectedIndex is written into the intent's "page" extra on back and on release.
 */
package com.drateto.finance.smart;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.helper.ContentViewHelper;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.widget.compoundbutton.CustomToggleButton;
import com.drateto.finance.widget.compoundbutton.ToggleButtonGroup;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.ArrayList;

/**
 * 智慧選股
 */
public class SmartChoosePage extends BaseScreenView {

	/**智慧選股副標題**/
	private String[] menuNames;
	/**智慧選股副標題代碼**/
	private String[] menuCodes;
	/**
	 * 选股列表
	 */
	private ArrayList groups;
	private ContentViewHelper helper;
	private LayoutInflater inflater;
	private PageView parent;
	/**切换标题栏**/
	private ToggleButtonGroup toggleGroup;
	/**股票内容列表**/
	private LinearLayout contentLayout;
	/**
	 * Index of the checked tab, -1 until it is set by the constructor or by a tab change.
	 */
	int selectedIndex = -1;
	MiddleController controller;
	public SmartChoosePage(MiddleController c, PageView p,int selectedIndex) {
		super(c);
		this.controller = c;
		this.parent = p;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public View createView(Context activity, ViewGroup parent) {
		return null;
	}

	@Override
	public void refresh() {
		// Must run before recreateConnections, which uses the helper, menuNames and inflater set
		// here.
		helper = new ContentViewHelper(controller);
		menuNames = (String[]) MiddleController.settings.getItem("SMART_ITEM_MENU");
		menuCodes = (String[]) MiddleController.settings.getItem("SMART_ITEM_CODE");
		inflater = (LayoutInflater) controller.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		recreateConnections();
	}
	@Override
	public void setMode(final int mode) {
		// nothing to do
	}
	public void recreateConnections(){
		helper.setContentView(LayoutIds.androidcht_ui_smart_choose_stock, 0);
		try {
			helper.setHeaderButtons("返回", "智慧選股", null);
			toggleGroup = (ToggleButtonGroup) helper.findViewById(ViewIds.toggleButtonGroup1);
			// One tab per subtitle, in the order of the codes.
			for (int i = 0; i < menuNames.length; i++) {
				CustomToggleButton tab = new CustomToggleButton(controller.getActivity(), null);
				tab.setText(menuNames[i]);
				toggleGroup.addView(tab);
			}
			contentLayout = (LinearLayout) helper.findViewById(ViewIds.androidcht_ui_smart_choose_sotock_content_list);
			// The change listener is attached afterwards in onRefresh, so this first check builds
			// through the explicit buildItems call rather than through GroupCheckListener.
			toggleGroup.setCheckedIndex(selectedIndex);
			buildItems(toggleGroup.getCheckedIndex());
			onRefresh();
		} catch (ContentViewHelper.ViewNotFoundException e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean handleTouch(final int action, final View view, final MotionEvent mv, final String[] path) {
		// Both actions save the tab index to the intent and hand listener 9 to the parent page;
		// any other action is not consumed.
		switch (action) {
		case 400009:
		case 400002:
			controller.getActivity().getIntent().putExtra("page", selectedIndex);
			controller.setListener(9, parent);
			return true;
		default:
		}

		return false;
	}

	@Override
	public void setEditable(final boolean editable) {
		// nothing to do
	}

	@Override
	public boolean canHandle(final int item) {
		return false;
	}
	@Override
	public void release() {
		super.release();
		// Stores the tab index on release as well, which covers exits that do not pass through
		// handleTouch.
		controller.getActivity().getIntent().putExtra("page", selectedIndex);
	}
	/**
	 * Makes one StockGroup per shareType entry, titled by the tabArray entry at the same index, so
	 * tabArray must be at least as long; returns null when shareType is null.
	 */
	private ArrayList buildGroups(String[] tabArray, String[] shareType) {
		if (shareType == null) {
			return null;
		}
		ArrayList groups = new ArrayList();
		for (int i = 0; i < shareType.length; i++) {
			String name = shareType[i];

			// Both arrays drop entries containing $ before use, and names and codes are then
			// matched by position.
			String[] names = filterNames(((String[]) MiddleController.settings.getItem(name + "_NAME")));
			String[] codes = filterNames(((String[]) MiddleController.settings.getItem(name + "_CODE")));

			StockGroup g = new StockGroup();
			g.title = tabArray[i];
			g.names = names;
			String groupCodes[] = new String[codes.length];
			String groupValues[] = new String[codes.length];
			if(groupCodes.length > 0){
				for(int k=0;k<groupCodes.length;k++){
					String entry = codes[k];
					// Each code entry must hold an @ and is split at the first one, e.g. "A1@2330"
					// gives value A1 and code 2330.
					int at = entry.indexOf("@");
					groupValues[k] = entry.substring(0,at);
					groupCodes[k] = entry.substring(at+1);
				}
			}
			g.codes = groupCodes;
			g.values = groupValues;

			groups.add(g);
		}
		return groups;
	}

	/**
	 * Returns a new array without the entries that contain $, e.g. {"A","$B","C"} gives {"A","C"};
	 * null and empty arrays come back as they are.
	 */
	private String[] filterNames(String[] items){
		if(items == null || items.length == 0){
			return items;
		}
		ArrayList kept = new ArrayList();
		for(int i = 0; i < items.length; i++){
			String item = items[i];
			if(!item.contains("$")){
				kept.add(item);
			}
		}
		return (String[]) kept.toArray(new String[kept.size()]);
	}

	/**
	 * 根据选股项的划份创建
	 * 选股的页面，绑定相关ListView
	 * 的点击事件。
	 * @param in tab所处的位置
	 */
	void buildItems(int in){
		// menuCodes[in] selects the prefix, so in must be a valid index into menuCodes.
		String[] tabArray = filterNames((String[])MiddleController.settings.getItem(menuCodes[in]+"_NAME"));
		String[] shareType = filterNames((String[])MiddleController.settings.getItem(menuCodes[in]+"_CODE"));
		// groups is replaced on each call, and the old list views are removed below before new
		// ones are added.
		groups = buildGroups(tabArray, shareType);
		if(contentLayout.getChildCount() > 0){
			contentLayout.removeAllViews();
		}
		for (int i = 0, size = groups.size(); i < size; i++) {
			StockGroup group = (StockGroup) groups.get(i);
			View itemLayout = inflater.inflate(LayoutIds.androidcht_ui_smart_choose_stock_item, null);
			TextView title = (TextView) itemLayout.findViewById(ViewIds.androidcht_ui_smart_choose_stock_item_title);
			// Title size is scaled to the screen but applied only on displays with density 1.0 or
			// lower.
			int titleTextSize = (int)UIFace.scaleByScreen(controller.getActivity(), (int) title.getTextSize());
			ListView list = (ListView) itemLayout.findViewById(ViewIds.androidcht_ui_smart_choose_stock_item_listview);
			title.setText(group.title);
			if(getDisplayDensity() <= 1.0f)
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
			list.setAdapter(new StockListAdapter(controller.getActivity(), group.names, group.codes));
			// Height is set now and again 50 ms later through ListAttachRunnable, once the list is
			// in the layout.
			ContentViewHelper.adjustListViewHeight(list);
			// Each list's listener holds its own group, so a tapped position maps into that
			// group's arrays.
			list.setOnItemClickListener(new StockItemClickListener(this,group));
			contentLayout.addView(itemLayout);
			// 延迟重新计算列表高度
			list.postDelayed(new ListAttachRunnable(this,list), 50);
		}
	}
	private void onRefresh(){
		// Registered after the first build; later tab changes rebuild through GroupCheckListener.
		toggleGroup.setOnCheckedChangeListener(new GroupCheckListener(this));
	}
}
