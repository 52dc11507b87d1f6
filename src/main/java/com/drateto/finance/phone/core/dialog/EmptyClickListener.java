/*
 * Cancel button for code-11 dialogs; it does nothing, so the stored error code is never sent.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

class EmptyClickListener
	implements DialogInterface.OnClickListener
{
	EmptyClickListener(MessageDialogController controller)
	{
		owner = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}

	final MessageDialogController owner;
}
