/*
 * Callback for a toggle, passed a boolean named fullScreen.
 */
package com.drateto.finance.phone.chart;

public interface ToggleCallback {
	public void onToggle(boolean fullScreen);
}
