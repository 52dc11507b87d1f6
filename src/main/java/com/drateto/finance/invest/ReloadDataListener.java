/*
 * Dialog button handler that dismisses the dialog, then calls the host's onComplete with code 3
 * and the view's listener.
 */
package com.drateto.finance.invest;

import android.content.DialogInterface;

class ReloadDataListener implements DialogInterface.OnClickListener
{
	final InvestCalculatingView owner;
	
	ReloadDataListener(InvestCalculatingView owner)
	{
		super();
		
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		owner.host.onComplete(3, owner.listener);
	}	
}
