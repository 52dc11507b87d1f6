package com.drateto.finance.phone.technical;

import java.util.Arrays;

/**
 * 投資家: a short (periods[0]) and a long (periods[1]) simple average of close; the chart marks
 * where they cross. getResults(0) holds the long line then the short one, getResults(1) the short
 * one alone. Entries before a line has enough bars stay 0.
 */
public class Investors extends FormulaIndicator {
	private int[] periods;
	private double[][] results;

	public String getName() {
		return "INVESTORS";
	}

	public void setPeriods(int len, int[] P) {
		if (P == null) {
			periods = new int[] { 5, 20 };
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
		return Arrays.copyOfRange(results, pos, 2);
	}

	public String[] getLabels(int pos) {
		return new String[] { periods[0] + ":" + String.format("%1.2f", results[1][pos]),
				periods[1] + ":" + String.format("%1.2f", results[0][pos]) };
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[2][data.count];
			for (int j = 0; j < 2; j++) {
				int n = periods[1 - j];
				for (int i = n - 1; i < data.count; i++) {
					double total = 0;
					for (int k = 0; k < n; k++) {
						total += data.close[i - k];
					}
					results[j][i] = total / n;
				}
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
