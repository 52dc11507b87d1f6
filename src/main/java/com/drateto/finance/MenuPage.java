/*
 * Main menu screen. The constructor runs a one-time network reset when the activity has flagged
 * one. refresh reloads the menu codes and names from settings, requests portrait orientation if it
 * is not already set, and calls canHandle, which computes grid sizes and then builds the layout
 * through recreateConnections. The layout is a header, then a list or a three-column icon grid
 * depending on menu mode, then a marquee news bar when its settings have loaded. handleTouch maps
 * the controller's event ids either to exit or to launching the tapped menu entry.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drateto.resources.DrawableIds;
import com.drateto.resources.StringResources;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.securities.object.ACCInfo;
import com.drateto.utility.MarqueeNewsView;
import com.drateto.utility.DratetoActivity;

public class MenuPage extends BaseScreenView
{
	MiddleController activity;

	/**
	 * Loaded in refresh. The grid and list adapters read their lengths and read entries by
	 * position.
	 */
	String[] menuCodes;
	String[] menuNames;

	private GridView gridView;

	private MenuActionHandler launcher;

	/**
	 * Set by computeGridSizes and read by MenuGridAdapter when it creates cells.
	 */
	int columnWidth;
	private int gridPadding;

	private MobileInfo mobileInfo;

	private Context context;

	public MenuPage(MiddleController activity)
	{
		super(activity);

		this.activity = activity;
		this.context = activity.getActivity();
		
        mobileInfo = MobileInfo.getInstance();
		
		// A pending network reset is handled once. The quote and push sockets are reconnected, the server is set to
		// TP on the sec version, and the flag is cleared so later constructions skip this.
		if (((DratetoActivity) activity.getActivity()).needsNetworkReset())
		{
			activity.getNetworkHandle().reconnectTotalSocket(false);

			if (mobileInfo.isSecVersion())
				activity.getNetworkHandle().startConnect3(NetworkHandle.Server.TP);

			((DratetoActivity) activity.getActivity()).setNeedsNetworkReset(false);
		}
	}

	/**
	 * This rebuilds the screen and always returns false. Grid sizes are computed first because
	 * recreateConnections hands columnWidth and gridPadding to the grid.
	 */
	@Override
	public boolean canHandle(int id)
	{
		this.computeGridSizes();
		this.recreateConnections();
		
		return false;
	}
	
	@Override
	public void refresh() 
	{
		// handleTouch dispatches through launcher, so a menu tap depends on refresh having run at
		// least once.
		launcher = new MenuActionHandler();
		
		menuCodes = (String[]) activity.settings.getItem("MENU_Code");
		menuNames = (String[]) activity.settings.getItem("MENU_Name");
		
		ACCInfo.getInstance().setLastMyView(0);
		
		// Value 1 is SCREEN_ORIENTATION_PORTRAIT. Both branches rebuild the screen; only the else
		// branch first requests portrait.
		if (1 == activity.getActivity().getRequestedOrientation())
			this.canHandle(0);
		else {
			activity.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			this.canHandle(0);
		}

	}
	
	@Override
	public void setMode(int mode) 
	{

	}

	public void recreateConnections()
	{
		LinearLayout container = getMainLayout();
		container.setBackgroundColor(Color.BLACK);
		
		// When the account info asks for a menu back button, the header uses style 1 with no extra
		// button. Otherwise it uses style 2 with an exit button that reports code 100014.
		if(ACCInfo.getInstance().isMenuBackButton())
			container.addView(createHeaderFromResource(StringResources.app_name, 1, null, null, 600101));
		else
		{
			Button exitButton = new Button(activity.getActivity());
			exitButton.setBackgroundResource(DrawableIds.menu_exit);
			exitButton.setOnClickListener(new ExitClickListener(this));
			container.addView(createHeaderFromResource(StringResources.app_name, 2, null, exitButton, 600101));
		}

		LayoutParams gridParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		gridParams.weight = 1;

		// List mode 800001 uses MenuListAdapter, and any other mode uses the three-column grid. In
		// both cases weight 1 lets the body fill the height left over by the header and the
		// marquee.
		if(mobileInfo.getMenuMode() == 800001)
		{
			ListView listview = new ListView(activity.getActivity());
			listview.setAdapter(new MenuListAdapter(this));
			listview.setOnItemClickListener(activity);
			listview.requestFocus();
			container.addView(listview, gridParams);
		}
		else
		{
			gridView = new GridView(activity.getActivity());
	        gridView.setPadding(0, gridPadding, 0, gridPadding);
			// Vertical spacing is half of the top and bottom padding.
			gridView.setVerticalSpacing(gridPadding / 2);
	        gridView.setNumColumns(3);
			gridView.setGravity(Gravity.CENTER);
			gridView.setColumnWidth(columnWidth);
			gridView.setAdapter(new MenuGridAdapter(this));
			gridView.setOnItemClickListener(activity);
			
			container.addView(gridView, gridParams);  
		}
		//取得廣播訊息
		MarqueeNewsView  marqueeNewsNews = new MarqueeNewsView(activity);
		// The marquee bar is added only when its settings have loaded.
		if(marqueeNewsNews.settingsLoaded){
			container.addView(marqueeNewsNews.getContainer());
		}
	}

	@Override
	public View createView(Context context, ViewGroup parent)
	{
		return null;
	}
	
	@Override
	public boolean handleTouch(int id, View v, MotionEvent e, String[] data)
	{
		// Ids 400009 and 400002 exit with code 100014, just like the exit button. Id 400006
		// carries the tapped position in data[0] as text and launches that menu entry. Any other
		// id is reported as unhandled.
		boolean bHandled = true;
		
		if (id == 400009 || id == 400002)
		{
			activity.onComplete(100014, this);		
		}
		else if (id == 400006)
		{
			final int index = Integer.parseInt(data[0]);
			
			launcher.dispatchMenu(activity, menuCodes[index], menuNames[index], this);
		}
		else 
			bHandled = false;
	
		return bHandled;
	}

	private void computeGridSizes()
	{
		int screenWidth = DeviceInfo.getScreenWidth(context);
		// For a 720-pixel screen, 720 / 3 = 240, which gives columnWidth 180 and gridPadding 24.
		// The integer division happens first, so a 722-pixel screen also yields 240.
		columnWidth = (int) (screenWidth / 3 * 0.75);
		gridPadding = (int) (screenWidth / 3 * 0.1);
	}

	@Override
	public void setEditable(boolean EditMode)
	{

	}

	@Override 
	public void release()
	{
		super.release();

		// In grid mode, asks the adapter for each cell and clears that cell's drawable. Exceptions
		// are printed and skipped, and the grid reference is then dropped.
		if (gridView != null)
		{
			ListAdapter adapter = gridView.getAdapter();

			for (int i = 0; i < adapter.getCount(); i++)
			{
				try
				{
					((ImageView) adapter.getView(i, null, gridView)).setImageDrawable(null);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}

			}
			gridView = null;
		}
	}
	@Override
	public PageView getListener() {
		return this;
	}
	
	/**
	 * Static check over the MENU_Code list in settings: it returns true as soon as one code equals
	 * "MENU_I201", and false otherwise.
	 */
	public static boolean hasMenuI201(){
		String[] menuCodes = (String[]) MiddleController.settings.getItem("MENU_Code");
		boolean hasI201 = false;
		for(String code : menuCodes){
			if(code.equals("MENU_I201")){
				hasI201 = true;
				break;
			}
		}
		return hasI201;
	}
}
