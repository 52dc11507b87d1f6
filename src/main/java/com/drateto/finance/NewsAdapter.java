/*
 * Feeds the headline list of a NewsListPage. Count and row contents are read live from the page's
 * rows array, so whatever NewsHandler stored last is shown on the next redraw. Each row shows
 * column 0 as its time and column 4 as its text.
 */
package com.drateto.finance;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;

class NewsAdapter extends BaseAdapter
{
	final NewsListPage owner;

	private int textSize;

	public NewsAdapter(NewsListPage owner, int size)
	{
		this.owner = owner;
		textSize = size;
	}

	@Override
	public int getCount() {
		// Before any list reply arrives, rows is null and the list is simply empty.
		return (owner.rows != null) ? owner.rows.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) 
	{
		NewsRowHolder holder;
		// Rows are recycled: a layout is inflated only when none is passed in, and its holder is
		// kept in the view tag so reused rows skip the lookups.
		if (row == null)
		{
			LayoutInflater inflater = owner.host.getActivity().getLayoutInflater();
			row = inflater.inflate(LayoutIds.news_row, parent,
					false);

			holder = new NewsRowHolder(row);
			row.setTag(holder);
			holder.setRoot(row);
		} 
		else
			holder = (NewsRowHolder)row.getTag();

		TextView tv_date = holder.getDate(), tv_content = holder.getContent();
		// Both texts use the page's textSize in raw pixels, not scaled units.
		tv_date.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		tv_date.setText(owner.rows[position][0]);
		tv_content.setText(owner.rows[position][4]);
		
		return row;
	}
}
