package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * OK of the TWCA notice (showCertMessage): runs the notice's action. Action 0 posts message 1,
 * action 1 applies or renews with the default password "1234", and action 2 asks for the login
 * password.
 */
class OfficialSiteClickListener implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;
	final int action;

	OfficialSiteClickListener(TwcaCertManager owner, int action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (action == 0) {
			owner.mainHandler.sendEmptyMessage(1);
		} else if (action == 1) {
			owner.password = "1234";
			if (owner.mode == 3) {
				owner.startUpdate();
			} else {
				owner.applyCert();
			}
		} else if (action == 2) {
			owner.showLoginPasswordDialog();
		}
	}
}
