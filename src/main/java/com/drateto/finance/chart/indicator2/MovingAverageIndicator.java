/*
 * Computes up to six simple moving averages of close from the periods in its parameters, leaving
 * bars at 0 until each window fills. It also tells the base class which lines to show and where
 * each one starts.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

/**
 * Simple moving averages of close, one line per enabled period: closes 10, 11, 12 over 3 give 11.
 */
public class MovingAverageIndicator extends PeriodLineIndicator {

	public static String NAME = "MA";

	public MovingAverageIndicator() {
		this.seriesCount = 6;
		this.setParams(this.createParams());
	}

	@Override
	public IndicatorParams createParams() {
		return new MovingAverageSwitchParam();
	}

	@Override
	protected String[] buildLabelFormats() {
		return new String[] { "MA" + periods[0] + ":%s", "MA" + periods[1] + ":%s", "MA" + periods[2] + ":%s", "MA" + periods[3] + ":%s", "MA" + periods[4] + ":%s", "MA" + periods[5] + ":%s" };
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			for (int j = 0; j < this.seriesCount && j < periods.length; j++) {
				// A period of 0 skips its line entirely, so its values stay 0. A period of 5 fills
				// bars 4 onward.
				for (int i = periods[j] - 1; periods[j] > 0 && i < n; i++) {
					double total = 0;
					for (int k = 0; k < periods[j]; k++) {
						total += d.getClose(i - k);
					}
					this.values[j][i] = total / periods[j];
				}
			}
		}
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	protected boolean isLineShown(int i) {
		// Lines whose period is 0, or whose index is past the periods array, are hidden.
		return i < periods.length && periods[i] > 0;
	}

	@Override
	protected int firstBar(int i) {
		// First bar with a full window, matching where compute starts filling.
		return periods[i] - 1;
	}

	@Override
	public void calculateRange(ChartArea drawingArea, ChartArea viewedArea, SelectionState selection, PriceRange range) {
		// Overrides the calculateRange step of the IndicatorBase chain, so measure is not reached
		// for this layer.
		this.widenRange(drawingArea, selection, range);
	}
}
