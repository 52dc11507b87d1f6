package com.drateto.finance.phone.technical;

/**
 * CDP from each bar's high, low and close, for the bar after it: CDP = (H + L + 2C) / 4, AH = CDP
 * + (H - L), NH = 2CDP - L, NL = 2CDP - H, AL = CDP - (H - L). High 12, low 8 and close 10 give
 * CDP 10, AH 14, NH 12, NL 8 and AL 6.
 */
public class ContraryDayPrice extends FormulaIndicator {
	private static final String[] NAMES = { "CDP", "AH", "NH", "NL", "AL" };
	private double[][] results;

	public String getName() {
		return "CDP";
	}

	public void setPeriods(int len, int[] P) {
	}

	public int[] getPeriods() {
		return null;
	}

	public int getOutputCount() {
		return 5;
	}

	public double[][] getResults(int pos) {
		return results;
	}

	/**
	 * Five texts: CDP, AH and NH for the first line, NL and AL for the second.
	 */
	public String[] getLabels(int pos) {
		String[] labels = new String[NAMES.length];
		for (int j = 0; j < labels.length; j++) {
			labels[j] = NAMES[j] + ":" + formatDecimal(results[j][pos]);
		}
		return labels;
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[5][data.count];
			for (int i = 0; i < data.count; i++) {
				double cdp = (data.high[i] + data.low[i] + 2 * data.close[i]) / 4;
				double range = data.high[i] - data.low[i];
				results[0][i] = cdp;
				results[1][i] = cdp + range;
				results[2][i] = 2 * cdp - data.low[i];
				results[3][i] = 2 * cdp - data.high[i];
				results[4][i] = cdp - range;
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
