package com.drateto.finance.phone.technical;

import java.util.Arrays;

/**
 * MACD: DIF is the fast EMA of close less the slow one, MACD the signal EMA of DIF and OSC their
 * difference. Each EMA starts at its first input and weighs a new value by 2 / (period + 1).
 * getResults(pos) hands out the lines from row pos on: 0 MACD, 1 DIF, 2 OSC.
 */
public class Macd extends FormulaIndicator {
	private int[] periods;
	private double[][] results;

	public String getName() {
		return "MACD";
	}

	public void setPeriods(int len, int[] P) {
		if (P == null) {
			periods = new int[] { 12, 26, 9 };
		} else {
			periods = P;
		}
	}

	public int[] getPeriods() {
		return periods;
	}

	public int getOutputCount() {
		return 3;
	}

	public double[][] getResults(int pos) {
		return Arrays.copyOfRange(results, pos, 3);
	}

	public String[] getLabels(int pos) {
		return new String[] { "DIF:" + String.format("%1.3f", results[1][pos]),
				"MACD:" + String.format("%1.3f", results[0][pos]),
				"OSC:" + String.format("%1.3f", results[2][pos]) };
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[3][data.count];
			double fast = 0, slow = 0;
			for (int i = 0; i < data.count; i++) {
				// With periods 1, 3 and 1, closes 10 then 12 give fast 12, slow 11 and DIF 1.
				fast = i == 0 ? data.close[i] : fast + (data.close[i] - fast) * 2 / (periods[0] + 1);
				slow = i == 0 ? data.close[i] : slow + (data.close[i] - slow) * 2 / (periods[1] + 1);
				results[1][i] = fast - slow;
				results[0][i] = i == 0 ? results[1][i] : results[0][i - 1] + (results[1][i] - results[0][i - 1]) * 2 / (periods[2] + 1);
				results[2][i] = results[1][i] - results[0][i];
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
