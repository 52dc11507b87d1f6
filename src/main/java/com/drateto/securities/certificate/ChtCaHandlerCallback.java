package com.drateto.securities.certificate;

import android.os.Handler;
import android.os.Message;

import com.drateto.securities.tpparser.LoginReply;

/**
 * Main-thread results of the CHT CA manager. 0 is a server reply (a LoginReply): a failure shows
 * its error; CHCACHK hands the CA state (tag 0) and message to the callback and keeps its number
 * lock (tag 5), the check that apply and renew ask first, as pinCode; CHCAREGCA ends the flow. 1
 * is a finished apply or renew task, which registers the new certificate; 2 a failed task with
 * its text.
 */
class ChtCaHandlerCallback implements Handler.Callback {
	final ChtCaCertManager owner;

	ChtCaHandlerCallback(ChtCaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		owner.host.disconnect();
		if (msg.what == 0 && msg.obj instanceof LoginReply) {
			LoginReply reply = (LoginReply) msg.obj;
			String function = reply.functionName == null ? "" : reply.functionName;
			if (reply.errorCode != 0 || reply.status != 0) {
				String text = reply.errorMessage.length() > 0 ? reply.errorMessage : reply.message;
				owner.host.showMessage(text);
				if (owner.callback != null) {
					owner.callback.onCaError(function, text);
				}
			} else if (function.startsWith("CHCACHK")) {
				owner.pinCode = reply.numberLock;
				if (owner.callback != null) {
					owner.callback.onCaStatus(reply.channelId, reply.message);
				}
			} else if (function.startsWith("CHCAREGCA")) {
				owner.host.showMessage(owner.statusMessage);
				if (owner.callback != null) {
					owner.callback.onCaRefresh();
				}
			}
		} else if (msg.what == 1) {
			owner.requestCertificate();
		} else if (msg.what == 2) {
			owner.host.showMessage((String) msg.obj);
			if (owner.callback != null) {
				owner.callback.onCaError("CHCA", (String) msg.obj);
			}
		}
		return true;
	}
}
