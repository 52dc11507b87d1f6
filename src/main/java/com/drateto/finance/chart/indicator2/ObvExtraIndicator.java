/*
 * Keeps a running on-balance volume over the bars and its simple average over periods[0] bars. The
 * constructor sets two series before setParams, which fills periods, builds the labels and calls
 * compute. compute runs again each time setData gets new bars.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.series.OhlcChartData;

/**
 * On-balance volume with its periods[0]-bar simple average.
 */
public class ObvExtraIndicator extends PeriodLineIndicator {

	public static String NAME = "OBV MA";

	public ObvExtraIndicator() {
		this.seriesCount = 2;
		this.setParams(this.createParams());
	}

	@Override
	public IndicatorParams createParams() {
		return new PeriodParam();
	}

	@Override
	protected String[] buildLabelFormats() {
		return new String[] { "OBV:%s", "MA" + periods[0] + ":%s" };
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			for (int i = 1; i < n; i++) {
				// Bar 0 stays 0. A higher close adds the bar's volume, a lower one subtracts it
				// and an equal one adds nothing: closes 10, 11, 11, 9 with volumes 5, 3, 4, 2 give
				// 0, 3, 3, 1.
				this.values[0][i] = this.values[0][i - 1] + Math.signum(d.getClose(i) - d.getClose(i - 1)) * d.getVolume(i);
			}
			// Bars before periods[0]-1 keep 0, and a period of 0 leaves the whole average line at
			// 0.
			for (int i = periods[0] - 1; periods[0] > 0 && i < n; i++) {
				double total = 0;
				for (int k = 0; k < periods[0]; k++) {
					total += this.values[0][i - k];
				}
				this.values[1][i] = total / periods[0];
			}
		}
	}

	@Override
	public String getName() {
		return NAME;
	}
}
