/*
 * Click handler that stores the screen's items on the activity as its tag, runs onSyncDone, and
 * then sends 100031 with the screen.
 */
package com.drateto.finance;

import android.view.View;

class ReloadClickListener implements View.OnClickListener
{
	final PagedQuoteListView screen;

	ReloadClickListener(PagedQuoteListView v)
	{
		this.screen = v;
	}

	public void onClick(View v)
	{
		this.screen.activity.setTag(this.screen.itemSet.items);
		this.screen.onSyncDone();
		this.screen.activity.sendObject(100031, this.screen);
	}
}
