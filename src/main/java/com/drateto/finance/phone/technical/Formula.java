package com.drateto.finance.phone.technical;

import com.drateto.finance.phone.core.object.HistoryData;

/**
 * A technical formula: it takes the bars of one chart with setData, computes its lines with
 * calculate, and hands them out as getResults()[line][bar] with one label per line from getLabels.
 */
public abstract class Formula {
	/**
	 * GETCHART period code of each interval index the pages use: 0 one minute, 1 the intraday
	 * minute line, 2 five minutes, 3 one hour, 4 day, 5 week, 6 month, 7 fifteen minutes and 8
	 * thirty minutes. "3", "4", "8", "9" and "A" are minute bars, "5" to "7" daily bars.
	 */
	public static final String[] codes = { "3", "2", "4", "A", "5", "6", "7", "8", "9" };

	public abstract String getName();

	/**
	 * len is the interval index; a null P selects the formula's defaults for it.
	 */
	public abstract void setPeriods(int len, int[] P);

	public abstract int[] getPeriods();

	public abstract int getOutputCount();

	public abstract double[][] getResults(int pos);

	public abstract String[] getLabels(int pos);

	public abstract boolean calculate();

	protected abstract String getFormat();

	public abstract void setData(HistoryData history);

	public abstract String formatValue(double v);

	public abstract int getDecimalPlaces();
}
