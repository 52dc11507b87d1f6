/*
 * OK handler for the YTS certificate dialog from code 5; it builds a TwcaCertManager with the
 * flow's certificate manager and parameters.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

import com.drateto.securities.certificate.TwcaCertManager;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

class YtsOkListener implements DialogInterface.OnClickListener {
	final LoginMessageHandler owner;

	YtsOkListener(LoginMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Unlike the other OK listeners here, this one uses the current user rather than user 0.
		UserInfo user=UserGroup.getInstance().getCurrentUserInfo();
		new TwcaCertManager(owner.owner.loginHelper.getCertificateManager(), user, owner.owner.certParams);

	}
}
