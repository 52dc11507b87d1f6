/*
 * Turns the bars that setData copied in into one CCI line. setPeriods and setData must run before
 * calculate, and getLabels reads the results that calculate fills.
 */
package com.drateto.finance.phone.technical;

/**
 * CCI: the typical price (H + L + C) / 3 less its periods[0]-bar average, over 0.015 times the
 * mean absolute deviation from that average. A window without deviation yields 0.
 */
public class CommodityChannel extends FormulaIndicator {
	private int[] periods;
	private double[][] results;

	public String getName() {
		return "CCI";
	}

	public void setPeriods(int len, int[] P) {
		if (P == null) {
			periods = new int[] { 14 };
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
		return new String[] { periods[0] + ":" + String.format("%1.2f", results[0][pos]) };
	}

	/**
	 * If anything throws, such as a periods that was never set, this returns false and results
	 * stays the zeroed array allocated first.
	 */
	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[1][data.count];
			int n = periods[0];
			double[] typical = new double[data.count];
			for (int i = 0; i < data.count; i++) {
				typical[i] = (data.high[i] + data.low[i] + data.close[i]) / 3;
				// typical[i] is written just before this check, so the window from typical[i - n +
				// 1] to typical[i] is complete; bars before n - 1 stay 0.
				if (i >= n - 1) {
					double mean = 0, deviation = 0;
					for (int k = 0; k < n; k++) {
						mean += typical[i - k];
					}
					mean /= n;
					for (int k = 0; k < n; k++) {
						deviation += Math.abs(typical[i - k] - mean);
					}
					deviation /= n;
					// Typical prices 9, 10 and 11 with n 3 give mean 10 and deviation 2/3, so the
					// last bar is 1 / 0.01 = 100.
					results[0][i] = deviation == 0 ? 0 : (typical[i] - mean) / (0.015 * deviation);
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
