/*
 * Gives the percent change of each close against the close one period earlier, with 12 as the
 * default period. The first period entries stay 0, and any exception makes calculate return false.
 */
package com.drateto.finance.phone.technical;

public class RateOfChange extends FormulaIndicator {
	private double[][] results;
	private int[] periods;

	public String getName() {
		return "ROC";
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
		return new String[] { periods[0] + ":"
				+ String.format("%1.2f", results[0][pos]) };
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[getOutputCount()][data.count];
			for (int i = periods[0]; i < data.count; i++){
				// e.g. with period 12, a close of 110 against 100 gives 10; a zero earlier close
				// gives an infinite or NaN value, since double division does not throw.
				results[0][i] = (data.close[i] - data.close[i - periods[0]]) * 100 / data.close[i - periods[0]];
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
