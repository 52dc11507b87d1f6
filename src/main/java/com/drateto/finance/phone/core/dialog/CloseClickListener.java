/*
 * Handles the exit button of the alert built by showExitDialog by calling refresh on the owning
 * controller's MiddleController.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

class CloseClickListener implements DialogInterface.OnClickListener
{

	CloseClickListener(BaseDialogController controller)
	{
		owner = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.controller.refresh();
	}

	final BaseDialogController owner;
}
