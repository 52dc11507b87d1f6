/*
 * A server connection settings page. refresh rebuilds the main layout with the header 伺服器連線設定
 * ("server connection settings"), the shared layout from createServerSettingLayout, and a bottom
 * menu with no stock data. Events 400009 and 400002 both close the page by reporting completion
 * code 9 for the host.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;

public class ServerSettingsView extends BaseScreenView
{
	private MiddleController activity;
	private PageView host;
	
	public ServerSettingsView(MiddleController _activity, PageView host)
	{
        super(_activity);
        this.activity = _activity;
        this.host = host;
	}
	
	@Override
	public void refresh()
	{
       recreateConnections();
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return null;
	}

	@Override
	public void setMode(int mode)
	{
	}

	public void recreateConnections()
	{
		LinearLayout layout = getMainLayout();
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 gives the settings area the main layout's leftover space.
		mainParams.weight = 1;

		// Clearing first keeps repeated refreshes from stacking extra headers and menus.
		layout.removeAllViews();

		layout.addView(createHeader("伺服器連線設定", 1));
		layout.addView(createServerSettingLayout(getActivity()), mainParams);

		// The casts on null select the getBottomMenuView overload that takes StockInfo[] and
		// StockInfo.
		layout.addView(getBottomMenuView((StockInfo[])null, (StockInfo)null));

	}
	
	@Override
	public boolean handleTouch(int event, View view, MotionEvent mevent, String[] params)
	{
		// Unmatched events return false, leaving them to the caller.
		boolean result = false;
		switch (event) {
        case 400009:
        case 400002:
        	activity.onComplete(9, host);
        	result = true;
            break;
		}
		
		return result;
	}
	
	@Override
	public boolean canHandle(int id)
	{
		return false;
	}
	
	@Override
	public void setEditable(boolean editable)
	{
	}

	@Override
	public PageView getListener()
	{
		return this;
	}
	
	@Override
	public int getHeaderMode()
	{
		 return 100304;
	}
	
	
}
