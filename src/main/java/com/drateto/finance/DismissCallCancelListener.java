/*
 * Back-out listener of the branch-call dialog from BranchCallClickListener; it just closes the
 * dialog and takes no other action.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DismissCallCancelListener implements DialogInterface.OnCancelListener
{
	final BranchCallClickListener owner;

	DismissCallCancelListener(BranchCallClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		dialog.dismiss();
	}
}
