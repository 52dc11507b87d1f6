/*
 * One-shot layout callback that sets every button's text size in pixels from a per-character width
 * and the group height, then unregisters itself.
 */
package com.drateto.finance.widget.compoundbutton;

import android.util.TypedValue;
import android.view.ViewTreeObserver;

class GroupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final int childCount;
	final ToggleButtonGroup group;
	final ToggleButtonGroup groupRef;
	final ViewTreeObserver observer;
	final int buttonWidth;

	GroupLayoutListener(ToggleButtonGroup activePanel, ToggleButtonGroup groupRef, 
			int childCount, int width, ViewTreeObserver observer) {
		this.group = activePanel;
		this.groupRef = groupRef;
		this.childCount = childCount;
		buttonWidth = width;
		this.observer = observer;
	}

	@Override
	public void onGlobalLayout() {
		int groupHeight = groupRef.getHeight();
		
		for(int i = 0; i < childCount; i++) {
			CustomToggleButton button = (CustomToggleButton)group.getChildAt(i);
			// This is 80% of the smaller of the two: a width of 64 and a height of 120 give 51 px.
			int fontSize = (int)(0.80 * Math.min(buttonWidth, groupHeight));
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			button.requestLayout();
		}
		
		// It is removed after the first pass, so later layouts keep the chosen size until
		// adjustTextSize registers a new listener.
		observer.removeGlobalOnLayoutListener(this);
	}

}
