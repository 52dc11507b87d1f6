/*
 * Handles a tap on a header cell, whose view id is its column index. Tapping the sorted column
 * again flips pageStart between 1 and 2. Tapping another column makes it the sort column at 1. The
 * rows are then re-sorted and redrawn.
 */
package com.drateto.finance.warrant;

import android.view.View;

import java.util.Collections;

class HeaderClickListener implements View.OnClickListener {
	
	final ResultTableAdapter adapter;
	
	HeaderClickListener(ResultTableAdapter rta) {
		adapter = rta;
	}

	@Override
	public void onClick(View v) {
		if(adapter.table.sortColumn == v.getId()) {
			if(adapter.table.pageStart == 1) {
				adapter.table.pageStart = 2;
			} else if(adapter.table.pageStart == 2){
				adapter.table.pageStart = 1;
			}
		} else {
			adapter.table.sortColumn = v.getId();
			adapter.table.pageStart = 1;
		}
		
		// The header row at index 0 is taken out so it is not parsed and sorted with the data. It
		// is then rebuilt from the comma-separated message and put back first.
		adapter.table.rows.remove(0);
		Collections.sort(adapter.table.rows, new ColumnComparator(adapter.table));
		adapter.table.rows.add(0, adapter.table.messages.getMessage("RISK_HEDGING_RESULT_COLUMN_LIST").split(","));
        adapter.table.adapter.notifyDataSetChanged();
	}

}
