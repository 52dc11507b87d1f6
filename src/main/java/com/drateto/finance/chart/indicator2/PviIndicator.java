/*
 * Computes the positive volume index from an OhlcChartData series and draws it as one line with a
 * grid and a centre line. It uses the data, paint, lineCount and gridLines fields inherited from
 * IndicatorBase and takes no parameters. It hands its values array to base-class helpers for the
 * range, comparison and labels.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

public class PviIndicator extends IndicatorBase {
	public static String formulaName = "PVI";
    /**
     * A single row holding the index value for each bar.
     */
    private double[][] values;

	public PviIndicator() {
		priority = IndicatorBase.defaultPriority;
		lineCount = 1;
		labelFormats = new String[] { "%s" };
	 }

	@Override
	public String getName() {
		return formulaName;
	}

	@Override
	public IndicatorParams createParams() {
		return null;
	}


	@Override
	public void setParams(IndicatorParams params) {

	}

	@Override
	public void updateRange(ChartArea bound, ChartArea vManagerRange,
			SelectionState commonState, PriceRange basePriceRange) {
		super.updateRange(bound, vManagerRange, commonState, basePriceRange, values);
	}

	@Override
	public void setData(ChartData data) {
		if (data instanceof OhlcChartData) {
			this.data = (OhlcChartData)data;
			computePvi();
		}
	}

	@Override
	public void setDataAt(ChartData data, int index) {
		// Any bar update recomputes the whole series.
		if (data instanceof OhlcChartData) {
			this.data = (OhlcChartData)data;
			computePvi();
		}
	}

	@Override
	public void draw(Canvas canvas, ChartArea chartArea,
			SelectionState commonState, PriceRange basePriceRange) {
		ChartDrawUtils.drawGridLines(canvas, chartArea, gridLines);

		if (data != null) {
			paint.reset();

			for (int j = 0; j < lineCount; j++)
				ChartDrawUtils.drawLineSeries(canvas, ChartDrawUtils.getColor(j), chartArea.width, chartArea.height, commonState, basePriceRange, values[j], 0);

			ChartDrawUtils.drawCenterLine(canvas, chartArea, commonState);
		}

	}

	// positive volume index: the value follows the price change only on bars with rising volume
	private void computePvi()
	{
		if (data != null)
		{
			values = new double[1][((OhlcChartData)data).getCount()];

			// Bar 0 starts the index at 100; an empty series leaves an empty row.
			if (((OhlcChartData)data).getCount() > 0)
				values[0][0] = 100d;
			for (int i = 1; i < ((OhlcChartData)data).getCount(); i++)
			{
				// Example: previous value 100 and close 10 to 11 on higher volume gives 100 + 1 *
				// 100 / 10 = 110. A previous close of 0 sets the value to 0, and since every later
				// step scales from the previous value, it then stays 0.
				if ( ((OhlcChartData)data).getClose(i - 1) == 0)
					values[0][i] = 0;
				else if ( ((OhlcChartData)data).getVolume(i - 1) < ((OhlcChartData)data).getVolume(i) )
					values[0][i] = values[0][i-1] + ( ((OhlcChartData)data).getClose(i) - ((OhlcChartData)data).getClose(i - 1) ) * values[0][i-1] / ((OhlcChartData)data).getClose(i - 1);
				else
					values[0][i] = values[0][i-1];
			}
		}
	}

	@Override
	public int getLineCount() {
		return lineCount;
	}

	@Override
	public int compareAt(int index, SelectionState commonState) {
		return compareAt(index, commonState, values);
	}

	@Override
	public String getLabel(int index, SelectionState commonState) {
		return getLabel(index, commonState, values);

	}

}
