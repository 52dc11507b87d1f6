package com.drateto.finance.phone.technical;

/**
 * 長線波動: a periods[0] and a periods[1] bar simple average of close; the chart fills the band
 * between them, red where the first is higher. Entries before a line has enough bars stay 0.
 */
public class LongTermIndicator extends FormulaIndicator {
	private int[] periods;
	private double[][] results;

	public String getName() {
		return "LongTerm";
	}

	public void setPeriods(int len, int[] P) {
		if (P == null) {
			periods = new int[] { 20, 60 };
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
		return new String[] { periods[0] + ":" + String.format("%1.2f", results[0][pos]),
				periods[1] + ":" + String.format("%1.2f", results[1][pos]) };
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[2][data.count];
			for (int j = 0; j < 2; j++) {
				for (int i = periods[j] - 1; i < data.count; i++) {
					double total = 0;
					for (int k = 0; k < periods[j]; k++) {
						total += data.close[i - k];
					}
					results[j][i] = total / periods[j];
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
