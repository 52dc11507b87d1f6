package com.drateto.securities.phone.login;

import android.view.View;

import com.drateto.securities.utility.ParamBuilder;

class PwdFocusListener implements View.OnFocusChangeListener {
	final LoginDialogHelper owner;

	PwdFocusListener(LoginDialogHelper owner) {
		this.owner = owner;
	}

	public void onFocusChange(View view, boolean focused) {
		// once focus leaves, show the masked account and keep the real one aside
		if(!focused) {
			// An empty mask means there is nothing to hide. The field then keeps its typed text
			// and accountId stays unset.
			String acc = owner.resolveAccount();
			String checkStr = ParamBuilder.maskAccount(acc);
			if(checkStr.length() > 0) {
				// These fields are set before setText because the text watcher compares the new
				// field text against displayAccount.
				owner.accountId = acc;
				owner.displayAccount = checkStr;
				owner.accountEdit.setText(owner.displayAccount);
			}
		}
	}
}
