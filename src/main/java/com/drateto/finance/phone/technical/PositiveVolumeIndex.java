package com.drateto.finance.phone.technical;

/**
 * PVI starts at 100 and moves by the close's percentage change on bars whose volume rose over the
 * previous bar; other bars keep the previous value.
 */
public class PositiveVolumeIndex extends FormulaIndicator {
	private double[][] results;

	public String getName() {
		return "PVI";
	}

	public void setPeriods(int len, int[] P) {
	}

	public int[] getPeriods() {
		return null;
	}

	public int getOutputCount() {
		return 1;
	}

	public double[][] getResults(int pos) {
		return results;
	}

	public String[] getLabels(int pos) {
		return new String[] { getName() + ":" + String.format("%1.2f", results[0][pos]) };
	}

	/**
	 * Whether bar i moves the index: here when its volume rose.
	 */
	protected boolean counts(int i) {
		return data.volume[i] > data.volume[i - 1];
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[1][data.count];
			for (int i = 0; i < data.count; i++) {
				if (i == 0) {
					results[0][i] = 100;
				} else if (counts(i) && data.close[i - 1] != 0) {
					// Close 10 to 11 on higher volume takes 100 to 110.
					results[0][i] = results[0][i - 1] * data.close[i] / data.close[i - 1];
				} else {
					results[0][i] = results[0][i - 1];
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
