/*
 * For each of three periods, stores the percent distance of the close from its trailing simple
 * average. setPeriods defaults to 5, 10 and 20. Any exception makes calculate return false.
 */
package com.drateto.finance.phone.technical;

public class BiasRatio extends FormulaIndicator {
	private int[] periods;
	private double[][] results;

	public String getName() {
		return "BIAS";
	}

	public void setPeriods(int len, int[] P) {
		if (P == null) {
			periods = new int[] { 5, 10, 20 };
		} else {
			// periods refers to the caller's own array, so clamping each entry into the range
			// 1..300 below also changes the array passed in.
			periods = P;
			for (int i = 0; i < P.length; i++){
				if (P[i] <= 0){
					periods[i] = 1;
				}
				if (P[i] > 300){
					periods[i] = 300;
				}
			}
		}
	}

	public int getOutputCount() {
		return 3;
	}

	public int[] getPeriods() {
		return periods;
	}

	public double[][] getResults(int pos) {
		return results;
	}

	public String[] getLabels(int pos) {
		return new String[] { periods[0] + ":"
				+ String.format("%1.3f", results[0][pos]),
				periods[1] + ":" + String.format("%1.3f", results[1][pos]),
				periods[2] + ":" + String.format("%1.3f", results[2][pos]) };
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[3][data.count];
			for (int j = 0; j < periods.length; j++){
				// The first value is at index period, one bar after the first full window; each
				// window covers close[i − period + 1] through close[i].
				for (int i = periods[j]; i < data.count; i++){
					double total = 0;
					for (int k = i; k > i - periods[j]; k--){
						total += data.close[k];
					}
					total /= periods[j];
					if (total == 0){
						results[j][i] = 0;
					}else{
						// e.g. average 50 and close 55 give 10; a zero average stores 0.
						results[j][i] = 100 * (data.close[i] - total) / total;
					}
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
