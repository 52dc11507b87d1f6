/*
 * Handles the reply to the request from step 66010: it either parks the flow with handler message
 * 7 or ends it with a text.
 */
package com.drateto.auth;

class AuthResponseHandler implements DataCallback {

	final AuthFlowManager owner;

	AuthResponseHandler(AuthFlowManager owner) {
		this.owner = owner;
	}

	@Override
	public void onBytesReceived(String message, byte[] bytes) {

		// Both closing tags must be present; otherwise the raw message is shown.
		if (message.indexOf("</code>") < 0 || message.indexOf("</message>") < 0) {
			owner.flowStep = 66001;
			owner.sendText(message);
			return;
		}
		// Code "0" posts the message body; any other code shows it and ends the flow.
		String code = message.substring(message.indexOf("<code>") + "<code>".length(), message
				.indexOf("</code>"));
		String msg = message.substring(message.indexOf("<message>") + "<message>".length(), message
				.indexOf("</message>"));

		if (true == code.equals("0")) {
			owner.flowStep = 66000;
			owner.handler.sendMessage(owner.handler.obtainMessage(7, msg));
		} else {
			owner.flowStep = 66001;
			owner.sendText(msg);
		}
	}

	@Override
	public void onStringReceived(String message, String response) {

		owner.flowStep = 66001;
		AppSettings.setTeleShown(owner.config.context, true);

		owner.sendText(response);
	}

}
