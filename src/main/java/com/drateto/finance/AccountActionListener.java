/*
 * Click handler that opens an InfoPage dialog of kind 2, with the screen's joined item codes as
 * its key and the screen itself passed along.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.account.InfoPage;

class AccountActionListener implements View.OnClickListener
{
	final PagedQuoteListView screen;

	AccountActionListener(PagedQuoteListView v)
	{
		this.screen = v;
	}

	public void onClick(View v) {
		String key = this.screen.joinItemCodes();
		InfoPage dialog = new InfoPage(this.screen.activity, 2, key, this.screen);
		dialog.showDialog();
	}
}
