/*
 * The return button of the code-2 exit confirmation posts code 1 with the CONFIRM_CONNECT text,
 * which brings back the disconnect dialog.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

class ConfirmConnectClickListener
	implements DialogInterface.OnClickListener
{
	ConfirmConnectClickListener(MessageDialogController controller)
	{
		owner = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.onData(1, owner.messages.getMessage("CONFIRM_CONNECT"));
	}

	final MessageDialogController owner;
}
