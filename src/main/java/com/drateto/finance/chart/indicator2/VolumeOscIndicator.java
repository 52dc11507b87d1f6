package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.series.OhlcChartData;

/**
 * Volume oscillator: the periods[0]-bar average volume less the periods[1]-bar one, in percent of the latter.
 */
public class VolumeOscIndicator extends PeriodLineIndicator {

	public static String NAME = "VOSC";

	public VolumeOscIndicator() {
		this.seriesCount = 1;
		this.setParams(this.createParams());
	}

	@Override
	public IndicatorParams createParams() {
		return new PeriodParams();
	}

	@Override
	protected String[] buildLabelFormats() {
		return new String[] { "VOSC:%s" };
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			int longest = Math.max(periods[0], periods[1]);
			for (int i = longest - 1; periods[0] > 0 && periods[1] > 0 && i < n; i++) {
				double fast = 0, slow = 0;
				for (int k = 0; k < periods[0]; k++) {
					fast += d.getVolume(i - k);
				}
				for (int k = 0; k < periods[1]; k++) {
					slow += d.getVolume(i - k);
				}
				fast /= periods[0];
				slow /= periods[1];
				this.values[0][i] = slow == 0 ? 0 : (fast - slow) * 100 / slow;
			}
		}
	}

	@Override
	public String getName() {
		return NAME;
	}
}
