/*
 * ListView adapter over a JSONArray of query records. Each row shows the stock id, company short
 * name, update time and vote status from the record's fields. Rows reuse convertView through a
 * ViewHolder kept in the view's tag. Appending and clearing both replace the adapter: each builds
 * a new RecordAdapter, stores it in page.adapter and sets it on page.listView.
 */
package com.drateto.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import org.json.JSONArray;
import org.json.JSONException;

class RecordAdapter extends BaseAdapter {
	final VoteQueryPage page;

	private LayoutInflater inflater;
	private JSONArray records;

	public RecordAdapter (VoteQueryPage page, Context context, JSONArray records) {
		super();
		this.page = page;
		this.inflater = LayoutInflater.from(context);
		this.records = records;
	}

	@Override
	public int getCount() {
		// A null array counts as empty.
		return records != null ? records.length() : 0;
	}

	@Override
	public Object getItem(int position) {
		// opt returns null for an out-of-range position instead of throwing.
		return records.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView (int position, View view, ViewGroup parent) {

		ViewHolder holder = null;

		if (view == null) {
			view = inflater.inflate(LayoutIds.elec_vote_query_listitem, null);
			holder = new ViewHolder(this);

			if (records != null && records.length() > 0) {
				holder.stockId = (TextView)view.findViewById(ViewIds.tv_query_itemid);
				holder.companyName = (TextView)view.findViewById(ViewIds.tv_query_itemname);
				holder.updateTime = (TextView)view.findViewById(ViewIds.tv_query_time);
				holder.voteState = (TextView)view.findViewById(ViewIds.tv_query_state);

				view.setTag(holder);
			}
		}
		else {
			holder = (ViewHolder)view.getTag();
		}

		// A missing field shows as empty text.
		try {
			holder.stockId.setText(records.getJSONObject(position).optString("STOCK_ID"));
			holder.companyName.setText(records.getJSONObject(position).optString("COMPANY_SHORT_NAME"));
			holder.updateTime.setText(records.getJSONObject(position).optString("UPDATE_TIME"));
			holder.voteState.setText(records.getJSONObject(position).optString("VOTE_STATUS_DESC"));
		}
		catch (JSONException e) {
			e.printStackTrace();
		}

		return view;
	}

	final void appendRecords(JSONArray records) {

	    // totalArray is the same object as this.records, so new records are put into this
	    // adapter's own array before the sorted copy is made.
	    JSONArray totalArray = this.records;

		for (int i=0; i<records.length(); i++) {
		    try {
                totalArray.put(records.getJSONObject(i));
            }
        catch (JSONException e) {
            e.printStackTrace();
        }
        }

        // The merged records are sorted ascending by their UPDATE_TIME text, and the sorted array
        // backs the new adapter.
        JSONArray sortArray = page.sortByUpdateTime(totalArray);

		// Replacing page.adapter means the next load-more reply appends through this new adapter.
		page.adapter = new RecordAdapter(page, page.activity, sortArray);
		page.listView.setAdapter(page.adapter);
		page.listView.invalidate();
	}

	final void clearRecords() {
	    // An empty array rather than null, so a later appendRecords on the new adapter can put
	    // records into it.
	    JSONArray nullArray = new JSONArray();
		page.adapter = new RecordAdapter(page, page.activity, nullArray);
		page.listView.setAdapter(page.adapter);
		page.listView.invalidate();
	}
}
