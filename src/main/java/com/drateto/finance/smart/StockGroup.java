/*
 * One titled list, in which names, codes and values are parallel arrays indexed by list position.
 */
package com.drateto.finance.smart;

class StockGroup {
	public String title;
	public String[] names;
	public String[] codes;
	public String[] values;
}
