package com.drateto.finance.chart;

import android.graphics.Canvas;

/**
 * One drawn layer of a ChartView. The view passes its data, lets each layer widen the value
 * range, then has it draw its chart and its value scale.
 */
public interface ChartLayer {
	void setLayerIndex(int layerIndex);
	void setData(ChartData data);
	void setData(ChartData data, int visibility);
	void setTextSize(int textSize);
	void updateScale(ChartArea area, ChartArea scaleArea, SelectionState state, PriceRange range);
	void drawChart(Canvas canvas, ChartArea area, SelectionState state, PriceRange range);
	void drawValueScale(Canvas canvas, ChartArea area, SelectionState state, PriceRange range);
}
