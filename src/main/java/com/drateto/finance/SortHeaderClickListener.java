/*
 * Handles a click on a sortable header cell. It toggles the sort direction, re-sorts the rows by
 * the clicked column and rebuilds the header cells so their sort icons match.
 */
package com.drateto.finance;

import android.view.View;

class SortHeaderClickListener implements View.OnClickListener 
{
	final StockTablePage owner;
	
	SortHeaderClickListener(StockTablePage owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		// RefreshTask skips its update pass while this is set.
		owner.sorting = true;
		
		// Header cell ids are their column indexes 0 to 5.
		int column = v.getId();
		// Alternates between 1 and 2; from 0 the first click gives 1, which sorts descending.
		owner.sortState = (owner.sortState == 1 ? 2 : 1);
		owner.sortColumn = column;
		
		owner.sortRows(owner.rows, column, owner.sortState != 1);
			
		{
			{
				owner.headerContainer.removeAllViews();
				owner.buildHeaderCell(0, owner.headerContainer);
				
				owner.headerRow.removeAllViews();
				
				for(int i = 1; i < 6; ++ i)
				{
					owner.buildHeaderCell(i, owner.headerRow);
				}
				// removeAllViews also dropped headerScroll, so it is re-added after the rebuilt
				// first cell.
				owner.headerContainer.addView(owner.headerScroll);
			}
			
			{
				owner.leftTable.invalidate();
				owner.rightTable.invalidate();
			}
		}

		owner.sorting = false;
	}
}
