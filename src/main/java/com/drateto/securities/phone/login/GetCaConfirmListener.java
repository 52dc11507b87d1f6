/*
 * Confirm handler for the code-8 get-certificate dialog; it asks the login helper to request a
 * certificate with user 0's ID, MP, personal ID and the broker ID.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

class GetCaConfirmListener implements DialogInterface.OnClickListener {
	final LoginMessageHandler owner;
	
	GetCaConfirmListener(LoginMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		UserInfo ui = UserGroup.getInstance().getUserInfo(0);
		owner.owner.loginHelper.requestCa(ui.getID(), ui.getMP(), ui.getPersonalID(), owner.owner.brokerId);
	}
}
