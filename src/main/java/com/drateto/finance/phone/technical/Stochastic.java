package com.drateto.finance.phone.technical;

/**
 * KD: RSV is where the close sits between the lowest low and highest high of periods[0] bars, in
 * percent. K moves 1/periods[1] of the way to RSV each bar and D 1/periods[2] of the way to K,
 * both from 50. Entries before periods[0] - 1 stay 0.
 */
public class Stochastic extends FormulaIndicator {
	protected int[] periods;
	protected double[][] results;

	public String getName() {
		return "KD";
	}

	public void setPeriods(int len, int[] P) {
		if (P == null) {
			periods = new int[] { 9, 3, 3 };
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
		return new String[] { "K" + periods[0] + ":" + String.format("%1.2f", results[0][pos]),
				"D" + periods[0] + ":" + String.format("%1.2f", results[1][pos]) };
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[getOutputCount()][data.count];
			double k = 50, d = 50;
			for (int i = periods[0] - 1; i < data.count; i++) {
				double high = data.high[i], low = data.low[i];
				for (int j = 1; j < periods[0]; j++) {
					high = Math.max(high, data.high[i - j]);
					low = Math.min(low, data.low[i - j]);
				}
				// A flat window counts as RSV 50. With periods 9, 3, 3 an RSV of 80 takes K
				// from 50 to 60 and D from 50 to 53.33.
				double rsv = high == low ? 50 : (data.close[i] - low) * 100 / (high - low);
				k = (k * (periods[1] - 1) + rsv) / periods[1];
				d = (d * (periods[2] - 1) + k) / periods[2];
				results[0][i] = k;
				results[1][i] = d;
				if (results.length > 2) {
					results[2][i] = 3 * k - 2 * d;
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
