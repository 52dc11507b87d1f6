/*
 * Negative-button handler for a dialog owned by SearchNameClickListener; it only dismisses the
 * dialog.
 */
package com.drateto.finance.invest;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener
{
	final SearchNameClickListener owner;
	
	DialogCancelListener(SearchNameClickListener owner)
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
