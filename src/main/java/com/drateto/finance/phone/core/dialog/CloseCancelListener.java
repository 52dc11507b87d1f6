/*
 * Treats cancelling the exit alert from showExitDialog like pressing its button: both call refresh
 * on the owner's MiddleController.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

class CloseCancelListener
	implements DialogInterface.OnCancelListener
{
	CloseCancelListener(BaseDialogController controller)
	{
		owner = controller;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		owner.controller.refresh();
	}

	final BaseDialogController owner;
}
