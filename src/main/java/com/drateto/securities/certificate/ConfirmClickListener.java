/*
 * Positive button of the confirmation dialog shown by MessageHandlerCallback; clicking it runs the
 * manager's certificate state query.
 */
package com.drateto.securities.certificate;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener
{
	final MessageHandlerCallback parent;
	
	ConfirmClickListener(MessageHandlerCallback parent)
	{
		this.parent=parent;
	}
	
	
	public void onClick(DialogInterface dialog1, int which1)
	{
		parent.owner.queryCertificateState();
	}
	
}
