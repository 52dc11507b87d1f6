/*
 * Dialog button handler that dismisses the dialog and then has the calculating view recreate its
 * connections.
 */
package com.drateto.finance.invest;

import android.content.DialogInterface;

class RetryListener implements DialogInterface.OnClickListener
{
	final InvestCalculatingView owner;
	
	RetryListener(InvestCalculatingView owner)
	{
		super();
		
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		owner.recreateConnections();
	}
}
