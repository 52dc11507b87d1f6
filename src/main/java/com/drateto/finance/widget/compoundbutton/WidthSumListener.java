package com.drateto.finance.widget.compoundbutton;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the group's running total in step with each reported button width.
 */
class WidthSumListener implements ToggleSizeListener {

	final ToggleButtonGroup group;

	private final Map<CustomToggleButton, Integer> lastSizes = new HashMap<CustomToggleButton, Integer>();

	WidthSumListener(ToggleButtonGroup theGroup) {
		group = theGroup;
	}

	@Override
	public void onToggleSizeChanged(CustomToggleButton button, int size) {
		Integer previous = lastSizes.put(button, size);
		group.totalButtonWidth += size - (previous == null ? 0 : previous);
	}
}
