/*
 * Cancel button of the branch-call dialog from BranchCallClickListener; it only closes the dialog
 * and takes no other action.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DismissCallClickListener implements DialogInterface.OnClickListener
{
	final BranchCallClickListener owner;

	DismissCallClickListener(BranchCallClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
