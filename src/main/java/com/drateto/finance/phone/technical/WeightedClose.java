/*
 * Gives a per-bar weighted close, (2·close + high + low)/4, in one row; any exception makes
 * calculate return false.
 */
package com.drateto.finance.phone.technical;

public class WeightedClose extends FormulaIndicator {
	private double[][] results;

	public String getName() {
		return "WC";
	}

	public void setPeriods(int len, int[] P) {
	}

	public int[] getPeriods() {
		return null;
	}

	public int getOutputCount() {
		return 1;
	}

	public double[][] getResults(int pos) {
		return results;
	}

	public String[] getLabels(int pos) {
		return new String[] { "WC:"
				+ String.format("%1.2f", results[0][pos]) };
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[1][data.count];
			for (int i = 0; i < data.count; i++) {
				// e.g. high 12, low 8 and close 11 give 10.5.
				results[0][i] = (data.close[i] * 2 + data.high[i] + data.low[i])/4;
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
