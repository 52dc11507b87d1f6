/*
 * The cancel button of the code-17 update prompt posts code 0 with the thank-you text, so the exit
 * alert replaces the prompt.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

class ThankYouClickListener
	implements DialogInterface.OnClickListener
{
	ThankYouClickListener(MessageDialogController controller)
	{
		owner = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.onData(0, owner.messages.getMessage("THANK_USE_PROGRAM"));
	}

	final MessageDialogController owner;
}
