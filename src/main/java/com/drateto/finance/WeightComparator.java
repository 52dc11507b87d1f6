/*
 * Sorts table rows by the percentage at the start of their weight text, passing the direction flag
 * to the owning page's compareNumbers.
 */
package com.drateto.finance;

import java.util.Comparator;

class WeightComparator implements  Comparator
{
	final StockTablePage owner;
	final boolean ascending;
	
	WeightComparator(StockTablePage owner, boolean ascending)
	{
		this.owner = owner;
		this.ascending = ascending;
	}

	@Override
	public int compare(Object source, Object target)
	{
		return compareByWeight((StockRow3)source, (StockRow3)target);
	}
	
	public int compareByWeight(StockRow3 row1, StockRow3 row2)
	{
		// E.g. "25.00%(01)" yields "25.00", so every weightText needs a %.
		String s0 = row1.weightText.substring(0, row1.weightText.indexOf("%"));
		String s1 = row2.weightText.substring(0, row2.weightText.indexOf("%"));
		
		return owner.compareNumbers(s0, s1, ascending);
	}
};
