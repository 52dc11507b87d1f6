package com.drateto.finance.phone.technical;

import com.drateto.finance.phone.core.object.HistoryData;

/**
 * 大戶: the big holders' figure of each bar, which the IC reply puts in HistoryData.tradeDates
 * (bars without an IC match hold "0"). The bars are drawn up or down from 0.
 */
public class BargainingChipOne extends FormulaIndicator {
	private double[][] results;

	public String getName() {
		return "BargainingChip1";
	}

	/**
	 * The per-bar figures this chip line shows.
	 */
	protected String[] source(HistoryData history) {
		return history.tradeDates;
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
		return new String[] { formatInteger(results[0][pos]) };
	}

	public String formatValue(double v) {
		return formatInteger(v);
	}

	/**
	 * A bar without a figure, or with one that is not a number, counts as 0.
	 */
	public boolean calculate() {
		results = new double[1][data.count];
		String[] figures = history == null ? null : source(history);
		for (int i = 0; figures != null && i < data.count && i < figures.length; i++) {
			try {
				results[0][i] = Double.parseDouble(figures[i].trim());
			} catch (Exception e) {
				results[0][i] = 0;
			}
		}
		return true;
	}

	protected String getFormat() {
		return "%1.0f";
	}
}
