package com.drateto.finance.phone.core.object;

/**
 * Plain data holder with no logic. visible starts true and mode starts "2".
 */
public class PriceData {

	public int kind;
	public int scale;
	public int count;

	public String title;

	public boolean enabled;

	public boolean visible = true;
	public String mode = "2";

	public String label;
	/** The product the minute data belong to, which the option list pages on with. */
	public String code;
	public String commodity;
	public long timestamp;
	public double open;
	public double high;
	public double low;
	public double close;

	public int[][] ranges;

	public double[][] matrix;
}
