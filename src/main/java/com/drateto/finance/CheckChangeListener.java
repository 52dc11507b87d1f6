/*
 * Records a row's checkbox state in the edit adapter, swaps the checkbox drawable to match and
 * sets the owner's saveOnly flag on every change.
 */
package com.drateto.finance;

import android.widget.CompoundButton;

import com.drateto.resources.DrawableIds;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final EditListAdapter adapter;
	final int position;
	
	CheckChangeListener(final EditListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		adapter.owner.saveOnly = true;
		
		// The adapter's checked array, not the view, holds the state, so getView can restore it
		// when a row view is recycled.
		adapter.checked[position] = isChecked;
		
		if(true == adapter.checked[position]) {
			adapter.holders[position].checkBox.setButtonDrawable(DrawableIds.checkbox_on);
		} else {
			adapter.holders[position].checkBox.setButtonDrawable(DrawableIds.checkbox_off);
		}
	}
}
