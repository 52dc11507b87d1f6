package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.series.OhlcChartData;

/**
 * Aroon up and down over periods[0] bars: 100 * (periods[0] - bars since the highest high, or the lowest low) / periods[0].
 */
public class AroonIndicator extends PeriodLineIndicator {

	public static String NAME = "Aroon";

	public AroonIndicator() {
		this.seriesCount = 2;
		this.setParams(this.createParams());
	}

	@Override
	public IndicatorParams createParams() {
		return new PeriodParam();
	}

	@Override
	protected String[] buildLabelFormats() {
		return new String[] { "UP:%s", "DN:%s" };
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			int p = periods[0];
			for (int i = p; p > 0 && i < n; i++) {
				int high = i, low = i;
				for (int k = 1; k <= p; k++) {
					if (d.getHigh(i - k) > d.getHigh(high)) {
						high = i - k;
					}
					if (d.getLow(i - k) < d.getLow(low)) {
						low = i - k;
					}
				}
				this.values[0][i] = 100.0 * (p - (i - high)) / p;
				this.values[1][i] = 100.0 * (p - (i - low)) / p;
			}
		}
	}

	@Override
	public String getName() {
		return NAME;
	}
}
