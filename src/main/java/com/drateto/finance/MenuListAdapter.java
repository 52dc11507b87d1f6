/*
 * Menu rows for list mode. Each row pairs the icon at the same position in AppInfo.tabIcons with
 * the matching entry of the page's menuNames, and the row count follows menuCodes. Rows are built
 * new on each call, and the icon size steps with the screen width.
 */
package com.drateto.finance;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;

class MenuListAdapter extends BaseAdapter {
	final MenuPage host;
	public MenuListAdapter(MenuPage host)
	{
		super();
		this.host = host;
	}
	
	@Override
	public int getCount() {
		return host.menuCodes.length;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout linearLayout = new LinearLayout(host.activity.getActivity());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		ImageView imageView = new ImageView(host.activity.getActivity());
		imageView.setImageDrawable(AppInfo.tabIcons[position]);
		imageView.setPadding(30, 0, 0, 0);
		
		// icon size follows the screen width
		if(DeviceInfo.getScreenWidth(host.activity.getActivity())>599){
			// A 720-pixel-wide screen takes this branch and gets a 148 by 148 icon. A width of 540
			// gives 120, 400 gives 92, and 320 or less gives 64.
			linearLayout.addView(imageView, 148, 148);
		}
		else if(DeviceInfo.getScreenWidth(host.activity.getActivity())>480){
			linearLayout.addView(imageView, 120, 120);
		}
		else if(DeviceInfo.getScreenWidth(host.activity.getActivity())>320){
			linearLayout.addView(imageView, 92, 92);
		}
		else{
			linearLayout.addView(imageView, 64, 64);
		}
		
		
		TextView textView = new TextView(host.activity.getActivity());
		textView.setTextColor(Color.WHITE);
		// Dimension 4 sets the label text size in pixels and dimension 3 sets the row height, the
		// same pair the market tab indicators use.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, host.getDimen(4));
		textView.setHeight(host.getDimen(3));
		textView.setText(getMenuName(position));
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(20, 0, 0, 0);
		linearLayout.addView(textView);
		
		return linearLayout;
	}
	
	/**
	 * menuNames must be at least as long as menuCodes, since the row count comes from menuCodes.
	 */
	private String getMenuName(int position)
	  {
		return host.menuNames[position];
	  }

}
