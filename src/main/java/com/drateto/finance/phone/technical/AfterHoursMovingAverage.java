/*
 * Computes three simple moving averages of closing prices, one per period. When setPeriods gets
 * null, its defaults depend on len: 4/8/13 for 5, 3/6/12 for 6, otherwise 5/10/22. Results and
 * labels are shown with two decimals. An exception is printed and makes calculate return false.
 */
package com.drateto.finance.phone.technical;

public class AfterHoursMovingAverage extends FormulaIndicator {
	private int[] periods;
	private double[][] results;

	@Override
	public String getName() {
		return "AFTER_HOURS_1";
	}

	@Override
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

	@Override
	public int[] getPeriods() {
		return periods;
	}

	@Override
	public int getOutputCount() {
		return 3;
	}

	@Override
	public String formatDecimal(double v) {
		return String.format("%1.2f", v);
	}

	@Override
	public double[][] getResults(int pos) {
		return results;
	}

	@Override
	public String[] getLabels(int pos) {
		return new String[] {
				periods[0] + "T:" + String.format("%1.2f", results[0][pos]),
				periods[1] + "T:" + String.format("%1.2f", results[1][pos]),
				periods[2] + "T:" + String.format("%1.2f", results[2][pos])
		};
	}

	@Override
	public boolean calculate() {
		boolean result;
		try {
			// Exactly three rows, matching getOutputCount.
			results = new double[3][data.count];
			for (int i = 0; i < getOutputCount(); i++) {
				// mtaCount is the first index with a full window; periods of 1 or less skip the
				// row, leaving it all zero.
				int mtaCount = periods[i] - 1;
				if (mtaCount > 0) {
					for (int j = mtaCount; j < data.count; j++) {
						float total = 0;
						for (int k = 0; k < periods[i]; k++) {
							total += data.close[j - k];
						}
						results[i][j] = total / periods[i];
					}
				}
			}

			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	@Override
	protected String getFormat() {
		return null;
	}
}
