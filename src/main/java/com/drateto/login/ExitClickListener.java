/*
 * The negative button of the message-14 dialog sets flow step 66001 and shows the
 * "THANK_USE_PROGRAM" system message, like cancelling that dialog.
 */
package com.drateto.login;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener
{
	final LoginMessageHandler2 messageHandler;

	ExitClickListener(LoginMessageHandler2 messageHandler)
	{
		this.messageHandler = messageHandler;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		messageHandler.controller.authorizer.setFlowStep(66001);
		messageHandler.controller.host.showMessage(0, messageHandler.controller.systemMessage.getMessage("THANK_USE_PROGRAM"));
	}
}
