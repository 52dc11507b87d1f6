/*
 * Feeds the six-row result list of the profit-and-loss calculator. Each row pairs a fixed label
 * with the value at the same position in the list passed to setValues, so that list must follow
 * the label order. With no values, every row shows its label and an empty result. Rows are
 * recycled through a ResultViewHolder kept as the view tag.
 */
package com.drateto.finance.calculator;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.ArrayList;

public class CalcResultAdapter extends BaseAdapter {
	private Context context;
	private ArrayList values;
	private String[] labels = new String[] { "買入總成本", "除權息後股數", "除權息後每股成本",
			"賣出後淨所得", "現金股利金額", "損益金額" };
	private int forwardColor = DrawableIds.forward;
	/**
	 * Pixel text size of a freshly inflated result view, read from the layout so rows shrunk for
	 * long values can be restored.
	 */
	private float defaultResultTextSize;

	public CalcResultAdapter(Context context, ArrayList values) {
		this.values = values;
		this.context = context;
	}

	public void setValues(ArrayList values) {
		this.values = values;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Fixed at six to match labels, even when values is null, so the titled rows always
		// appear.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		return this.values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResultViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService("layout_inflater");
			convertView = inflater.inflate(
					LayoutIds.androidcht_ui_calculating_pl_result_listitem,
					(ViewGroup) null);
			holder = new ResultViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(ViewIds.androidcht_ui_calculating_tabcontent2_listitem_title);
			holder.resultView = (TextView) convertView
					.findViewById(ViewIds.androidcht_ui_calculating_tabcontent2_listitem_result);
			this.defaultResultTextSize = holder.resultView.getTextSize();
			convertView.setTag(holder);
		} else {
			holder = (ResultViewHolder) convertView.getTag();
		}

		holder.titleView.setText(this.labels[position]);
		if (this.values != null && this.values.size() > 0) {
			// Values longer than 14 characters drop to 12 sp, and shorter ones get the layout size
			// back; this matters because a recycled row may still carry the small size.
			if (this.values.get(position).toString().length() > 14) {
				holder.resultView.setTextSize(12.0F);
			} else {
				holder.resultView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.defaultResultTextSize);
			}

			// the last row is the profit/loss, colored by its sign
			if (position == 5) {
				// The sign picks text and color: a positive value gets a "+" prefix and opaque
				// red, a negative one opaque green, and zero shows "0" in black. For example,
				// "2433" displays as "+2433".
				if (Double
						.valueOf(this.values.get(position).toString())
						.doubleValue() > 0.0D) {
					holder.resultView.setText("+" + this.values.get(position));
					holder.resultView.setTextColor(-65536);
				} else if (Double
						.valueOf(this.values.get(position).toString())
						.doubleValue() < 0.0D) {
					holder.resultView.setText(this.values.get(position)
							.toString());
					holder.resultView.setTextColor(-16711936);
				} else {
					holder.resultView.setText("0");
					holder.resultView.setTextColor(-16777216);
				}
			} else {
				holder.resultView.setText(this.values.get(position).toString());
				holder.resultView.setTextColor(Color.parseColor("#0000FF"));
			}
		} else {
			holder.resultView.setText("");
		}

		return convertView;
	}
}
