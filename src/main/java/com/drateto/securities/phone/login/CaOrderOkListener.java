/*
 * OK handler for the code-2 certificate-order dialog; it builds a TwcaCertManager for user 0 in
 * UserGroup with the flow's certificate manager and parameters.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

import com.drateto.securities.certificate.TwcaCertManager;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

class CaOrderOkListener implements DialogInterface.OnClickListener {
	final LoginMessageHandler owner;

	CaOrderOkListener(LoginMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		UserInfo user = UserGroup.getInstance().getUserInfo(0);
		// The new instance is not stored; building it is the only thing this click does.
		new TwcaCertManager(owner.owner.loginHelper.getCertificateManager(), user, owner.owner.certParams);
	}
}
