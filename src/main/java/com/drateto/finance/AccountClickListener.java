/*
 * Click handler that joins the holder's item codes into one string and opens an InfoPage dialog
 * for them, passing the activity, a zero and the holder.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.account.InfoPage;

class AccountClickListener implements View.OnClickListener {
	final PagedQuoteListView holder;

	AccountClickListener(PagedQuoteListView holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		String stocks = this.holder.joinItemCodes();
		InfoPage tradePopup = new InfoPage(
				this.holder.activity, 0,
				stocks, this.holder);
		tradePopup.showDialog();
	}
}
