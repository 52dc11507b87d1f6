/*
 * Cancelling the message-14 dialog built by LoginMessageHandler2 sets flow step 66001 and shows
 * the thank-you system message, exactly as its negative button does.
 */
package com.drateto.login;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnCancelListener
{
	final LoginMessageHandler2 messageHandler;

	ExitCancelListener(LoginMessageHandler2 messageHandler)
	{
		this.messageHandler = messageHandler;
	}

	public void onCancel(DialogInterface dialog)
	{
		messageHandler.controller.authorizer.setFlowStep(66001);
		messageHandler.controller.host.showMessage(0, messageHandler.controller.systemMessage.getMessage("THANK_USE_PROGRAM"));
	}
}
