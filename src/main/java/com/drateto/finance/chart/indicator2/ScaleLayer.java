package com.drateto.finance.chart.indicator2;

/**
 * A layer that draws horizontal scale lines; ChartView passes it its line count.
 */
public interface ScaleLayer {
	void setScaleLines(int lines);
}
