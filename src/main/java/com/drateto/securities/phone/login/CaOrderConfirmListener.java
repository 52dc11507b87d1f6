/*
 * Confirm handler for the code-7 certificate-order notice; it opens the certificate password
 * prompt on the login flow.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class CaOrderConfirmListener implements DialogInterface.OnClickListener {
	final LoginMessageHandler owner;
	
	CaOrderConfirmListener(LoginMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.owner.showCertPasswordDialog();
		// With showNotice false, the handler skips later code-7 messages, so the notice appears at
		// most once after a confirm.
		owner.owner.showNotice = false;
	}
}
