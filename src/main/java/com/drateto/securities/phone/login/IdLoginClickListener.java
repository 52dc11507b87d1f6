/*
 * Login-by-ID button. It trims the entered ID and, if anything is left, shows progress and sends
 * an OS-info request through a new login flow in mode 0. The request carries the upper-cased ID
 * with the stored serial, device identifier and time margin, and the reply goes to an ID-login
 * notification handler. An empty ID shows an error message instead.
 */
package com.drateto.securities.phone.login;

import android.view.View;
import android.widget.EditText;

import com.drateto.securities.object.TradeRequestBuilder;

class IdLoginClickListener implements View.OnClickListener {
	final LoginDialogHelper owner;
	final EditText idInput;

	IdLoginClickListener(LoginDialogHelper owner, EditText input) {
		this.owner = owner;
		idInput = input;
	}

	public void onClick(View view) {
		// Because of the trim, input of only spaces counts as empty. For example, "  a12 " is sent
		// as "A12".
		String inputId = idInput.getText().toString().trim();
		if(inputId.length() > 0) {
			owner.loginHelper.showProgress();
			TaskParams params = new TaskParams();
			params.mode = 0;
			params.accountHandler = new IdLoginNotification(this);
			LoginFlow task = new LoginFlow(owner.loginHelper, params, owner.loginInfo, owner.loginRule);
			task.sendTelegram(TradeRequestBuilder.buildOsInfoRequest(inputId.toUpperCase(), owner.loginInfo.SN, owner.loginInfo.PhoneIMEI, owner.loginInfo.TimeMargin));
		} else owner.loginHelper.showMessage(owner.accInfo.getMessage("ID_CAN_NOT_ZERO"));
	}
}
