/*
 * For each of three periods (default 10, 15 and 25), compares volume on rising closes with volume
 * on falling closes over a trailing window, as a percentage. Volume on unchanged closes is split
 * evenly between both sides, and any exception makes calculate return false.
 */
package com.drateto.finance.phone.technical;

public class VolumeRatio extends FormulaIndicator {
	private int[] periods;
	private double[][] results;

	public String getName() {
		return "VR";
	}

	public void setPeriods(int len, int[] P) {
		if (P == null) {
			periods = new int[] { 10, 15, 25 };
		} else {
			periods = P;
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
		return new String[] {
				periods[0] + ":"
						+ String.format("%1.3f", results[0][pos]) + "%",
				periods[1] + ":"
						+ String.format("%1.3f", results[1][pos]) + "%",
				periods[2] + ":"
						+ String.format("%1.3f", results[2][pos]) + "%" };
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[3][data.count];
			double uVol, dVol, eVol;
			for (int j = 0; j < getOutputCount(); j++) {
				// A period of 1 starts at index 0, where i > 0 fails, so its row stays zero.
				for (int i = periods[j] - 1; i > 0 && i < data.count; i++) {
					uVol = dVol = eVol = 0;
					for (int k = 0; k < periods[j]; k++) {
						// Bar 0 has no previous close, so it is left out of every window.
						if (i - k > 0) {
							if (data.close[i - k] > data.close[i - k - 1]) {
								uVol += data.volume[i - k];
							}
							else if (data.close[i - k] < data.close[i - k - 1]){
								dVol += data.volume[i - k];
							}else{
								eVol += data.volume[i - k];
							}
						}
					}
					// A window with only rising volume leaves the value at 0.
					if (dVol > 0 || eVol > 0) {
						// e.g. up 300, down 100 and unchanged 100 give (300 + 50) × 100 / (100 +
						// 50) ≈ 233.333.
						results[j][i] = (uVol + eVol / 2) * 100 / (dVol + eVol / 2);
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
