/*
 * The OK button of a code-7 notice only dismisses that dialog; the owner is stored but no
 * controller state is touched.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

class DismissClickListener
	implements android.content.DialogInterface.OnClickListener
{
	DismissClickListener(MessageDialogController controller)
	{
		owner = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

	final MessageDialogController owner;
}
