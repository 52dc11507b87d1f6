/*
 * Sorts table rows by the number in their amount text. It cuts each text at the first 億 and hands
 * both numbers and the direction flag to the owning page's compareNumbers, so every amountText
 * must contain that character.
 */
package com.drateto.finance;

import java.util.Comparator;

class AmountComparator implements Comparator 
{
	final StockTablePage owner;
	final boolean ascending;
	
	AmountComparator(StockTablePage owner, boolean ascending)
	{
		this.owner = owner;
		this.ascending = ascending;
	}
	
	@Override
	public int compare(Object source, Object target)
	{
		return compareByAmount((StockRow3)source, (StockRow3)target);
	}
	
	public int compareByAmount(StockRow3 row1, StockRow3 row2)
	{
		String amount1 = row1.amountText.substring(0, row1.amountText.indexOf("億"));		
		String amount2 = row2.amountText.substring(0, row2.amountText.indexOf("億"));
		
		return owner.compareNumbers(amount1, amount2, ascending);
	}
};
