package com.drateto.securities.certificate;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread steps of the TWCA flow: 1 asks for the verification the apply type needs, 3 asks
 * YTS users for their birthday.
 */
class MainHandlerCallback implements Handler.Callback {
	final TwcaCertManager owner;

	MainHandlerCallback(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.showVerifyDialog();
		} else if (msg.what == 3) {
			owner.showBirthdayDialog();
		}
		return true;
	}
}
