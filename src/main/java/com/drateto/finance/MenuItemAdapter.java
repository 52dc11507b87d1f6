/*
 * List adapter that shows each name of the menu's current tab as one centered text row;
 * MenuTabView.refresh sets it only in its list branch.
 */
package com.drateto.finance;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

class MenuItemAdapter extends BaseAdapter {

	final MenuTabView menu;

	public MenuItemAdapter(final MenuTabView menu) {
		super();
		this.menu = menu;
	}

	@Override
	public int getCount() {
		int count = 0;

		// The count is 0 when names is null or when the current tab's entry is null; the latter
		// throws NullPointerException on length, which is caught here.
		if (menu.names != null) {
			try {
				count = menu.names[menu.currentTab].length;
			} catch (NullPointerException ex) {
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row layout is built on every call; convertView is never reused.
		LinearLayout rowLayout = new LinearLayout(menu.host.getActivity());
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);

		TextView indicator = new TextView(menu.host.getActivity());
		indicator.setTextColor(Color.WHITE);
		indicator.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				menu.getDimen(0));
		indicator.setHeight(menu.getDimen(3));
		indicator.setText(menu.names[menu.currentTab][position]);
		indicator.setGravity(Gravity.CENTER);
		indicator.setPadding(30, 0, 0, 0);

		rowLayout.addView(indicator);

		return rowLayout;
	}
}
