/*
 * Sorts table rows by the signed percentage at the start of their change text, passing the
 * direction flag through to the owning page's compareNumbers.
 */
package com.drateto.finance;

import java.util.Comparator;

class ChangeComparator implements Comparator 
{
	final StockTablePage owner;
	final boolean ascending;
	
	ChangeComparator(StockTablePage owner, boolean ascending)
	{
		this.owner = owner;
		this.ascending = ascending;
	}
	
	@Override
	public int compare(Object source, Object target)
	{
		return compareByChange((StockRow3)source, (StockRow3)target);
	}
	
	public int compareByChange(StockRow3 row1, StockRow3 row2)
	{
		// Text before the first % is used, e.g. "-1.25%(07)" yields "-1.25", so every changeText
		// needs a %.
		String change1 = row1.changeText.substring(0, row1.changeText.indexOf("%"));		
		String change2 = row2.changeText.substring(0, row2.changeText.indexOf("%"));
		
		return owner.compareNumbers(change1, change2, ascending);
	}
};
