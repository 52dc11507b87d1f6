/*
 * Orders table rows alphabetically by name, reversing the order when ascending is false.
 */
package com.drateto.finance;

import java.util.Comparator;

class NameComparator implements Comparator
{
	final StockTablePage owner;
	final boolean ascending;
	
	NameComparator(StockTablePage owner, boolean ascending)
	{
		this.owner = owner;
		this.ascending = ascending;
	}
	
	@Override
	public int compare(Object source, Object target)
	{
		return compareByName((StockRow3)source, (StockRow3)target);
	}
	
	public int compareByName(StockRow3 row1, StockRow3 row2)
	{
		// Swapping the operands reverses String.compareTo's lexicographic order.
		if(true == ascending)
			return row1.name.compareTo(row2.name);
		else
			return row2.name.compareTo(row1.name);
	}
};
