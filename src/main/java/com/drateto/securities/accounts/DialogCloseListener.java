/*
 * Close-button handler: tells the owner's optional action callback that the dialog ended without a
 * cancel, then dismisses it.
 */
package com.drateto.securities.accounts;

import android.content.DialogInterface;

class DialogCloseListener implements DialogInterface.OnClickListener
{
	final AccountDialog owner;
	
	DialogCloseListener(AccountDialog dialog)
	{
	   owner = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{	   		
		if(owner.actionCallback != null)
		{
		    owner.actionCallback.onAction(dialog, false);  
		}
		
	   	dialog.dismiss();
	}
}
