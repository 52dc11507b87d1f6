/*
 * OK button of the code-17 update prompt: starts a VIEW intent for the URL that onMessage stored
 * last, then calls refresh on the MiddleController.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateClickListener
	implements android.content.DialogInterface.OnClickListener
{
	UpdateClickListener(MessageDialogController controller)
	{
		owner = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(owner.getUpdateUrl())));
		owner.getController().refresh();
	}

	final MessageDialogController owner;
}
