/*
 * Button handler that only dismisses the dialog, with no callback.
 */
package com.drateto.securities.accounts;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
	final AccountDialog owner;
	
	DismissClickListener(AccountDialog dialog)
	{
	   owner = dialog;	
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
	   	dialog.dismiss();
	}
}
