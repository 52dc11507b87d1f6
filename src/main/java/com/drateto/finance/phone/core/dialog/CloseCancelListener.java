package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

/**
 * Backing out of the exit dialog behaves like its button: the controller is refreshed.
 */
class CloseCancelListener
	implements DialogInterface.OnCancelListener
{
	CloseCancelListener(BaseDialogController basedialogcontroller)
	{
		owner = basedialogcontroller;
	}

	@Override
	public void onCancel(DialogInterface dialogs)
	{
		owner.controller.refresh();
	}

	final BaseDialogController owner;
}
