package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.series.OhlcChartData;

/**
 * Exponential moving averages of close, one line per enabled period. Each starts at the first close and weighs a new close by 2 / (period + 1).
 */
public class EmaIndicator extends PeriodLineIndicator {

	public static String NAME = "EMA";

	public EmaIndicator() {
		this.seriesCount = 6;
		this.setParams(this.createParams());
	}

	@Override
	public IndicatorParams createParams() {
		return new FlaggedPeriodParams();
	}

	@Override
	protected String[] buildLabelFormats() {
		String[] formats = new String[periods.length];
		for (int i = 0; i < formats.length; i++)
			formats[i] = "EMA" + periods[i] + ":%s";
		return formats;
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			for (int j = 0; j < this.seriesCount && j < periods.length; j++) {
				for (int i = 0; periods[j] > 0 && i < n; i++) {
					this.values[j][i] = i == 0 ? d.getClose(0) : this.values[j][i - 1] + (d.getClose(i) - this.values[j][i - 1]) * 2 / (periods[j] + 1);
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
		return i < periods.length && periods[i] > 0;
	}
}
