package com.drateto.finance.phone.technical;

/**
 * EOM: each bar's midpoint move ((H + L) / 2 less the previous bar's) times its range (H - L) per
 * 10000 units of volume, averaged over periods[0] bars. A bar without volume adds 0.
 */
public class EaseOfMovement extends FormulaIndicator {
	private int[] periods;
	private double[][] results;

	public String getName() {
		return "EOM";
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
		return new String[] { periods[0] + ":" + String.format("%1.3f", results[0][pos]) };
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[1][data.count];
			double[] move = new double[data.count];
			for (int i = 1; i < data.count; i++) {
				double mid = (data.high[i] + data.low[i]) / 2 - (data.high[i - 1] + data.low[i - 1]) / 2;
				move[i] = data.volume[i] == 0 ? 0 : mid * (data.high[i] - data.low[i]) * 10000 / data.volume[i];
			}
			for (int i = periods[0]; i < data.count; i++) {
				double total = 0;
				for (int k = 0; k < periods[0]; k++) {
					total += move[i - k];
				}
				results[0][i] = total / periods[0];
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
