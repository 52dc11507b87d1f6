/*
 * Market detail screen built from settings. On the first refresh it reads the menu codes and
 * names, loads the name, code and item arrays for each code, and builds one tab per code in a
 * TabHost. Each tab holds a ListView backed by MarketDetailAdapter in menu mode 800001, or a
 * scrolling column of buttons in any other mode. MarketTabChangeListener keeps currentTab in step
 * with the selected tab. handleTouch combines currentTab with the tapped entry to pass that
 * entry's item, code and name to the controller with completion code 100020.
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.cupcake.widget.TabHost;
import com.drateto.resources.Colors;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;

public class MarketDetailPage extends BaseScreenView
{
	private LinearLayout container;
    private LayoutParams layoutParams;

	private SystemMessage systemMessage;
	private MobileInfo mobileInfo;

    TabHost tabHost;
	MiddleController activity;
	private PageView handler;
	/**
	 * Indexed [tab][entry]. handleTouch reads the same [tab][entry] index from names, codes and
	 * items, so the three must line up entry by entry.
	 */
	String[][] names;
	private String [][] codes;
	private String [][] items;
	/**
	 * Only four tab content ids exist, so the menu settings can list at most four codes; a fifth
	 * would index past this array.
	 */
	private int[] tabContentIds = new int[]
	{
			ViewIds.tabcontent_01,
			ViewIds.tabcontent_02,
			ViewIds.tabcontent_03,
			ViewIds.tabcontent_04
	};
	private Button[][] buttons;

	/**
	 * Index of the selected tab. MarketTabChangeListener writes it, and the adapter and
	 * handleTouch read it.
	 */
	int currentTab = 0;
	
	public MarketDetailPage(MiddleController activity, PageView handler)
	{
		super(activity);

		this.activity = activity;
		this.handler = handler;
		
        mobileInfo = MobileInfo.getInstance();

        systemMessage = SystemMessage.getInstance();

        layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1f;

	}
	
	/**
	 * Clears tabHost, names and the tab index so the next refresh rebuilds the tabs from settings.
	 * codes and items stay until that rebuild overwrites them.
	 */
	public void recreateConnections()
	{
		names = null;
		tabHost = null;
		currentTab = 0;
        container = null;
	}
	
	@Override
	public View createView(Context context, ViewGroup parent)
	{
		return null;
	}
	
	@Override
	public void refresh()
	{
		// The whole build runs only while tabHost is null. Later calls do nothing until
		// recreateConnections or release clears it.
		if (tabHost == null)
		{
			// create tab host
			tabHost = (TabHost) LayoutInflater.from(activity.getActivity()).inflate(LayoutIds.market_detail_tab, null);
			tabHost.setup();
			tabHost.setOnTabChangedListener(new MarketTabChangeListener(this));
			
			// load data
			String [] MENU_Code = (String[]) activity.settings.getItem("MARKET_DETAIL_MENU_Code");
			String [] MENU_Name = (String[]) activity.settings.getItem("MARKET_DETAIL_MENU_Name");
			// The button array is allocated only outside list mode 800001, and handleTouch's
			// button path depends on it.
			if(mobileInfo.getMenuMode() != 800001)
				buttons = new Button[MENU_Code.length][];
			names = new String[MENU_Code.length][];
			codes = new String[MENU_Code.length][];
			items = new String[MENU_Code.length][];
			for (int i=0, size=MENU_Code.length; i<size; i++)
			{
				// Per-tab arrays are read from settings keys built from the menu code; for
				// example, code X gives the keys X_Name, X_Code and X_Item.
				names[i] = (String[])activity.settings.getItem(MENU_Code[i] + "_Name");
				codes[i] = (String[])activity.settings.getItem(MENU_Code[i] + "_Code");
				items[i] = (String[])activity.settings.getItem(MENU_Code[i] + "_Item");
			}
			
			// add view
			for (int i=0, size=MENU_Code.length; i<size; i++)
			{
				
				// add page
				if(mobileInfo.getMenuMode() == 800001)
				{
					// In list mode, the list inside tab content i gets its own
					// MarketDetailAdapter, and the controller handles item clicks.
					ListView listview = (ListView) tabHost.findViewById(tabContentIds[i]).findViewById(ViewIds.list);					
					listview.setAdapter(new MarketDetailAdapter(this));
					listview.setOnItemClickListener(activity);
					listview.requestFocus();
					
					listview.setVisibility(View.VISIBLE);
				}
				else
				{
					LinearLayout linearLayout = new LinearLayout(activity.getActivity());
					linearLayout.setOrientation(LinearLayout.VERTICAL);
					ScrollView scrollView = (ScrollView) tabHost.findViewById(tabContentIds[i]).findViewById(ViewIds.scroll);
					scrollView.setVisibility(View.VISIBLE);
					scrollView.addView(linearLayout);
					
					
					// A tab without names gets an empty scroll column, and its buttons slot stays
					// null.
					if (names[i] != null)
					{
						buttons[i] = new Button[names[i].length];
						for (int j=0; j<names[i].length; j++)
						{
							buttons[i][j] = new Button(activity.getActivity());
							buttons[i][j].setWidth(DeviceInfo.getScreenWidth(activity.getActivity()) );
							buttons[i][j].setText(names[i][j]);
							buttons[i][j].setTextSize(TypedValue.COMPLEX_UNIT_PX , getDimen(0));
							buttons[i][j].setOnClickListener(activity);
							linearLayout.addView(buttons[i][j]);
						}
					}
				}
				
				TextView textView = new TextView(activity.getActivity());
				textView.setTextColor(Color.WHITE);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(4));
				textView.setHeight(getDimen(3));
				textView.setText(MENU_Name[i]);
				textView.setGravity(Gravity.CENTER);
				
				textView.setBackgroundResource(DrawableIds.cht_tab_indicator_background);
				// This color state list replaces the plain white set a few lines earlier, so the
				// indicator text changes with the tab's state.
				textView.setTextColor(activity.getActivity().getResources().getColorStateList(Colors.cht_tab_intent_indicator_text));
				
				// The tab's tag is the menu name, and its content is the i-th tab content id.
				tabHost.addTab(tabHost.newTabSpec(MENU_Name[i])
						.setIndicator(textView)
						.setContent(tabContentIds[i])
				);
			}
			
			// The page layout is assembled only on this first build, after all tabs exist.
			onRefresh();
		}
	}
	
	public void onRefresh()
	{
		// Adds the header, then the tab host with weight 1 to take the remaining height, then the
		// bottom menu, in top-to-bottom order.
		container = getMainLayout();
		container.addView(createHeader(systemMessage.getMessage("DETAIL_TOP_TITLE"), 1));

        container.addView(tabHost, layoutParams);

		container.addView(getBottomMenuView(null, null));
	}
	
	@Override
	public void setMode(int mode)
	{

	}
	
	@Override
	public boolean handleTouch(int id, View v, MotionEvent e, String[] data)
	{
		boolean bHandled = false;
		// Ids 400009 and 400002 both hand control to listener slot 9 with the stored handler.
		if(id == 400009 || id == 400002)
		{
			activity.setListener(9, handler);
			bHandled = true;
		}
		else if(id == 400005)
		{
			// Button tap: finds which button of the current tab was pressed and passes on its
			// item, code and name. This only works in button mode, because buttons is built only
			// outside menu mode 800001.
			for(int i=0;i<buttons[currentTab].length; i++)
			{
				if(v.equals(buttons[currentTab][i]))
				{
					final String[] params = new String[] {items[currentTab][i], codes[currentTab][i],names[currentTab][i]};
					activity.setExtras(params);
					activity.onCompleteWithData(100020, null, null, this);
					break;
				}
			}
			bHandled = true;
		}
	
		else if(id == 400006)
		{
			// List tap: data[0] holds the row position as text. For example, "2" selects entry 2
			// of the current tab in items, codes and names.
			final String[] params = new String[] {items[currentTab][Integer.parseInt(data[0])],
					codes[currentTab][Integer.parseInt(data[0])],names[currentTab][Integer.parseInt(data[0])]};
					activity.setExtras(params);
					activity.onCompleteWithData(100020, null, null, this);
			bHandled = true;
		}
		return bHandled;
	}
	
	@Override
	public boolean canHandle(int id)
	{
		return false;
	}
	
	@Override
	public void setEditable(boolean flag)
	{
	}
	
	@Override
	public PageView getListener()
	{
		return this;
	}

	@Override
	public void release() 
	{
		super.release();

		// Clearing tabHost makes the next refresh rebuild every tab.
		tabHost = null;
        container = null;

	}
	
}
