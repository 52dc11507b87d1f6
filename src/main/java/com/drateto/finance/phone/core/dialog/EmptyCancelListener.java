/*
 * Cancel listener for code-11 dialogs that does nothing, so backing out leaves everything as it
 * was.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

class EmptyCancelListener
	implements DialogInterface.OnCancelListener
{
	EmptyCancelListener(MessageDialogController controller)
	{
		owner = controller;
	}

	@Override
	public void onCancel(DialogInterface dialog) {}

	final MessageDialogController owner;
}
