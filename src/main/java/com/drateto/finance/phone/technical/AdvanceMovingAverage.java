/*
 * Produces three simple moving averages of the close, one per period. When setPeriods gets null it
 * picks defaults by len: 4/8/13 for 5, 3/6/12 for 6, otherwise 5/10/22. calculate fills results,
 * which getLabels formats at a position with getDecimalPlaces digits. Entries before a full window
 * stay 0, and an exception is printed and makes calculate return false.
 */
package com.drateto.finance.phone.technical;

import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.dialog.ValueFormatter;

public class AdvanceMovingAverage extends FormulaIndicator {
	private int[] periods;
	private double[][] results;

	public String getName() {
		return "ADV";
	}

	public void setPeriods(int len, int[] P) {
		if (P == null) {
			if (len == 5) {
				periods = new int[] { 4, 8, 13 };
			} else if (len == 6) {
				periods = new int[] { 3, 6, 12 };
			} else {
				periods = new int[] { 5, 10, 22 };
			}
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

	public String formatValue(double v) {
		return formatInteger(v);
	}

	public double[][] getResults(int pos) {
		return results;
	}

	public String[] getLabels(int pos) {
		String contract = data.productCode;
		String format;

		if(ValueFormatter.containsAnyToken(contract, MarketSuffix.FUTURES_SUFFIX)){
			format = "%1." + getDecimalPlaces() + "f";
		}else{
			format = "%1." + getDecimalPlaces() + "f";
		}
		
		return new String[] {
					periods[0] + "T:" + String.format(format, results[0][pos]),
					periods[1] + "T:" + String.format(format, results[1][pos]),
					periods[2] + "T:" + String.format(format, results[2][pos])
		};
	}

	public boolean calculate() {
		boolean result = false;
		try {
			results = new double[getOutputCount()][data.count];
			for (int j = 0; j < getOutputCount(); j++) {
				// loopCount is the first index with a full window; a period of 1 copies closes
				// directly, while a period of 0 or less leaves the row at zero.
				int loopCount = periods[j] - 1;
				if (loopCount > 0) {
					for (int i = loopCount; i < data.count; i++) {
						// The window sum is kept in float before dividing; e.g. closes 10, 11, 12
						// with period 3 give 11 at index 2.
						float total = 0;
						for (int k = 0; k < periods[j]; k++) {
							total += data.close[i - k];
						}
						results[j][i] = total / periods[j];
					}
				} else if(loopCount == 0){
					for (int i = loopCount; i < data.count; i++) {
						results[j][i] = data.close[i];

					}
				}
			}

			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected String getFormat() {
		return "%1." + getDecimalPlaces() + "f";
	}
}
