/*
 * Cancelling the code-5 notice still opens the URL stored by onMessage in a VIEW intent and
 * refreshes the MiddleController, the same as its OK button.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateCancelListener
	implements android.content.DialogInterface.OnCancelListener
{
	UpdateCancelListener(MessageDialogController controller)
	{
		owner = controller;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		owner.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(owner.getUpdateUrl())));
		owner.getController().refresh();
	}

	final MessageDialogController owner;
}
