/*
 * Backing out of the code-17 update prompt posts code 0 with the THANK_USE_PROGRAM text, which
 * then shows the exit alert.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

class ThankYouCancelListener
	implements DialogInterface.OnCancelListener
{
	ThankYouCancelListener(MessageDialogController controller)
	{
		owner = controller;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		owner.onData(0, owner.messages.getMessage("THANK_USE_PROGRAM"));
	}

	final MessageDialogController owner;
}
