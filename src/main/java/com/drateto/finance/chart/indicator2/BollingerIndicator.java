/*
 * Computes a middle line and two bands from close over a single period, and for the value range it
 * passes its work to widenRange instead of continuing the IndicatorBase range chain.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

/**
 * Bollinger bands: the periods[0]-bar average of close and two lines two standard deviations above and below it.
 */
public class BollingerIndicator extends PeriodLineIndicator {

	public static String NAME = "BB";

	public BollingerIndicator() {
		this.seriesCount = 3;
		this.setParams(this.createParams());
	}

	@Override
	public IndicatorParams createParams() {
		return new PeriodParam();
	}

	@Override
	protected String[] buildLabelFormats() {
		return new String[] { "MID:%s", "UP:%s", "DN:%s" };
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			int p = periods[0];
			// Bars before p - 1, and every bar when p is 0 or less, stay 0 in the freshly
			// allocated, zero-filled arrays.
			for (int i = p - 1; p > 0 && i < n; i++) {
				double mean = 0, square = 0;
				for (int k = 0; k < p; k++) {
					mean += d.getClose(i - k);
				}
				mean /= p;
				for (int k = 0; k < p; k++) {
					square += (d.getClose(i - k) - mean) * (d.getClose(i - k) - mean);
				}
				// The deviation divides by p, not p - 1. For example, closes 10, 12 and 14 give a
				// mean of 12 and squares summing to 8. The deviation is then about 1.63, so the
				// width is about 3.27 and the bands sit near 15.27 and 8.73.
				double width = 2 * Math.sqrt(square / p);
				this.values[0][i] = mean;
				this.values[1][i] = mean + width;
				this.values[2][i] = mean - width;
			}
		}
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	protected int firstBar(int i) {
		// This matches the first bar that compute fills, p - 1.
		return periods[0] - 1;
	}

	@Override
	public void calculateRange(ChartArea drawingArea, ChartArea viewedArea, SelectionState selection, PriceRange range) {
		this.widenRange(drawingArea, selection, range);
	}
}
