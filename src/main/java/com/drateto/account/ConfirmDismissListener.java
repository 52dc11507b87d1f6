/*
 * Dismisses the dialog on click and does nothing else; the stored parent listener is not read.
 */
package com.drateto.account;

import android.content.DialogInterface;

final class ConfirmDismissListener implements DialogInterface.OnClickListener
{
	final OrderSubmitClickListener2 parent;

	ConfirmDismissListener(OrderSubmitClickListener2 parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
