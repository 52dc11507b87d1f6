/*
 * The whole row list is built once, in the constructor, from the dialog's source type, and is then
 * served to the list view. Each row carries its position as a tag, so the one shared click handler
 * can find its item.
 */
package com.drateto.appwidget;

import com.drateto.resources.ViewIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateto.appwidget.WidgetDataSourceDialog.SourceType;
import com.drateto.appwidget.data.CustomStockList;

import java.util.ArrayList;

/**
 * The rows of WidgetDataSourceDialog for its source type: the data plans for Type_Charge, the
 * user's stock groups for Type_Group, and the stocks of those groups otherwise. A tap reports the
 * row to the dialog's listener and closes the dialog.
 */
public class SourceListAdapter extends BaseAdapter implements View.OnClickListener
{
	private final WidgetDataSourceDialog dialog;
	private final Context context;
	private final ArrayList<DataSourceItem> items = new ArrayList<DataSourceItem>();

	public SourceListAdapter(WidgetDataSourceDialog dialog, Context context)
	{
		this.dialog = dialog;
		this.context = context;
		// The context must be a WidgetConfig. Any other context throws ClassCastException here.
		WidgetConfig config = (WidgetConfig) context;
		SourceType type = dialog.sourceType;
		if (type == SourceType.Type_Charge) {
			// The three charge rows belong to no group, so each gets an empty group id. Codes and
			// labels are paired by index.
			String[] codes = { "Internet", "CHT", "FET" };
			String[] labels = { "一般網際網路", "中華至尊優惠包", "遠傳e券商" };
			for (int i = 0; i < codes.length; i++)
				items.add(new DataSourceItem(config, "", codes[i], labels[i], type));
		} else {
			CustomStockList list = new CustomStockList(context);
			for (Object o : list.getEntries()) {
				// Each group entry is a String array with the group id first and its name second.
				// Stock entries hold the code first and the label second.
				String[] group = (String[]) o;
				if (type == SourceType.Type_Group) {
					items.add(new DataSourceItem(config, group[0], group[0], group[1], type));
				} else {
					// For stock sources, the stocks of every group go into one list. A stock that
					// sits in two groups therefore appears twice, once under each group id.
					for (Object s : list.getStocksDetailed(group[0], true)) {
						String[] stock = (String[]) s;
						items.add(new DataSourceItem(config, group[0], stock[0], stock[1], type));
					}
				}
			}
		}
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(LayoutRes.appwidget_data_dialog_listview, parent, false);
		((TextView) view.findViewById(ViewIds.item)).setText(items.get(position).label);
		// The tag and listener are set on every bind, so a recycled row never keeps the position
		// of the row it showed before.
		view.setTag(position);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v)
	{
		DataSourceItem item = items.get((Integer) v.getTag());
		// The listener is optional, and the dialog closes either way.
		if (dialog.selectListener != null)
			dialog.selectListener.onSourceSelected(item.code, item.label);
		dialog.dismiss();
	}
}
