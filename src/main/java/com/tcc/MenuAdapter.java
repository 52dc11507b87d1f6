/*
 * Feeds the menu grid one square icon per menu code. It reads the codes, the size level and the
 * host from the owning MenuPage, so that page's fields must be set before this adapter is
 * attached.
 */
package com.tcc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drateto.finance.phone.core.object.AppInfo;

class MenuAdapter extends BaseAdapter
{
	final MenuPage owner;

	public MenuAdapter(MenuPage menuPage)
	{
		owner = menuPage;
	}

	@Override
	public final int getCount()
	{
		return owner.menuCodes.length;
	}

	@Override
	public final Object getItem(int position)
	{
		return owner.menuCodes[position];
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		final ImageView image = new ImageView((owner.host.getActivity()));
		// Width and height both come from itemSizes at the page's sizeLevel; for example, level 2
		// gives 120 by 120.
		image.setLayoutParams(new AbsListView.LayoutParams(
				owner.itemSizes[owner.sizeLevel], owner.itemSizes[owner.sizeLevel]));
		image.setImageDrawable(AppInfo.tabIcons[i]);
		return image;
	}

}
