/*
 * Keeps one running total: each bar's close-location value, (2·close − high − low)/(high − low),
 * is multiplied by its volume and added to the previous bar's total. calculate must run before
 * getLabels, which reads results at pos. Any exception makes calculate return false.
 */
package com.drateto.finance.phone.technical;

public class AccumulationDistribution extends FormulaIndicator {
	private double[][] results;

	public String getName() {
		return "AD";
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
		return new String[] { "AD:"
				+ String.format("%1.2f", results[0][pos]) };
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[1][data.count];
			double temp;
			for (int i = 0; i < data.count; i++) {
				// A bar whose high equals its low adds 0 instead of dividing by zero; e.g. high
				// 10, low 6, close 9 gives 0.5, so volume 1000 adds 500.
				temp = (data.high[i] == data.low[i]) ? 0.0 : (2 * data.close[i] - data.high[i] - data.low[i])
						/ (data.high[i] - data.low[i]);
				if (i == 0) {
					results[0][i] = temp * data.volume[i];
				} else {
					results[0][i] = temp * data.volume[i] + results[0][i - 1];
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

	public String formatValue(double v) {
		return formatDecimal(v);
	}
}
