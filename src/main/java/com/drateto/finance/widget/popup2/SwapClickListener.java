/*
 * Click handler that asks the owner to swap between the two content views it was given at show
 * time.
 */
package com.drateto.finance.widget.popup2;

import android.view.View;

class SwapClickListener implements View.OnClickListener {
	final View listView;
	final View detailView; 
	final PopupDialog owner;
	
	SwapClickListener(PopupDialog owner, View listView, View detailView) {
		this.owner = owner;
		this.listView = listView;
		this.detailView = detailView;
	}
	
	@Override
	public void onClick(View v) {
		owner.swapContent(listView, detailView);
	}
	
}
