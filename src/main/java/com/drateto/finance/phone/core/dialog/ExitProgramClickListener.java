/*
 * The exit button of the code-2 confirmation calls refresh on the MiddleController, the same
 * action the exit alerts use.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

class ExitProgramClickListener
	implements DialogInterface.OnClickListener
{
	ExitProgramClickListener(MessageDialogController controller)
	{
		owner = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.getController().refresh();
	}

	final MessageDialogController owner;
}
