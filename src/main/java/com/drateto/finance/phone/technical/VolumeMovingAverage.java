/*
 * Builds three simple moving averages of volume. When setPeriods gets null it picks defaults by
 * len: 4/8/13 for 5, 3/6/12 for 6, otherwise 5/10/22. Labels show two decimals, while formatValue
 * cuts values to whole numbers. Any exception makes calculate return false.
 */
package com.drateto.finance.phone.technical;

public class VolumeMovingAverage extends FormulaIndicator {
	private int[] periods;
	private double[][] results;

	public String getName() {
		return "VOL";
	}

	public void setPeriods(int len, int[] P) {
		if (P == null) {
			if (len == 5) {
				periods = new int[] { 4, 8, 13 };
			} else if (len == 6) {
				periods = new int[] { 3, 6, 12 };
			} else {
				periods = new int[] { 5, 10, 22 };
			}
		} else {
			periods = P;
		}
	}

	public int[] getPeriods() {
		return periods;
	}

	public int getSecondaryCount() {
		return 2;
	}

	public int getOutputCount() {
		return 3;
	}

	public String formatValue(double v) {
		return formatInteger(v);
	}

	public double[][] getResults(int pos) {
		return results;
	}

	public String[] getLabels(int pos) {
		return new String[] {
					periods[0] + "T:" + String.format("%1.2f", results[0][pos]),
					periods[1] + "T:" + String.format("%1.2f", results[1][pos]),
					periods[2] + "T:" + String.format("%1.2f", results[2][pos])
				};
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[3][data.count];
			for (int j = 0; j < getOutputCount(); j++) {
				// Starts at the first full window; the i > 0 test means a period of 1 leaves its
				// row zero.
				for (int i = periods[j] - 1; i > 0 && i < data.count; i++) {
					// Sums in float; e.g. volumes 100, 200 and 300 with period 3 give 200.
					float total = 0;
					for (int k = 0; k < periods[j]; k++) {
						total += data.volume[i - k];
					}
					results[j][i] = total / periods[j];
				}
			}

			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	public String formatInteger(double value) {
		// The cast drops the fraction, so 199.9 prints as 199.
		return Integer.toString((int) value);
	}

	protected String getFormat() {
		return null;
	}
}
