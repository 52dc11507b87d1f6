/*
 * When the code-2 exit confirmation is cancelled, posts code 1 with the CONFIRM_CONNECT text, and
 * dispatchMessage shows the disconnect dialog again.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

class ConfirmConnectCancelListener
	implements DialogInterface.OnCancelListener
{
	ConfirmConnectCancelListener(MessageDialogController controller)
	{
		owner = controller;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		owner.onData(1, owner.messages.getMessage("CONFIRM_CONNECT"));
	}

	final MessageDialogController owner;
}
