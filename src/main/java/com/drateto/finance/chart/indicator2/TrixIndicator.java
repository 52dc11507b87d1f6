package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.series.OhlcChartData;

/**
 * TRIX: the percent change of a triple periods[0] EMA of close, and its periods[1]-bar simple average.
 */
public class TrixIndicator extends PeriodLineIndicator {

	public static String NAME = "TRIX";

	public TrixIndicator() {
		this.seriesCount = 2;
		this.setParams(this.createParams());
	}

	@Override
	public IndicatorParams createParams() {
		return new TwoPeriodSettings();
	}

	@Override
	protected String[] buildLabelFormats() {
		return new String[] { "TRIX:%s", "MA" + periods[1] + ":%s" };
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			double e1 = 0, e2 = 0, e3 = 0, last = 0;
			// A period of 12 gives a factor of 2/13, about 0.154.
			double a = 2.0 / (periods[0] + 1);
			for (int i = 0; i < n; i++) {
				e1 = i == 0 ? d.getClose(0) : e1 + (d.getClose(i) - e1) * a;
				e2 = i == 0 ? e1 : e2 + (e1 - e2) * a;
				e3 = i == 0 ? e2 : e3 + (e2 - e3) * a;
				// Bar 0 and a previous average of 0 both give 0, so there is no division by zero;
				// a move from 100 to 100.5 gives 0.5.
				this.values[0][i] = i == 0 || last == 0 ? 0 : (e3 - last) * 100 / last;
				last = e3;
			}
			// Bars before periods[1]-1 stay 0, as does the whole line when the period is 0.
			for (int i = periods[1] - 1; periods[1] > 0 && i < n; i++) {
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
