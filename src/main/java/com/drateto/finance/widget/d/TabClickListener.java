/*
 * Highlights the clicked tab of its TabBar by recording it as selectedTab, giving it the menu
 * background, and clearing the background of every tab whose text differs from the clicked tab's
 * tag.
 */
package com.drateto.finance.widget.d;

import android.view.View;
import android.widget.TextView;

import com.drateto.finance.widget.DrawableIds;

class TabClickListener implements View.OnClickListener{
	final TabBar tabBar;
	
	TabClickListener(TabBar _tabBar)	{
		tabBar=_tabBar;
	}
	
	public void onClick(View v) {
		String tag=v.getTag().toString();
		
		// Tabs that are not clickable are ignored, so selection and backgrounds stay unchanged.
		if(v.isClickable())	{
			tabBar.selectedTab=(TextView)v;
			tabBar.selectedTab.setBackgroundResource(DrawableIds.menu_bg);
			
			for(int i=0;i<tabBar.tabs.size();i++)	{
				if(!tag.equals(((TextView)tabBar.tabs.get(i)).getText()))
					((TextView)tabBar.tabs.get(i)).setBackgroundDrawable(null);
			}
		}
	}	
}
