/*
 * Computes Williams %R over one period (default 9) into row 0, running from −100 at the window low
 * to 0 at the window high, and stores its complement in row 1. getLabels shows both rows and then
 * a "NO" entry.
 */
package com.drateto.finance.phone.technical;

public class WilliamsRIndex extends FormulaIndicator {
	private int[] periods;
	private double[][] results;
	
	public String getName() {
		return "WMSR";
	}

	public void setPeriods(int len, int[] P) {
		if (P == null) {
			periods = new int[] { 9 };
		} else {
			periods = P;
		}
	}

	public int getOutputCount() {
		return 1;
	}

	public int[] getPeriods() {
		return periods;
	}

	public int getSecondaryCount() {
		return 1;
	}
	public double[][] getResults(int pos) {
		return results;
	}

	public String[] getLabels(int pos) {
		return new String[] { periods[0] + ":" + String.format("%1.3f", results[0][pos]),
				"TW:" + String.format("%1.3f", results[1][pos]), "NO" };
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[2][data.count];
			// Starts at the first index with a full window.
			for (int i = periods[0] - 1; i < data.count; i++) {
				double maxPrice = 0, minPrice = Double.MAX_VALUE;
				for (int j = 0; j < periods[0]; j++) {
					if (data.high[i - j] > maxPrice) {
						maxPrice = data.high[i - j];
					}
					if (data.low[i - j] < minPrice) {
						minPrice = data.low[i - j];
					}
				}
				// When the window high and low are equal, both rows stay 0.
				if (maxPrice != minPrice){
					// e.g. window high 20, low 10 and close 14 give −60, and row 1 gets −40.
					results[0][i] = -100 * (maxPrice - data.close[i]) / (maxPrice - minPrice);
					results[1][i] = -1 * (100 + results[0][i]);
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
