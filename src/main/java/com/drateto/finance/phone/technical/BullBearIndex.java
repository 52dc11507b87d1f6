/*
 * Builds one series as the mean of three simple moving averages of earlier closes, with setPeriods
 * defaulting to 3, 12 and 24. Each average covers the period bars before index i and leaves out
 * bar i itself. Any exception makes calculate return false.
 */
package com.drateto.finance.phone.technical;

public class BullBearIndex extends FormulaIndicator {
	private int[] periods;
	private double[][] results;

	@Override
	public String getName() {
		return "BBI";
	}

	@Override
	public void setPeriods(int len, int[] P) {
		if (P == null) {
			periods = new int[] { 3, 12, 24 };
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
		return 1;
	}

	@Override
	public double[][] getResults(int pos) {
		return results;
	}

	@Override
	public String[] getLabels(int pos) {
		// The label joins the three periods with plus signs before the value, and two "NO" entries
		// follow it.
		StringBuffer str = new StringBuffer();
		str.append(periods[0]).append("+")
				.append(periods[1]).append("+")
				.append(periods[2]);
		str.append(":").append(String.format("%1.3f", results[0][pos]));
		return new String[] { str.toString(), "NO", "NO" };
	}

	@Override
	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[1][data.count];
			double[] days = new double[3];
			// Output starts at the smallest period; a period whose window is not yet filled adds
			// 0, while the sum is still divided by 3.
			int minVal = Math.min(periods[0], Math.min(periods[1], periods[2]));
			for (int i = minVal; i < data.count; i++) {
				days[0] = days[1] = days[2] = 0;
				// The periods > 0 test skips non-positive periods, which then always add 0.
				if (periods[0] > 0 && i >= periods[0]) {
					for (int j = i - 1; j >= i - periods[0]; j--) {
						days[0] += data.close[j];
					}
					days[0] /= periods[0];
				}

				if (periods[1] > 0 && i >= periods[1]) {
					for (int j = i - 1; j >= i - periods[1]; j--) {
						days[1] += data.close[j];
					}
					days[1] /= periods[1];
				}
				if (periods[2] > 0 && i >= periods[2]) {
					for (int j = i - 1; j >= i - periods[2]; j--) {
						days[2] += data.close[j];
					}
					days[2] /= periods[2];
				}
				// e.g. averages 10, 12 and 14 give 12.
				results[0][i] = (days[0] + days[1] + days[2]) / 3f;
			}
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	protected String getFormat() {
		return "%1.3f";
	}
}
