package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

/**
 * The exit button of showExitDialog; it only calls refresh on the controller.
 */
class CloseClickListener implements DialogInterface.OnClickListener
{

	CloseClickListener(BaseDialogController basedialogcontroller)
	{
		owner = basedialogcontroller;
	}

	@Override
	public void onClick(DialogInterface dialogs, int which)
	{
		owner.controller.refresh();
	}

	final BaseDialogController owner;
}
