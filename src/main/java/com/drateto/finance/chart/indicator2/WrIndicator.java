package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.series.OhlcChartData;

/**
 * Williams %R per period: 100 * (highest high - close) / (highest high - lowest low) over periods[j] bars; a flat window gives 0.
 */
public class WrIndicator extends PeriodLineIndicator {

	public static String NAME = "WR";

	public WrIndicator() {
		this.seriesCount = 2;
		this.setParams(this.createParams());
	}

	@Override
	public IndicatorParams createParams() {
		return new PairPeriodParams();
	}

	@Override
	protected String[] buildLabelFormats() {
		return new String[] { "WR" + periods[0] + ":%s", "WR" + periods[1] + ":%s" };
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			for (int j = 0; j < this.seriesCount && j < periods.length; j++) {
				for (int i = periods[j] - 1; periods[j] > 0 && i < n; i++) {
					double high = d.getHigh(i), low = d.getLow(i);
					for (int k = 1; k < periods[j]; k++) {
						high = Math.max(high, d.getHigh(i - k));
						low = Math.min(low, d.getLow(i - k));
					}
					this.values[j][i] = high == low ? 0 : 100 * (high - d.getClose(i)) / (high - low);
				}
			}
		}
	}

	@Override
	public String getName() {
		return NAME;
	}
}
