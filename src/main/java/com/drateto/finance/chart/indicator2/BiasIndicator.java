package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.series.OhlcChartData;

/**
 * Bias per period: 100 * (close - average close) / average close over periods[j] bars ending at i.
 */
public class BiasIndicator extends PeriodLineIndicator {

	public static String NAME = "BIAS";

	public BiasIndicator() {
		this.seriesCount = 3;
		this.setParams(this.createParams());
	}

	@Override
	public IndicatorParams createParams() {
		return new ThreePeriodSettings();
	}

	@Override
	protected String[] buildLabelFormats() {
		return new String[] { "BIAS" + periods[0] + ":%s", "BIAS" + periods[1] + ":%s", "BIAS" + periods[2] + ":%s" };
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			for (int j = 0; j < this.seriesCount && j < periods.length; j++) {
				for (int i = periods[j] - 1; periods[j] > 0 && i < n; i++) {
					double mean = 0;
					for (int k = 0; k < periods[j]; k++) {
						mean += d.getClose(i - k);
					}
					mean /= periods[j];
					this.values[j][i] = mean == 0 ? 0 : 100 * (d.getClose(i) - mean) / mean;
				}
			}
		}
	}

	@Override
	public String getName() {
		return NAME;
	}
}
