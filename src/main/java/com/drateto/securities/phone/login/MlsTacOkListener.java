/*
 * OK handler for the certificate-not-found dialog in code 5's default branch, which covers brokers
 * other than FBS, YTS, MLS, TAC and SUS. It builds a TwcaCertManager for user 0 in UserGroup.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

import com.drateto.securities.certificate.TwcaCertManager;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

class MlsTacOkListener implements DialogInterface.OnClickListener {
	final LoginMessageHandler owner;

	MlsTacOkListener(LoginMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		UserInfo user = UserGroup.getInstance().getUserInfo(0);
		new TwcaCertManager(owner.owner.loginHelper.getCertificateManager(), user, owner.owner.certParams);
	}
}
