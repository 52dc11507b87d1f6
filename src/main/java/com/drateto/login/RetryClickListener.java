/*
 * The OK button of the message-15 dialog posts 66008 to controller.handler, rerunning the
 * unique-ID and phone-check step.
 */
package com.drateto.login;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener
{
	final LoginMessageHandler2 messageHandler;

	RetryClickListener(LoginMessageHandler2 messageHandler)
	{
		this.messageHandler = messageHandler;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		messageHandler.controller.handler.sendEmptyMessage(66008);
	}
}
