/*
 * The OK button of the code-8 notice dismisses it, runs the static pending action if one is set,
 * and then clears the field so it cannot run twice.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

class ResetUpdateClickListener
	implements android.content.DialogInterface.OnClickListener
{
	ResetUpdateClickListener(MessageDialogController controller)
	{
		owner = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		if(BaseDialogController.pendingDialog != null)
			BaseDialogController.pendingDialog.perform();
		BaseDialogController.pendingDialog = null;
	}

	final MessageDialogController owner;
}
