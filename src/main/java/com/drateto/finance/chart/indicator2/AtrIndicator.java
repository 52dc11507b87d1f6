package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.series.OhlcChartData;

/**
 * Average true range: the true range (the widest of high - low and the gaps from the previous close) smoothed as avg = (avg * (n - 1) + tr) / n from bar 1.
 */
public class AtrIndicator extends PeriodLineIndicator {

	public static String NAME = "ATR";

	public AtrIndicator() {
		this.seriesCount = 1;
		this.setParams(this.createParams());
	}

	@Override
	public IndicatorParams createParams() {
		return new PeriodParam();
	}

	@Override
	protected String[] buildLabelFormats() {
		return new String[] { "ATR" + periods[0] + ":%s" };
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			for (int i = 1; periods[0] > 0 && i < n; i++) {
				double tr = Math.max(d.getHigh(i) - d.getLow(i), Math.max(Math.abs(d.getHigh(i) - d.getClose(i - 1)), Math.abs(d.getLow(i) - d.getClose(i - 1))));
				this.values[0][i] = i == 1 ? tr : (this.values[0][i - 1] * (periods[0] - 1) + tr) / periods[0];
			}
		}
	}

	@Override
	public String getName() {
		return NAME;
	}
}
