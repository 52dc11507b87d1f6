/*
 * Handles a click on the second login-dialog icon. It shows the owner's notification for
 * login-option entry 1 with the SNP_LOGIN_URL_MSG2 message.
 */
package com.melnorex;

import android.view.View;

import com.drateto.securities.object.ACCInfo;

class SecondUrlClickListener implements View.OnClickListener{

	final CustomLoginDialog owner;
	final String[] authData;
	final ACCInfo info;

	SecondUrlClickListener(CustomLoginDialog owner, String[] authData, ACCInfo info) {

		this.owner = owner;
		this.authData = authData;
		this.info = info;
	}

	public void onClick(View v) {
		owner.showNotification(authData[1], info.getMessage("SNP_LOGIN_URL_MSG2"));
	}

}
