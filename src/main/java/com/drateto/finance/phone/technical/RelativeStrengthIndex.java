/*
 * Computes up to three relative strength index rows with Wilder smoothing, using periods 6, 12 and
 * 24 by default. Each row is seeded from the first period price changes and then updated bar by
 * bar. A period not below data.count is skipped and its row stays zero. Any exception makes
 * calculate return false.
 */
package com.drateto.finance.phone.technical;

public class RelativeStrengthIndex extends FormulaIndicator {
	private int[] periods;
	private double[][] results;
	
	public String getName() {
		return "RSI";
	}
	
	public void setPeriods(int len, int[] P) {
		if (P == null) {
			periods = new int[] { 6, 12, 24 };
		} else {
			// Non-positive periods are raised to 1 in the caller's own array, which periods then
			// refers to.
			for (int i = 0; i < P.length; i++){
				if (P[i] <= 0){
					P[i] = 1;
				}
			}
			periods = P;
		}
	}
	
	public int getOutputCount() {
		return 3;
	}
	
	public int[] getPeriods() {
		return periods;
	}
	
	public int getSecondaryCount() {
		return 2;
	}
	
	public double[][] getResults(int pos) {
		return results;
	}
	
	public String[] getLabels(int pos) {
		return new String[] { periods[0] + ":" + String.format("%1.3f", results[0][pos]), 
				periods[1] + ":" + String.format("%1.3f", results[1][pos]), 
				periods[2] + ":" + String.format("%1.3f", results[2][pos]) };
	}
	
	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[3][data.count];
			double upInc, downInc;
			for (int i = 0; i < periods.length; i++) {
				// The seed reads close[period], so the period must be smaller than the bar count.
				if (periods[i] < data.count) {
					upInc = downInc = 0;
					// 第一筆資料為0
					for (int j = 0; j < periods[i]; j++) {
						if (data.close[j + 1] > data.close[j]) {
							upInc += data.close[j + 1] - data.close[j];
						} else if (data.close[j + 1] < data.close[j]) {
							downInc += data.close[j] - data.close[j + 1];
						}
					}
					// With no gains the seed is 0, even if there were no losses either; with gains
					// but no losses it is 100.
					if (upInc == 0) {
						results[i][periods[i]] = 0;
					} else
						if (downInc == 0) {
							results[i][periods[i]] = 100.0;
						} else {
							results[i][periods[i]] = 100 - 100 / (upInc / downInc + 1);
						}
					// Turns the seed sums into averages before smoothing starts.
					upInc = upInc / periods[i];
					downInc = downInc / periods[i];
					for (int j = periods[i] + 1; j < data.count; j++) {
						if (data.close[j] > data.close[j - 1]) {
							// Each new average keeps (period − 1)/period of the old one and adds
							// the new change divided by period; e.g. period 6, old average 1.2 and
							// a gain of 0.6 give 1.1.
							upInc = (upInc * (periods[i] - 1) + (data.close[j] - data.close[j - 1]))
									/ periods[i];
							downInc = (downInc * (periods[i] - 1)) / periods[i];
						} else {
							// An unchanged close also lands here and adds 0 to the loss side.
							upInc = (upInc * (periods[i] - 1)) / periods[i];
							downInc = (downInc * (periods[i] - 1) + (data.close[j - 1] - data.close[j]))
									/ periods[i];
						}
						if (upInc + downInc != 0) {
							results[i][j] = (100 * upInc) / (upInc + downInc);
						} else {
							// When both averages are zero, the neutral value 50 is stored.
							results[i][j] = 50;
						}
					}
				}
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
