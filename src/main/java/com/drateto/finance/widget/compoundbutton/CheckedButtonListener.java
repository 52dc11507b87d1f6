/*
 * Callback receiving the group, the newly checked button id, and its child index.
 */
package com.drateto.finance.widget.compoundbutton;

public interface CheckedButtonListener {
	public void onCheckedButtonChanged(ToggleButtonGroup group, int checkedId, int checkedIndex);
}
