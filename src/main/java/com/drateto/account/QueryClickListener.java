/*
 * Opens an info dialog listing the page's accounts.
 */
package com.drateto.account;

import android.view.View;

class QueryClickListener implements android.view.View.OnClickListener {
	final AccountsDetailPage owner;

	QueryClickListener(AccountsDetailPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String accounts = owner.noticeText;
		if (accounts.equals("")) {
			// The notice text is used first; if it is empty, the account info's IBT value is used
			// instead.
			accounts = owner.accountInfo.getIBT();
		}

		if (accounts.length() > 0) {
			// drop a trailing separator
			String trimmed = accounts.substring(accounts.length() - 1, accounts.length()).equals(",")
					? accounts.substring(0, accounts.length() - 1) : accounts;
			new InfoPage(owner.phoneHost, 2, trimmed, owner).showDialog();
		}
	}
}
