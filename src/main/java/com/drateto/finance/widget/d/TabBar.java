/*
 * Builds a row of text tabs for an activity, each tab a TextView wrapped in its own centered
 * container. Every created TextView is kept in tabs so TabClickListener can highlight the clicked
 * one and clear the others, and the tab count lives in a TabConstants instance.
 */
package com.drateto.finance.widget.d;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabBar {	
		ArrayList tabs=null;
		TextView selectedTab=null;
		
		private Activity activity=null;
		private TabConstants tabConstants=null;
		
		View.OnClickListener tabClickListener=new TabClickListener(this);
		
		public TabBar(Activity _activity)	{
			activity=_activity;
			tabs=new ArrayList();
			tabConstants=new TabConstants();
		}	
		
		
		/**
		 * The title goes into both the text and the tag; TabClickListener later matches the
		 * clicked tab's tag against each tab's text. The container's layout weight of 1 makes tabs
		 * share the row width equally.
		 */
		public View createTab(String _title,int _index)	{
			LinearLayout container=new LinearLayout(activity);
			
			container.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
					,ViewGroup.LayoutParams.WRAP_CONTENT,1f);
			
			params.gravity=Gravity.CENTER;
			
			TextView tab=new TextView(activity);
			tab.setTag(_title);
			tab.setText(_title);
			tab.setTextColor(Color.BLACK);
			tab.setGravity(Gravity.CENTER);
			
			tabConstants.tabCount++;
			
			container.setGravity(Gravity.CENTER);
			container.setLayoutParams(params);
			container.addView(tab);
			
			tabs.add(tab);
			
			return container;
		}
}
