/*
 * Plain holder for one displayed row: name, value, colors and last-update time, filled through
 * public fields.
 */
package com.drateto.finance;

class StockRow2 {
	final ExchangeView owner;
	
	public int index;
	public String name;
	public String shortName;
	public String code;
	public String value;
	public int textColor;
	public int backgroundColor;
	public int barColor;
	public long time;
	
	StockRow2(ExchangeView owner) {
		this.owner = owner;
	}

}
