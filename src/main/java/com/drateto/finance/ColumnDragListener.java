/*
 * Reorders the owner's column codes in place when a row is dragged, marks the setting as modified,
 * and hides the target row until the drop listener clears the highlight.
 */
package com.drateto.finance;

import java.util.ArrayList;
import java.util.List;

class ColumnDragListener implements PairCallback {

	final ColumnSettingView owner;
	
	ColumnDragListener(ColumnSettingView owner) {

		this.owner = owner;
	}
	
	@Override
	public void onPairSelected(int from, int to) {
		
		
		
		owner.modified = true;
		moveElement(owner.columns, from, to);
		owner.adapter.highlightIndex = to;
		owner.adapter.notifyDataSetChanged();
	}
	
	private void moveElement(int[]arr, int from, int to) {
		
		List<Integer> list = new ArrayList<Integer>();
		
		for(int i=0;i<arr.length;i++){
			list.add(arr[i]);
		}
		// Removing and then inserting shifts the elements in between: {1,2,3,4} with from 0 and to
		// 2 becomes {2,3,1,4}.
		list.add(to, list.remove(from));
		for(int j=0;j<arr.length;j++){
			arr[j] = list.get(j).intValue();
		}
	}
}
