/*
 * Negative-button handler for the multi-product choice dialog built by AddProductHandler; it only
 * dismisses the dialog.
 */
package com.drateto.finance.invest;

import android.content.DialogInterface;

class AddProductCancelListener implements DialogInterface.OnClickListener
{
	final AddProductHandler handler;
	
	AddProductCancelListener(AddProductHandler handler)
	{
		super();
		
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
