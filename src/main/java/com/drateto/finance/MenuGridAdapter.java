/*
 * Grid cells for the menu page: one square icon per menu code. Each icon comes from
 * AppInfo.tabIcons at the same position and is sized by the page's columnWidth.
 */
package com.drateto.finance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drateto.finance.phone.core.object.AppInfo;

class MenuGridAdapter extends BaseAdapter
{
	final MenuPage host;
	
	public MenuGridAdapter(MenuPage host){
		super();
		this.host = host;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Recycled cells are reused. A new cell gets a square layout of columnWidth, so
		// computeGridSizes must run before the grid first draws.
		ImageView icon = (ImageView) convertView;
		if (icon == null)
		{
			icon = new ImageView(host.activity.getActivity());
			icon.setLayoutParams(new AbsListView.LayoutParams(host.columnWidth, host.columnWidth));
		}
		
		// AppInfo.tabIcons must hold at least as many icons as menuCodes has entries.
		icon.setImageDrawable(AppInfo.tabIcons[position]);
		
		return icon;
		
	}

	@Override
	public final int getCount()
	{
		return host.menuCodes.length;
	}

	@Override
	public final Object getItem(int position)
	{
		return host.menuCodes[position];
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}
	

}
