/*
 * Handles one group row's edit button, calling the adapter's editListener when set and otherwise
 * the group's own edit callback, each with the row position.
 */
package com.drateto.finance.alert;

import android.view.View;

class GroupEditClickListener implements View.OnClickListener {

	final StockAlertAdapter adapter;
	
	private int position;
	
	public GroupEditClickListener(StockAlertAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	public void onClick(View v) {
		AlertGroup group = (AlertGroup)adapter.getGroup(position);
		if (adapter.editListener != null) {
			adapter.editListener.onEdit(v, position);
		}
		else if ( group.getEditCallback() != null ) {
			group.getEditCallback().onEdit(v, position);
		}
	}

}
