/*
 * Plain holder of a stock's text and identifying strings, plus a helper that pulls the symbols out
 * of a list.
 */
package com.drateto.finance;

import java.util.Iterator;
import java.util.List;

public class StockItem {

	public String text;
	public String symbol;
	public String code;
	public String type;
	public String group;
	public String market;
	public String label;

	public StockItem() {
		this("");
	}

	public StockItem(String text) {
		// A null text becomes "", so text is never null after construction; the other fields start
		// as null.
		this.text = (text == null) ? "" : text;
	}

	/**
	 * Returns an empty array for a null or empty list; otherwise it returns one symbol per
	 * element, in list order, with null where a symbol was never set. Every element must be a
	 * StockItem, or the cast throws.
	 */
	public static String[] toNameArray(List list) {
		String symbolArray[];

		if (list == null || list.isEmpty()) {
			symbolArray = new String[0];
		} else {
			symbolArray = new String[list.size()];
			int i = 0;
			for (Iterator<StockItem> it = list.iterator();
					it.hasNext(); ) {
				StockItem item = it.next();
				symbolArray[i] = item.symbol;
				i++;
			}
		}

		return symbolArray;
	}
}
