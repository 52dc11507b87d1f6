/*
 * List adapter for the search popup that shows parallel arrays of codes and names, one row per
 * name. Rows for the codes "01" and "02" and for codes starting with "STK" show only the name;
 * other rows show "(code) name". updateData swaps the arrays without notifying, so
 * SearchPopup.refreshList calls notifyDataSetChanged after it.
 */
package com.drateto.finance.invest;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

class SearchAdapter extends BaseAdapter {
	final SearchPopup parent;
	String[] codes;
	String[] names;

	public SearchAdapter(SearchPopup popup, String[] codes, String[] names) {
		super();
		parent = popup;
		this.codes = codes;
		this.names = names;
	}

	@Override
	public int getCount() {
		// The count comes from names, so codes must be at least as long or getView will index past
		// its end.
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void updateData(String[] codes, String[] names) {
		this.codes = codes;
		this.names = names;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Each call builds a new FrameLayout and TextView and ignores convertView, so row views
		// are never reused.
		FrameLayout content = new FrameLayout(this.parent.context);

		TextView textView = new TextView(this.parent.context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		textView.setTextColor(Color.WHITE);
		if (codes[position].equals("01") || codes[position].equals("02")
				|| codes[position].startsWith("STK")) {
			textView.setText(names[position]);
		} else {
			textView.setText("(" + codes[position] + ") " + names[position]);
		}

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(5, 5, 5, 5);
		content.addView(textView, layoutParams);

		return content;
	}
}
