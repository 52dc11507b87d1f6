/*
 * Negative-button handler for the delete-all confirmation built by DeleteAllClickListener; it
 * dismisses the dialog without deleting any records.
 */
package com.drateto.finance.invest;

import android.content.DialogInterface;

class ConfirmDeleteCancelListener implements DialogInterface.OnClickListener
{
	final DeleteAllClickListener owner;
	
	ConfirmDeleteCancelListener(DeleteAllClickListener owner)
	{
		super();
		
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
