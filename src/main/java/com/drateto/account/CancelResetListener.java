/*
 * Clears the owning CertLoginManager's busy flag when the dialog is cancelled, so a new request
 * can begin.
 */
package com.drateto.account;

import android.content.DialogInterface;

class CancelResetListener implements DialogInterface.OnCancelListener {

	final CertLoginManager owner;

	CancelResetListener(CertLoginManager owner){

		this.owner = owner;

	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {

		owner.busy = false;

	}

}
