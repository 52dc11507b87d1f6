package com.drateto.finance;

import android.view.View;

class ScreenOpenClickListener implements View.OnClickListener {
	final PagedQuoteListView screen;

	ScreenOpenClickListener(PagedQuoteListView v)
	{
		this.screen = v;
	}

	public void onClick(View v)
	{
		// Hands the list's items to the host, then asks it to open the editor (100125) from this
		// screen.
		this.screen.activity.setCustomItems(this.screen.itemSet.filteredItems);
		this.screen.activity.sendObject(100125, this.screen);
	}
}
