/*
 * OK handler for the certificate-not-found dialog that code 5 shows for broker FBS; it builds a
 * TwcaCertManager for user 0 in UserGroup with the flow's certificate parameters.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

import com.drateto.securities.certificate.TwcaCertManager;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

class FbsOkListener implements DialogInterface.OnClickListener {
	final LoginMessageHandler owner;

	FbsOkListener(LoginMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		UserInfo user=UserGroup.getInstance().getUserInfo(0);
		new TwcaCertManager(owner.owner.loginHelper.getCertificateManager(), user, owner.owner.certParams);
	}
}
