package com.drateto.finance.chart;

/**
 * Hears a ChartView's size changes (event 0) and a wider value scale.
 */
public interface OnChartEventListener {
	void onChartEvent(int event);
	void onValueScaleWidthChanged(int width);
}
