/*
 * Dialog button handler with an empty body, for buttons that need no action beyond the dialog's
 * default behavior.
 */
package com.drateto.account;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
	final FuturesOrderFragment page;

	EmptyDialogClickListener(FuturesOrderFragment page)
	{
		this.page = page;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}
