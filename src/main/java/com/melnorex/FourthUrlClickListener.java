/*
 * Handles a click on the fourth login-dialog icon. It shows the owner's notification for
 * login-option entry 3 with the SNP_LOGIN_URL_MSG4 message.
 */
package com.melnorex;

import android.view.View;

import com.drateto.securities.object.ACCInfo;

class FourthUrlClickListener implements View.OnClickListener {

	final CustomLoginDialog owner;
	final String[] authData;
	final ACCInfo info;

	FourthUrlClickListener(CustomLoginDialog owner, String[] authData, ACCInfo info) {

		this.owner = owner;
		this.authData = authData;
		this.info = info;
	}

	public void onClick(View v) {
		owner.showNotification(authData[3], info.getMessage("SNP_LOGIN_URL_MSG4"));
	}

}
