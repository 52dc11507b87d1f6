/*
 * Handles a page header click, but only once a visibility listener is set. Position 0 opens the
 * status popup when statusContainer is set and charts are enabled. Any other position passes its
 * column value and the sort direction to the listener.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

import com.drateto.finance.phone.core.object.AppInfo;

class ColumnClickListener implements View.OnClickListener {
	
	final QuotePagerAdapter owner;
	
	final int column;
	final int value;
	
	ColumnClickListener(QuotePagerAdapter owner, int column, int value) {
	
		this.owner = owner;

		this.column = column;
		this.value = value;
	
	}
	
	@Override
	public void onClick(View view) {
	
		if(owner.listener != null) {

			if(this.column == 0) {
				
				if(owner.statusContainer != null && AppInfo.showCharts) {

					owner.showPopup(owner.statusContainer);
				
				}
				
			}
			else {

				owner.listener.setViewVisibility(view, this.value, owner.descending);
			
			}
						
		}
		
	}
	
}
