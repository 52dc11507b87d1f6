package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.series.OhlcChartData;

/**
 * Momentum: close less the close periods[0] bars earlier, and its periods[1]-bar simple average.
 */
public class MomentumIndicator extends PeriodLineIndicator {

	public static String NAME = "MTM";

	public MomentumIndicator() {
		this.seriesCount = 2;
		this.setParams(this.createParams());
	}

	@Override
	public IndicatorParams createParams() {
		return new MtmParam();
	}

	@Override
	protected String[] buildLabelFormats() {
		return new String[] { "MTM:%s", "MA:%s" };
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			for (int i = periods[0]; i < n; i++) {
				this.values[0][i] = d.getClose(i) - d.getClose(i - periods[0]);
			}
			for (int i = periods[0] + periods[1] - 1; periods[1] > 0 && i < n; i++) {
				double total = 0;
				for (int k = 0; k < periods[1]; k++) {
					total += this.values[0][i - k];
				}
				this.values[1][i] = total / periods[1];
			}
		}
	}

	@Override
	public String getName() {
		return NAME;
	}
}
