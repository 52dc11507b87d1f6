/*
 * On each click, toggles the page between landscape and portrait. It flips the page's landscape
 * flag and asks the host activity to fix the matching orientation.
 */
package com.drateto.finance;

import android.content.pm.ActivityInfo;
import android.view.View;

class OrientationToggleListener implements View.OnClickListener 
{
	final StockTablePage owner;
	
	OrientationToggleListener(StockTablePage owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) 
	{
		if(false == owner.landscape)
		{
			owner.landscape = true;
			
			owner.host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else
		{
			owner.landscape = false;
			
			owner.host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}
