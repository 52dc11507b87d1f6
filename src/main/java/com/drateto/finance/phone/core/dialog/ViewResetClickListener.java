/*
 * The button of the code-3 notice closes any progress dialog, then sends 100002 to the
 * MiddleController with a null object.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

class ViewResetClickListener
	implements android.content.DialogInterface.OnClickListener
{
	ViewResetClickListener(MessageDialogController controller)
	{
		owner = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.dismissProgressDialog();
		owner.getController().sendObject(100002, null);
	}

	final MessageDialogController owner;
}
