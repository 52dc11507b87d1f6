package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.series.OhlcChartData;

/**
 * Volume ratio per period: volume of rising bars plus half the flat volume, over volume of falling bars plus half the flat volume, in percent. Bar 0 has no previous close and is left out.
 */
public class VrIndicator extends PeriodLineIndicator {

	public static String NAME = "VR";

	public VrIndicator() {
		this.seriesCount = 2;
		this.setParams(this.createParams());
	}

	@Override
	public IndicatorParams createParams() {
		return new MidPeriodPairParam();
	}

	@Override
	protected String[] buildLabelFormats() {
		return new String[] { "VR" + periods[0] + ":%s", "VR" + periods[1] + ":%s" };
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			for (int j = 0; j < this.seriesCount && j < periods.length; j++) {
				for (int i = periods[j]; periods[j] > 0 && i < n; i++) {
					double up = 0, down = 0, flat = 0;
					for (int k = 0; k < periods[j]; k++) {
						double change = d.getClose(i - k) - d.getClose(i - k - 1);
						if (change > 0) {
							up += d.getVolume(i - k);
						} else if (change < 0) {
							down += d.getVolume(i - k);
						} else {
							flat += d.getVolume(i - k);
						}
					}
					this.values[j][i] = down + flat / 2 == 0 ? 0 : (up + flat / 2) * 100 / (down + flat / 2);
				}
			}
		}
	}

	@Override
	public String getName() {
		return NAME;
	}
}
