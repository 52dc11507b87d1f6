package com.drateto.securities.certificate;

import android.os.Handler;
import android.os.Message;

import com.drateto.securities.tpparser.LoginReply;

/**
 * Main-thread handling of a TWCA reply (obj is the LoginReply). A failed reply shows its error.
 * TWCACHK goes on to showCertDialog; TWCAAPPLY and TWCARENEW carry the certificate (tag 0) and its
 * CN (tag 1), which are kept and imported with the certificate password; TWCAREG ends the flow.
 */
class ResultHandlerCallback implements Handler.Callback {
	final TwcaCertManager owner;

	ResultHandlerCallback(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		owner.host.disconnect();
		if (!(msg.obj instanceof LoginReply)) {
			return true;
		}
		LoginReply reply = (LoginReply) msg.obj;
		owner.tpResult = reply;
		TwcaCertManager.running = false;
		String function = reply.functionName == null ? "" : reply.functionName;
		if (reply.errorCode != 0 || reply.status != 0) {
			owner.host.showMessage(reply.errorMessage.length() > 0 ? reply.errorMessage : reply.message);
		} else if (function.startsWith("TWCAAPPLY") || function.startsWith("TWCARENEW")) {
			owner.cryptoKey = reply.tag0Value;
			if (reply.tag1Value.length() > 0) {
				owner.certCn = reply.tag1Value;
			}
			owner.saveCertCache();
			owner.verifyCertPassword(owner.password);
		} else if (function.startsWith("TWCAREG")) {
			owner.clearCertCache();
			if (owner.callback != null) {
				owner.callback.onCertApplied();
			}
			owner.host.showMessage(owner.accInfo.getMessage("CA_ORDER_OK_MSG"));
		} else if (function.startsWith("TWCACHK")) {
			owner.showCertDialog();
		}
		return true;
	}
}
