/*
 * Caches the four text views of one record row, so RecordAdapter.getView can refill a reused row
 * without calling findViewById again.
 */
package com.drateto.vote;

import android.widget.TextView;

public class ViewHolder {
	final RecordAdapter adapter;

	public TextView stockId;
	public TextView companyName;
	public TextView updateTime;
	public TextView voteState;

	public ViewHolder (RecordAdapter adapter) {
		this.adapter = adapter;
	}
}
