/*
 * When a button turns on outside a suppressed section, unchecks the previous selection and moves
 * the group's recorded index and id to the new button.
 */
package com.drateto.finance.widget.compoundbutton;

import android.widget.CompoundButton;

class GroupCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ToggleButtonGroup group;
	
	GroupCheckedListener(ToggleButtonGroup group) {
		this.group = group;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked && !group.suppressCheck) {
			group.suppressCheck = true;
			if(group.checkedButtonId != -1)
				group.setButtonChecked(group.checkedButtonId, false);
			group.suppressCheck = false;
			
			int id = buttonView.getId();
			// The index is updated before the id because setCheckedId reports checkedIndex to the
			// listener.
			group.setCheckedIndexById(id);		
			group.setCheckedId(id);
		}
	}
}
