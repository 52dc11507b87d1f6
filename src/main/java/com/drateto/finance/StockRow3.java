package com.drateto.finance;

/**
 * One row of the market table: the texts shown in each column and the values its bars and sorts use.
 */
class StockRow3 {
	final StockTablePage owner;

	public String code;
	public String name;
	/** Signed percent change, e.g. "+1.25%". */
	public String changeText;
	/** Percent change times 100, e.g. 125 for 1.25%. */
	public int changeValue;
	/** Rise or fall colour of the change. */
	public int color;
	/** Amount in units of 100 million with the unit text. */
	public String amountText;
	public int amountValue;
	/** Share of the market total, e.g. "2.50%". */
	public String weightText;

	StockRow3(StockTablePage owner) {
		this.owner = owner;
	}
}
