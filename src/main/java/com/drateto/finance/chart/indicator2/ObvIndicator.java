package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.series.OhlcChartData;

/**
 * On-balance volume: a running total that adds a bar's volume when the close rises and subtracts it when the close falls.
 */
public class ObvIndicator extends PeriodLineIndicator {

	public static String NAME = "OBV";

	public ObvIndicator() {
		this.seriesCount = 1;
		this.setParams(this.createParams());
	}

	@Override
	protected String[] buildLabelFormats() {
		return new String[] { "OBV:%s" };
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			for (int i = 1; i < n; i++) {
				this.values[0][i] = this.values[0][i - 1] + Math.signum(d.getClose(i) - d.getClose(i - 1)) * d.getVolume(i);
			}
		}
	}

	@Override
	public String getName() {
		return NAME;
	}
}
