/*
 * Handles the negative button of the delete-all confirmation dialog: it only dismisses the dialog
 * and leaves every mail untouched.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class CancelDeleteListener2 implements DialogInterface.OnClickListener
{
	final DeleteAllListener parent;
	
	CancelDeleteListener2(DeleteAllListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		dialog.dismiss();
	}
 }
