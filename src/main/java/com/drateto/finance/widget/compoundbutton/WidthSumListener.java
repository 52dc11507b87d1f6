package com.drateto.finance.widget.compoundbutton;

/**
 * Adds each reported button width to the group's running total.
 */
class WidthSumListener implements ToggleSizeListener {

	final ToggleButtonGroup group;

	WidthSumListener(ToggleButtonGroup theGroup) {
		group = theGroup;
	}

	@Override
	public void onToggleSizeChanged(CustomToggleButton button, int size) {
		group.totalButtonWidth += size;
	}
}
