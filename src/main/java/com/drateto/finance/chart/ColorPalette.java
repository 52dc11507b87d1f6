package com.drateto.finance.chart;

/**
 * Line colours of the indicator series, by series index.
 */
public final class ColorPalette {
	public static final int[] colors = {
		0xFFFFFFFF, 0xFFFFFF00, 0xFFFF00FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFF8000, 0xFF8080FF, 0xFFFF4040,
	};
}
