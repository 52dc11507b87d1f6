/*
 * Re-enables the owner's manage button before closing the dialog, so the button is usable again
 * after the prompt.
 */
package com.drateto.account;

import android.content.DialogInterface;

class DismissEnableListener implements DialogInterface.OnClickListener {

	final AccountsView owner;

	DismissEnableListener(AccountsView owner){

		this.owner = owner;

	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

		owner.manageButton.setEnabled(true);
		dialogInterface.dismiss();


	}

}
