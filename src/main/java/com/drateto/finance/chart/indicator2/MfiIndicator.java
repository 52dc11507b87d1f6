package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.series.OhlcChartData;

/**
 * Money flow index over periods[0] bars: typical price (H + L + C) / 3 times volume, summed apart for rising and falling typical prices, as 100 - 100 / (1 + rising / falling). No falling flow gives 100.
 */
public class MfiIndicator extends PeriodLineIndicator {

	public static String NAME = "MFI";

	public MfiIndicator() {
		this.seriesCount = 1;
		this.setParams(this.createParams());
	}

	@Override
	public IndicatorParams createParams() {
		return new PeriodParam();
	}

	@Override
	protected String[] buildLabelFormats() {
		return new String[] { "MFI" + periods[0] + ":%s" };
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			for (int i = periods[0]; periods[0] > 0 && i < n; i++) {
				double up = 0, down = 0;
				for (int k = 0; k < periods[0]; k++) {
					double now = (d.getHigh(i - k) + d.getLow(i - k) + d.getClose(i - k)) / 3;
					double before = (d.getHigh(i - k - 1) + d.getLow(i - k - 1) + d.getClose(i - k - 1)) / 3;
					if (now > before) {
						up += now * d.getVolume(i - k);
					} else if (now < before) {
						down += now * d.getVolume(i - k);
					}
				}
				this.values[0][i] = down == 0 ? 100 : 100 - 100 / (1 + up / down);
			}
		}
	}

	@Override
	public String getName() {
		return NAME;
	}
}
