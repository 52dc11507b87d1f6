/*
 * Close-button handler for the strategy detail dialog; any click just dismisses the dialog,
 * whichever button was pressed.
 */
package com.drateto.account;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener
{
	final StrategyDetailClickListener parent;

	DialogDismissListener2(StrategyDetailClickListener parent)
	{
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
