/*
 * Ends a drag by setting the highlight index to -100, which matches no row, and redrawing so every
 * column row is visible again.
 */
package com.drateto.finance;

class ColumnDropListener implements RangeListener {

	final ColumnSettingView owner;
	
	ColumnDropListener(ColumnSettingView owner) {

		this.owner = owner;
	}
	
	@Override
	public void onRangeChanged(int from, int to) {
		
		
		
		owner.adapter.highlightIndex = -100;
		
		owner.adapter.notifyDataSetChanged();
	}
}
