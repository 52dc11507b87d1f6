/*
 * Counts rising closes in a sliding window to fill the one PSY line. setPeriods and setData come
 * before calculate, whose results getLabels reads.
 */
package com.drateto.finance.phone.technical;

/**
 * PSY is the share of rising closes among the last periods[0] bars, in percent: 3 rises in 12
 * bars give 25. Entries before periods[0] stay 0.
 */
public class Psychological extends FormulaIndicator {
	private int[] periods;
	private double[][] results;

	public String getName() {
		return "PSY";
	}

	public void setPeriods(int len, int[] P) {
		if (P == null) {
			periods = new int[] { 12 };
		} else {
			periods = P;
		}
	}

	public int[] getPeriods() {
		return periods;
	}

	public int getOutputCount() {
		return 1;
	}

	public double[][] getResults(int pos) {
		return results;
	}

	public String[] getLabels(int pos) {
		return new String[] { periods[0] + ":" + String.format("%1.2f", results[0][pos]) };
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[1][data.count];
			// The window's oldest comparison reads close[i - periods[0]], so i must be at least
			// periods[0].
			for (int i = periods[0]; i < data.count; i++) {
				int up = 0;
				for (int k = 0; k < periods[0]; k++) {
					// An unchanged close does not count as a rise, so it lowers PSY just as a fall
					// does.
					if (data.close[i - k] > data.close[i - k - 1]) {
						up++;
					}
				}
				// 100.0 keeps the division in double; with int arithmetic, 1 rise in 12 would give
				// 8 instead of 8.33.
				results[0][i] = up * 100.0 / periods[0];
			}
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	protected String getFormat() {
		return "%1.2f";
	}
}
