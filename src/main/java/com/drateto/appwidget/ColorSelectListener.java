/*
 * Callback that receives the theme and color a picker confirmed.
 */
package com.drateto.appwidget;

public interface ColorSelectListener {
	public void onColorSelected(int theme, int color);
}
