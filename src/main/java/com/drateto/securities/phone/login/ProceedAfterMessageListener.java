/*
 * OK handler for the code-10 dialog, whose button labels come from the message Bundle; it builds a
 * TwcaCertManager for user 0 with the flow's certificate manager and parameters.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

import com.drateto.securities.certificate.TwcaCertManager;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

class ProceedAfterMessageListener implements DialogInterface.OnClickListener {
	final LoginMessageHandler owner;

	ProceedAfterMessageListener(LoginMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		UserInfo user = UserGroup.getInstance().getUserInfo(0);
		new TwcaCertManager(owner.owner.loginHelper.getCertificateManager(), user, owner.owner.certParams);
	}
}
