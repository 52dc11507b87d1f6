/*
 * Renders an array of option labels as single black text rows. Text size, padding and height
 * depend on whether the BaseScreenView config reports a tablet layout. One label is swapped when
 * both overseas futures checks hold.
 */
package com.drateto.finance.phone.core.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;

public class OptionListAdapter extends BaseAdapter {

	private Context context;
	private BaseScreenView config;
	private String[] options;

	public OptionListAdapter(Context context, BaseScreenView config, String[] options) {
		super();
		this.context = context;
		this.config = config;
		this.options = options;
	}

	@Override
	public int getCount() {
		return options.length;
	}

	@Override
	public Object getItem(int position) {
		// Always null; callers must work from the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; every call builds a new TextView.
		TextView text = new TextView(context);
		text.setTextColor(Color.BLACK);
		// Tablet rows use dimen 2 for text size with vertical padding. Phone rows use dimen 0 for
		// text size and dimen 3 as a fixed height.
		if (config.isTabletLayout()) {
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.getDimen(2));
			text.setPadding(20, 10, 0, 10);
		} else {
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.getDimen(0));
			text.setHeight(config.getDimen(3));
			text.setPadding(20, 0, 0, 0);
		}
		String option = options[position];

		// "最佳五檔" is shown as "最佳十檔" only when MiddleController.isOverseasFutures() and
		// config.isOverseasFuturesMode() are both true; the options array itself is not changed.
		if (options[position].equals("最佳五檔") && MiddleController.isOverseasFutures() && config.isOverseasFuturesMode()) {
			option = "最佳十檔";
		}

		text.setText(option);
		text.setGravity(Gravity.CENTER_VERTICAL);
		return text;
	}
}
