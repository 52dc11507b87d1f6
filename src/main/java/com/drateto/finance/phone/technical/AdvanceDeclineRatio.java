/*
 * Fills two rows, one per period, each holding summed (high − open) over summed (open − low)
 * across a trailing window, times 100. setPeriods uses 13 and 26 when given null and must run
 * before calculate, and any exception makes calculate return false.
 */
package com.drateto.finance.phone.technical;

public class AdvanceDeclineRatio extends FormulaIndicator {
	private int[] periods;
	private double[][] results;
	
	public String getName() {
		return "AR";
	}

	public void setPeriods(int len, int[] P) {
		if (P == null) {
			periods = new int[] { 13, 26 };
		} else {
			periods = P;
		}
	}

	public int getOutputCount() {
		return 2;
	}

	public int[] getPeriods() {
		return periods;
	}

	public double[][] getResults(int pos) {
		return results;
	}

	public String[] getLabels(int pos) {
		// The array has a third entry "NO" after the two period labels.
		return new String[] {
				periods[0] + ":"
						+ String.format("%1.3f", results[0][pos]),
				periods[1] + ":"
						+ String.format("%1.3f", results[1][pos]),"NO"};
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[2][data.count];
			for (int j = 0; j < getOutputCount(); j++) {
				// Starts at the first index with a full window; the i > 0 test means a period of 1
				// writes nothing and its row stays zero.
				for (int i = periods[j] - 1; i > 0 && i < data.count; i++) {
					double tempOCount = 0, tempLCount = 0;
					for (int k = 0; k < periods[j]; k++) {
						tempOCount += data.high[i - k] - data.open[i - k];
						tempLCount += data.open[i - k] - data.low[i - k];
					}
					// e.g. window sums 6 and 3 give 200; a zero downside sum stores 0 rather than
					// dividing.
					if (tempLCount == 0) {
						results[j][i] = 0;
					} else {
						results[j][i] = tempOCount * 100 / tempLCount;
					}
				}
			}
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	protected String getFormat() {
		return "%1.3f";
	}
}
