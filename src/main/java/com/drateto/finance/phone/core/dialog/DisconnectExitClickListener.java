/*
 * The exit button of the disconnect dialog posts code 2 with a fixed text, so an exit-or-return
 * confirmation appears instead of an immediate exit.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

class DisconnectExitClickListener
	implements DialogInterface.OnClickListener
{
	DisconnectExitClickListener(BaseDialogController controller)
	{
		owner = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.onData(2, "\u662f\u5426\u78ba\u5b9a\u8981\u96e2\u958b\u6b64\u7a0b\u5f0f?");
	}

	final BaseDialogController owner;
}
