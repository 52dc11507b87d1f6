package com.drateto.finance.chart.series;

/**
 * The first bar of a new period unit, by index and time.
 */
public class PeriodBoundary {
	public int index;
	public long time;

	public PeriodBoundary(int index, long time) {
		this.index = index;
		this.time = time;
	}
}
