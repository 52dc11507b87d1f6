/*
 * Cancelling the message-15 dialog posts 66008 to controller.handler, so the same step runs as for
 * OK.
 */
package com.drateto.login;

import android.content.DialogInterface;

class RetryCancelListener implements DialogInterface.OnCancelListener
{
	final LoginMessageHandler2 messageHandler;

	RetryCancelListener(LoginMessageHandler2 messageHandler)
	{
		this.messageHandler = messageHandler;
	}

	public void onCancel(DialogInterface dialog)
	{
		messageHandler.controller.handler.sendEmptyMessage(66008);
	}
}
