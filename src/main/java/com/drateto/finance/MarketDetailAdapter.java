/*
 * Supplies list rows for the market detail page in list mode. The row count and each row's label
 * come from page.names at page.currentTab, so the rows follow whichever tab the page records as
 * current. Each row is a new horizontal layout holding one centered white label; convertView is
 * never reused.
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

class MarketDetailAdapter extends BaseAdapter {
	final MarketDetailPage page;
	public MarketDetailAdapter(MarketDetailPage page)
	{
		super();
		this.page = page;
	}
	
	@Override
	public int getCount() {
		// Returns zero rows when names is not loaded or the current tab has no name array; a tab
		// with five names returns 5.
		return page.names == null || page.names[page.currentTab] == null? 0: page.names[page.currentTab].length ;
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
		LinearLayout linearLayout = new LinearLayout(page.activity.getActivity());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		TextView textView = new TextView(page.activity.getActivity());
		textView.setTextColor(Color.WHITE);
		// Dimension 0 sets the text size in pixels and dimension 3 sets the row height. The
		// 30-pixel left padding indents the label.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, page.getDimen(0));
		textView.setHeight(page.getDimen(3));
		textView.setText(page.names[page.currentTab][position]);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(30, 0, 0, 0);
		linearLayout.addView(textView);
		
		return linearLayout;
	}

}
