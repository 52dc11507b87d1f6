/*
 * Handles a click on the first login-dialog icon. It shows the owner's notification for
 * login-option entry 0 with the SNP_LOGIN_URL_MSG1 message.
 */
package com.melnorex;

import android.view.View;

import com.drateto.securities.object.ACCInfo;

class FirstUrlClickListener implements View.OnClickListener {

	final CustomLoginDialog owner;
	final String[] authData;
	final ACCInfo info;

	FirstUrlClickListener(CustomLoginDialog owner, String[] authData, ACCInfo info) {

		this.owner = owner;
		this.authData = authData;
		this.info = info;
	}

	public void onClick(View v) {
		owner.showNotification(authData[0], info.getMessage("SNP_LOGIN_URL_MSG1"));
	}

}
