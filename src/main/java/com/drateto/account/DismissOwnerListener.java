/*
 * Closes the dialog on a button press; the AccountsView owner is stored but never used.
 */
package com.drateto.account;

import android.content.DialogInterface;

class DismissOwnerListener implements DialogInterface.OnClickListener {

	final AccountsView owner;

	DismissOwnerListener(AccountsView owner){

		this.owner = owner;

	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

		dialogInterface.dismiss();

	}

}
