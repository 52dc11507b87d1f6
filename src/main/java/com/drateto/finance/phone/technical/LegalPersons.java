package com.drateto.finance.phone.technical;

/**
 * 法人: the spread between the periods[0] and periods[1] bar exponential averages of close, the
 * trend the institutions follow. The chart draws it as a line and, once the slow average has
 * settled, as bars up or down from 0.
 */
public class LegalPersons extends FormulaIndicator {
	private int[] periods;
	private double[][] results;

	public String getName() {
		return "LEGAL";
	}

	public void setPeriods(int len, int[] P) {
		if (P == null) {
			periods = new int[] { 12, 26 };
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
		return new String[] { periods[0] + "-" + periods[1] + ":" + String.format("%1.3f", results[0][pos]) };
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[1][data.count];
			double fast = 0, slow = 0;
			for (int i = 0; i < data.count; i++) {
				fast = i == 0 ? data.close[i] : fast + (data.close[i] - fast) * 2 / (periods[0] + 1);
				slow = i == 0 ? data.close[i] : slow + (data.close[i] - slow) * 2 / (periods[1] + 1);
				results[0][i] = fast - slow;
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
