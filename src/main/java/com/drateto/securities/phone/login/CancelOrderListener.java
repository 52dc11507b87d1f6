/*
 * Cancel handler for the code-2 certificate-order dialog; it shows the TWCA_ORDER_CANCEL_MSG text
 * through the login helper and changes nothing else.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class CancelOrderListener implements DialogInterface.OnClickListener {
	final LoginMessageHandler owner;
	CancelOrderListener(LoginMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		
		owner.owner.loginHelper.showMessage(owner.owner.accInfo.getMessage("TWCA_ORDER_CANCEL_MSG"));
	}
}
