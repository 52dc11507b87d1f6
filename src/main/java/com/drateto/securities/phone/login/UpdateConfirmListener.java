/*
 * Confirm handler that builds a TwcaCertManager for user 0 in UserGroup with the flow's
 * certificate manager and parameters. It also passes the extra argument 3, which the other
 * certificate listeners here do not pass.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

import com.drateto.securities.certificate.TwcaCertManager;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final LoginFlow owner;

	UpdateConfirmListener(LoginFlow owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		UserInfo user = UserGroup.getInstance().getUserInfo(0);
		new TwcaCertManager(owner.loginHelper.getCertificateManager(), user, owner.certParams, 3);
	}
}
