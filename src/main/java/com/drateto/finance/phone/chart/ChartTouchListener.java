/*
 * Forwards each touch from a chart to AnalysisDiagramView.dispatchChartTouch, adding the index
 * fixed at construction.
 */
package com.drateto.finance.phone.chart;

import android.view.MotionEvent;

/**
 * 觸控分析圖表.
 */
class ChartTouchListener implements TouchCallback
{
	final AnalysisDiagramView chart;
	final int index;

	ChartTouchListener(AnalysisDiagramView owner, int type)
	{
		chart = owner;
		index = type;
	}

	@Override
	public void onTouch(MotionEvent event, int type)
	{
		chart.dispatchChartTouch(event, type, index);
	}
}
