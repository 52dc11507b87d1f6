/*
 * The OK button of a code-11 dialog passes the error code taken from the message's arg1 to
 * MiddleController.sendObject, with a null object.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

class ErrorCodeClickListener
	implements android.content.DialogInterface.OnClickListener
{
	ErrorCodeClickListener(MessageDialogController controller, int code)
	{
		owner = controller;
		errorCode = code;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.getController().sendObject(errorCode, null);
	}
	
	final int errorCode;

	final MessageDialogController owner;
}
