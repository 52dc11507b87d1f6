/*
 * Clears CertLoginManager's busy flag when the dialog button is pressed, letting a new request
 * start.
 */
package com.drateto.account;

import android.content.DialogInterface;

class ResetOnClickListener implements DialogInterface.OnClickListener {

	final CertLoginManager owner;

	ResetOnClickListener(CertLoginManager owner){

		this.owner = owner;

	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

		owner.busy = false;

	}

}
