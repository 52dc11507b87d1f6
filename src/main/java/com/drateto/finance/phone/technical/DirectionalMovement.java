package com.drateto.finance.phone.technical;

/**
 * DMI: +DI and -DI are the smoothed up and down moves over the smoothed true range, in percent,
 * and ADX the smoothed DX = |+DI - -DI| * 100 / (+DI + -DI). Smoothing is Wilder's, avg =
 * (avg * (n - 1) + value) / n, started at bar 1 with the first values.
 */
public class DirectionalMovement extends FormulaIndicator {
	private int[] periods;
	private double[][] results;

	public String getName() {
		return "DMI";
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
		return 3;
	}

	public double[][] getResults(int pos) {
		return results;
	}

	public String[] getLabels(int pos) {
		return new String[] { "+DI:" + String.format("%1.2f", results[0][pos]),
				"-DI:" + String.format("%1.2f", results[1][pos]),
				"ADX:" + String.format("%1.2f", results[2][pos]) };
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[3][data.count];
			int n = periods[0];
			double plus = 0, minus = 0, range = 0, adx = 0;
			for (int i = 1; i < data.count; i++) {
				double up = data.high[i] - data.high[i - 1];
				double down = data.low[i - 1] - data.low[i];
				double pdm = up > down && up > 0 ? up : 0;
				double mdm = down > up && down > 0 ? down : 0;
				double tr = Math.max(data.high[i] - data.low[i], Math.max(Math.abs(data.high[i] - data.close[i - 1]),
						Math.abs(data.low[i] - data.close[i - 1])));
				plus = i == 1 ? pdm : (plus * (n - 1) + pdm) / n;
				minus = i == 1 ? mdm : (minus * (n - 1) + mdm) / n;
				range = i == 1 ? tr : (range * (n - 1) + tr) / n;
				results[0][i] = range == 0 ? 0 : plus * 100 / range;
				results[1][i] = range == 0 ? 0 : minus * 100 / range;
				double sum = results[0][i] + results[1][i];
				double dx = sum == 0 ? 0 : Math.abs(results[0][i] - results[1][i]) * 100 / sum;
				adx = i == 1 ? dx : (adx * (n - 1) + dx) / n;
				results[2][i] = adx;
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
