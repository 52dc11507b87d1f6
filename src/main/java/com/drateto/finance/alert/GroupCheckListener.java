/*
 * Keeps StockAlertAdapter's checkedGroups in step with one group row's check box, then forwards
 * the change to the adapter's checkListener if set, otherwise to the group's own callback.
 */
package com.drateto.finance.alert;

import android.widget.CompoundButton;

import java.util.Collections;

class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {

	final StockAlertAdapter adapter;
	
	private int position;
	
	public GroupCheckListener(StockAlertAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AlertGroup group = (AlertGroup)adapter.getGroup(position);
		// The list stays sorted ascending and free of duplicates.
		if (isChecked && !adapter.checkedGroups.contains(position)) {
			adapter.checkedGroups.add(position);
			Collections.sort(adapter.checkedGroups);
		} else if (!isChecked && adapter.checkedGroups.contains(position)) {
			// indexOf turns the position into a list index, because remove with an int removes by
			// index: with [1, 3, 5], unchecking 3 removes index 1 and leaves [1, 5].
			int pos = adapter.checkedGroups.indexOf(position);
			adapter.checkedGroups.remove(pos);
		}
			
		if (adapter.checkListener != null) {
			adapter.checkListener.onGroupChecked(buttonView, position, isChecked);
		}
		else if ( group.getCheckCallback() != null ) {
			group.getCheckCallback().onCheckedChanged(buttonView, isChecked);
		}
	}

}
