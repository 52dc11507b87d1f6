/*
 * Adapter for a menu list of keys and display labels, built either from Quote items or from string
 * arrays. In every mode except 1, a navigation row keyed RETURN or MAINMENU, chosen by
 * fromMainMenu, goes at position 0, so data rows start at 1. getView reuses rows through
 * ViewHolder. In mode 4 it shows each data row as the key in parentheses before the label, or as
 * the label plus the quote's message in red when that message is not empty.
 */
package com.drateto.finance.alert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.alert.item.Quote;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {

	private MiddleController activity;

	/**
	 * keys and labels stay parallel, so index i of each describes row i, including the navigation
	 * row.
	 */
	private ArrayList keys;

	private ArrayList labels;

	/**
	 * Quote list from the first constructor. The array constructor leaves it null, so mode 4 rows
	 * use the key-and-label form.
	 */
	private ArrayList items;

	private int mode;

	private boolean fromMainMenu;

	@Override
	public int getCount() {
		return keys.size();
	}

	public MenuAdapter(MiddleController activity, ArrayList items, int mode, boolean fromMainMenu) {
		this.activity = activity;
		this.items = items;
		this.mode = mode;
		this.fromMainMenu = fromMainMenu;
		keys = new ArrayList();
		labels = new ArrayList();
		if (mode != 1) {
			if (!fromMainMenu) {
				keys.add(0, "RETURN");
				labels.add(0, "回上一層");
			} else {
				keys.add(0, "MAINMENU");
				labels.add(0, "回主選單");
			}
		}
		// Quote field F48 becomes the row key and F51 its label.
		for (Quote quote : (ArrayList<Quote>) items) {
			keys.add(quote.getF48());
			labels.add(quote.getF51());
		}
	}

	public MenuAdapter(MiddleController activity, String[] keys, String[] labels, int mode,
			boolean fromMainMenu) {
		this.activity = activity;
		this.fromMainMenu = fromMainMenu;
		setData(keys, labels, mode);
	}

	private void setData(String keys[], String[] labels, int mode) {
		int index = 0;
		// Mode 1 skips the first array entry and adds no navigation row, so keys {a,b,c} give rows
		// b,c. Other modes keep every entry and add the navigation row, giving RETURN,a,b,c.
		if (mode == 1) {
			index = 1;
		} else index = 0;
		this.keys = new ArrayList();
		// A null array gives an empty list, which leaves only the navigation row outside mode 1.
		if (keys != null) {
			for (int i = index; i < keys.length; i++) {
				this.keys.add(keys[i]);
			}
		}
		this.labels = new ArrayList();
		if (labels != null) {
			for (int i = index; i < labels.length; i++) {
				this.labels.add(labels[i]);
			}
		}
		if (mode != 1) {
			if (!fromMainMenu) {
				this.keys.add(0, "RETURN");
				this.labels.add(0, "回上一層");
			} else {
				this.keys.add(0, "MAINMENU");
				this.labels.add(0, "回主選單");
			}
		}
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public String getKey(int index) {
		return (String) keys.get(index);
	}

	@Override
	public Object getItem(int position) {
		return labels.get(position);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		TextView detailView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getActivity()
			        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(LayoutIds.androidcht_ui_listitem1, null);
			holder = new ViewHolder();
			detailView = (TextView) convertView.findViewById(ViewIds.androidcht_ui_listitem1_text);
			holder.icon = (ImageView) convertView.findViewById(ViewIds.androidcht_ui_listitem1_image);
			holder.label = detailView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Visibility is set on every call because a recycled row keeps whatever state it last had.
		if (mode != 1 && position == 0) {
			holder.icon.setVisibility(View.GONE);
		} else holder.icon.setVisibility(View.VISIBLE);
		if (mode != 4) {
			holder.label.setText((String) getItem(position));
			holder.label.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			if (position == 0) {
				// Typeface and color are reset here because a recycled view may still carry the
				// bold cyan or red style of a data row.
				holder.label.setTypeface(Typeface.DEFAULT);
				holder.label.setText((String) getItem(position));
				holder.label.setTextColor(Color.parseColor("#FFFFFF"));
			} else {
				holder.label.setTextColor(Color.parseColor("#00FFFF"));
				holder.label.setTypeface(Typeface.DEFAULT_BOLD);
				if (items != null && items.size() > 0) {
					// position - 1 skips the navigation row to reach the matching quote. Mode 4 is
					// not 1, so that row is always at 0.
					String extra = ((Quote) items.get(position - 1)).getMessage();
					if (extra != null && !extra.equals("")) {
						holder.label.setText ((String) getItem(position) + "," + extra);
						holder.label.setTextColor(Color.parseColor("#FF0000"));
					} else holder.label.setText("(" + getKey(position) + ")  " + (String) getItem(position));
				} else holder.label.setText("(" + getKey(position) + ")  " + (String) getItem(position));
			}
			holder.icon.setVisibility(View.GONE);
		}
		holder.label.setTextSize(18f);
		holder.label.setPadding(15, 8, 5, 8);
		return convertView;
	}

}
