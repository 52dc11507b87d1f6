/*
 * Supplies the rows of the common-use order count dialog, one row per stored count. Each row shows
 * a group label, an editable count and a market unit. The constructor copies the incoming strings
 * into editedValues, so edits land there while items keeps the originals. OrderCountTextWatcher
 * writes each row's validated text back into editedValues. joinValues then turns them into the
 * comma string that ConfirmDialogListener saves.
 */
package com.drateto.account.speedorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.resources.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class CommonUseOrderAdapter extends BaseAdapter {
	final SpeedOrderSettingsView owner;
	Context context;
	/**
	 * Working copy of the counts, in the same size and order as items; an empty row is held as
	 * "0".
	 */
	List editedValues;
	/**
	 * getView reads groupNames[position], so only the first five positions have a label.
	 */
	final String[] groupNames;
	List items;
	LayoutInflater inflater;
	int itemLayout;
	/**
	 * A value of 1 selects the stock unit label and 2 the futures/options one; any other value
	 * leaves the layout's unit text.
	 */
	int unitType;

	public CommonUseOrderAdapter(SpeedOrderSettingsView settingsView, Context ctx, int marketType, int layoutId, List values) {
		String names[] = { "第一組", "第二組", "第三組", "第四組", "第五組" };
		groupNames = names;
		owner = settingsView;
		items = values;
		context = ctx;
		unitType = marketType;
		itemLayout = layoutId;
		inflater = ((LayoutInflater) ctx.getSystemService("layout_inflater"));
		editedValues = new ArrayList();
		if (items != null) {
			Iterator iterator = values.iterator();
			while (iterator.hasNext()) {
				String value = (String) iterator.next();
				editedValues.add(value);
			}
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= items.size() ? "" : items == null ? null : (String) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so each call
		// attaches a new watcher to a new editor.
		View view = inflater.inflate(itemLayout, null);
		TextView title = (TextView) view.findViewById(ViewIds.speedorder_listitem_textview01);
		EditText editor = (EditText) view.findViewById(ViewIds.speedorder_listitem_edittext);
		TextView unitTextView = (TextView) view.findViewById(ViewIds.speedorder_listitem_textview02);
		title.setText(groupNames[position]);
		// A stored "0" is shown as an empty field.
		String content = ((String) editedValues.get(position)).equals("0") ? "" : (String) editedValues.get(position);
		editor.setText(content);

		if (unitType == 1)
			unitTextView.setText("張");
		else if (unitType == 2)
			unitTextView.setText("口");

		editor.addTextChangedListener(new OrderCountTextWatcher(this, position, editor));
		return view;
	}

	public String joinValues() {
		StringBuffer buffer = new StringBuffer();
		Iterator iterator = editedValues.iterator();
		while (iterator.hasNext()) {
			String value = (String) iterator.next();
			buffer.append(value).append(",");
		}
		// Drops the trailing comma, e.g. ["5","10","0"] becomes "5,10,0".
		buffer.deleteCharAt(buffer.length() - 1);
		return buffer.toString();
	}
}
