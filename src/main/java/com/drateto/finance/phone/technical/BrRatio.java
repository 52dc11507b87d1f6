package com.drateto.finance.phone.technical;

/**
 * BR is sum(high - previous close)*100 / sum(previous close - low) over periods[j] bars ending at
 * i, for each period. Bar 0 has no previous close, so a row starts at index periods[j]. A zero
 * denominator yields 0.
 */
public class BrRatio extends FormulaIndicator {
	private int[] periods;
	private double[][] results;

	public String getName() {
		return "BR";
	}

	public void setPeriods(int len, int[] P) {
		if (P == null) {
			periods = new int[] { 13, 26 };
		} else {
			periods = P;
		}
	}

	public int[] getPeriods() {
		return periods;
	}

	public int getOutputCount() {
		return 2;
	}

	public double[][] getResults(int pos) {
		return results;
	}

	public String[] getLabels(int pos) {
		return new String[] { periods[0] + ":" + String.format("%1.3f", results[0][pos]),
				periods[1] + ":" + String.format("%1.3f", results[1][pos]), "NO" };
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[2][data.count];
			for (int j = 0; j < getOutputCount(); j++) {
				for (int i = periods[j]; i < data.count; i++) {
					double up = 0, down = 0;
					for (int k = 0; k < periods[j]; k++) {
						up += data.high[i - k] - data.close[i - k - 1];
						down += data.close[i - k - 1] - data.low[i - k];
					}
					results[j][i] = down == 0 ? 0 : up * 100 / down;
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
