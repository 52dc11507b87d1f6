/*
 * For each bar, weights volume by where the close sits between high and low, (2·close − low −
 * high)/(high − low), without carrying a total across bars. The arithmetic goes through MathUtil
 * calls, and any exception makes calculate return false.
 */
package com.drateto.finance.phone.technical;

import com.drateto.finance.phone.core.dialog.MathUtil;

public class VolumeAccumulationOscillator extends FormulaIndicator {
	private double[][] results;

	public String getName() {
		return "VAO";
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
		return new String[] { "VAO:"
				+ String.format("%1.2f", results[0][pos]) };
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[getOutputCount()][data.count];
			for (int i = 0; i < data.count; i++) {
				// A bar with no range stores 0 instead of dividing by zero.
				if (data.low[i] == data.high[i]){
					results[0][i] = 0;
				}else{
					// e.g. high 10, low 6, close 7 give −0.5, so a volume of 800 yields −400.
					double division = MathUtil.divideDouble(MathUtil.subtractDoubles(MathUtil.subtractDoubles(MathUtil
							.multiplyDoubles(data.close[i], 2.0), data.low[i]), data.high[i]), MathUtil
							.subtractDoubles(data.high[i], data.low[i]));
					results[0][i] = MathUtil.multiplyDoubles(division, data.volume[i]);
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
