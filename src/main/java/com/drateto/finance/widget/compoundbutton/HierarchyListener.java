/*
 * Attaches the group's check listener to toggle buttons added directly to the group and detaches
 * it when they are removed. It then forwards both events to any listener the caller set.
 */
package com.drateto.finance.widget.compoundbutton;

import android.view.View;
import android.view.ViewGroup;

class HierarchyListener implements ViewGroup.OnHierarchyChangeListener {
	ViewGroup.OnHierarchyChangeListener delegate;
	final ToggleButtonGroup group;
	
	HierarchyListener(ToggleButtonGroup group) {
		this.group = group;
	}
	
	@Override
	public void onChildViewAdded(View parent, View child) {
		if(parent == group && child instanceof CustomToggleButton) {
			if(child.getId() == View.NO_ID) {
				// Buttons need an id because the group tracks and finds the checked one by id.
				child.setId(child.hashCode());
			}
			((CustomToggleButton)child).setOnCheckedChangeListener(group.buttonCheckListener);
		}
		
		if(delegate != null)
			delegate.onChildViewAdded(parent, child);
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {		
		if(parent == group && child instanceof CustomToggleButton) {
			((CustomToggleButton)child).setOnCheckedChangeListener(null);
		}
		
		if(delegate != null)
			delegate.onChildViewRemoved(parent, child);

	}

}
