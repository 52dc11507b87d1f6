/*
 * Fills two lines, MTM and its average, from the copied closes in one pass. calculate needs
 * setPeriods and setData first, and getLabels reads its results.
 */
package com.drateto.finance.phone.technical;

/**
 * MTM is the close less the close periods[0] bars earlier; MA averages the last periods[1] MTM
 * values. Entries before each has enough bars stay 0.
 */
public class Momentum extends FormulaIndicator {
	private int[] periods;
	private double[][] results;

	public String getName() {
		return "MTM";
	}

	public void setPeriods(int len, int[] P) {
		if (P == null) {
			periods = new int[] { 10, 10 };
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
		return new String[] { "MTM:" + String.format("%1.2f", results[0][pos]),
				"MA:" + String.format("%1.2f", results[1][pos]) };
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[2][data.count];
			// Rows start at periods[0], the first bar with a close periods[0] bars back; a close
			// of 10 followed by 13 ten bars later gives MTM 3.
			for (int i = periods[0]; i < data.count; i++) {
				results[0][i] = data.close[i] - data.close[i - periods[0]];
				// MA waits until periods[1] MTM values exist, the oldest at index periods[0]. With
				// 10 and 10, the first MA is at bar 19 and averages bars 10 to 19, all written
				// earlier in this pass.
				if (i >= periods[0] + periods[1] - 1) {
					double total = 0;
					for (int k = 0; k < periods[1]; k++) {
						total += results[0][i - k];
					}
					results[1][i] = total / periods[1];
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
