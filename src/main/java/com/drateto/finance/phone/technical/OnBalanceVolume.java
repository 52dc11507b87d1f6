package com.drateto.finance.phone.technical;

/**
 * OBV: a running total that adds a bar's volume when its close rises over the previous close and
 * subtracts it when the close falls. Bar 0 starts the total at 0.
 */
public class OnBalanceVolume extends FormulaIndicator {
	private double[][] results;

	public String getName() {
		return "OBV";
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
		return new String[] { "OBV:" + formatInteger(results[0][pos]) };
	}

	public String formatValue(double v) {
		return formatInteger(v);
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[1][data.count];
			for (int i = 1; i < data.count; i++) {
				results[0][i] = results[0][i - 1] + Math.signum(data.close[i] - data.close[i - 1]) * data.volume[i];
			}
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	protected String getFormat() {
		return "%1.0f";
	}
}
