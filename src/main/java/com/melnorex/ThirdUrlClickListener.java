/*
 * Handles a click on the third login-dialog icon. It shows the owner's notification for
 * login-option entry 2 with the SNP_LOGIN_URL_MSG3 message.
 */
package com.melnorex;

import android.view.View;

import com.drateto.securities.object.ACCInfo;

class ThirdUrlClickListener implements View.OnClickListener {

	final CustomLoginDialog owner;
	final String[] authData;
	final ACCInfo info;

	ThirdUrlClickListener(CustomLoginDialog owner, String[] authData, ACCInfo info) {

		this.owner = owner;
		this.authData = authData;
		this.info = info;
	}

	public void onClick(View v) {
		owner.showNotification(authData[2], info.getMessage("SNP_LOGIN_URL_MSG3"));
	}

}
