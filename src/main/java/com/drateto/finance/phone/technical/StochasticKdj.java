/*
 * Names the indicator KDJ, declares three output series and labels each series' value at one
 * position, formatted to two decimals.
 */
package com.drateto.finance.phone.technical;

/**
 * KD with a third line J = 3K - 2D.
 */
public class StochasticKdj extends Stochastic {

	public String getName() {
		return "KDJ";
	}

	public int getOutputCount() {
		return 3;
	}

	/**
	 * pos must be a valid index in all three result rows; a value of 12.5 shows as K:12.50.
	 */
	public String[] getLabels(int pos) {
		return new String[] { "K:" + String.format("%1.2f", results[0][pos]),
				"D:" + String.format("%1.2f", results[1][pos]),
				"J:" + String.format("%1.2f", results[2][pos]) };
	}
}
