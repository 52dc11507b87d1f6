/*
 * Callback receiving a button and its new width in pixels.
 */
package com.drateto.finance.widget.compoundbutton;

public interface ToggleSizeListener {
	public void onToggleSizeChanged(CustomToggleButton button, int size);
}
