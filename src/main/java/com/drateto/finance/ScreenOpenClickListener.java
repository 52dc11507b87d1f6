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
		// Asks the host to open page 100125 from this screen.
		this.screen.activity.sendObject(100125, this.screen);
	}
}
