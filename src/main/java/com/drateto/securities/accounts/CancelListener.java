/*
 * When the dialog is cancelled, reports a cancelled action to the owner's optional callback and
 * then dismisses the dialog.
 */
package com.drateto.securities.accounts;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener
{
	final AccountDialog owner;
	
	CancelListener(AccountDialog dialog)
	{
	   owner = dialog;	
	}
	
	@Override
	public void onCancel(DialogInterface dialog) 
	{
		if(owner.actionCallback != null)
		{
		    owner.actionCallback.onAction(dialog, true); 
		}
		
	   	dialog.dismiss();
	}
}
