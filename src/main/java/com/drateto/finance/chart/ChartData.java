package com.drateto.finance.chart;

import com.drateto.finance.chart.series.SeriesRange;

import java.util.ArrayList;

/**
 * Base of the chart data series (OhlcChartData, TextChartData). Bars are indexed 0..getSize()-1 in
 * time order; a series is one or more ranges of bars, and boundaries mark where a period unit
 * (hour, day, month, year by periodType) changes.
 */
public abstract class ChartData {

	/**
	 * Bar period. periodType picks the boundary unit and label format: 0 hour, 1 day, 2 month,
	 * 3 year.
	 */
	public enum Frequency {
		Minute(0), FiveMinute(0), QuarterHour(1), HalfHour(1), Hour(1), Day(2), Week(3), Month(3);

		public final int periodType;

		Frequency(int periodType) {
			this.periodType = periodType;
		}
	}

	protected Frequency frequency;
	protected int periodType;
	private boolean valid = true;

	public ChartData(Frequency frequency) {
		this.frequency = frequency;
		this.periodType = frequency == null ? -1 : frequency.periodType;
	}

	public abstract int getDataIndex(int index);
	public abstract SeriesRange getRange(int index);
	public abstract int getRangeCount();
	public abstract int getFirstIndex();
	public abstract long getTime(int index);
	public abstract ArrayList getBoundaries();
	public abstract int getSize();
	public abstract int getCount();

	public Frequency getFrequency() {
		return frequency;
	}

	/** Index into the period labels (時, 日, 月, 年). */
	public int getTimeType() {
		return periodType;
	}

	/** Bars held, the same as getCount. */
	public int getRowCount() {
		return getCount();
	}

	public int getBarCount() {
		return getCount();
	}

	public int getDataCount() {
		return getCount();
	}

	/** Units across the chart width when bars are fitted; one per bar. */
	public int getUnitCount() {
		return getCount();
	}

	public int getWidth() {
		return getUnitCount();
	}

	/** Pixels left between two ranges; 0 means the bars are fitted to the width. */
	public int getRangeGap() {
		return 0;
	}

	public int getBarSpacing() {
		return getRangeGap();
	}

	public int toDataIndex(int index) {
		return getDataIndex(index);
	}

	public boolean isSupported() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}
}
