/*
 * OK action for the error dialog in MessageHandler. onClick does nothing, and the dialog button
 * closes the dialog on its own.
 */
package com.drateto.account.fund;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener
{
	final MessageHandler owner;
	NoOpClickListener(MessageHandler owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		
	}

}
