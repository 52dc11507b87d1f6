/*
 * Holds the border, line and scale settings of one ChartView, together with the view they belong
 * to.
 */
package com.drateto.finance.chart;

/**
 * Drawing settings of one ChartView.
 */
class ChartSettings {
	final ChartView view;
	int borderWidth;
	int lineWidth = 1;
	int scaleLines = 3;
	boolean timeLineVisible = true;
	boolean timeUnitVisible;

	ChartSettings(ChartView view) {
		this.view = view;
	}
}
