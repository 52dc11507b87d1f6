/*
 * Shows a chooser of condition options inside a parent helper's view: a drop-down style button
 * names the current ConditionGroup and a list below shows that group's options. The constructor
 * inflates the panel, adds it to the parent, sets up the header and fills the list. selectedIndex,
 * changed through the switch dialog, picks which group refreshConditionList renders. Tapping an
 * option removes the panel from the parent and reports the group and item positions to
 * itemSelectedCallback. The header and tab buttons forward to the panel's callbacks or to the
 * controller.
 */
package com.drateto.finance.alert;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.helper.ContentViewHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.ArrayList;

public class ConditionListPanel extends ContentViewHelper {
	ContentViewHelper parentHelper;
	
	/**
	 * Elements are ConditionGroup objects; at least one is needed because refreshConditionList
	 * reads the entry at selectedIndex.
	 */
	ArrayList conditions;
	ItemSelectedCallback itemSelectedCallback;
	
	int selectedIndex;
	private Button switchButton;
	
	public ConditionListPanel(MiddleController controller, ContentViewHelper parentHelper, ArrayList conditions) {
		super(controller);
        this.controller = controller;
        this.parentHelper = parentHelper;
		valueFormatter = ValueFormatter.getInstance();
		mobileInfo = MobileInfo.getInstance();
		systemMessage = SystemMessage.getInstance();
		
		selectedIndex = 0;
		this.conditions = conditions;
		initView(controller.getActivity().getApplicationContext());
	}
	
	private void initView(Context context) {
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = li.inflate(LayoutIds.androidcht_ui_stock_value_alert_panel_condition_list, null);
		parentHelper.addChildView(contentView, 1);
		
		// If the header views are missing, the panel is taken off the parent again, but the list
		// below is still filled.
		try {
			configureHeader(1, "返回", 2, "選擇題示條件", 0, null);
		}
		catch (ViewNotFoundException e) {
			e.printStackTrace();
			parentHelper.removeChildView();
		}

		refreshConditionList();
	}
	
    @Override
    protected void bindListeners() {
        // Tab buttons one to five map to the indices 0 to 4 that their listeners send to
        // indexedClickCallback.
        rightButton.setOnClickListener(new PanelConfirmListener(this));
        leftButton.setOnClickListener(new PanelCancelListener(this));
        titleCenter.setOnClickListener(new PanelExtraListener(this));
        
        tabButton1.setOnClickListener(new PanelAddListener(this));
        tabButton2.setOnClickListener(new PanelModifyListener(this));
        tabButton3.setOnClickListener(new PanelDeleteListener(this));
        tabButton4.setOnClickListener(new PanelHelpListener(this));
        tabButton5.setOnClickListener(new PanelRefreshListener(this));
    }
	
	final void refreshConditionList() {
		LinearLayout panel = (LinearLayout)contentView.findViewById(ViewIds.stock_value_alert_condition_list_panel);
		// Clears the previous list so repeated calls, such as after a dialog choice, show only the
		// current group.
		panel.removeAllViews();
		TextView tv = (TextView)contentView.findViewById(ViewIds.stock_value_alert_condition_list_switch_title);

		ArrayList names = new ArrayList();
		ConditionGroup group;
		for (int i=0; i<conditions.size(); i++) {
			group = (ConditionGroup)conditions.get(i);
			names.add(group.getName());
		}
		
		// The button is looked up once and reused across refreshes.
		if (switchButton == null) {
    		switchButton = (Button)contentView.findViewById(ViewIds.stock_value_alert_condition_list_switch_button);
		}
		switchButton.setText((String) names.get(selectedIndex));
		switchButton.setBackgroundResource(android.R.drawable.btn_dropdown);

		float density = controller.getActivity().getResources().getDisplayMetrics().density;
		int size = 18;
		// On screens with density 1 or lower, the 18 dip text size is rescaled by scaleDimension
		// for the display width; the same size is also used as the title's right padding.
		if(density <= 1) {
			WindowManager wm = (WindowManager) controller.getActivity().getSystemService(Context.WINDOW_SERVICE);
			int resolutionWidth = wm.getDefaultDisplay().getWidth();

			size = scaleDimension(18, resolutionWidth);
		}
		switchButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		tv.setPadding(10, 0, size, 0);
        	
		LinearLayout container = (LinearLayout)controller.getActivity().getLayoutInflater().inflate(
				LayoutIds.androidcht_ui_smart_choose_stock_item, null);
		
        TextView t = (TextView)container.findViewById(ViewIds.androidcht_ui_smart_choose_stock_item_title);
        t.setVisibility(View.GONE);
		ListView options = (ListView)container.findViewById(ViewIds.androidcht_ui_smart_choose_stock_item_listview);
		// The item listener captures selectedIndex now, so switching groups rebuilds the list with
		// a fresh listener rather than changing this one.
		group = (ConditionGroup)conditions.get(selectedIndex);
        options.setAdapter(new OptionAdapter(controller.getActivity(), group.getValueArray(), group.getLabelArray(), group.getSubExtrasArray()));
        options.setOnItemClickListener(new ItemClickListener(this, selectedIndex));
        panel.addView(container);
        
        adjustListViewHeight(options);
        
        // The height is adjusted at once and again 50 ms later through ListRefreshTask.
        options.postDelayed(new ListRefreshTask(this, options), 50);
        
        // A new listener replaces the previous one on each refresh.
        switchButton.setOnClickListener(new SwitchDialogListener(this, container, switchButton));
	}
	
	public void setItemSelectedCallback(ItemSelectedCallback itemSelectedCallback) {
		this.itemSelectedCallback = itemSelectedCallback;
	}
}
