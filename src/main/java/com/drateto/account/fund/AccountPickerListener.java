/*
 * Sets the speed-order top bar's title to whichever account name the user picks in the list
 * dialog, matched by the picked index.
 */
package com.drateto.account.fund;

import android.content.DialogInterface;

class AccountPickerListener implements DialogInterface.OnClickListener {

	final PeriodicFundPage page;

	final String[] accountNames;

	AccountPickerListener(PeriodicFundPage owner, String[] accountlist) {
		page = owner;
		accountNames = accountlist;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.speedOrderBar.setTitle(accountNames[which]);
	}

}
