/*
 * Cancelling the code-3 notice closes any progress dialog and sends 100002 to the
 * MiddleController, the same action as its button.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

class ViewResetCancelListener
	implements android.content.DialogInterface.OnCancelListener
{
	ViewResetCancelListener(MessageDialogController controller)
	{
		owner = controller;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		owner.dismissProgressDialog();
		owner.getController().sendObject(100002, null);
	}

	final MessageDialogController owner;
}
