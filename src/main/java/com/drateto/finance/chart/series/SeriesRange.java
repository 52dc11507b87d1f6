package com.drateto.finance.chart.series;

/**
 * One continuous run of bars: start is its latest bar index, end its first, with the first and
 * latest time.
 */
public class SeriesRange {
	public int start;
	public int end;
	public long firstTime;
	public long maxTime;

	public boolean contains(int index) {
		return index >= end && index <= start;
	}
}
