package com.drateto.securities.certificate;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread errors of the TWCA worker threads: closes the progress and shows the text in obj.
 */
class ErrorHandlerCallback implements Handler.Callback {
	final TwcaCertManager owner;

	ErrorHandlerCallback(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		owner.host.disconnect();
		owner.host.showMessage((String) msg.obj);
		return true;
	}
}
